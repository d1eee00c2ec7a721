/*
 * Gathers clocks, locale, randomness, URI rewriting and the member check behind one interface, so
 * DateFormatter and IndexNavigator can be given substitutes.
 */
package app.time;

import android.content.Context;

import java.util.Locale;

public interface DeviceEnvironment {

    long elapsedRealtime();

    Locale getLocale();

    boolean isAfterDeadline();

    long currentTimeMillis();

    int randomNextInt(int bound);

    String replaceUriPath(String baseUrl, String endpoint);

    boolean isNonMemberMode(Context context, String packageName);
}
