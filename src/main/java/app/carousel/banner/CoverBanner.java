/*
 * Draws a text banner over the bottom strip of a tile. The banner has a nine-patch underlay, an
 * optional icon (a frame animation, or a bitmap that falls back to a shared play-button image) and
 * an ellipsized title and subtitle. Banners come from a shared pool through obtain(), and
 * refresh() resets every per-item field and then gives the banner back to the pool. draw() lays
 * the banner out again from the bounds height and switches to the focused title and subtitle once
 * focus progress passes one half. It also runs a subtitle show/hide state machine whose tweens
 * move the title baseline and fade the subtitle over later draws.
 */
package app.carousel.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;

import com.amazon.tv.util.BoundedObjectPool;
import com.amazon.tv.util.CommonUtils;
import com.amazon.tv.util.FontUtils;

import app.animation.PooledTween;
import app.animation.Tween;
import app.ui.resources.ColorRes;
import app.ui.resources.DimenRes;
import app.ui.resources.DrawableIds;

public class CoverBanner extends CanvasDrawable {

	@Override
	public void refresh() {
		super.refresh();
		// Stops the frame animation and releases both tweens, so a pooled banner keeps nothing
		// running.
		stopAnimation();
		cancelTweens();
		title = subtitle = focusedTitle = focusedSubtitle = null;
		subtitleEnabled = focusedSubtitleEnabled = focused = bottomAligned = fadeWithFocus = false;
		image = null;
		animation = null;
		rightMargin = 0;
		// A titleY of -1 makes the next draw() place the title directly instead of moving it from
		// a stale position.
		titleY = -1;
		// Alphas are restored before the highlight calls below, because those calls keep whatever
		// alpha the paints hold.
		titlePaint.setAlpha(0xff);
		subtitlePaint.setAlpha(0xff);
	    underlayAlpha = 0xff;
		targetChanged = false;
		subtitleState = SubtitleState.SUBTITLE_SHOWN;
		titleText.reset();
		subtitleText.reset();
		setSubtitleHighlighted(false);
		setTitleHighlighted(false);
		// Matches the field defaults of 62 by 62 for the icon size.
		imageWidth = imageHeight = 62;
		imageOffsetX = imageOffsetY = 0.0f;
		// layout() reads these offsets, so a relayout is forced only when one of them was
		// non-zero.
		if (underlayOffset != 0.0f || leftOffset != 0.0f
				|| topPaddingOffset != 0.0f || subtitleLeftOffset != 0.0f) {
			underlayOffset = leftOffset = topPaddingOffset = subtitleLeftOffset = 0.0f;
			needsLayout = true;
		}
		// The banner is released to the shared pool only after every field above is reset.
		getPool(context.getApplicationContext()).release(this);
	}

	/**
	 * Shared by all banners and created on first use.
	 */
	private static BoundedObjectPool<CoverBanner> pool;

	/**
	 * Builds the pool on the first call with a bound of 10; its factory creates each banner on the
	 * application context of that first caller.
	 */
	private static BoundedObjectPool<CoverBanner> getPool(Context context) {
		if (pool == null) {
			final Context appContext = context.getApplicationContext();
			pool = new BoundedObjectPool<CoverBanner>(10,
					new BoundedObjectPool.Factory<CoverBanner>() {
						@Override
						public CoverBanner create() {
							return new CoverBanner(appContext);
						}
					});
		}
		return pool;
	}
	private Bitmap image;
	private AnimationDrawable animation;

	private TextPaint titlePaint, subtitlePaint;

	/**
	 * The paints read the inherited colorFilter field after the super call, while the frame
	 * animation gets the argument directly.
	 */
	@Override
	public void setColorFilter(ColorFilter filter) {
		super.setColorFilter(filter);
		titlePaint.setColorFilter(colorFilter);
		subtitlePaint.setColorFilter(colorFilter);
		if (animation != null) {
			animation.setColorFilter(filter);
		}
	}

	/**
	 * animating chooses the frame animation over the static bitmap in draw(). focused enables the
	 * focused text lookups. targetChanged marks a new title target that the next draw turns into
	 * tweens.
	 */
	private boolean targetChanged, animating = false, focused = false;
	private int underlayAlpha = 0xFF;
	private boolean bottomAligned = false;
	private boolean fadeWithFocus = false;

	/**
	 * focusProgress is set through setAlpha(float); targetTitleY is the baseline the title settles
	 * on for the current subtitle state.
	 */
	private float rightMargin = 0.0f, focusProgress = 0.0f,
			targetTitleY;

	private SubtitleState subtitleState = SubtitleState.SUBTITLE_SHOWN;

	/**
	 * Two steady states and two transitional ones. A transitional state starts tweens in draw()
	 * and becomes the matching steady state when the title tween finishes.
	 */
	private enum SubtitleState {
		HIDING_SUBTITLE, SHOWING_SUBTITLE, SUBTITLE_HIDDEN, SUBTITLE_SHOWN
	}

	private Tween titleYTween = null, subtitleAlphaTween = null;
	/**
	 * Scratch rectangle shared by every banner, filled by getTextBounds during layout().
	 */
	private static final Rect textBounds = new Rect();
	/**
	 * titleY is the title's current baseline and stays -1 until it is first placed. scale is the
	 * value layout() last ran with, and draw() compares against it.
	 */
	private float titleY = -1.0f, scale = 1.0f, imageOffsetX = 0.0f,
			imageOffsetY = 0.0f;

	private static float subtitleShadowSize;
	/**
	 * Unscaled resource dimensions, loaded once by loadResources and shared by all banners.
	 */
	private static float titleTextSize, subtitleTextSize, titleTopPadding,
			titleSingleLineTopPadding, subtitleTopPadding, leftPadding,
			tombstoneHeight;

	/**
	 * Underlay height before scaling; it stays -1 until loadResources runs.
	 */
	private static float underlayHeightRes = -1.0f;

	/**
	 * These offsets are added to the resource dimensions before scaling; refresh() clears them and
	 * forces a relayout.
	 */
	private float underlayHeight = -1.0f, underlayOffset = 0.0f,
			topPaddingOffset = 0.0f, leftOffset = 0.0f, subtitleLeftOffset = 0.0f;

	private boolean needsLayout = false;

	/**
	 * Baselines measured from the underlay's top edge, recomputed by layout() for each scale.
	 */
	private float topOffset = 0.0f, subtitleTextHeight = 0.0f,
			titleYWithSubtitle = 0.0f, subtitleYWithTitle = 0.0f,
			titleYSingleLine = 0.0f, titleYCentered = 0.0f,
			subtitleYCentered = 0.0f, titleYInverted = 0.0f,
			subtitleYInverted = 0.0f;

	private String title = null, focusedTitle = null, subtitle = null,
			focusedSubtitle = null;
	private boolean subtitleEnabled = false, focusedSubtitleEnabled = false,
			titleHighlightEnabled = false;
	private int imageHeight = 62, imageWidth = 62;
	private static int titleColor, titleHighlightedColor, titleShadowColor;

	/**
	 * These hold the title and subtitle with their ellipsized forms between draws.
	 */
	private final EllipsizedText titleText = new EllipsizedText(),
			subtitleText = new EllipsizedText();

	private static NinePatchDrawable underlayDrawable;
	private static Bitmap playButtonBitmap;

	private static Paint bitmapPaint;
	private final Rect underlayBounds = new Rect(), imageBounds = new Rect();

	private final Context context;

	/**
	 * Order matters here. The paints need the colors loaded by loadResources, and layout(1.0f)
	 * needs the paints and the play-button bitmap for its heights.
	 */
	public CoverBanner(Context context) {
		this.context = context;
		loadResources(context);
		initPaints();
		layout(1.0f);
	}

	/**
	 * Takes a banner from the shared pool; refresh() is the matching call that gives it back.
	 */
	public static CoverBanner obtain(Context context) {
		return getPool(context).acquire();
	}

	/**
	 * The subtitle paint copies the title paint's flags, color and alignment, then switches to the
	 * medium typeface and adds a shadow whose x and y offsets equal its blur radius.
	 */
	private void initPaints() {
		titlePaint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG
				| Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTextAlign(Paint.Align.LEFT);
		titlePaint.setColor(titleColor);
		titlePaint.setTypeface(FontUtils.FontType.HelveticaNeueBold.getTypeface());

		subtitlePaint = new TextPaint();
		subtitlePaint.set(titlePaint);
		subtitlePaint.setTypeface(FontUtils.FontType.HelveticaNeueMedium.getTypeface());
		subtitlePaint.setShadowLayer(subtitleShadowSize, subtitleShadowSize,
				subtitleShadowSize, titleShadowColor);
	}

	/**
	 * Falls back to the shared play-button bitmap when no image is set; layout() also uses this
	 * bitmap's height for centering.
	 */
	private Bitmap getImage() {
		return image == null ? playButtonBitmap : image;
	}

	/**
	 * Focus counts as active only past the halfway point, so 0.6 switches to the focused texts and
	 * 0.5 does not.
	 */
	private boolean isFocusActive() {
		return focusProgress > 0.5f;
	}

	/**
	 * Calls refresh() on each tween before dropping the reference, so neither tween is advanced
	 * again.
	 */
	private void cancelTweens() {
		if (subtitleAlphaTween != null) {
			subtitleAlphaTween.refresh();
			subtitleAlphaTween = null;
		}
		if (titleYTween != null) {
			titleYTween.refresh();
			titleYTween = null;
		}
	}

	/**
	 * Advances the subtitle fade by one step per draw and invalidates to get another frame. Once
	 * the tween is finished it is refreshed and cleared, and the last alpha it set stays on the
	 * paint.
	 */
	private void updateAlphaTween() {
		if (subtitleAlphaTween == null) {
			return;
		}
		if (subtitleAlphaTween.isFinished()) {
			subtitleAlphaTween.refresh();
			subtitleAlphaTween = null;
		} else {
			subtitlePaint.setAlpha((int) subtitleAlphaTween.advance());
			invalidate();
		}
	}

	/**
	 * Moves the title baseline by one step per draw. When the tween ends, HIDING_SUBTITLE becomes
	 * SUBTITLE_HIDDEN and SHOWING_SUBTITLE becomes SUBTITLE_SHOWN.
	 */
	private void updateTitleYTween() {
		if (titleYTween == null) {
			return;
		}
		if (titleYTween.isFinished()) {
			titleYTween.refresh();
			titleYTween = null;
			if (subtitleState == SubtitleState.HIDING_SUBTITLE) {
				subtitleState = SubtitleState.SUBTITLE_HIDDEN;
			} else if (subtitleState == SubtitleState.SHOWING_SUBTITLE) {
				subtitleState = SubtitleState.SUBTITLE_SHOWN;
			}
		} else {
			titleY = titleYTween.advance();
			invalidate();
		}
	}

	/**
	 * setColor also replaces the alpha, so the current alpha is saved and restored to keep fades
	 * intact.
	 */
	public void setTitleHighlighted(boolean highlighted) {
		final int alpha = titlePaint.getAlpha();
		titlePaint.setColor(highlighted ? titleHighlightedColor : titleColor);
		titlePaint.setAlpha(alpha);
	}

	/**
	 * Focused values apply only when the banner is focused and focus is active; a focused banner
	 * at progress 0.5 or below still uses the unfocused values.
	 */
	public boolean isSubtitleVisible() {
		return focused && isFocusActive() ? focusedSubtitleEnabled
				: subtitleEnabled;
	}

	public String getSubtitle() {
		return focused && isFocusActive() ? focusedSubtitle : subtitle;
	}

	/**
	 * A highlighted title needs all three conditions: focused, focus active and
	 * titleHighlightEnabled.
	 */
	public boolean isTitleHighlighted() {
		return focused && isFocusActive() && titleHighlightEnabled;
	}

	public String getTitle() {
		return focused && isFocusActive() ? focusedTitle : title;
	}

	/**
	 * Also clears the drawable callback, so the stopped animation stops requesting redraws.
	 */
	public void stopAnimation() {
		animating = false;
		if (animation != null) {
			animation.stop();
			animation.setCallback(null);
		}
	}

	/**
	 * Returns early when the subtitle already rests in the requested state. Otherwise it starts
	 * tweens with duration 0.25 that move the title from titleY to targetTitleY and move the
	 * subtitle alpha to 255 or 0. The previous tweens are passed to obtain.
	 */
	private void animateSubtitle(boolean reveal) {
		if (reveal && subtitleState == SubtitleState.SUBTITLE_SHOWN || !reveal
				&& subtitleState == SubtitleState.SUBTITLE_HIDDEN) {
			return;
		}
		titleYTween = PooledTween.obtain(0.25f, titleY, targetTitleY,
				titleYTween);
		subtitleAlphaTween = PooledTween.obtain(0.25f, subtitlePaint.getAlpha(),
				reveal ? 255f : 0f, subtitleAlphaTween);
	}

	public void setContent(String title, String subtitle, boolean subtitlePage) {
		setContent(title, subtitle, subtitlePage, false);
	}

	/**
	 * reverse sets bottomAligned, which puts the subtitle above the title. The underlay alpha
	 * resets to opaque and any frame animation stops.
	 */
	public void setContent(String title, String subtitle, boolean subtitlePage,
			boolean reverse) {
		this.title = title;
		this.subtitle = subtitle;
		this.subtitleEnabled = subtitlePage;
		this.bottomAligned = reverse;
		underlayAlpha = 0xff;
		stopAnimation();
	}

	/**
	 * Runs once per process: a non-null playButtonBitmap marks every static resource as loaded, so
	 * the repeat call in draw() only checks that field.
	 */
	private static void loadResources(Context context) {
		if (playButtonBitmap == null) {
			final Resources res = context.getResources();
			final Bitmap underlay = BitmapFactory.decodeResource(res,
					DrawableIds.content_text_underlay);
			// The nine-patch chunk of the decoded bitmap lets the underlay stretch to any width.
			final byte[] chunk = underlay.getNinePatchChunk();
			underlayDrawable = new NinePatchDrawable(res, underlay, chunk,
					new Rect(), null);
			playButtonBitmap = BitmapFactory.decodeResource(res,
					DrawableIds.play_button_focused);
			bitmapPaint = new Paint(Paint.SUBPIXEL_TEXT_FLAG
					| Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			titleColor = res.getColor(ColorRes.cover_banner_title);
			titleHighlightedColor = res.getColor(ColorRes.cover_banner_title_highlighted);
			titleShadowColor = res.getColor(ColorRes.cover_banner_title_shadow);
			subtitleShadowSize = res
					.getDimension(DimenRes.banner_subtitle_text_shadow_size);
			titleTextSize = res.getDimension(DimenRes.banner_title_text_size);
			subtitleTextSize = res.getDimension(DimenRes.banner_subtitle_text_size);
			tombstoneHeight = res.getDimension(DimenRes.tombstone_height);
			leftPadding = res.getDimension(DimenRes.banner_left_padding);
			titleTopPadding = res.getDimension(DimenRes.banner_title_text_top_padding);
			titleSingleLineTopPadding = res
					.getDimension(DimenRes.banner_title_text_single_line_top_padding);
			subtitleTopPadding = res
					.getDimension(DimenRes.banner_subtitle_text_top_padding);
			underlayHeightRes = res.getDimension(DimenRes.banner_underlay_height);
		}
	}

	/**
	 * With a subtitle, the title takes the upper two-line baseline, or the lower one when
	 * bottomAligned. Without a subtitle, it is centered on the icon when an icon is drawn or the
	 * banner is bottom-aligned, and otherwise sits at the single-line position.
	 */
	private float computeTitleY(boolean subtitlePresent) {
		if (subtitlePresent) {
			return underlayBounds.top
					+ (bottomAligned ? titleYInverted : titleYWithSubtitle);
		}
		return underlayBounds.top
				+ (isSubtitleVisible() || bottomAligned ? titleYCentered
						: titleYSingleLine);
	}

	/**
	 * The subtitle uses the same color swap as setTitleHighlighted, with the title colors, and
	 * also keeps its alpha.
	 */
	public void setSubtitleHighlighted(boolean highlighted) {
		final int alpha = subtitlePaint.getAlpha();
		subtitlePaint.setColor(highlighted ? titleHighlightedColor : titleColor);
		subtitlePaint.setAlpha(alpha);
	}

	/**
	 * Every padding and text size is multiplied by scale, so 1.5 gives one and a half times each
	 * resource value. Offsets are added before the multiplication.
	 */
	private void layout(float scale) {
		final float singleTopPadding = titleSingleLineTopPadding * scale;
		final float subtitleTopPad = subtitleTopPadding * scale;
		topOffset = (titleTopPadding + topPaddingOffset) * scale;
		underlayHeight = (underlayHeightRes + underlayOffset) * scale;
		final float titleFontSize = titleTextSize * scale;
		final float subtitleFontSize = subtitleTextSize * scale;
		titlePaint.setTextSize(titleFontSize);
		subtitlePaint.setTextSize(subtitleFontSize);
		// The bounds of a capital A give the cap height used to place baselines.
		titlePaint.getTextBounds("A", 0, 1, textBounds);
		final float titleTextHeight = textBounds.height();
		titleYWithSubtitle = topOffset + titleTextHeight;
		// Centers the title line on the icon: with a text height of 20 and an image height of 62,
		// the baseline lands at topOffset + 41.
		titleYCentered = topOffset
				+ (textBounds.height() + getImage().getHeight()) * 0.5f;
		titleYSingleLine = singleTopPadding + titleTextHeight;
		subtitlePaint.getTextBounds("A", 0, 1, textBounds);
		subtitleTextHeight = textBounds.height();
		subtitleYWithTitle = titleYWithSubtitle + subtitleTopPad
				+ subtitleTextHeight;
		subtitleYCentered = topOffset
				+ (textBounds.height() + getImage().getHeight()) * 0.5f;
		subtitleYInverted = topOffset + subtitleTextHeight;
		// When bottomAligned, the subtitle comes first under topOffset and the title baseline sits
		// one subtitle gap and one title height below it.
		titleYInverted = subtitleYInverted + subtitleTopPad + titleTextHeight;
		// Stored so that draw() lays out again only when the scale changes.
		this.scale = scale;
		needsLayout = false;
	}

	@Override
	public void draw(Canvas c, Rect bounds) {
		if (bounds == null)
			return;
		loadResources(context);
		// Scale is the bounds height over the tombstone height; for example, 300 over 200 gives
		// 1.5.
		float scale = bounds.height() / tombstoneHeight;
		if (this.scale != scale || needsLayout) {
			layout(scale);
		}
		// With focusProgress at 0.25 the alpha is (int)(0.75 × 255) = 191, and at 1.0 it is 0, so
		// the text and underlay vanish as focus completes.
		if (fadeWithFocus) {
			int alpha = CommonUtils.clamp((int) ((1.0f - focusProgress) * 255f),
					0, 255);
			subtitlePaint.setAlpha(alpha);
			titlePaint.setAlpha(alpha);
			underlayDrawable.setAlpha(alpha);
		}
		// The alpha taken from underlayAlpha applies to the static icon bitmap drawn with
		// bitmapPaint.
		if (bitmapPaint != null) {
			bitmapPaint.setAlpha(underlayAlpha);
		}
		// The underlay spans the full width of bounds in a strip of underlayHeight along the
		// bottom edge.
		underlayBounds.set(bounds);
		underlayBounds.top = underlayBounds.bottom - (int) underlayHeight;
		underlayDrawable.setBounds(underlayBounds);
		underlayDrawable.setColorFilter(colorFilter);
		underlayDrawable.draw(c);
		float textOffset = underlayBounds.left + leftPadding + leftOffset;
		// The icon is drawn only while a subtitle is visible. The text then shifts right by
		// another left padding plus the icon width.
		if (isSubtitleVisible()) {
			if (animating) {
				if (!animation.isRunning()) {
					animation.start();
				}
				animation.setBounds((int) imageOffsetX + (int) textOffset,
						(int) (underlayBounds.top + topOffset + imageOffsetY),
						(int) textOffset + (int) imageOffsetX + imageWidth,
						(int) (underlayBounds.top + topOffset + imageOffsetY) + imageHeight);
				animation.draw(c);

			} else {
				bitmapPaint.setColorFilter(colorFilter);
				imageBounds.set(
						(int) textOffset + (int) imageOffsetX,
						(int) (underlayBounds.top + topOffset + imageOffsetY),
						(int) ((int) imageOffsetX + textOffset + imageWidth),
						(int) (underlayBounds.top + topOffset + imageOffsetY + imageHeight));
				c.drawBitmap(getImage(), null, imageBounds, bitmapPaint);
			}
			textOffset += leftPadding + imageWidth;
		}
		// Both texts are ellipsized to the width from textOffset to the right edge, less
		// rightMargin; null text clears the cached entry.
		titleText.setText(getTitle(), (int) (underlayBounds.right - textOffset
				- rightMargin), titlePaint);
		subtitleText.setText(getSubtitle(), (int) (underlayBounds.right
				- textOffset - rightMargin), subtitlePaint);
		final String title = titleText.getDisplayText();
		final String subtitle = subtitleText.getDisplayText();
		final boolean hasTitle = title != null;
		final boolean hasSubtitle = subtitle != null
				&& subtitleState != SubtitleState.SUBTITLE_HIDDEN;
		// Keeps the title color in step with the highlight rule and touches the paint only when
		// the color differs.
		if (focused) {
			if (titlePaint.getColor() != (isTitleHighlighted() ? titleHighlightedColor
					: titleColor)) {
				setTitleHighlighted(isTitleHighlighted());
			}
		}
		// A subtitle counts toward title placement in SUBTITLE_SHOWN and SHOWING_SUBTITLE, so a
		// showing transition aims the title at the two-line position.
		boolean subtitleVisible = hasSubtitle
				&& (subtitleState == SubtitleState.SUBTITLE_SHOWN || subtitleState == SubtitleState.SHOWING_SUBTITLE);
		float newTargetY = computeTitleY(subtitleVisible);
		if (targetTitleY != newTargetY) {
			targetTitleY = newTargetY;
			targetChanged = true;
		}
		// In the steady states the title snaps to its target; in the transitional states the title
		// tween moves it instead.
		if (titleY != targetTitleY) {
			if (subtitleState == SubtitleState.SUBTITLE_SHOWN
					|| subtitleState == SubtitleState.SUBTITLE_HIDDEN) {
				titleY = targetTitleY;
			}
		}
		// First placement after refresh(). In SHOWING_SUBTITLE or SUBTITLE_HIDDEN the subtitle
		// starts transparent and the title takes the no-subtitle position. In SUBTITLE_SHOWN or
		// HIDING_SUBTITLE the title takes the two-line position.
		if (titleY == -1) {
			switch (subtitleState) {
			case SHOWING_SUBTITLE:
			case SUBTITLE_HIDDEN:
				subtitlePaint.setAlpha(0);
				titleY = computeTitleY(false);
				break;
			case SUBTITLE_SHOWN:
			case HIDING_SUBTITLE:
				titleY = computeTitleY(true);
				break;
			}
		}
		// A target change during a transition starts the tweens toward the new target, or restarts
		// them.
		if (targetChanged) {
			if (subtitleState == SubtitleState.HIDING_SUBTITLE) {
				animateSubtitle(false);
			} else if (subtitleState == SubtitleState.SHOWING_SUBTITLE) {
				animateSubtitle(true);
			}
			targetChanged = false;
		}
		// The tweens advance after the target is settled, so this frame already draws the stepped
		// values.
		updateTitleYTween();
		updateAlphaTween();
		if (hasTitle && hasSubtitle) {
			final float y = underlayBounds.top
					+ (bottomAligned ? subtitleYInverted
							: subtitleYWithTitle);
			c.drawText(title, textOffset, titleY, titlePaint);
			drawSubtitleLines(c, subtitle, textOffset, y);
		} else if (hasTitle && !hasSubtitle) {
			c.drawText(title, textOffset, titleY, titlePaint);
		} else if (!hasTitle && hasSubtitle) {
			// A subtitle on its own is centered on the icon and shifted right by
			// subtitleLeftOffset.
			final float centeredSubtitleY = underlayBounds.top + subtitleYCentered;
			drawSubtitleLines(c, subtitle, textOffset + subtitleLeftOffset,
					centeredSubtitleY);
		}
	}

	/**
	 * Counts the newlines and remembers where the first one is; a string with a single line is
	 * drawn at y. For "a\nb\nc", "a" is drawn at y - 2 × (subtitleTextHeight + 12), "b" one step
	 * lower and "c" at y. A trailing newline counts as a line but draws nothing, which leaves the
	 * text one step above y.
	 */
	private void drawSubtitleLines(Canvas c, String string, float x, float y) {
		final int length = string.length();
		int lineEnd = -1, lineCount = 1;
		for (int i = 0; i < length; i++) {
			if (string.charAt(i) == '\n') {
				lineCount++;
				if (lineEnd < 0)
					lineEnd = i;
			}
		}
		if (lineCount == 1) {
			c.drawText(string, x, y, subtitlePaint);
		} else {
			// Lines are stacked upwards so that the last line sits on y.
			int lineStart = 0, lineIndex = 0;
			do {
				c.drawText(string, lineStart,
						lineEnd, x,
						y - (subtitleTextHeight + 12f)
								* (lineCount - lineIndex - 1),
						subtitlePaint);
				lineIndex++;
				lineStart = lineEnd + 1;
				// The next line ends at the following newline, or at the end of the string for the
				// last line.
				lineEnd = string.indexOf('\n', lineStart);
				if (lineEnd < 0) {
					lineEnd = length;
				}
			} while (lineStart < length);
		}
	}

	@Override
	public boolean setAlpha(float progress) {
		if (progress != focusProgress) {
			focusProgress = progress;
			return fadeWithFocus;
		}
		return false;
	}
}
