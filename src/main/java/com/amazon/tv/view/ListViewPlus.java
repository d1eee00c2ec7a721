/*
 * ListView with over-scrolling always disabled.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A variant of ListView which always disables overscrolling.
 */
public class ListViewPlus extends ListView {
	public ListViewPlus(final Context context) {
		this(context, null);
	}


	public ListViewPlus(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public ListViewPlus(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setOverScrollMode(int overScrollMode) {
		// The argument is ignored, so no caller can turn over-scrolling back on.
		super.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
}
