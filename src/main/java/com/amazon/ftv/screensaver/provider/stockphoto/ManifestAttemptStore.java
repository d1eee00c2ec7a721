/*
 * Contract for reading and storing when the last manifest attempt happened, as a millisecond time
 * value.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

public interface ManifestAttemptStore {
    long getLastManifestAttempt();

    void setLastManifestAttempt(long attemptTimeMillis);
}
