/*
 * Keeps an ordered list of CanvasDrawables that are drawn in order on one canvas, pushing a shared
 * color filter and alpha to each one. After each item draws, the list polls its invalidation flag
 * and folds any hit into its own dirty flag, which consumeDirty hands out once.
 */
package app.carousel.banner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class DrawableList {
    private ColorFilter colorFilter;
    private boolean dirty = false;

    private final Rect bounds = new Rect();
    private final ArrayList<CanvasDrawable> drawables = new ArrayList<>();

    /**
     * Re-adding an item moves it to the end, so it draws last and on top; it also takes the list's
     * current filter.
     */
    public void add(CanvasDrawable drawable) {
        if(drawables.contains(drawable)) {
            drawables.remove(drawable);
        }
        drawable.setColorFilter(colorFilter);
        drawables.add(drawable);
    }

    public void remove(CanvasDrawable drawable) {
        drawables.remove(drawable);
    }

    public boolean consumeDirty() {
        if(dirty) {
            dirty = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the live list rather than a copy; items added through it skip the filter setup that
     * add performs.
     */
    public List<CanvasDrawable> getDrawables() {
        return drawables;
    }

    /**
     * Each item gets a fresh copy of clipBounds, since items may change the rect they receive.
     */
    public void draw(Canvas canvas, Rect clipBounds) {
        CanvasDrawable drawable;
        bounds.set(clipBounds);
        // The size is read once, so items must not be added or removed from inside a draw.
        for(int i=0, drawableCount=drawables.size(); i<drawableCount; i++) {
            drawable = drawables.get(i);
            drawable.draw(canvas, bounds);
            if(drawable.consumeInvalidation()) {
                dirty = true;
            }
            bounds.set(clipBounds);
        }
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        // Compares references, so setting the same filter object again does nothing.
        if(this.colorFilter != colorFilter) {
            for (int i = 0, drawableCount = drawables.size(); i < drawableCount; i++) {
                drawables.get(i).setColorFilter(colorFilter);
            }
            this.colorFilter = colorFilter;
        }
    }

    public boolean setAlpha(float alpha) {
        boolean invalidate = false;
        for(int i=0, drawableCount = drawables.size(); i<drawableCount; i++) {
            // The |= operator does not short-circuit, so every item gets the new alpha even after
            // one has reported a change.
            invalidate |= drawables.get(i).setAlpha(alpha);
        }
        return invalidate;
    }
}
