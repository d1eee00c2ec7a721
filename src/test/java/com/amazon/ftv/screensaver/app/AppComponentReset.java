package com.amazon.ftv.screensaver.app;

import java.lang.reflect.Field;

/** Forgets the app's static component, as a new process would; the next test's Application builds its own. */
public final class AppComponentReset {
    private AppComponentReset() {
    }

    public static void forget() throws Exception {
        Field field = ScreensaverApplication.class.getDeclaredField("appComponent");
        field.setAccessible(true);
        field.set(null, null);
    }
}
