/*
 * Shows a screensaver view with a fade-in combined with a random pan and zoom. Each call fits the
 * image size into the group, picks a base scale from the fitted aspect ratio, and draws random
 * start and end scales a little above that base. It also draws random centre shifts, limited by
 * how far each scaled rect overhangs the group. The view is placed at its start pose at once, and
 * the fade-in animator's start action queues the move to the end pose. The rects and offset arrays
 * are fields that every call overwrites.
 */
package com.amazon.ftv.screensaver.app.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.amazon.ftv.screensaver.R;
import com.amazon.tv.util.SingletonDecelerateInterpolator;

import app.account.AnimatorProvider;
import app.account.ScreensaverItem;

public class PanAndZoomAnimation implements AnimatorProvider {

    private static final float MAX_SCALE_FACTOR = 2.0f;
    private static final float DEFAULT_STARTING_SCALE = 1.5F;
    private static final float MAX_ASPECT_RATIO = 3.0F;
    private static final float MAX_SCALE_ADJUSTMENT_FACTOR = 0.20f;
    private static final TimeInterpolator INTERPOLATOR = SingletonDecelerateInterpolator.getInstance();

    private final float[] startOffset = new float[]{0, 0, 0};
    private final float[] endOffset = new float[]{0, 0, 0};
    private final RectF fitRect = new RectF();
    private final RectF startRect = new RectF();
    private final RectF endRect = new RectF();
    /**
     * Group size and bounds are captured once here, so the group must already be laid out when
     * this is constructed; later size changes are not seen.
     */
    private final int groupWidth;
    private final int groupHeight;
    private final Rect groupBounds;
    private final Context context;

    private final FadeInAnimation fadeIn;

    public PanAndZoomAnimation(final Context context, final ViewGroup group) {
        this.context = context;
        groupWidth = group.getWidth();
        groupHeight = group.getHeight();
        groupBounds = new Rect(group.getLeft(), group.getTop(), group.getRight(), group.getBottom());

        fadeIn = new FadeInAnimation(context);
    }

    @Override
    public ViewPropertyAnimator createAnimator(final ScreensaverItem screensaverItem, final View view) {
        // The item's index and priority serve as the image width and height. When either is 0 the
        // group's own size is fitted instead, which yields a rect filling the group.
        final int width = screensaverItem.getIndex();
        final int height = screensaverItem.getPriority();

        if (width != 0 && height != 0) {
            computeFitRect(width, height, fitRect);
        } else {
            computeFitRect(groupWidth, groupHeight, fitRect);
        }
        // Example: a 1920x1080 group and a 4000x3000 image give a 1440x1080 fit rect. Its ratio of
        // 1.33 is neither portrait nor above 3, so the scale is min(1920/1440, 1.77) = 1.33.
        final float scale = computeScale(groupWidth, fitRect.width(), fitRect.height());
        final float scaleDifference = MAX_SCALE_FACTOR - scale;
        // The headroom is the smaller of 0.20 and the room left under 2.0, so neither random scale
        // reaches 2.0; in the example 2.0 - 1.33 = 0.67 is capped to 0.20.
        final float maxScaleAdjustmentFactor = scaleDifference > MAX_SCALE_ADJUSTMENT_FACTOR ?
                MAX_SCALE_ADJUSTMENT_FACTOR : scaleDifference;
        // Start and end scales are drawn independently in [scale, scale + headroom), so the motion
        // may zoom in or out; in the example both fall between 1.33 and 1.53.
        final float sTmp = scale + (float) (maxScaleAdjustmentFactor * Math.random());
        final float eTmp = scale + (float) (maxScaleAdjustmentFactor * Math.random());

        scaleRect(sTmp, fitRect, startRect);
        computeRandomOffset(startRect, startOffset);
        scaleRect(eTmp, fitRect, endRect);
        computeRandomOffset(endRect, endOffset);

        // Subtracting the centre leaves only the random shift, so the translation is 0 on an axis
        // where the scaled rect does not overhang the group.
        final float startX = startOffset[0] - startRect.centerX();
        final float startY = startOffset[1] - startRect.centerY();
        final float endX = endOffset[0] - endRect.centerX();
        final float endY = endOffset[1] - endRect.centerY();

        // Setting the start pose before returning makes the view fade in already scaled and
        // shifted.
        view.setScaleX(sTmp);
        view.setScaleY(sTmp);
        view.setTranslationX(startX);
        view.setTranslationY(startY);

        // fade in first, then pan and zoom towards the end position
        return fadeIn.createAnimator(screensaverItem, view).withStartAction(() ->
                view.animate()
                        .scaleX(eTmp)
                        .scaleY(eTmp)
                        .translationX(endX)
                        .translationY(endY)
                        .setInterpolator(INTERPOLATOR)
                        .setDuration(getDuration())
        );
    }

    @Override
    public long getDuration() {
        return context.getResources().getInteger(R.integer.pan_and_zoom_animation_duration);
    }

    private void computeFitRect(final int imageWidth, final int imageHeight, final RectF result) {
        final int groupWidth = groupBounds.width();
        final int groupHeight = groupBounds.height();

        // The smaller ratio fits the whole image inside the group, and the leftover space is split
        // evenly to centre it. Example: 4000x3000 into 1920x1080 gives min(0.48, 0.36) = 0.36, a
        // rect from (240, 0) to (1680, 1080).
        final float autofitRatio = Math.min(groupWidth / (float) imageWidth, groupHeight / (float) imageHeight);

        final float finalImageWidth = autofitRatio * imageWidth;
        final float finalImageHeight = autofitRatio * imageHeight;

        final float translateX = (groupWidth - finalImageWidth) / 2.0f;
        final float translateY = (groupHeight - finalImageHeight) / 2.0f;

        final float left = translateX;
        final float top = translateY;
        final float right = translateX + finalImageWidth;
        final float bottom = translateY + finalImageHeight;

        result.set(left, top, right, bottom);
    }

    private void scaleRect(final float factor, final RectF source, final RectF result) {
        // Example: a 1440x1080 rect centred at (960, 540) scaled by 1.4 becomes 2016x1512,
        // spanning (-48, -216) to (1968, 1296).
        final float halfDiffX = (source.width() / 2.0f) * factor;
        final float halfDiffY = (source.height() / 2.0f) * factor;
        final float centerX = source.centerX();
        final float centerY = source.centerY();
        result.set(centerX - halfDiffX, centerY - halfDiffY, centerX + halfDiffX, centerY + halfDiffY);
    }

    // picks a random center that keeps the scaled rect covering the group bounds
    private void computeRandomOffset(final RectF source, final float[] result) {
        // Only a negative top or left counts, doubled to give the full range. For the rect above
        // these are 432 and 96, so the centre moves by a random amount in [-216, 216) vertically
        // and [-48, 48) horizontally.
        final float mBoundsOffsetV = Math.max(0, -source.top) * 2;
        final float mBoundsOffsetH = Math.max(0, -source.left) * 2;
        result[0] = source.centerX() + (float) (mBoundsOffsetH * Math.random()) - mBoundsOffsetH / 2;
        result[1] = source.centerY() + (float) (mBoundsOffsetV * Math.random()) - mBoundsOffsetV / 2;
    }

    /**
     * Equal sides count as landscape. A 1080x1080 fit rect in a 1920-wide group gets min(1.78,
     * 1.77) = 1.77, while a 600x1080 or 3600x1000 rect gets the fixed 1.5.
     */
    float computeScale(final int groupWidth, final float drawableWidth, final float drawableHeight) {
        // portrait and panoramic images start at a fixed scale instead of fitting the width
        final boolean useFixedScale = !(drawableWidth >= drawableHeight) || drawableWidth / drawableHeight > MAX_ASPECT_RATIO;
        final float defaultScale = Math.min(groupWidth / drawableWidth, 1.77F);
        return useFixedScale ? DEFAULT_STARTING_SCALE : defaultScale;
    }
}
