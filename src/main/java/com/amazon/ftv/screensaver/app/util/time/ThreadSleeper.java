package com.amazon.ftv.screensaver.app.util.time;

import j.c0.e_2;

public final class ThreadSleeper implements Sleeper {
    @Override // com.amazon.ftv.screensaver.app.util.time.Sleeper
    public void sleep(long millis) throws InterruptedException {
        // Blocks the calling thread; an interrupt surfaces as InterruptedException to the caller.
        Thread.sleep(e_2.a(millis, 0L));
    }
}
