/*
 * Activity that shows the font template layout by setting it as its content view each time it
 * starts.
 */
package com.amazon.tv.activity;

import android.app.Activity;

import app.ui.resources.LayoutResources;

public class FontDemo extends Activity {
    @Override
    protected void onStart() {
        super.onStart();
        setContentView(LayoutResources.font_template);
    }
}
