package com.evvebex.versi.model;

/**
 * Gson body of the forgot-password call. Its status is read as text.
 */
public class ForgotModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
