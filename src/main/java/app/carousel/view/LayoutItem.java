/*
 * Holds one carousel slot: the view the adapter supplies for it, its position along the scroll
 * axis, its bounds across that axis, and its scale and pivot. The host places the slot with
 * setBounds, offsetBy and setScale. It calls bindView to get or reuse a view and let the adapter
 * style it, then applyLayout to push layout, translation, pivot and scale onto the view and attach
 * it. The edge and center getters give the visible extent after scaling and padding. recycle
 * detaches the view and queues it for reuse.
 */
package app.carousel.view;

import android.view.View;
import android.widget.Adapter;

import app.carousel.listener.CompositeListener;

import com.amazon.tv.util.Refreshable;

import java.util.Queue;

class LayoutItem implements Refreshable {
    private final CarouselView<?> host;
    /**
     * Acts as the adapter: it supplies views and their types, and is told of scroll state and
     * recycling.
     */
    private final CompositeListener adapter;

    private int viewType = Adapter.IGNORE_ITEM_VIEW_TYPE;

    private View view = null;

    /**
     * startPosition and endPosition span the item along the scroll axis and become the view's
     * translation; layoutStart and layoutEnd are its layout bounds across that axis.
     */
    private float startPosition = 0;
    private float endPosition = 0;
    private float layoutStart = 0;
    private float layoutEnd = 0;

    private float scale = 1;
    /**
     * Fraction along the scroll axis that the item scales about.
     */
    private float anchorFraction = 0;
    private float pivotX = 0;
    private float pivotY = 0;

    private float offsetFraction = 0;

    private final float itemMin;
    private final float itemMax;

    private boolean needsLayout = false;
    private boolean bound = false;

    /**
     * Half of how far the item shifts between its smallest and largest scale; recomputed on each
     * full bind.
     */
    private float centerOffset = 0;

    public LayoutItem(CarouselView<?> host, CompositeListener adapter, int maxWidth, float itemMin, float itemMax) {
        this.host = host;
        this.adapter = adapter;
        this.itemMin = itemMin;
        this.itemMax = itemMax;
    }

    private int getSecondarySize() {
        if (view != null) {
            return host.isHorizontal() ? view.getMeasuredHeight() : view.getMeasuredWidth();
        }
        return 0;
    }

    public View bindView(int position, Queue<View> recycler, boolean selected,
                         float offsetFraction, float scaleFraction) {
        // With no view yet, a scrap is polled from the recycler and offered to the adapter; if the
        // adapter builds a different view, the scrap goes back into the queue.
        if (view == null) {
            View scrap = null;
            if (recycler != null) {
                scrap = recycler.poll();
            }
            view = adapter.getView(position, scrap, host);

            host.setRtlLayoutDirection(view);

            viewType = adapter.getItemViewType(position);
            if (scrap != null && view != scrap) {
                recycler.add(scrap);
            }
            needsLayout = true;
        }
        boolean unscaled = false;
        // A full bind runs when the item is not yet bound or was unbound, or when the view
        // requests layout.
        boolean bind = !bound || view.isLayoutRequested();
        if (bind) {
            bound = true;
            // Binding at offset 0 and scale 1 measures the view at its natural size, which
            // centerOffset needs.
            adapter.onScrolled(host, view, position, 0, 1);
            host.measureChild(view);
            // E.g. primary size 200, padding span 20, itemMin 0.8, itemMax 1: (144 - 180) * 0.5 =
            // -18.
            centerOffset = (computeScaledOffset(itemMin) - computeScaledOffset(itemMax)) * 0.5f;
            // if the view is at the final scale, no need to bind twice
            unscaled = offsetFraction == 0 && scaleFraction == 1;
        }
        this.offsetFraction = offsetFraction;
        view.setSelected(selected);
        view.setActivated(host.isActivated());

        if (!unscaled) {
            adapter.onScrolled(host, view, position, offsetFraction, scaleFraction);
            host.measureChild(view);
        }
        // Layout is redone only when the measured size differs from the stored bounds by more than
        // 0.001 on either axis.
        needsLayout |= Math.abs(getPrimarySize() - (endPosition - startPosition)) > 0.001f ||
                Math.abs(getSecondarySize() - (layoutEnd - layoutStart)) > 0.001f;
        return view;
    }

    public void offsetBy(float offsetBy) {
        startPosition += offsetBy;
        endPosition += offsetBy;
    }

    public int getPrimarySize() {
        if (view != null) {
            return host.isHorizontal() ? view.getMeasuredWidth() : view.getMeasuredHeight();
        }
        return 0;
    }

    public float getStartPadding() {
        float padding = host.isHorizontal() ?
                host.getChildPadding().left : host.getChildPadding().top;
        return padding * scale;
    }

    public float getEndPadding() {
        float padding = host.isHorizontal() ?
                host.getChildPadding().right : host.getChildPadding().bottom;
        return padding * scale;
    }

    public float getScaledOffset() {
        return computeScaledOffset(scale);
    }

    public float getOffsetFraction() {
        return offsetFraction;
    }

    public float getCenterOffset() {
        return centerOffset;
    }

    /**
     * Scaling about the anchor pulls the start in by size times anchor times (1 - scale); e.g.
     * start 0, end 100, anchor 0.5, scale 0.8 gives 10, then the scaled start padding is added.
     */
    public float getStartEdge() {
        return startPosition + (endPosition - startPosition)
                * anchorFraction * (1 - scale) + getStartPadding();
    }

    /**
     * Mirror of getStartEdge; the same example gives 90, minus the scaled end padding.
     */
    public float getEndEdge() {
        return endPosition - (endPosition - startPosition)
                * (1 - anchorFraction) * (1 - scale) - getEndPadding();
    }

    public View getView() {
        return view;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Layout places the view at 0 on the scroll axis and its position comes only from translation,
     * so moving it needs no new layout pass.
     */
    public void applyLayout() {
        if (view != null) {
            if (needsLayout || view.isLayoutRequested()) {
                if (host.isHorizontal()) {
                    int width = view.getMeasuredWidth();
                    view.layout(0, (int) layoutStart, width, (int) layoutEnd);
                } else {
                    int height = view.getMeasuredHeight();
                    view.layout((int) layoutStart, 0, (int) layoutEnd, height);
                }
                needsLayout = false;
            }
            if (host.isHorizontal()) {
                view.setTranslationX(startPosition);
            } else {
                view.setTranslationY(startPosition);
            }
            if (view.getPivotX() != pivotX) {
                view.setPivotX(pivotX);
            }
            if (view.getPivotY() != pivotY) {
                view.setPivotY(pivotY);
            }
            if (view.getScaleX() != scale) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            // A view that is not yet a child is attached here, after its layout params are
            // ensured.
            if (host.indexOfChild(view) < 0) {
                host.ensureLayoutParams(view);
                host.addChildView(view);
            }
        }
    }

    private float getScaledPadding(float scale) {
        return host.getMainAxisSpan(host.getChildPadding()) * scale;
    }

    public float getCenter() {
        return getStartEdge() + 0.5f * (getEndEdge() - getStartEdge());
    }

    /**
     * Binds the view again at its current offset and scale; nothing happens while no view is bound.
     */
    public void rebind(int index) {
        if (view != null) {
            adapter.onScrolled(host, view, index, offsetFraction, scale);
        }
    }

    /**
     * The view stays held; clearing bound makes the next bindView do a full bind.
     */
    public void unbindView(int index) {
        if (view != null) {
            adapter.onItemRecycled(host, view, index);
            bound = false;
        }
    }

    public void recycle(Queue<View> recycler) {
        if (view != null) {
            host.removeViewInLayout(view);
            refresh();
            if (recycler != null) {
                recycler.add(view);
            }
            adapter.recycleView(host, view);
            view = null;
            viewType = Adapter.IGNORE_ITEM_VIEW_TYPE;
        }
        // Bounds and offset reset even when there is no view, so a reused slot starts from zero.
        setBounds(0, 0, 0, 0);
        offsetFraction = 0;
    }

    @Override
    public void refresh() {
        if (view != null && Refreshable.class.isAssignableFrom(view.getClass())) {
            ((Refreshable) view).refresh();
        }
    }

    public void setBounds(float itemStart, float itemEnd, float layoutStart, float layoutEnd) {
        this.startPosition = itemStart;
        this.endPosition = itemEnd;
        this.layoutStart = layoutStart;
        this.layoutEnd = layoutEnd;
    }

    /**
     * Needs a bound view, because it reads the measured size. pivotX is the scroll-axis fraction
     * and pivotY the cross-axis one, each turned into pixels on the matching view axis; e.g.
     * vertical, anchor 0.5, height 200 gives pivotY 100.
     */
    public void setScale(float scale, float pivotX, float pivotY) {
        this.scale = scale;
        this.anchorFraction = pivotX;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (host.isHorizontal()) {
            this.pivotX = this.anchorFraction * width;
            this.pivotY = pivotY * height;
        } else {
            this.pivotX = pivotY * width;
            this.pivotY = this.anchorFraction * height;
        }
    }

    public float computeScaledOffset(float scale) {
        return getPrimarySize() * scale - getScaledPadding(scale);
    }
}
