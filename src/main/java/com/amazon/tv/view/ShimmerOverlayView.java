/*
 * Draws a moving light band over a host view, with a thin bright edge along its top and right
 * sides. A single instance is shared. A host calls updateBounds and then attach, which starts the
 * shared ShimmerAnimator on this view using its left and top as offsets and takes the animator's
 * gradient into an additive paint. The host then calls draw from its own draw. detach stops the
 * animator when this view is the one it drives.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.resources.DrawableIds;

public class ShimmerOverlayView extends View {
    private static ShimmerOverlayView instance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Drawable edgeDrawable = null;
    private View parentView;

    private ShimmerOverlayView(Context context) {
        super(context);
        this.edgeDrawable = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(this.getResources(), DrawableIds.box_edge_x_y));
        // ADD blends the white gradient onto the pixels below, brightening them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
    }

    public static ShimmerOverlayView getInstance(Context context) {
        if (ShimmerOverlayView.instance == null) {
            ShimmerOverlayView.instance = new ShimmerOverlayView(context.getApplicationContext());
        }
        return ShimmerOverlayView.instance;
    }

    @Override
    public void draw(Canvas canvas) {
        ShimmerAnimator shimmerAnimator = ShimmerAnimator.getInstance();
        // Nothing is drawn before attach has set a shader, or once shimmer is disabled.
        if (paint.getShader() == null || shimmerAnimator == null) {
            return;
        }
        float x = shimmerAnimator.getTranslateX(), p = shimmerAnimator.getAlpha();
        setAlpha(p);
        paint.setAlpha((int) (p * 255));
        edgeDrawable.setAlpha((int) (p * 255));
        // Saving and restoring canvas's clip bounds and adjusting
        // drawings bounds.
        canvas.save();
        int left = getLeft(), right = getRight(), top = getTop(), bottom = getBottom(), width = getWidth();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawRect(left, top, right, bottom, paint);
        // A 2 px vertical strip on the right side, rightEdge pixels long, sliding down as the
        // translation grows.
        edgeDrawable.setBounds(right - 2, (int) (x - width) + top, right, (int) (x - width
                + shimmerAnimator.getRightEdge()) + top);
        edgeDrawable.draw(canvas);
        // Leaves out the right 2 px so the top strip does not overdraw the right one.
        canvas.clipRect(left, top, right - 2, bottom);
        edgeDrawable.setBounds((int) x + left, top, (int) (x + shimmerAnimator.getLeftEdge()) + left, top + 2);
        edgeDrawable.draw(canvas);
        canvas.restore();
    }

    public View getParentView() {
        return this.parentView;
    }

    public void attach(View parentView, float angle, float gradientWidth, float bandWidth, float sweepWidth) {
        ShimmerAnimator shimmerAnimator = ShimmerAnimator.getInstance();
        if (shimmerAnimator == null) {
            return; // shimmer animation disabled
        }
        this.parentView = parentView;
        shimmerAnimator.startAnimation(this, angle, gradientWidth, bandWidth, sweepWidth, getLeft(), getTop());
        // startAnimation builds a new gradient when the width or band changes, so the paint must
        // pick up the new object.
        if (paint.getShader() == null || !shimmerAnimator.getShader().equals(paint.getShader())) {
            paint.setShader(shimmerAnimator.getShader());
        }
    }

    public void detach() {
        ShimmerAnimator shimmerAnimator = ShimmerAnimator.getInstance();
        if (shimmerAnimator != null && shimmerAnimator.getView() == this) {
            shimmerAnimator.stop();
            parentView = null;
        }
    }

    /**
     * Lays the view out again only when a side differs, and returns whether it did.
     */
    public boolean updateBounds(int left, int top, int right, int bottom) {
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            layout(left, top, right, bottom);
            return true;
        }
        return false;
    }
}
