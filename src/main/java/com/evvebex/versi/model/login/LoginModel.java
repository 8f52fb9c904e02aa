package com.evvebex.versi.model.login;

/**
 * Gson body of the login call: status 1 means signed in, 0 failure with the reason in message.
 * userData holds the account on success.
 */
public class LoginModel {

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
        private ProfileInfo profile_info;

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

        public ProfileInfo getProfile_info() {
            return profile_info;
        }
    }

    /**
     * Profile part of the account; only the picture URL is read.
     */
    public static class ProfileInfo {

        private String facebook_image;

        public String getFacebook_image() {
            return facebook_image;
        }
    }
}
