/*
 * Supplies session ids; unless overridden, every call yields a fresh random UUID.
 */
package app.account;

public interface SessionIdProvider {
    default String getSessionId() {
        return SessionIdDefaults.generateSessionId(this);
    }
}
