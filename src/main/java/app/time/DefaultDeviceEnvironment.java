/*
 * Implements DeviceEnvironment with Android and JVM services: system clocks, the current locale, a
 * single Random, URI path rewriting, and a CustomerAttributeStore lookup of whether the user is
 * anonymous. getAttributeStore and getAttributeValue are package-visible and wrap that store's
 * static methods so they can be overridden.
 */
package app.time;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import app.logging.Logger2;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import java.util.Locale;
import java.util.Random;

public class DefaultDeviceEnvironment implements DeviceEnvironment {

    // 2020-01-01T00:00:00Z
    private static final long deadline = 1577836800000L;

    private final Random random;
    private final Context context;
    private final Logger2 logger;

    public DefaultDeviceEnvironment(final Context context, final Logger2 logger) {
        this.context = context;
        this.logger = logger;
        this.random = new Random();
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public Locale getLocale() {
        // From API 24 the configuration holds a locale list and its first entry is used; older
        // versions expose a single locale field.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }

    @Override
    public boolean isAfterDeadline() {
        // The comparison is strict, so at exactly the deadline millisecond this still returns
        // false.
        return currentTimeMillis() > deadline;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public int randomNextInt(final int bound) {
        // Random.nextInt throws IllegalArgumentException when bound is not positive, for example
        // when an empty list's size is passed.
        return random.nextInt(bound);
    }

    @Override
    public String replaceUriPath(final String uriString, final String path) {
        return Uri.parse(uriString).buildUpon().path(path).build().toString() + "/";
    }

    @Override
    public boolean isNonMemberMode(final Context appContext, final String packageName) {
        // A null package name counts as non-member mode without consulting the store.
        if (packageName == null) {
            return true;
        }
        final CustomerAttributeStore customerAttributeStore = getAttributeStore(appContext);
        final Bundle bundle = customerAttributeStore.peekAttribute(packageName,
                "isAnonymous");
        // A missing bundle and an error code of 2 take the same path: the check is logged as
        // unsupported and the user is treated as a member.
        if ((bundle == null) || (bundle.containsKey("error_code_key") && bundle.getInt(
                "error_code_key") == 2)) {
            logger.i("ContentValues",
                    "Non-member mode check not supported."
                            + " Assume logged-in user present.");
            return false;
        }

        final String attributeValue = getAttributeValue(bundle);
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // gives false.
        final boolean isAnonymous = Boolean.valueOf(attributeValue);
        logger.i("ContentValues",
                "Non-member mode check supported. isNonMemberMode: " + isAnonymous);
        return isAnonymous;
    }

    CustomerAttributeStore getAttributeStore(final Context appContext) {
        return CustomerAttributeStore.getInstance(appContext);
    }

    String getAttributeValue(final Bundle bundle) {
        return CustomerAttributeStore.getValueOrAttributeDefault(bundle);
    }
}
