/*
 * Blocks the caller for a given number of milliseconds and may be interrupted.
 */
package com.amazon.ftv.screensaver.app.util.time;

public interface Sleeper {
    void sleep(long millis) throws InterruptedException;
}
