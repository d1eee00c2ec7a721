/*
 * Strips the package prefix from a class name, keeping the text after the last dot.
 */
package com.amazon.kso.blackbird.service.utils;

import androidx.annotation.Keep;

import app.logging2.TaggedLogger;

@Keep
public class Utils {
    public static final int MAX_TAG_LENGTH = 23;
    private static final TaggedLogger logger = new TaggedLogger(Utils.class);

    public static String getSimpleNameFromClassName(String className) {
        int lastIndexOf = className.lastIndexOf('.');
        // With no dot the name is returned unchanged; "a.b.Foo" has its last dot at 3, giving
        // "Foo", and "a." gives "".
        if (lastIndexOf != -1 && lastIndexOf <= className.length() - 1) {
            int i = lastIndexOf + 1;
            className = className.substring(i);
        }
        return className;
    }
}
