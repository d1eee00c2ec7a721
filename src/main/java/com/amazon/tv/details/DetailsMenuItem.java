/*
 * Holds the icon resource id and label text for one details menu row.
 */
package com.amazon.tv.details;

public class DetailsMenuItem {

	private int iconRes;
	private String label;

	public int getIconRes() {
		return iconRes;
	}
	
	public String getLabel() {
		return label;
	}
}
