/*
 * Plain text view usable as a view item, with its layout resource exposed through a static method.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.resources.LayoutResources;
import app.ui.view.ViewChangeListener;
import app.ui.view.ViewItem;

public class SimpleMiniDetailsView extends FontableTextView implements ViewItem {

    public SimpleMiniDetailsView(Context context) {
        super(context);
    }

    public SimpleMiniDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMiniDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Listeners are ignored; this view never reports changes.
     */
    public void setListener(ViewChangeListener listener) {
    }

    /**
     * Static, so the layout can be looked up without an instance.
     */
    public static int getLayoutId() {
        return LayoutResources.simple_mini_details_layout;
    }
}
