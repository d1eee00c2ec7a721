/*
 * Carousel item layout whose dim and select fractions drive a decorator drawable list and a
 * box-art shadow. Dimming sets a color filter from a ColorDimmer on the decorator, and selection
 * sets the alpha of both decorator and shadow. Each method invalidates and returns true only when
 * the underlying objects report a change. The carousel dimension mode switches the shadow between
 * its 1D and 2D look through its focused flag.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.carousel.listener.CarouselDimension;
import app.carousel.banner.BoxArtShadow;
import app.carousel.banner.DrawableList;
import com.amazon.tv.view.ColorDimmer;

public class CarouselItemView extends RelativeLayout implements DimmableItem {
	private final static Rect tempInRect = new Rect();
	private final static Rect tempOutRect = new Rect();
		
	protected final DrawableList decorator = new DrawableList();
	protected final ColorDimmer dimmer = new ColorDimmer();
	protected final BoxArtShadow selector;
	
	public CarouselItemView(Context context) {
		this(context, null, 0);
	}

	public CarouselItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CarouselItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		selector = new BoxArtShadow(context);
		// RelativeLayout, as a ViewGroup, skips its own drawing by default; clearing this flag
		// makes invalidate() redraw the decorator and shadow.
		setWillNotDraw(false);
	}
	
	@Override
	public boolean applyDimming(float dimFraction) {
		// setFraction reports whether the dim state changed, so the filter is re-applied and the
		// view redrawn only on a real change.
		final boolean dimStateChanged = dimmer.setFraction(dimFraction);
		if (dimStateChanged) {
			decorator.setColorFilter(dimmer.getColorFilter());
			invalidate();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean applySelection(float selectFraction) {
		// This bit of madness is to avoid early termination of the
		// Boolean OR (which would break the select logic.)
		boolean stateChanged = decorator.setAlpha(selectFraction) | selector.setAlpha(selectFraction);
		// True if either the decorator or the shadow changed its alpha.
		if (stateChanged) {
			invalidate();
			return true;
		}
		return false;
	}
	
	public DrawableList getDecorator() {
		return decorator;
	}

    public float getDimmedAmount() {
    	return dimmer.getCurrentAlpha();
    }
	
	protected float getSelectAmount() {
	    return selector.getAlpha();
	}
	
	@Override
	public void setMode(CarouselDimension mode) {
		// Any mode other than ONE_D and TWO_D leaves the shadow state as it is; a null mode throws
		// when the switch unboxes it.
		switch (mode) {
		case ONE_D:
			setUse2dListShadows(false);
			break;
		case TWO_D:
			setUse2dListShadows(true);
			break;
		}
	}
	
	public void setUse2dListShadows(boolean flag) {
	    selector.setFocused(flag);
	}
}
