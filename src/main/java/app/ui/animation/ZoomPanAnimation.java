/*
 * Builds a slow linear zoom and pan for an item's view inside a container, or inside the whole
 * display when no container is given. Each createAnimator call fits the item's size into the
 * bounds and scales that fitted rectangle to 1.0 and 1.1 in random order. It picks a point in each
 * scaled rectangle and animates the view's scale and translation from the first to the second. The
 * working rectangles and point arrays are fields that every call overwrites.
 */
package app.ui.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import app.account.AnimatorProvider;
import app.account.ScreensaverItem;

import java.security.SecureRandom;
import java.util.Random;

// Zooms and pans the view between two randomly chosen scales and positions.
public class ZoomPanAnimation implements AnimatorProvider {

    private static final TimeInterpolator INTERPOLATOR = new LinearInterpolator();
    private final int viewWidth;
    private final int viewHeight;
    private final Rect bounds;
    private long durationMs;
    private Random random;

    private final float[] startPoint = new float[] { 0.0f, 0.0f, 0.0f }; // x, y, (unused) z
    private final float[] endPoint = new float[] { 0.0f, 0.0f, 0.0f }; // x, y, (unused) z
    private final RectF baseRect = new RectF();
    private final RectF startRect = new RectF();
    private final RectF endRect = new RectF();

    /**
     * The bounds are read once here, so later size changes of the container are not seen.
     */
    public ZoomPanAnimation(final Context context, final ViewGroup containerView, final long durationMs) {
        if (containerView == null) {
            // no container, so fall back to the display metrics
            viewWidth = context.getResources().getDisplayMetrics().widthPixels;
            viewHeight = context.getResources().getDisplayMetrics().heightPixels;
            bounds = new Rect(0, 0, viewWidth, viewHeight);
        } else {
            viewWidth = containerView.getWidth();
            viewHeight = containerView.getHeight();
            bounds = new Rect(containerView.getLeft(), containerView.getTop(), containerView.getRight(),
                    containerView.getBottom());

        }
        this.durationMs = durationMs;
        random = new SecureRandom();
    }

    @Override
    public ViewPropertyAnimator createAnimator(final ScreensaverItem item, final View view) {
        // The item's getIndex and getPriority values serve as the image width and height; if
        // either is 0 the view size is used, which also keeps computeFitRect from dividing by
        // zero.
        final int imageWidth = item.getIndex();
        final int imageHeight = item.getPriority();

        final float startScale;
        final float endScale;

        if (imageWidth == 0 || imageHeight == 0) {
            computeFitRect(viewWidth, viewHeight, baseRect);
        } else {
            computeFitRect(imageWidth, imageHeight, baseRect);
        }

        // Randomly select between start of zoomed out and start of zoomed in
        if (random.nextBoolean()) {
            startScale = 1.0f;
            endScale = 1.1f;
        } else {
            startScale = 1.1f;
            endScale = 1.0f;
        }

        // Set up start position
        scaleRect(startScale, baseRect, startRect);
        pickRandomPoint(startRect, startPoint);

        // Set up end position
        scaleRect(endScale, baseRect, endRect);
        pickRandomPoint(endRect, endPoint);

        // Calculate deltas between start/end points
        final float startTranslationX = startPoint[0] - startRect.centerX();
        final float startTranslationY = startPoint[1] - startRect.centerY();
        final float endTranslationX = endPoint[0] - endRect.centerX();
        final float endTranslationY = endPoint[1] - endRect.centerY();

        view.setScaleX(startScale);
        view.setScaleY(startScale);
        view.setTranslationX(startTranslationX);
        view.setTranslationY(startTranslationY);

        return view.animate().scaleX(endScale).scaleY(endScale).translationX(endTranslationX)
                .translationY(endTranslationY).setInterpolator(INTERPOLATOR).setDuration(durationMs);

    }

    /**
     * Computes the largest rectangle of dimensions {@code imageWidth} by {@code imageHeight} that fits inside the
     * bounds, centered.
     * 
     * @param imageWidth The intrinsic image width
     * @param imageHeight The image height.
     * @param rect Receives the computed rectangle.
     */
    private void computeFitRect(final int imageWidth, final int imageHeight, final RectF rect) {
        final float outWidth = (float)bounds.width();
        final float outHeight = (float)bounds.height();
        final float fitWidth = (float)imageWidth;
        final float fitHeight = (float)imageHeight;

        // The smaller ratio makes the image fit both ways; for 1920x1080 bounds and a 1000x1000
        // image it is 1.08, giving a 1080x1080 box at (420, 0, 1500, 1080), relative to the
        // bounds' own top-left corner.
        final float scaleRatio = Math.min(outWidth / fitWidth, outHeight / fitHeight);

        final float boxFitWidth = fitWidth * scaleRatio;
        final float boxFitHeight = fitHeight * scaleRatio;

        rect.set((outWidth - boxFitWidth) / 2.0f, (outHeight - boxFitHeight) / 2.0f,
                (outWidth + boxFitWidth) / 2.0f, (outHeight + boxFitHeight) / 2.0f);
    }

    private void scaleRect(final float scale, final RectF startRect, final RectF rect) {
        // Scales about the rectangle's centre, so at 1.1 a 1920-wide rect centred at 960 becomes
        // 2112 wide, running from -96 to 2016.
        final float scaledHalfWidth = (startRect.width() / 2.0f) * scale;
        final float scaledHalfHeight = (startRect.height() / 2.0f) * scale;
        final float x = startRect.centerX();
        final float y = startRect.centerY();

        rect.set(x - scaledHalfWidth, y - scaledHalfHeight, x + scaledHalfWidth, y + scaledHalfHeight);
    }

    private void pickRandomPoint(final RectF rect, final float[] vector) {
        // Only the part of the rectangle hanging past the top or left edge is pan room, doubled to
        // allow movement either way. For the rect starting at -96, maxX is 192 and x lands in
        // [864, 1056), a translation of -96 to 96. At scale 1.0 with left 0 the point is the
        // centre.
        final float maxY = Math.max(0.0f, -rect.top) * 2.0f;
        final float maxX = Math.max(0.0f, -rect.left) * 2.0f;
        vector[0] = rect.centerX() + (float)(Math.random() * maxX) - maxX / 2.0f;
        vector[1] = rect.centerY() + (float)(Math.random() * maxY) - maxY / 2.0f;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

}
