/*
 * Gives a text view a moving highlight. The text paint gets a radial gradient that runs from a dim
 * color at its center to the text color. Each onDraw shifts the gradient horizontally by the
 * tween's current value and invalidates again, restarting the tween when it finishes. Setting
 * non-empty text rebuilds the gradient and tween. clearAnimation removes both, and showShimmer
 * reinstalls them.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import app.stats.UnhandledExceptionHandler;
import app.animation.EaseOutTween;
import app.animation.Tween;
import app.ui.resources.ColorRes;
import app.ui.resources.ResourceIds;

/**
 * Provides TextView with a shimmering effect
 */
public class ShimmerTextView extends FontableTextView {
    private static final String TAG = ShimmerTextView.class.getSimpleName();
    /**
     * Read from the display metrics by the first instance and shared after that; it stretches the
     * cycle for wide text.
     */
    private static float screenWidth;
    private final Matrix shimmerMatrix = new Matrix();
    private Shader shimmerShader;
    private int dimColor;
    /**
     * When false, startShimmer prepares the gradient and tween but leaves the paint untouched
     * until showShimmer is called.
     */
    private boolean startAnimating = true;
    private Tween shimmerAnimator;

    public ShimmerTextView(final Context context) {
        this(context, null);
    }

    public ShimmerTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ShimmerTextView);
        dimColor = ta != null ? ta.getColor(ResourceIds.ShimmerTextView_shimmerColor, context.getResources()
                .getColor(ColorRes.text_shimmer_dim_color)) : context.getResources().getColor(
                ColorRes.text_shimmer_dim_color);
        startAnimating = ta == null || ta.getBoolean(ResourceIds.ShimmerTextView_startAnimating, true);
        // Runs again after the attributes are read, so the gradient is built with the loaded dim
        // color and flag.
        setText(getText());
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        ta.recycle();
    }

    public void setDimColor(final int dimColor) {
        this.dimColor = dimColor;
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        if (text != null && text.length() > 0) {
            startShimmer();
        }
    }

    private void stopShimmer() {
        if (shimmerAnimator != null) {
            shimmerAnimator.refresh();
            shimmerAnimator = null;
        }
        getPaint().setShader(null);
    }

    public void startShimmer() {
        try {
            CharSequence text = getText();
            Rect textBounds = new Rect();
            getPaint().getTextBounds(text.toString(), 0, text.length(), textBounds);
            float textWidth = textBounds.width();
            // Non-empty text can still measure zero wide; then no shimmer is built.
            if (textWidth <= 0) {
                Log.e(TAG, String.format("Bounds of non-empty text was %s. Skipping shimmer.", textWidth));
                return;
            }
            int[] shimmerGradientColors = {dimColor, getCurrentTextColor(),};
            float fadePercent = 0.4f;
            float radialGradientRadius = textWidth * fadePercent;
            shimmerShader =
                    new RadialGradient(0, textBounds.height(), radialGradientRadius, shimmerGradientColors, null,
                            Shader.TileMode.CLAMP);
            float fadeDistance = -radialGradientRadius;
            float fadeDistanceTotal = 2 * -fadeDistance;
            float maxShimmerTime = 3f;
            if (screenWidth > 0) {
                // Example: 200 px text gives radius 80 and a fade total of 160. On a 1920 px
                // screen the time is 3 + 360 / 1920 × 8 = 4.5, and the delta is 360 / 4.5 = 80.
                maxShimmerTime += (textWidth + fadeDistanceTotal) / screenWidth * 8f;
            }
            float xPixelDelta = (textWidth + fadeDistanceTotal) / maxShimmerTime;
            // Drops the old tween and the paint's shader, so the new gradient only shows once
            // showShimmer sets it.
            stopShimmer();
            shimmerAnimator = EaseOutTween.easeOutCustom(maxShimmerTime, xPixelDelta, fadeDistance, true);
            if (startAnimating) {
                showShimmer();
            }
        } catch (Throwable t) {
            // Failures are reported and swallowed, so setText and the constructor never throw from
            // here.
            UnhandledExceptionHandler.handleException(TAG, t);
        }
    }

    /**
     * Start animating of shimmer after it has been stopped
     */
    public void showShimmer() {
        // After clearAnimation the tween is gone but the gradient remains, so both are rebuilt
        // first.
        if (shimmerAnimator == null && shimmerShader != null) {
            startShimmer();
        }
        if (shimmerShader != null) {
            getPaint().setShader(shimmerShader);
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.reset();
        }
        invalidate();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        stopShimmer();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The shader's matrix is overwritten with a pure translation each frame, and invalidate
        // keeps frames coming while a shader is set.
        if (shimmerAnimator != null && getPaint().getShader() != null) {
            getPaint().getShader().getLocalMatrix(shimmerMatrix);
            float xDelta = shimmerAnimator.advance();
            shimmerMatrix.setTranslate(xDelta, 0);
            getPaint().getShader().setLocalMatrix(shimmerMatrix);
            if (shimmerAnimator.isFinished()) {
                shimmerAnimator.reset();
            }
            invalidate();
        }
        super.onDraw(canvas);
    }
}
