/*
 * Reports whether a string is null or has no characters.
 */
package app.text;

import android.text.TextUtils;

public class TextHelper {
    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text) || text == null;
    }
}
