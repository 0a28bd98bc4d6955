package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Google sign-in. The sign-in screen is not rebuilt: its result intent carries the
 * chosen account's ID as the extra "accountId", and that account stays signed in for the app.
 */
public class GoogleSignIn {
    static GoogleSignInAccount s_signedInAccount = null;

    public static GoogleSignInClient getClient(Activity activity) {
        return new GoogleSignInClient();
    }

    /**
     * Returns null when the result carries no account, as after a cancelled sign-in.
     */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        // The SDK returns a Task that wraps the account; this stub returns the account itself.
        String accountId = data == null ? null : data.getStringExtra("accountId");
        if (accountId != null) {
            s_signedInAccount = new GoogleSignInAccount(accountId);
        }
        return accountId == null ? null : s_signedInAccount;
    }
}
