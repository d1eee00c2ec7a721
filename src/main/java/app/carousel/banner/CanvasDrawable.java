/*
 * Base class for items that DrawableList draws into one canvas. Subclasses implement draw and may
 * override setAlpha to report whether a redraw is needed. invalidate and consumeInvalidation form
 * a one-shot flag that the list polls after each draw.
 */
package app.carousel.banner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

import com.amazon.tv.util.Refreshable;

public abstract class CanvasDrawable implements Refreshable {
    protected ColorFilter colorFilter;
    private boolean invalidated = false;

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override public void refresh() {
        // Overridable
    }

    /**
     * Default reports no visible change, so the list never marks itself dirty from alpha for such
     * items.
     */
    public boolean setAlpha(float alpha) { return false; }

    public abstract void draw(Canvas canvas, Rect bounds);

    public void invalidate() {
        this.invalidated = true;
    }

    public boolean consumeInvalidation() {
        if(this.invalidated) {
            this.invalidated = false;
            return true;
        } else {
            return false;
        }
    }
}
