/*
 * Pins a LinearLayout to left-to-right by overriding the two hooks the framework consults when
 * resolving layout direction, so children run from the left even in right-to-left locales.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that always lays out left-to-right, whatever the locale.
 */
public class LinearLayoutLTR extends LinearLayout {

    public LinearLayoutLTR(final Context context) {
        super(context);
    }

    public LinearLayoutLTR(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutLTR(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canResolveLayoutDirection() {
        return true;
    }

    @Override
    public int getLayoutDirection() {
        // Returned regardless of the parent's or the locale's direction.
        return View.LAYOUT_DIRECTION_LTR;
    }
}
