package com.amazon.tv.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.util.FontUtils;
import com.amazon.tv.util.PlaceholderTemplate;

import app.ui.resources.ColorRes;
import app.ui.resources.DimenRes;
import app.ui.resources.ResourceIds;

/**
 * 支持使用自定义字体样式的 TextView，并且能够为它添加一些设定的样式
 */
public class FontableTextView extends TextView
{
	/**
	 * 本文本控件的朦影颜色，如果支持字体朦影功能（即textShadow=true），那么该变量将影响实际的朦影颜色
	 */
	private int textShadowColor = 0;

	/**
	 * FontableTextView 的 LocaleBasedOnPfm 功能的启用由以下变量控制
	 * 若 layout 文件没有调用相关函数配置，则默认为 false
	 */
	private boolean localeBasedOnPfm = false;


	/**
	 * Simple constructor to use when creating a view from code.
	 *
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 */
	public FontableTextView(final Context context) {
		// No attributes are applied: no font, no text shadow, no delimited text.
		super(context);
	}


	/**
	 * 该构造函数需要调用到从 XML 文件产生的 AttributeSet 对象
	 *
	 * Constructor that is called when inflating a view from XML. This is called when a view is being constructed from an
	 * XML file, supplying attributes that were specified in the XML file. This version uses a default style of 0, so the
	 * only attribute values applied are those in the Context's Theme and the given AttributeSet.
	 * <p/>
	 * <p/>
	 * The method onFinishInflate() will be called after all children have been added.
	 *
	 * @param context
	 *            The Context the view is running in, through which it can access the current theme, resources, etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 */
	public FontableTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setTypefaceFromAttr(attrs);
	}


	/**
	 * Perform inflation from XML and apply a class-specific base style. This constructor of View allows subclasses to
	 * use their own base style when they are inflating. For example, a Button class's constructor would call this
	 * version of the super class constructor and supply <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this
	 * allows the theme's button style to modify all of the base view attributes (in particular its background) as well
	 * as the Button class's attributes.
	 *
	 * @param context
	 *            The Context the view is running in, through which it can access the current theme, resources, etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 * @param defStyle
	 *            The default style to apply to this view. If 0, no style will be applied (beyond what is included in the
	 *            theme). This may either be an attribute resource, whose value will be retrieved from the current
	 *            theme, or an explicit style resource.
	 */
	public FontableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setTypefaceFromAttr(attrs);
	}


	/**
	 * Applies attributes defined in custom attributes to textView
	 */
	private void applyAttributes(final TypedArray attrs) {
		final int fontType = attrs.getInt(ResourceIds.FontableTextView_uifont, -1);
		applyFont(fontType);

		final boolean textShadow = attrs.getBoolean(ResourceIds.FontableTextView_textShadow, false);
		// textShadowColor changes only when textShadow is true; otherwise it keeps its earlier
		// value, starting at 0.
		if (textShadow) {
			//
			// Use the shadowColor attribute if it is set, otherwise the default shadow color from the resources
			//
			final int defaultColor = getResources().getColor(ColorRes.ux_shadow_color);
			textShadowColor = attrs.getColor(ResourceIds.FontableTextView_android_shadowColor, defaultColor);
		}
		// Also called with false, which clears any shadow the TextView set up from android:shadow*
		// attributes.
		setTextShadow(textShadow);

		final CharSequence delimitedTextValue = attrs.getText(ResourceIds.FontableTextView_delimitedText);
		// if the view has no text, but an attribute has delimited text then use that
		if (TextUtils.isEmpty(getText()) && !TextUtils.isEmpty(delimitedTextValue)) {
			setDelimitedText(delimitedTextValue);
		}

		//
		// Locale-based PFM font
		//
		localeBasedOnPfm = attrs.getBoolean(ResourceIds.FontableTextView_localeBasedOnPFM, false);
		if (localeBasedOnPfm) {
			FontUtils.applyDefaultLocale(this);
		}

		attrs.recycle();
	}


	/**
	 * Apply the font type specified.
	 */
	private void applyFont(final int fontType) {
		// Fonts are not applied in edit mode
		if (!isInEditMode()) {
			FontUtils.setFontType(this, fontType);
		}
	}


	@Override
	public boolean canResolveLayoutDirection() {
		return true;
	}


	/**
	 * @return whether locale-based PFM-font is enabled or not
	 */
	public boolean getLocaleBasedOnPfm() {
		return localeBasedOnPfm;
	}


	@Override
	public int getLayoutDirection() {
		return View.LAYOUT_DIRECTION_LTR;
	}

	public void setColorFilter(ColorFilter colors) {
		getPaint().setColorFilter(colors);
		invalidate();
	}


	/**
	 * Goes through the single-argument setText, so the TextView's default buffer type is used.
	 */
	public void setDelimitedText(final CharSequence text) {
		setFormattedText(text, null);
	}



	/**
	 * Enable or disable locale-based PFM font.
	 *
	 * @param localeBasedOnPfm
	 *            true if enabling, false if disabling
	 */
	public void setLocaleBasedOnPfm(final boolean localeBasedOnPfm) {
		this.localeBasedOnPfm = localeBasedOnPfm;
		FontUtils.setFontIfEnabled(this, localeBasedOnPfm);
	}


	/**
	 * 将 TextView显示的文本设定为 text 指定的对象，非空文本中的占位符会被替换
	 *
	 * Substitutes placeholder values for placeholder tokens in the given string.
	 *
	 * @param text
	 *            The string with placeholders
	 * @param type
	 *            The type of text to be set Can be one of
	 *
	 *            <ul>
	 *            <li>{@code null} for {@link TextView#setText(CharSequence)}</li>
	 *            <li>{@link BufferType#NORMAL} for {@link TextView#setText(CharSequence, BufferType)}</li>
	 *            <li>{@link BufferType#EDITABLE} for {@link TextView#setText(CharSequence, BufferType)}</li>
	 *            <li>{@link BufferType#SPANNABLE} for {@link TextView#setText(CharSequence, BufferType)}</li>
	 *            </ul>
	 */
	public void setFormattedText(final CharSequence text, final BufferType type) {
		// Null or empty text is passed through unchanged, with no placeholder substitution.
		final CharSequence delimitedText = (!TextUtils.isEmpty(text)) ? PlaceholderTemplate.substitutePlaceholders(text)
				: text;
		if (type == null) {
			super.setText(delimitedText);
		} else {
			super.setText(delimitedText, type);
		}
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);

		// applyAttributes recycles this array. A style without textShadow clears the shadow, and
		// delimited text is applied only while the view has no text.
		final TypedArray styledAttrs = getContext().obtainStyledAttributes(resid, ResourceIds.FontableTextView);
		applyAttributes(styledAttrs);
	}

	/**
	 * 给本空间添加文本阴影，也就是根据当前文本控件的阴影构建变量来对本文本空间进行设置
	 *
	 * @param showShadow 朦影的朦影偏差等变量由当前对象的成员变量决定，而不是由参数设定
	 */
	private void setTextShadow(final boolean showShadow) {
		final Resources resources = getResources();
		if (showShadow) {
			final float dx = resources.getDimension(DimenRes.ux_shadow_dx);
			final float dy = resources.getDimension(DimenRes.ux_shadow_dy);
			setShadowLayer(resources.getDimension(DimenRes.ux_shadow_radius), dx, dy, textShadowColor);
		} else {
			// A radius of 0 removes the shadow layer.
			setShadowLayer(0f, 0f, 0f, 0);
		}
	}


	/**
	 * The array is recycled inside applyAttributes.
	 */
	private void setTypefaceFromAttr(final AttributeSet attrs) {
		final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, ResourceIds.FontableTextView);
		applyAttributes(styledAttrs);
	}
}
