package com.amazon.ftv.screensaver.app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Tells whether smart captions can be shown in the device language. The caption texts exist in
 * English only, so only an English locale is supported.
 */
public class LanguageChecker {
    private final Context context;

    public LanguageChecker(Context context) {
        this.context = context;
    }

    public boolean isLanguageSupported() {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    }
}
