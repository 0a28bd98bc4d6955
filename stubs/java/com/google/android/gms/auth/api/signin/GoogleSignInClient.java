package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the Google sign-in client: a silent sign-in gives back the account signed in
 * before, or null when there is none.
 */
public class GoogleSignInClient {
    /**
     * This stub returns the account directly, while the SDK returns a Task.
     */
    public GoogleSignInAccount silentSignIn() {
        return GoogleSignIn.s_signedInAccount;
    }
}
