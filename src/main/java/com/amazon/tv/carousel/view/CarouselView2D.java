/*
 * Carousel view for the two-dimensional layout that redraws on reset and has no category-change
 * listener. It declines center and enter key presses, so only the remaining keys reach the base
 * carousel's handling.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.carousel.view.CarouselView;
import app.carousel.view.TitleListener;
import app.carousel.listener.CompositeListener;

public class CarouselView2D extends CarouselView<CompositeListener> {
	public CarouselView2D(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	@Override
    public void reset() {
    	requestRedraw();
    }

	public CarouselView2D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TitleListener getOnCategoryChangeListener() {
		return null;
	}
	
	public void setOnCategoryChangeListener(TitleListener onCategoryChangeListener) {
		// No-op.
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Center and enter key presses are not handled here.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
			return false;
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void setAdapter(CompositeListener adapter) {
		super.setAdapter(adapter);
	}
}
