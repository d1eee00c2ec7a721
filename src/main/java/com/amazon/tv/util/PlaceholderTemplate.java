/*
 * Replaces each "${key}" in a CharSequence with the value mapped to key in placeholderValues. It
 * works on a SpannableStringBuilder copy, so the input's spans carry over. Unknown keys, and a
 * "${" with no later "}", stay as written.
 */
package com.amazon.tv.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

public enum PlaceholderTemplate {
    PAIRING_TIMEOUT("pairingTimeout"),
    PRODUCT_NAME("productName");
    
    private static final Map<String, CharSequence> placeholderValues = new ArrayMap(values().length);

    private PlaceholderTemplate(String key) {
    }

    /**
     * Null or empty text is returned unchanged. In "Hi ${a}!" with a mapped to "Bob", the match at
     * 3 ends at 6. "${a}" becomes "Bob", and scanning resumes at "!".
     */
    public static CharSequence substitutePlaceholders(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int i = 0;
        int textLen = text.length();
        while (i < textLen) {
            if (isPlaceholderStart(i, builder)) {
                int startIdx = i + 2;
                int endIdx = findPlaceholderEnd(startIdx, builder);
                if (endIdx != -1) {
                    char[] chars = new char[(endIdx - startIdx)];
                    builder.getChars(startIdx, endIdx, chars, 0);
                    CharSequence placeholder = placeholderValues.get(new String(chars));
                    if (placeholder != null) {
                        builder.replace(i, endIdx + 1, placeholder);
                        // Together with the increment below, moves past the inserted value so its
                        // text is not scanned again for placeholders.
                        i += placeholder.length() - 1;
                        // Keeps the loop bound equal to the builder length. The removed span is
                        // the key plus the three characters "${" and "}".
                        textLen += placeholder.length() - (chars.length + 3);
                    }
                }
            }
            i++;
        }
        return builder;
    }

    private static boolean isPlaceholderStart(int startIdx, SpannableStringBuilder builder) {
        int endIdx = startIdx + 1;
        // The length check stops a trailing "$" from reading past the end.
        if (builder.charAt(startIdx) != '$' || endIdx >= builder.length() || builder.charAt(endIdx) != '{') {
            return false;
        }
        return true;
    }

    /**
     * Returns the first "}" at or after startIdx, so "${a{b}" yields the key "a{b". Returns -1
     * when there is none.
     */
    private static int findPlaceholderEnd(int startIdx, SpannableStringBuilder builder) {
        int endIdx = startIdx;
        while (endIdx < builder.length()) {
            if (builder.charAt(endIdx) == '}') {
                return endIdx;
            }
            endIdx++;
        }
        return -1;
    }
}
