/*
 * Shows the shared shimmer overlay on a tombstone text view while the view is selected and its
 * window has focus. Selection and focus changes either start the overlay on this view or detach
 * it. Each draw paints the overlay over the text and invalidates to keep it moving.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Text view used when displaying tombstones.
 * Draws the shimmer over the text while selected.
 */
public class TombstoneView extends FontableTextView {

    public TombstoneView(Context context) {
        super(context);
    }

    public TombstoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TombstoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showOverlay() {
        if (!ShimmerAnimator.isEnabled()) {
            return;
        }
        ShimmerOverlayView shimmerOverlayView = ShimmerOverlayView.getInstance(getContext());
        if (isSelected() && hasWindowFocus()) {
            // Bounds start at 0, 0 because the overlay is painted onto this view's own canvas.
            shimmerOverlayView.updateBounds(0, 0, getWidth(), getHeight());
            // Angle 45°, gradient width 330, band 27 and sweep 450 px per second, passed through
            // to startAnimation.
            shimmerOverlayView.attach(this, 45, 330, 27, 450);
        }
        invalidate();
    }

    public void hideOverlay() {
        if (!ShimmerAnimator.isEnabled()) {
            return;
        }

        ShimmerOverlayView shimmerOverlayView = ShimmerOverlayView.getInstance(getContext());
        // The overlay is shared, so only the view that attached it may stop it.
        if (shimmerOverlayView.getParentView() == this) {
            shimmerOverlayView.detach();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!ShimmerAnimator.isEnabled()) {
            return;
        }

        ShimmerOverlayView shimmerOverlayView = ShimmerOverlayView.getInstance(getContext());
        if (isSelected() && hasWindowFocus()) {
            shimmerOverlayView.draw(canvas);
            invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean windowFocused) {
        super.onWindowFocusChanged(windowFocused);

        if (windowFocused && isSelected()) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        boolean wasSelected = isSelected();
        super.setSelected(selected);

        // Only real transitions act, so a repeated setSelected(true) does not restart the sweep.
        if (wasSelected == false && selected == true) {
            showOverlay();
        } else if (wasSelected == true && selected == false) {
            hideOverlay();
        }
    }
}
