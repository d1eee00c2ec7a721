package f.a.j.a.metrics;

import android.content.Context;

public class ApplicationContextHolder {

    private static Context appContext;

    /**
     * Gets the application context.
     * @return the application context
     */
    public static Context getAppContext() throws IllegalStateException {
        if (ApplicationContextHolder.appContext == null) {
            throw new IllegalStateException("application context has not been set");
        }

        return appContext;
    }

    /**
     * Sets the application context.
     *
     * @param appContext the application context (must not be null)
     */
    public static void setAppContext(final Context appContext) throws IllegalArgumentException {
        if (appContext == null) {
            throw new IllegalArgumentException("application context cannot be null");
        }

        // Keeps the application context rather than the one passed, so an Activity is not held by
        // this static field.
        ApplicationContextHolder.appContext = appContext.getApplicationContext();
    }
}
