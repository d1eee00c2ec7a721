/*
 * Keeps one static SessionManager instance; the static getSessionId goes through that instance's
 * getSession.
 */
package com.amazon.tv.util;

import java.util.Locale;

public class SessionManager {
    private static SessionManager instance;

    static {
        Locale.US.getCountry();
    }

    public static String getSessionId() {
        instance.getSession();
        throw null;
    }

    public Session getSession() {
        throw null;
    }
}
