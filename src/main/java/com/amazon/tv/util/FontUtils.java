package com.amazon.tv.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Utilities for font selection based on locale.
 */
public class FontUtils {
    private static final String TAG = "d";

    private static HashMap<String, Locale> marketplaceLocales = new HashMap<String, Locale>();
    static {
        marketplaceLocales.put("A1PA6795UKMFR9", Locale.GERMAN);
        marketplaceLocales.put("A13V1IB3VIYZZH", Locale.FRENCH);
        marketplaceLocales.put("A1VC38T7YXB528", Locale.JAPANESE);
        marketplaceLocales.put("A1F83G8C2ARO7P", Locale.UK);
        marketplaceLocales.put("ATVPDKIKX0DER", Locale.US);
    }

    /**
     * Ordinal positions are the int font codes accepted by getTypeface, so reordering the
     * constants changes which font each code selects.
     */
    public enum FontType {
        HelveticaNeue(Typeface.create("helvetica_lt_65_medium", Typeface.NORMAL)),
        HelveticaNeueMedium(Typeface.create("helvetica_lt_65_medium", Typeface.NORMAL)),
        HelveticaNeueBold(Typeface.create("helvetica_lt_75_bold", Typeface.NORMAL)),
        HelveticaNeueLight(Typeface.create("helvetica_ne_lt_45_lt", Typeface.NORMAL)),
        HelveticaNeueUltraLight(Typeface.create("helvetica_ne_lt_45_lt", Typeface.NORMAL)),
        HelveticaNeueLightItalic(Typeface.create("helvetica_lt_56_italic", Typeface.ITALIC)),
        HelveticaNeueBoldItalic(Typeface.create("helvetica_lt_76_bold_italic", Typeface.BOLD_ITALIC));

        private final Typeface typeface;
        private static FontType[] values = null;

        private FontType(Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * values() returns a new array on each call, so caching avoids that allocation per lookup.
         * Synchronized keeps the lazy initialization consistent across threads.
         */
        private static synchronized FontType[] getValues() {
            if (values == null) {
                values = FontType.values();
            }

            return values;
        }

        public Typeface getTypeface() {
            return typeface;
        }
    }

    public static void setTypeface(TextView target, Typeface typeface) {
        // A null typeface leaves the view's current typeface and paint flags unchanged.
        if (typeface != null) {
            target.setTypeface(typeface);

            // Turn on subpixel text rendering.
            target.setPaintFlags(target.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    /**
     * Apply the default locale to the target TextView.
     *
     * @param target
     *        The TextView to apply the default locale to.
     *
     * @return The applied locale.
     */
    public static Locale applyDefaultLocale(TextView target) {
        Locale defaultLocale = Locale.getDefault();
        // Read at call time, so a later locale change needs another call.
        target.setTextLocale(defaultLocale);
        return defaultLocale;
    }

    /**
     * Set the type of font a TextView should be using, e.g. HelveticaNeueLight.
     * @param target
     *        The target TextView to set the type onto.
     */
    public static void setFontType(TextView target, int fontType) {
        Typeface typeface = FontUtils.getTypeface(fontType);
        setTypeface(target, typeface);
    }

    /**
     * Get the correct typeface for the value passed in, falling back to
     * HelveticaNeue when the value is not a valid font type.
     *
     * @param fontType
     * @return Typeface
     */
    public static Typeface getTypeface(int fontType) {
        // Codes outside 0..count-1, such as -1 or 7, fall back to HelveticaNeue and log a warning.
        FontType fontTypeEnum = getFontTypeEnum(fontType);
        if (fontTypeEnum == null) {
            Log.w(TAG, "Using default font. Valid font not supplied.");
            if (CommonUtils.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Specified font " + fontType + " not in FontUtils.FontType");
            }
            fontTypeEnum = FontType.HelveticaNeue;
        }

        return fontTypeEnum.getTypeface();
    }

    private static FontType getFontTypeEnum(int fontType) {
        // Example: code 3 selects HelveticaNeueLight.
        if (fontType >= 0 && fontType < FontType.getValues().length) {
            return FontType.getValues()[fontType];
        }

        return null;
    }

    /**
     * Resets the font when locale fonts are enabled, otherwise applies the
     * default locale to the view.
     *
     * @param view
     *            The TextView to apply the font to.
     */
    public static void setFontIfEnabled(final TextView view, final boolean localeFontsEnabled) {
        if (localeFontsEnabled) {
            resetFont(view);
            throw null;
        }
        // With locale fonts off, only the text locale is set and the typeface stays as it is.
        applyDefaultLocale(view);
    }

    /**
     * Looks up the session; always ends by throwing.
     *
     * @param view The TextView where the typeface needs to be applied.
     */
    public static void resetFont(final TextView view) {
        SessionManager.getSessionId();
        throw null;
    }
}
