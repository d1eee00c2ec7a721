/*
 * Decides whether items load left to right and whether an index may load.
 */
package com.amazon.tv.carousel.view;

public interface LoadPolicy {
	boolean getLoadLeftToRight();
	boolean isLoadAllowed(int index);
}
