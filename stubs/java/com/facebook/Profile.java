package com.facebook;

/**
 * Stand-in for the Facebook user profile. No Facebook server is reached here, so no profile is
 * ever loaded and the current one stays null.
 */
public class Profile {
    private String m_id;
    private String m_name;
    private String m_firstName;

    public static Profile getCurrentProfile() {
        return null;
    }

    public String getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    public String getFirstName() {
        return m_firstName;
    }
}
