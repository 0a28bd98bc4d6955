package com.facebook;

/**
 * Stand-in for a Facebook access token: the token string and when it expires. The login stand-in
 * sets the current one.
 */
public class AccessToken {
    /**
     * Null until set; the real SDK restores a cached token at start-up.
     */
    private static AccessToken s_current = null;

    private final String m_token;
    private final long m_expiresAtMillis;

    public AccessToken(String token, long expiresAtMillis) {
        m_token = token;
        m_expiresAtMillis = expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return s_current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        s_current = token;
    }

    public String getToken() {
        return m_token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= m_expiresAtMillis;
    }
}
