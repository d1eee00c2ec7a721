/*
 * Supplies a long timestamp through one method, so callers can depend on this interface rather
 * than a fixed clock.
 */
package com.amazon.ftv.screensaver.app.photos;

public interface TimestampSource {
    long getTimestamp();
}
