package com.evvebex.versi.model.FB;

/**
 * Gson body of the Facebook-login call: status 1 means success, 0 failure with the reason in
 * message. userData holds the account on success.
 */
public class FacebookLoginModel {

    private int status;
    private String message;
    private UserData userData;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * The signed-in account.
     */
    public static class UserData {

        private String username;
        private String account_id;
        private String first_name;
        private String last_name;

        public String getUsername() {
            return username;
        }

        public String getAccount_id() {
            return account_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }
    }
}
