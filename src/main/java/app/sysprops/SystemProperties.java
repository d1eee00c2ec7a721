/*
 * Reads Android system properties through reflection on android.os.SystemProperties.get. It falls
 * back to an empty string when a property is unset, empty or unreadable.
 */
package app.sysprops;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads platform system properties.
 */
public class SystemProperties {
    static final String TAG = "a";

    public static String getHintServiceUrl(){
        return getProperty("alexa.hintServiceUrl", "");
    }

    public static String getSclHost(){
        return getProperty("persist.amazon.scl.host", "");
    }

    private static String getProperty(String property, String defaultValue) {
        // A name of 32 or more characters only triggers a warning; the read still happens.
        if (property.length() >= 32) {
            Log.w(TAG, "Attempting to read a property that can never be set <"+property+">, 31 characters or less are required");
        }
        final String prop = readSystemProperty(property);
        return !TextUtils.isEmpty(prop) ? prop : defaultValue;
    }
    private static String readSystemProperty(String property) {
        try {
            // Platform system properties are read via reflection
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method getMethod = systemProperties.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            final String value = (String)getMethod.invoke(systemProperties, property);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            Log.e(TAG, "Couldn't fetch system property", e);
        }
        // Reached on an empty value as well as on an exception, so getProperty cannot tell the two
        // apart.
        return null;
    }
}
