package app.hints;

import android.content.Context;

/**
 * If getAppName throws, or its result is rejected, the fetch task returns a HintException instead
 * of sending the request.
 */
public interface NameProvider {

    /**
     * Returns the wakeword name used when fetching hints
     */
    String getAppName(final Context context);

}
