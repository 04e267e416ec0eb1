package com.hnyl.core;

/**
 * Stand-in for the YL SDK's login token: the account the YLAPI stand-in made.
 */
public class YLToken {
    private final int code;
    private final String userID;
    private final String username;
    private final String sign;

    public YLToken(int code, String userID, String username, String sign) {
        this.code = code;
        this.userID = userID;
        this.username = username;
        this.sign = sign;
    }

    public int getCode() {
        return code;
    }

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "YLToken{code=" + code + ", userID=" + userID + ", username=" + username + "}";
    }
}
