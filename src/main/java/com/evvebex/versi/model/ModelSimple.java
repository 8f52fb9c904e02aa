package com.evvebex.versi.model;

/**
 * Gson body of the simple action calls: status 1 means success and 0 failure, message is the
 * server's text, and redeem_code is filled only by the redeem calls.
 */
public class ModelSimple {

    private int status;
    private String message;
    private String redeem_code;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRedeem_code() {
        return redeem_code;
    }
}
