/*
 * Contract for carousel items that respond to dim and selection fractions and to the carousel
 * dimension mode.
 */
package com.amazon.tv.carousel.view;

import app.carousel.listener.CarouselDimension;

public interface DimmableItem {

	public abstract boolean applyDimming(float dimFraction);

	public abstract boolean applySelection(float selectFraction);

	public abstract void setMode(CarouselDimension mode);

}
