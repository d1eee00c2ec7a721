package com.amazon.tv.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import lib.app.common.FeatureSettings;
import app.animation.AsymmetricInterpolator;
import app.device2.DeviceDetector;

public class ShimmerAnimator {
    private final static String TAG = "c";
    /**
     * Starts true only where isLibraryEnabled is false, and the background read below may then
     * change it. Otherwise it stays false.
     */
    private static boolean enabled = !isLibraryEnabled();
    private static final ShimmerAnimator defaultInstance = new ShimmerAnimator(400f, 45f, 21f, 100f, null);
    private final ObjectAnimator animator;

    private final int[] colors;
    private final AnimatorSet animatorSet = new AnimatorSet();

    private LinearGradient gradient = null;
    private float gradientWidth;
    private final Matrix gradientMatrix = new Matrix();
    private float angle;
    private float fadeWidth = 0;
    private float bandWidth = 25f;
    private float leftEdge;
    private float rightEdge;
    private float sweepWidth;

    private float translateX = 0, offsetX = 0, offsetY = 0;
    private View view = null;

    static {
        // when the library check fails, the setting is read in the background
        if (!isLibraryEnabled()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    enabled = FeatureSettings.getInstance().isShimmerEnabled();
                    if (enabled) {
                        Log.d(TAG, "Shimmer animation enabled");
                    } else {
                        Log.d(TAG, "Shimmer animation disabled");
                    }
                    return null;
                }
            }.execute();
        }
    }

    private ShimmerAnimator(float gradientWidth, float angle, float bandWidth, float sweepWidth, View view) {
        this.angle = angle;
        this.gradientWidth = gradientWidth;
        this.view = view;
        this.sweepWidth = sweepWidth;
        this.bandWidth = bandWidth;

        // The property name must match setXTranslation, which the animator finds by name. A repeat
        // count of 15 plays the sweep 16 times.
        animator = ObjectAnimator.ofFloat(this, "XTranslation", 0.0f, 1.0f);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(15);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateMatrix();
                if (ShimmerAnimator.this.view != null && enabled) {
                    ShimmerAnimator.this.view.postInvalidateOnAnimation();
                }
            }
        });

        animatorSet.play(animator);
        animatorSet.setInterpolator(new AsymmetricInterpolator(0.142f));
        colors = new int[64];
        buildGradientColors(this.bandWidth);
        gradient =
                new LinearGradient(0, 0, this.gradientWidth, 0, colors, null, Shader.TileMode.CLAMP);
    }


    public static ShimmerAnimator getInstance() {
        return enabled ? defaultInstance : null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static boolean isLibraryEnabled() {
        return DeviceDetector.getInstance().isSupported();
    }

    /**
     * Private helper method to get x translation and update matrix
     */
    private void updateMatrix() {
        gradient.getLocalMatrix(gradientMatrix);
        // Rotating first and translating after moves the band along screen axes, not along its own
        // angle.
        gradientMatrix.setRotate(angle);
        gradientMatrix.postTranslate(translateX + offsetX, offsetY);
        gradient.setLocalMatrix(gradientMatrix);
    }

    /**
     * Get the gradient shader
     *
     * @return The shader
     */
    public Shader getShader() {
        return this.gradient;
    }

    /**
     * Get the right edge of the animation
     *
     * @return The right edge
     */
    public float getRightEdge() {
        return rightEdge;
    }

    /**
     * Get the left edge location of the animation
     *
     * @return The left edge
     */
    public float getLeftEdge() {
        return leftEdge;
    }

    /**
     * Get the current animation x translation
     */
    public float getTranslateX() {
        return translateX;
    }

    /**
     * Call only after the animation has been set up
     */
    public void start() {
        if (!enabled) {
            return;
        }

        // A view is required. stop clears it, so startAnimation must run again after stop.
        if (view == null) {
            throw new IllegalStateException("startAnimation() called with no view attached");
        }
        setXTranslation(-leftEdge);
        updateMatrix();
        animatorSet.start();
        view.postInvalidateOnAnimation();
    }

    /**
     * Stop the shimmer animation if it is currently running
     */
    public void stop() {
        animatorSet.cancel();
        setXTranslation(-leftEdge);
        updateMatrix();
        // Clearing the view also makes ShimmerOverlayView.detach treat the overlay as no longer
        // owning the animator.
        view = null;
    }

    /**
     * Called internally whenever the band width changes
     *
     * @param width peak opacity of the gradient
     */
    private void buildGradientColors(float width) {
        // build formula for Gaussian curve
        for (int i = 0; i < colors.length; i++) {
            int x = i - (colors.length / 2);
            // Gaussian over 64 stops with variance 95. The centre alpha equals width, 21 by
            // default, and falls to 0 about 31 stops out. width must stay within 0 to 255 to fit
            // the alpha byte.
            double exponent = -(((double) x * (double) x)) / (2.0 * 95.0);
            double y = width * Math.exp(exponent);
            colors[i] = ((int) y << 24) + 0x00ffffff;
        }
        // Corner case.
        colors[0] = 0;
        colors[colors.length-1] = 0;
    }

    /**
     * Start a shimmer animation.
     *
     * @param v           View to attach itself on
     * @param angle       The angle of the shimmer
     * @param width       The width of the gradient
     * @param bandWidth   Max opacity of gradient
     * @param sweepWidth  Speed of the animation in px/second
     * @param offsetX     Offset from the top left corner
     * @param offsetY     Offset from the top left corner
     */
    public void startAnimation(View v, float angle, float width, float bandWidth, float sweepWidth, float offsetX,
            float offsetY) {
        // A running sweep is cancelled even when shimmer is disabled.
        animatorSet.cancel();
        if (!enabled) {
            return;
        }
        this.angle = angle;
        this.sweepWidth = sweepWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // When width or band width changes, the gradient is recreated with the new colors, so
        // getShader may return a new object that holders must fetch again.
        if (this.bandWidth != bandWidth) {
            buildGradientColors(bandWidth);
        }

        if (this.gradientWidth != width || this.bandWidth != bandWidth) {
            this.gradientWidth = width;
            this.bandWidth = bandWidth;
            gradient =
                    new LinearGradient(0, 0, this.gradientWidth, 0, colors, null, Shader.TileMode.CLAMP);
        }
        int w = v.getWidth(), h = v.getHeight();
        this.view = v;
        fadeWidth = w * 0.22f; // alpha stays 1 until the sweep passes this x position
        float radians = (float) Math.toRadians(this.angle);
        // The angle must lie strictly between 0 and 90 degrees for these divisions. Example: angle
        // 45, width 330 and sweep 450 on a 300 x 200 view give leftEdge and rightEdge of about
        // 466.7, rightPos 500, and about 2148 ms.
        leftEdge = (float) (gradientWidth / Math.cos(radians));
        float rightPos = w + (h / (float) Math.tan(radians)); // X position where the edge of the sweep is offscreen to
        // the right
        float secs = Math.max((leftEdge + rightPos) / this.sweepWidth, 1.0f);

        setXTranslation(-leftEdge);
        updateMatrix();
        animator.setFloatValues(-leftEdge, rightPos);
        animator.setDuration((long) (secs * 1000.0f));
        animator.setStartDelay(30);
        rightEdge = (float) (gradientWidth / Math.sin(radians));
        start();
    }

    public View getView() {
        return view;
    }

    /**
     * Get the alpha of this shimmer right now. Based on the translation of its horizontal position.
     *
     * @return the alpha of the shader based on the animation's horizontal position.
     */
    public float getAlpha() {
        // Alpha stays 1 until translateX passes 22% of the view width. It then falls linearly to 0
        // over sweepWidth / 1.6 more pixels, e.g. at about 347 for a 300 px view with sweep 450.
        return translateX > fadeWidth ? Math.min(Math.max(1.0f - ((translateX - fadeWidth) * 1.6f) / sweepWidth,
                0.0f), 1.0f) : 1.0f;

    }

    /**
     * Setter for the "XTranslation" property animated by the object animator.
     */
    public void setXTranslation(float x) {
        translateX = x;
    }
}
