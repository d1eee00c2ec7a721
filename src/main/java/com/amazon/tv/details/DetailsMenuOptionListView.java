/*
 * List view whose activated state follows its focus, so rows can be drawn differently while the
 * menu holds focus.
 */
package com.amazon.tv.details;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.amazon.tv.view.ListViewPlus;

public class DetailsMenuOptionListView extends ListViewPlus {
	
	public DetailsMenuOptionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Passes null instead of the previous focus rectangle, so the base class is not given the
        // region focus came from.
        super.onFocusChanged(gainFocus, direction, null);
        
        // Activated is set true on gaining focus and false on losing it, so it always matches the
        // focus state.
        if (gainFocus) {
        	setActivated(true);
        } else {
        	setActivated(false);
        }
    }
}
