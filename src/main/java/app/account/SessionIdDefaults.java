/*
 * Generates a new random UUID string on each call and ignores its argument.
 */
package app.account;

import java.util.UUID;

public final class SessionIdDefaults {

    public static String generateSessionId(final SessionIdProvider source) {
        return UUID.randomUUID().toString();
    }
}
