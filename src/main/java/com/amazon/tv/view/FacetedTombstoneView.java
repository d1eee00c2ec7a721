/*
 * Linear layout that shows a shimmer overlay while it is both selected and in a focused window,
 * provided ShimmerAnimator is enabled. Changes in selection or window focus attach or detach the
 * overlay. draw paints the overlay over the normal content and then invalidates, so the shimmer
 * keeps animating under those same conditions. The overlay comes from
 * ShimmerOverlayView.getInstance, and a view detaches it only when it is the overlay's current
 * parent.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.resources.ViewIds;

import com.amazon.tv.util.SicsImageBinding;

public class FacetedTombstoneView extends LinearLayoutLTR {
    private TombstoneBinding binding;

    private class TombstoneBinding extends SicsImageBinding {
        @Override
        protected void onDeactivate() {
            throw new AbstractMethodError();
        }

        @Override
        protected boolean shouldActivate() {
            throw new AbstractMethodError();
        }

        protected TombstoneBinding() {
            super(null);
        }

        public void onSelectionChanged() {
            throw null;
        }
    }

    public FacetedTombstoneView(Context context) {
        super(context);
    }

    public FacetedTombstoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacetedTombstoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Bounds are reset to this view's size before attaching. Once ShimmerAnimator is enabled,
     * invalidate runs even when the view is not selected or focused.
     */
    public void attachOverlay() {
        if (!ShimmerAnimator.isEnabled()) {
            return;
        }
        ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext());
        if (isSelected() && hasWindowFocus()) {
            overlay.updateBounds(0, 0, getWidth(), getHeight());
            overlay.attach(this, 45.0f, 330.0f, 27.0f, 450.0f);
        }
        invalidate();
    }

    public void detachOverlay() {
        if (!ShimmerAnimator.isEnabled()) {
            return;
        }
        ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext());
        // Leaves the overlay alone when another view holds it.
        if (overlay.getParentView() == this) {
            overlay.detach();
        }
    }

    /**
     * The invalidate after drawing the overlay schedules the next frame, so drawing repeats
     * continuously while the view is selected and has window focus.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (ShimmerAnimator.isEnabled()) {
            ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext());
            if (isSelected() && hasWindowFocus()) {
                overlay.draw(canvas);
                invalidate();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Gaining focus attaches only when selected; every other case detaches.
        if (hasWindowFocus && isSelected()) {
            attachOverlay();
        } else {
            detachOverlay();
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        boolean wasSelected = isSelected();
        super.setSelected(isSelected);
        if (this.binding != null) {
            this.binding.onSelectionChanged();
            throw null;
        }
        // Acts only on actual transitions, so setting the same selection again neither attaches
        // nor detaches.
        if (!wasSelected && isSelected) {
            attachOverlay();
        } else if (wasSelected && !isSelected) {
            detachOverlay();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView titleView = (TextView) findViewById(ViewIds.title);
        TextView subtitleView = (TextView) findViewById(ViewIds.subtitle);
        ImageView logoView = (ImageView) findViewById(ViewIds.logo);
    }
}
