package com.evvebex.versi.model.signup;

import com.evvebex.versi.model.login.LoginModel;

/**
 * Gson body of the sign-up call, shaped as the login reply: status 1 means success, 0 failure
 * with the reason in message; userData holds the account on success.
 */
public class SignUpModel extends LoginModel {
}
