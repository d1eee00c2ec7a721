/*
 * Declares per-user registration-state lookup and listener registration, with a three-value
 * RegistrationState and an empty RegistrationListener interface.
 */
package com.amazon.tv.util;

public class RegistrationManager {
    public RegistrationState getRegistrationState(String user) {
        throw null;
    }

    public void registerListener(String user, RegistrationListener listener) {
        throw null;
    }

    public enum RegistrationState {
        UNREGISTERED,
        REGISTERED,
        READY
    }

    public interface RegistrationListener {
    }
}
