/*
 * Builds the rows of a details-page menu as GradientTextViews, one per DetailsMenuItem. The
 * colors, typeface and icon padding are loaded into static fields by the first adapter
 * constructed, and every later adapter reuses them. getView styles a row only when it inflates it,
 * then sets the label and icon on every call, including for recycled rows.
 */
package com.amazon.tv.details;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.amazon.tv.util.FontUtils.FontType;
import com.amazon.tv.view.GradientTextView;

import app.ui.resources.ColorRes;
import app.ui.resources.DimenRes;
import app.ui.resources.LayoutResources;

import java.util.List;

class DetailsMenuAdapter extends ArrayAdapter<DetailsMenuItem> {

	/**
	 * Static state shared by all adapters; it is filled from the resources of whichever context
	 * builds the first adapter.
	 */
	private static Typeface typeface;
	private static ColorStateList topColors;
	private static ColorStateList bottomColors;
	private static int iconPadding;
	private static boolean initialized = false;

	public DetailsMenuAdapter(Context context, List<DetailsMenuItem> items) {
		super(context, 0, items);
		// Runs once per process, so a later adapter with another context or configuration keeps
		// the first values.
		if(!initialized){
			Resources resources = context.getResources();
			
			topColors = resources.getColorStateList(ColorRes.details_page_menu_top_colors);
			bottomColors = resources.getColorStateList(ColorRes.details_page_menu_bottom_colors);
			
			typeface = FontType.HelveticaNeueLight.getTypeface();
			iconPadding = context.getResources()
					.getDimensionPixelSize(DimenRes.detail_menu_icon_offset);
			initialized = true;
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is used as it is, so it keeps the styling and activated state it was
		// given when first inflated.
		GradientTextView gradientTextView = (GradientTextView)view;
		
		if (gradientTextView == null) {
			gradientTextView = (GradientTextView)View.inflate(getContext(), LayoutResources.details_action_view, null);
			gradientTextView.setGradientStyle(3);
			gradientTextView.setCompoundDrawablePadding(iconPadding);
			gradientTextView.setTypeface(typeface);
			gradientTextView.setTextColor(topColors);
			gradientTextView.setBottomColor(bottomColors);
			// Copies the list's activated state only at inflation; later changes reach the row
			// only if the parent passes them down.
			gradientTextView.setActivated(parent.isActivated());
		}
		
		// Label and icon are set on every call because a recycled row still shows the values of
		// its previous position.
		gradientTextView.setText(getItem(position).getLabel());
		// The icon goes in the left drawable slot only; a resource id of 0 clears it.
		gradientTextView.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIconRes(), 0, 0, 0);
		
		gradientTextView.setEnabled(false);
		
		return gradientTextView;
	}
}
