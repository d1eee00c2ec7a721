package com.amazon.tv.view.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.amazon.tv.util.CommonUtils;

/**
 * Keeps only the digits of a secret number field after each edit.
 */
public class SecretNumberWatcher implements TextWatcher {
    private boolean formatting = false;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable text) {
        if (!this.formatting) {
            // replace() re-enters afterTextChanged; the flag makes that nested call a no-op.
            this.formatting = true;
            final String digits = CommonUtils.stripNonDigits(text.toString());
            if (!digits.contentEquals(text)) {
                text.replace(0, text.length(), digits);
            }
            this.formatting = false;
        }
    }
}
