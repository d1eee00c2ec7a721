package com.amazon.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.resources.DrawableIds;

import java.util.TreeMap;

/**
 * 支持使用模拟图标的文本视图，文本中的 [key] 会被替换为对应的图标
 */
public class IconTextView extends FontableTextView {
	/**
	 * 图标名称到图标资源的映射
	 */
	private static final TreeMap<String, Integer> iconResources = new TreeMap<String, Integer>();

	static {
		iconResources.put("BACK", DrawableIds.hurley_hint_back);
		iconResources.put("HOME", DrawableIds.hurley_hint_home);
		iconResources.put("MENU", DrawableIds.hurley_hint_menu);
		iconResources.put("REWIND", DrawableIds.hurley_hint_rewind);
		iconResources.put("PLAY", DrawableIds.hurley_hint_play_pause);
		iconResources.put("FAST_FORWARD", DrawableIds.hurley_hint_ff);
		iconResources.put("BACK_WHITE", DrawableIds.hurley_hint_back_white);
		iconResources.put("HOME_WHITE", DrawableIds.hurley_hint_home_white);
		iconResources.put("MENU_WHITE", DrawableIds.hurley_hint_menu_white);
		iconResources.put("REWIND_WHITE", DrawableIds.hurley_hint_rewind_white);
		iconResources.put("PLAY_WHITE", DrawableIds.hurley_hint_play_pause_white);
		iconResources.put("FAST_FORWARD_WHITE", DrawableIds.hurley_hint_ff_white);
		iconResources.put("A", DrawableIds.thunder_hint_a);
		iconResources.put("X", DrawableIds.thunder_hint_x);
		iconResources.put("LOCK", DrawableIds.lock_icon);
		iconResources.put("WPS", DrawableIds.ic_wps);
	}

	/**
	 * 图标的最大高度，以像素（pixel）为单位，由 buildIconSpans 函数配置
	 */
	private int maxIconHeight = 0;

	/**
	 * 本文本控件文本的包围框，由 onMeasure 函数配置
	 */
	private final Rect textBounds = new Rect();


	/**
	 * Simple constructor to use when creating a view from code.
	 *
	 * @param context
	 *            The Context the view is running in.
	 */
	public IconTextView(final Context context) {
		super(context);
		refreshIcons();
	}


	/**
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
	public IconTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		refreshIcons();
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
	public IconTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		refreshIcons();
	}

	/**
	 * 扫描 text 中形如 [key] 的任意字符串，将其替换为本对象自己维护的对应图标
	 * @param text 待扫描字符串
	 * @return 替换完成的字符串
	 */
	private Spannable buildIconSpans(final CharSequence text) {
		final Spannable spannable = new SpannableString(text);
		final String stringValue = text.toString();
		final int N = stringValue.length();
		int right;

		// reset this field on a fresh set of icons
		maxIconHeight = 0;
		// The next search starts just past the closing bracket. With "[A] x [X]", the second scan
		// starts at index 3.
		for (int i = 0; i < N; i = right + 1) { //循环扫描整个字符串
			final int left = stringValue.indexOf("[", i); //在 stringValue 中寻找下一个"["
			if (left < 0) break;

			// Takes the first ']' after '[', so "[[A]" yields the name "[A", which is not in the
			// map. Unknown names stay as plain text.
			right = stringValue.indexOf("]", left); //在 "[" 之后寻找第一个"]"，其之间的数据可以视为图标的关键字
			// An unclosed '[' ends the scan; the rest of the text stays unchanged.
			if (right < 0) break;

			final String iconName = stringValue.substring(left + 1, right);

			//判断当前关键字是否在本类维护的关键字列表中
			if (iconResources.containsKey(iconName)) {

				//取出关键字对应的图标对象
				final Drawable iconDrawable = getResources().getDrawable(iconResources.get(iconName));
				if (iconDrawable != null) {
					//设定图标绘制时的布局参数
					iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());

					//将当前图标的 span 增加到 spannable 对象中
					spannable.setSpan(new CenteredDrawableSpan(iconDrawable), left, right + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					maxIconHeight = Math.max(maxIconHeight, iconDrawable.getIntrinsicHeight());

				}
			}
		}
		return spannable;
	}


	/**
	 * 决定本文本控件的宽和高，必要时增加高度以容纳图标
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if ((getText() != null) && (getText().length() != 0)) { //若当前控件有文本
			final String stringValue = getText().toString();
			// Measures the raw characters, including the bracketed names under the icons.
			getPaint().getTextBounds(stringValue, 0, stringValue.length(), textBounds); // 获得 textBounds，其中包含本文本控件欲显示的文本内容理论包围框
			final int textHeight = textBounds.height(); //获得文本的高度

			/**
			 * 如果包围文本的边框高度小于图标的高度，则需要增加本文本视图的高度来容纳图标的高度！
			 */
			if (maxIconHeight > textHeight) {
				// With text 20px tall and a 32px icon, the height grows by 12.
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + (maxIconHeight - textHeight));
			}
		}
	}


	/**
	 * 设置本控件显示的文本内容，并将其中的特殊关键字替换为图标
	 *
	 * @param text 本控件将显示的文本内容
	 * @param type
	 *            The type of text to be set; the text is always set as {@link BufferType#SPANNABLE}
	 */
	@Override
	public void setText(final CharSequence text, final BufferType type) {
		// Every setText call lands here, including the single-argument form and the superclass
		// constructor's own call. The text is always stored as SPANNABLE.
		super.setText(buildIconSpans(text == null ? "" : text), BufferType.SPANNABLE);
	}


	/**
	 * The superclass constructor already ran setText. The field initializers that follow reset
	 * maxIconHeight to 0, so the spans are rebuilt here to restore it.
	 */
	private void refreshIcons() {
		setText(getText());
	}
}
