package com.facebook.login;

/**
 * Stand-in for a Facebook login result; the granted token is the current AccessToken.
 */
public class LoginResult {
    /**
     * Unlike the SDK's LoginResult, this carries no token or permissions.
     */
    LoginResult() {
    }
}
