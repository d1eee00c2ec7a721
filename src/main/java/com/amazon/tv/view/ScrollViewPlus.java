package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollViewPlus extends ScrollView, providing means of limiting the maximum amount that the view can scroll each time
 * and publishes a listener that is notified when the scroll position changes.
 */
public class ScrollViewPlus extends ScrollView {

    /**
     * Receives notifications of scrolling events.
     */
    public interface OnScrollListener {

        /**
         * Called each time the scroll position changes, and once after the initial layout.
         * 
         * @param source
         *            the scroll view
         * @param scrollDelta
         *            the change in scroll position, in pixels, since the previous scroll event
         * @param percentComplete
         *            the fraction through the scroll range (the scroll position after the initial layout)
         * @param isAtTop
         *            whether the scroll position is at the top
         * @param isAtMax
         *            whether the scroll position is scrolled maximum amount down
         */
        void onScroll(ScrollViewPlus source, int scrollDelta, float percentComplete, boolean isAtTop, boolean isAtMax);
    }

    private boolean initialLayoutPending = true;
    private OnScrollListener scrollListener;
    private float maxScrollFraction = 0;

    public ScrollViewPlus(Context context) {
        super(context);
    }

    public ScrollViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getScrollRange() {

        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The child height minus the inner height, never negative, e.g. child 1500 in a 600 px
            // view with no padding gives 900.
            scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        return scrollRange;
    }

    @Override
    public int getMaxScrollAmount() {

        // A fraction of zero keeps the ScrollView default.
        if (maxScrollFraction <= 0) {
            return super.getMaxScrollAmount();
        }

        // For example, 0.5 of a 600 px view allows 300 px per scroll step.
        return (int) (maxScrollFraction * getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Send an initial scroll notification once the child has been laid out
        if (initialLayoutPending && scrollListener != null && getChildCount() > 0) {

            View child = getChildAt(0);
            // A zero-height child leaves the notification pending for a later layout.
            if (child.getHeight() > 0) {

                int scrollRange = getHeight();
                int childHeight = child.getHeight();
                int scrollPos = getScrollY();

                boolean isAtTop = scrollPos <= 0;
                // Here "at bottom" means the child fits within the view's height.
                boolean isAtBottom = childHeight <= scrollRange;

                scrollListener.onScroll(this, 0, scrollPos, isAtTop, isAtBottom);
                initialLayoutPending = false;
            }
        }
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY);

        if (scrollListener != null) {

            int scrollDelta = scrollY - oldY;
            int scrollRange = getScrollRange();

            // Content that fits sends no scroll events, which also avoids dividing by zero.
            if (scrollRange > 0) {

                float percentComplete = ((float) scrollY / scrollRange);
                boolean isAtTop = scrollY <= 0;
                boolean isAtBottom = scrollY >= getScrollRange();

                scrollListener.onScroll(this, scrollDelta, percentComplete, isAtTop,
                    isAtBottom);
            }
        }
    }

    /**
     * Specifies the maximum scroll distance as a fraction of total view height.
     * 
     * @param fraction
     *            the maximum scroll distance
     */
    public void setMaxScrollAmount(float fraction) {
        // Clamped to 0..1; zero restores the default amount.
        maxScrollFraction = Math.max(0, Math.min(1f, fraction));
    }

    /**
     * Sets the {@link OnScrollListener} and requests a layout so that an initial notification is sent.
     */
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
        // Each new listener gets its own initial notification on the next layout.
        initialLayoutPending = true;
        requestLayout();
    }

    /**
     * Set the over-scroll mode for this view. Valid over-scroll modes are {@link #OVER_SCROLL_ALWAYS} (default),
     * {@link #OVER_SCROLL_IF_CONTENT_SCROLLS} (allow over-scrolling only if the view content is larger than the
     * container), or {@link #OVER_SCROLL_NEVER}.
     * 
     * @param overScrollMode
     *            the new over-scroll mode for this view. This parameter is ignored.
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
