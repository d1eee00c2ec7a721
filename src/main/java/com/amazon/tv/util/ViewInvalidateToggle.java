package com.amazon.tv.util;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Turns View invalidation on or off through the hidden
 * {@code sInvalidateViewPropertyEnabled} field, where it exists.
 */
public class ViewInvalidateToggle {
    private static Field invalidatePropertyField;

    static {
        try {
            // getField finds only public fields. If the lookup fails, the field stays null and
            // both toggles do nothing.
            invalidatePropertyField = View.class.getField("sInvalidateViewPropertyEnabled");
        } catch (Exception e) {
            // Ignore.
        }
    }

    /**
     * Disable View invalidation, if supported.
     */
    public static void disable() {
        setInvalidatePropertyEnabled(false);
    }

    /**
     * Enable View invalidation, if supported.
     */
    public static void enable() {
        setInvalidatePropertyEnabled(true);
    }

    private static void setInvalidatePropertyEnabled(final boolean enabled) {
        if (invalidatePropertyField != null) {
            try {
                // The target is null because the field is static. Failures are ignored, so callers
                // cannot tell whether the change applied.
                invalidatePropertyField.set(null, enabled);
            } catch (Exception e) {
                // Ignore.
            }
        }
    }
}
