package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account: its ID.
 */
public class GoogleSignInAccount {
    /**
     * This stub's account holds only its ID, unlike the SDK's, which also carries profile details.
     */
    private final String m_id;

    GoogleSignInAccount(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
