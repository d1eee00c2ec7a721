package com.amazon.ftv.screensaver.app;

import android.app.Application;

/**
 * Application start-up hook; currently does nothing.
 */
public final class AppSetup {

    /**
     * Has no effect; the application argument is never read.
     */
    public static void setUp(Application application) {
    }
}
