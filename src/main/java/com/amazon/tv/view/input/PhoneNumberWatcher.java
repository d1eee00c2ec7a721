/*
 * Reformats a phone-number field's text after every edit, stripping non-digits and formatting the
 * digits for the country of the current locale.
 */
package com.amazon.tv.view.input;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amazon.tv.util.CommonUtils;
import com.amazon.tv.util.Provider;

import java.util.Locale;

public class PhoneNumberWatcher implements TextWatcher, Provider.Listener<Locale> {
    /**
     * Set while this watcher replaces the text, since the replace fires afterTextChanged again and
     * the nested call must return at once.
     */
    private boolean formatting = false;
    private Locale locale;

    /**
     * Takes the provider's current locale and registers for later changes; a null provider leaves
     * the default locale.
     */
    public PhoneNumberWatcher(Provider<Locale> localeProvider) {
        if (localeProvider == null) {
            setLocale(null);
            return;
        }
        setLocale(localeProvider.get());
        localeProvider.setListener(this);
    }

    public void setLocale(Locale locale2) {
        if (locale2 == null) {
            locale2 = Locale.getDefault();
        }
        this.locale = locale2;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable text) {
        if (!this.formatting) {
            this.formatting = true;
            String formattedText = PhoneNumberUtils.formatNumber(CommonUtils.stripNonDigits(text.toString()), this.locale.getCountry());
            // Text that formatNumber cannot format comes back null or empty and is left as typed.
            if (!TextUtils.isEmpty(formattedText)) {
                text.replace(0, text.length(), formattedText, 0, formattedText.length());
                // Moves the cursor to the end, since the replaced text may be longer or shorter
                // than what was typed.
                Selection.setSelection(text, text.length());
            }
            this.formatting = false;
        }
    }
}
