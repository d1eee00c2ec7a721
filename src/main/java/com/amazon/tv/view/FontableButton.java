/*
 * Button that applies a font type from its uifont attribute and runs a click animation before it
 * delivers the click. It also shows one of two shadow image views around itself, placed in its own
 * parent, depending on focus, selection, activation and pseudo-visibility. The constructors read
 * the shadow paddings and styled attributes. onFinishInflate creates both ShadowImageView
 * instances only when shadowEnabled is true, so a button created in code and never inflated gets
 * no shadows. Focus, drawable-state, visibility, pseudo-visibility and shadow-mode changes all go
 * through updateFocusState, which toggles the shadows and attaches or detaches the shimmer
 * overlay; onLayout then places the shadows in the parent's coordinates.
 */
package com.amazon.tv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.amazon.tv.util.FontUtils;
import com.amazon.tv.util.PseudoVisibility;

import app.stats.CounterRegistry;
import app.animation.ClickAnimator;
import app.ui.resources.DimenRes;
import app.ui.resources.DrawableIds;
import app.ui.resources.ResourceIds;

/**
 * 支持使用自定义字体样式的Button，并且能够为它添加一些设定的样式
 */
public class FontableButton extends Button implements ClickAnimator.EndListener, PseudoVisibility.PseudoVisibilityListener
{
	/**
	 * mShadowMode 的取值 : 显示默认背景阴影
	 */
	public static final int SHADOW_DEFAULT                     = 0x001;

	/**
	 * mShadowMode 的取值 : 显示焦点阴影
	 */
	public static final int SHADOW_FOCUSED                     = 0x002;

	/**
	 * SHADOW_DEFAULT 和 SHADOW_FOCUSED 的并集
	 */
	public static final int SHADOW_DEFAULT_PLUS_FOCUSED        = SHADOW_DEFAULT|SHADOW_FOCUSED;



	private static final String TAG = FontableButton.class.getSimpleName (); //标识字符串

	/**
	 * 为 true 时才创建阴影 View
	 */
	private static final boolean shadowEnabled = CounterRegistry.getInstance ().isBlocked ();

	/**
	 * FontableButton 的 LocaleBasedOnPfm 功能的启用由以下变量控制
	 * 若 layout 文件没有调用相关函数配置，则默认为 false
	 */
	private boolean                                    localeBasedOnPfm = false;

	/**
	 * Both paddings are dimension resources truncated to int pixels; onLayout grows the matching
	 * shadow's bounds by this amount on every side.
	 */
	public final int                                   shadowPaddingDefault; //按钮未被选中状态下阴影的大小
	public final int                                   shadowPaddingSelected; //按钮被选中状态下阴影的大小


	/**
	 * Started by performClick and painted by onDraw before the button itself, so the animation
	 * sits under the text.
	 */
	private final ClickAnimator                        clickBackgroundHelper; //点击动画管理器


	/**
	 * 3 equals SHADOW_DEFAULT_PLUS_FOCUSED, so a button that never sets a mode shows both kinds of
	 * shadow.
	 */
	private int shadowMode = 3; //对应于 SHADOW_MODE 资源配置

	/**
	 * 按钮焦点化时的阴影View
	 * focusShadow 和 defaultBackground 二者同一时间只能显示一个
	 * 为 null 时表示不工作
	 */
	private ShadowImageView focusShadow = null;

	/**
	 * 按钮的普通样式阴影背景
	 * focusShadow 和 defaultBackground 二者同一时间只能显示一个
	 * 为 null 时表示不工作
	 */
	private ShadowImageView defaultBackground = null;


	/**
	 * 构造函数
	 * 通过代码来实例化一个 FontableButton 时调用
	 */
	public FontableButton(final Context context) {
		super(context);

		shadowPaddingDefault = (int) getResources().getDimension(DimenRes.fontable_button_shadow_padding_default);

		shadowPaddingSelected = (int) getResources().getDimension(DimenRes.fontable_button_shadow_padding_selected);

		// There is no AttributeSet here, so setPropertiesFromAttr is not run and the font and
		// shadow mode keep their defaults.
		clickBackgroundHelper = new ClickAnimator(this, null);
	}

	/**
	 * 构造函数
	 * 通过读取 XML 文件解析信息来实例化一个 FontableButton 时调用
	 */
	public FontableButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		shadowPaddingDefault = (int) getResources().getDimension(DimenRes.fontable_button_shadow_padding_default);

		shadowPaddingSelected = (int) getResources().getDimension(DimenRes.fontable_button_shadow_padding_selected);

		clickBackgroundHelper = new ClickAnimator(this, attrs);

		// Runs after the paddings and animator are set because setShadowMode calls
		// updateFocusState; the shadow views do not exist yet, so that call returns early.
		setPropertiesFromAttr(attrs);
	}

	/**
	 * 构造函数
	 */
	public FontableButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		shadowPaddingDefault = (int) getResources().getDimension(DimenRes.fontable_button_shadow_padding_default);

		shadowPaddingSelected = (int) getResources().getDimension(DimenRes.fontable_button_shadow_padding_selected);

		clickBackgroundHelper = new ClickAnimator(this, attrs);

		setPropertiesFromAttr(attrs);
	}


	/**
	 * Sizes the overlay to the button's current width and height. Before the first layout both are
	 * zero, which is why layout calls this again once a width appears.
	 */
	private void showFocusOverlay()
	{
		final ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext ());
		overlay.updateBounds(0, 0, getWidth(), getHeight());
		overlay.attach(this, 45.0F, 140.0F, 24.0F, 200.0F);
	}

	/**
	 * The overlay may be attached to another view, so it is detached only when this button is its
	 * parent view; a button losing focus then leaves another view's overlay alone.
	 */
	private void hideFocusOverlay(){
		final ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext ());
		if(overlay != null && overlay.getParentView() == this)
		{
			overlay.detach();
		}
	}

	/**
	 * The two shadows are always created together, so checking that both are null is enough to
	 * guard every later dereference.
	 */
	private void updateFocusState()
	{
		/**
		 * 阴影 View 尚未创建，则直接返回
		 */
		if (focusShadow == null && defaultBackground == null)
		{
			return;
		}


		boolean hasFocus2;

		/**
		 * 按钮获得焦点、被选中或被激活
		 */
		if( ( isFocused() ) || ( isSelected() ) || (isActivated())) {
			// Example with mode 3 while focused: the focus bit is set, so focusShadow shows, and
			// because 3 is not exactly SHADOW_DEFAULT the default background hides. Mode 1 shows
			// only the default background, and mode 0 shows neither.
			if ((shadowMode & SHADOW_FOCUSED) != 0) {
				focusShadow.setShown(true);
			} else {
				focusShadow.setShown(false);
			}

			if (shadowMode == SHADOW_DEFAULT) {
				defaultBackground.setShown(true);
			} else {
				defaultBackground.setShown(false);
			}

			// The shimmer runs only while the window itself has focus, so a focused button in a
			// window without focus shows its shadow but no overlay.
			hasFocus2 = hasWindowFocus ();
		}
		else
		{
			/**
			 * 按钮本身未获得焦点
			 */
			focusShadow.setShown(false);

			/**
			 * 按钮处于 Pseudo Visibility 状态时，按阴影模式决定是否显示默认背景
			 */
			if ( PseudoVisibility.isPseudoVisible (this))
			{
				// Unfocused but pseudo-visible: modes 1 and 3 show the default background, and
				// modes 0 and 2 hide it.
				if ((shadowMode & SHADOW_DEFAULT)!=0)
				{
					defaultBackground.setShown(true);
				}
				else
				{
					defaultBackground.setShown(false);
				}
				hasFocus2 = false;
			}
			else
			{
				defaultBackground.setShown(false);
				hasFocus2 = false;
			}
		}

		/**
		 * 隐藏或显示动画
		 */
		if (!hasFocus2)
		{
			hideFocusOverlay ();
		}
		else
		{
			showFocusOverlay ();
		}
	}


	/**
	 * Together with getLayoutDirection, this pins the button to left-to-right layout whatever the
	 * locale.
	 */
	@Override
	public boolean canResolveLayoutDirection() {
		return true;
	}



	@Override
	protected void drawableStateChanged() {
		try {
			super.drawableStateChanged();
		} catch (IllegalStateException e) {
			// The exception is logged and swallowed so that the shadow and overlay state below is
			// still updated.
			Log.e(TAG, "Caught exception in FontableButton.drawableStateChanged. See FTVONEP-258.  " + e);
		}
		updateFocusState();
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



	@Override
	public void layout(final int left, final int top, final int right, final int bottom) {
		final int widthBefore = getWidth();
		// Comparing widths around the real layout catches the first pass that gives the button a
		// size; later passes that start from a nonzero width do not re-attach the overlay.
		super.layout(left, top, right, bottom);
		final int widthAfter = getWidth();

		if (widthBefore == 0 && widthAfter != 0) {
			//
			// Show the overlay now that the button has just got a size.
			//
			if (isFocused() || isSelected() ||  isActivated()) {
				showFocusOverlay();
			}
		}
	}


	@Override
	@SuppressLint("WrongCall")
	public void onDraw(final Canvas canvas) {
		// Draw clicking animation
		clickBackgroundHelper.draw(canvas);

		// Draw the button itself
		super.onDraw(canvas);

		// The overlay is painted after the text. postInvalidateOnAnimation schedules another draw
		// on the next frame, so the shimmer keeps animating while the button stays focused,
		// selected or activated and the window has focus.
		if (isFocused() || isSelected() || isActivated()) {
			if (ShimmerAnimator.isEnabled() && hasWindowFocus()) {
				final ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext ());
				overlay.draw(canvas);
				postInvalidateOnAnimation();
			}
		}
	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both views start GONE and without a parent; setShown adds them to the button's parent
		// when they are first shown.
		if (shadowEnabled) {
			focusShadow = new ShadowImageView(getContext());
			focusShadow.setImageResource(DrawableIds.box_art_shadow_browse_focused);
			focusShadow.setVisibility(View.GONE);
			focusShadow.setScaleType(ImageView.ScaleType.FIT_XY);

			defaultBackground = new ShadowImageView(getContext());
			defaultBackground.setImageResource(DrawableIds.ds_default_button);
			defaultBackground.setVisibility(View.GONE);
			defaultBackground.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}



	@Override
	protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateFocusState();
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// left, top, right and bottom are in the parent's coordinates, and these match the
		// shadow's coordinates because it is added to the same parent. Example: left 100 with
		// padding 12 puts the shadow's left edge at 88. bringToFront draws only the focus shadow
		// above its siblings.
		if (focusShadow != null) {
			focusShadow.layoutBounds(left - shadowPaddingSelected, top - shadowPaddingSelected,
					right + shadowPaddingSelected, bottom + shadowPaddingSelected);
			focusShadow.bringToFront();
		}

		if (defaultBackground != null) {
			defaultBackground.layoutBounds(left - shadowPaddingDefault, top - shadowPaddingDefault,
					right + shadowPaddingDefault, bottom + shadowPaddingDefault);
		}
	}


	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		updateFocusState(); // visibility changed, so update our focus state
	}


	@Override
	public void onPseudoVisibilityChanged(final View view, final boolean visible) {
		updateFocusState();
	}


	/**
	 * super.performClick is called directly because this class's performClick would start the
	 * animation again instead of delivering the click.
	 */
	@Override
	public void onEnd(final View animated) {
		super.performClick();
	}


	@Override
	public boolean performClick() {
		if( focusShadow != null ) {
			focusShadow.attachClickBackground(); //启动ShadowImageView对象的按钮点击动画
		}

		/**
		 * 若 ClickAnimator 启动了点击动画则返回 true，否则执行普通的点击处理
		 */
		if (clickBackgroundHelper.startClick(this)) return true;

		// Reached only when startClick returns false; otherwise the click is delivered later
		// through onEnd.
		return super.performClick();
	}

	/**
	 * 给按钮定义自定义点击动画背景
	 * @param clickDrawable 点击动画背景
	 */
	public void setClickBackground(final NinePatchDrawable clickDrawable) {
		clickBackgroundHelper.setBackground(clickDrawable);
	}


	/**
	 * Applies the filter to the paint used to draw the text, then redraws.
	 */
	public void setColorFilter(ColorFilter colors) {
		getPaint().setColorFilter(colors);
		invalidate();
	}


	/**
	 * Enable or disable locale-based PFM font.
	 * @param localeBasedOnPfm  true if enabling, false if disabling
	 */
	public void setLocaleBasedOnPfm(boolean localeBasedOnPfm) {
		this.localeBasedOnPfm = localeBasedOnPfm;
		FontUtils.setFontIfEnabled(this, localeBasedOnPfm);
	}

	/**
	 * 配置按钮的阴影模式
	 * @param shadowMode 具体参数值参见: SHADOW_MODE 资源配置
	 */
	public void setShadowMode(final int shadowMode) {
		// Any bit outside the two known flags throws. For example, 4 gives 4 & ~3 = 4 and is
		// rejected, while 0, 1, 2 and 3 pass.
		if ((shadowMode & ~SHADOW_DEFAULT_PLUS_FOCUSED) != 0) {
			throw new IllegalArgumentException("unknown shadow mode flag");
		}
		this.shadowMode = shadowMode;
		updateFocusState();
		invalidate();
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);

		// Reads uifont from the style resource, so a text appearance can switch the font; the
		// array is recycled right after.
		final TypedArray styledAttrs = getContext().obtainStyledAttributes(resid, ResourceIds.FontableButton);
		setFont(styledAttrs);
		styledAttrs.recycle();
	}

	/**
	 * 自定义按钮的阴影View，该控件将用于实现聚焦按钮的阴影样式与轮廓样式。
	 */
	private class ShadowImageView extends ImageView implements ClickAnimator.EndListener {

		/**
		 * ShadowImageView 的按钮点击动画功能由以下变量控制
		 * 首次点击前为 null
		 */
		private ClickAnimator clickBackgroundHelper;


		/**
		 * Not focusable, so the shadow never takes focus from the button it decorates.
		 */
		public ShadowImageView(final Context context) {
			super(context);
			setFocusable(false);
		}


		/**
		 * 控制 Shadow 样式可见性
		 */
		public void setShown(boolean shown) {
			// Showing moves the view into the button's current parent if it is not already there;
			// hiding only sets GONE and leaves it attached.
			if (shown) {
				setVisibility(View.VISIBLE);
				attachToParent((ViewGroup) FontableButton.this.getParent());
			} else {
				setVisibility(View.GONE);
			}
		}


		@Override
		@SuppressLint("WrongCall")
		protected void onDraw(Canvas canvas) {
			// The animator exists only after the first attachClickBackground, so nothing extra is
			// drawn before the first click.
			if (clickBackgroundHelper != null)
			{
				clickBackgroundHelper.draw(canvas);
			}
			super.onDraw(canvas);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Reports zero size so the shadow never affects the parent's measurement; its real
			// bounds come from layoutBounds.
			setMeasuredDimension(0, 0); // don't need size of the shadow image
		}


		/**
		 * Ignoring layout calls keeps the parent's layout pass from overwriting the bounds set by
		 * layoutBounds.
		 */
		@Override
		public void layout(int l, int t, int r, int b) {
			// layout is done through layoutBounds only
		}


		/**
		 * 将本 View 移入指定的 parent 中
		 */
		private void attachToParent(ViewGroup newParent) {
			// A null new parent only removes the view, and the same parent does nothing.
			ViewGroup oldParent = ((ViewGroup) getParent());
			if (oldParent != newParent) {
				if (oldParent != null) {
					oldParent.removeView(this);
				}
				if (newParent != null) {
					newParent.addView(this);
				}
			}
		}


		public void layoutBounds(int l, int t, int r, int b) {
			// Calls ImageView's layout directly and bypasses the empty override above; this is the
			// only path that applies bounds.
			super.layout(l, t, r, b);
		}


		@Override
		public void onEnd(final View view) {
			// There is no direct action on this view so we do nothing
		}


		public void attachClickBackground() {
			// Created without attributes on the first click and reused afterwards.
			if( clickBackgroundHelper == null ) {
				clickBackgroundHelper = new ClickAnimator(this, null);
			}
			clickBackgroundHelper.startClick(this);
		}
	}


	private void setFont(final TypedArray attrs) {
		// -1 is the value used when the attribute is absent, and it is still passed to FontUtils.
		final int fontType = attrs.getInt(ResourceIds.FontableButton_uifont, -1);

		// Fonts are not applied in edit mode
		if (!isInEditMode()) {
			FontUtils.setFontType(this, fontType);
		}
	}


	private void setPropertiesFromAttr(final AttributeSet attrs) {
		final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, ResourceIds.FontableButton);

		setFont(styledAttrs);

		// set the shadow mode
		setShadowMode(styledAttrs.getInt(ResourceIds.FontableButton_shadow_mode, SHADOW_DEFAULT_PLUS_FOCUSED));

		// font locale
		localeBasedOnPfm = styledAttrs.getBoolean(ResourceIds.FontableButton_localeBasedOnPFM, false);
		// The field is set directly, so setFontIfEnabled is not called during construction;
		// applyDefaultLocale runs only when the attribute is true.
		if (localeBasedOnPfm) {
			FontUtils.applyDefaultLocale(this);
		}

		styledAttrs.recycle();
	}
}
