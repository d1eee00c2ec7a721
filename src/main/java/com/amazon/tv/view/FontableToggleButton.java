/*
 * Toggle button that applies a font type from its uifont attribute and makes sure the view has an
 * id. When no positive id is set, it looks up the framework's internal switchWidget id by
 * reflection and assigns it.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ToggleButton;

import com.amazon.tv.util.FontUtils;

import app.ui.resources.ResourceIds;

public class FontableToggleButton extends ToggleButton {
	private static final String TAG = FontableToggleButton.class.getSimpleName();

	private void ensureSwitchId() {
		/* When no id is set, use the framework's internal switchWidget id,
		 * looked up by reflection
		 */
		int switchId = getId();
		// Any positive id is kept as is.
		if (switchId > 0) // id already set
			return;

		try {
			// If the lookup fails, for example because the class or field is absent, the failure
			// is logged and the id stays unchanged.
			switchId = Class.forName("com.android.internal.R$id").getField("switchWidget").getInt(null);
			setId(switchId);
		} catch (Throwable t) {
			Log.w(TAG, "init: exception", t);
		}
	}

	public FontableToggleButton(final Context context) {
		super(context);
		ensureSwitchId();
	}

	public FontableToggleButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setTypefaceFromAttr(attrs);
		ensureSwitchId();
	}

	public FontableToggleButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setTypefaceFromAttr(attrs);
		ensureSwitchId();
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
		setFont(getContext().obtainStyledAttributes(resid, ResourceIds.FontableToggleButton));
	}

	private void setFont(final TypedArray attrs) {
		final int fontType = attrs.getInt(ResourceIds.FontableToggleButton_uifont, -1);
		// The value is read before recycling; both callers rely on setFont to recycle the array.
		attrs.recycle();

		// Fonts are not applied in edit mode
		if (!isInEditMode()) {
			FontUtils.setFontType(this, fontType);
		}
	}

	private void setTypefaceFromAttr(final AttributeSet attrs) {
		final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, ResourceIds.FontableToggleButton);
		setFont(styledAttrs);
	}
}
