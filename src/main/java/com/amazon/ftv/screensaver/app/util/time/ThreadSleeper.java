/*
 * Sleeps on the current thread and clamps negative durations to zero, since Thread.sleep rejects
 * negatives.
 */
package com.amazon.ftv.screensaver.app.util.time;

import kotlin.ranges.RangesKt;

public final class ThreadSleeper implements Sleeper {
    @Override // com.amazon.ftv.screensaver.app.util.time.Sleeper
    public void sleep(long millis) throws InterruptedException {
        Thread.sleep(RangesKt.coerceAtLeast(millis, 0L));
    }
}
