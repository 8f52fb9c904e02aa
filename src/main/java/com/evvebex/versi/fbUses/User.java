/*
 * Bare data holder: seven public String fields, all left null by the empty constructor.
 */
package com.evvebex.versi.fbUses;

public class User {
    public String name,facebookID,email,profile,gender,userName,account_id;
    public User(){
        //empty constructor
    }
 }
