/*
 * Lays out adapter-backed items in a single row or column inside a carousel view. It animates
 * single-step moves, flings, focus scaling and end bounces with tweens. Each layoutItems pass
 * first advances the scroll tween (updateScroll) and the focus-scale tween (computeFocusScale). It
 * then binds and places the selected item at the selection point, walks outward on both sides
 * while items are needed, applies an optional flex snap and bump shift, and recycles views that
 * left the range. Selection calls such as moveSelectionBy, flingBy and setSelectedIndex only start
 * tweens or change indices; later layoutItems calls consume them. A nested accessibility delegate
 * reports item positions and turns click actions into D-pad center key presses.
 */
package app.carousel.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.stats.CounterRegistry;
import app.animation.CurveTween;
import app.animation.DelayedTween;
import app.animation.PooledTween;
import app.animation.Tween;
import app.carousel.listener.CompositeListener;
import app.ui.resources.ResourceIds;
import app.ui.resources.StringResources;

import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.util.CommonUtils;
import com.amazon.tv.util.Refreshable;
import com.amazon.tv.util.ViewInvalidateToggle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class CarouselLayout implements Refreshable
  {
    /**
     * Used only for the warning about an unrecognised enable_bump_at_start value.
     */
    private static final String LOG_TAG = "b";

    /**
     * Installed on laid-out item views while accessibility is enabled; it reports each view's
     * index as a collection position and maps select and click actions onto carousel selection.
     */
    protected static class CarouselAccessibilityDelegate extends View.AccessibilityDelegate
      {
        /**
         * Back reference used to read the item list, the current selection and the orientation.
         */
        private CarouselLayout carousel;

        public CarouselAccessibilityDelegate(CarouselLayout carousel)
          {
            this.carousel = carousel;
          }

        /**
         * Selects the item that owns v and returns true, so the caller treats the action as
         * handled.
         */
        private boolean selectItemView(View v)
          {
            int position = indexOfView(v);
            carousel.carouselView.setSelection(position);
            return true;
          }

        /**
         * Makes the view reachable by accessibility services and routes its node and action
         * callbacks to this delegate; a null view is ignored.
         */
        public void attachDelegate(View v, int position)
          {
            if (v == null)
              {
                return;
              }
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            v.setAccessibilityDelegate(this);
          }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
          {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // The position comes from an identity search over the layout items, so collection info
            // and selected state are set only for views currently bound to an item.
            int position = indexOfView(host);
            if (position != AbsListView.INVALID_POSITION)
              {
                int col = 0;
                int row = 0;
                // A horizontal carousel reports the index as the column with row 0; a vertical one
                // as the row with column 0; any other orientation leaves both at 0.
                switch (carousel.carouselView.getOrientation())
                  {
                    case HORIZONTAL:
                      col = position;
                      break;
                    case VERTICAL:
                      row = position;
                      break;
                    default:
                      break;
                  }
                info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(row, 1, col, 1, false, false));
                boolean selected = position == carousel.getSelectedIndex();
                info.setSelected(selected);
              }
            // Set outside the position check, so the click action is offered even for a host that
            // no item owns.
            info.setClickable(true);
          }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args)
          {
            boolean processed = false;
            // Only SELECT and CLICK are handled here; any other action, or a click that could not
            // be handled, goes to the default delegate behaviour below.
            switch (action)
              {
                case AccessibilityNodeInfo.ACTION_SELECT:
                  processed = selectItemView(host);
                  break;
                case AccessibilityNodeInfo.ACTION_CLICK:
                  // A click is emulated as a DPAD_CENTER down and up pair so it follows the same
                  // path as a remote key press; this needs an Activity context, otherwise the
                  // default click handling runs.
                  Context context = carousel.carouselView.getContext();
                  if (context instanceof Activity)
                    {
                      if (selectItemView(host))
                        {
                          Activity activity = (Activity) context;
                          KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
                          // When the carousel reports it is not attached, onAttached runs before
                          // the key event is delivered.
                          if (!carousel.carouselView.isAttached())
                            {
                              carousel.carouselView.onAttached();
                            }
                          // Each key event goes to the carousel first and reaches the activity
                          // only when the carousel does not consume it.
                          if (!carousel.carouselView.onKeyDown(downEvent.getKeyCode(), downEvent))
                            {
                              activity.onKeyDown(downEvent.getKeyCode(), downEvent);
                            }
                          KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
                          if (!carousel.carouselView.onKeyUp(upEvent.getKeyCode(), upEvent))
                            {
                              activity.onKeyUp(upEvent.getKeyCode(), upEvent);
                            }
                          // The click announcement gives accessibility services the same feedback
                          // a real click would.
                          host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                          processed = true;
                        }
                    }
                  break;
              }

            if (!processed)
              {
                return super.performAccessibilityAction(host, action, args);
              }
            return true;
          }

        /**
         * Linear identity search over all layout items; returns INVALID_POSITION (-1) when no item
         * holds v.
         */
        private int indexOfView(View v)
          {
            int count = carousel.items.size();
            for (int index = 0; index < count; index++)
              {
                LayoutItem item = carousel.items.get(index);
                if (item.getView() == v)
                  {
                    return index;
                  }
              }
            return AbsListView.INVALID_POSITION;
          }
      }

    /**
     * Controls the bounce when moving before the first allowed index; CHECK_LEFT_GOES_BACK bounces
     * only while the CounterRegistry flag checked in moveSelectionBy is false.
     */
    public enum BumpMode
      {
        ON,
        OFF,
        CHECK_LEFT_GOES_BACK
      }

    /**
     * LEFT rests the selected item's start edge on the selection point; CENTER and FLEX rest its
     * center there, and FLEX also snaps the strip against the padded viewport edges.
     */
    public enum SelectionAlignment
      {
        LEFT, CENTER, FLEX
      }

    // viewport bounds
    private int viewportStart = 0;
    /**
     * Primary-axis bounds set by setBounds: x for a horizontal carousel, y for a vertical one.
     */
    private int viewportEnd = 0;

    /**
     * Cross-axis bounds handed unchanged to every item in positionItem.
     */
    private int crossStart = 0;
    private int crossEnd = 0;

    /**
     * Optional hook that may rewrite the extra left-alignment offset; while its alignment is
     * active, isAnimating reports true.
     */
    CarouselView.AlignmentAdjuster scrollBumper;

    // cache items and visible range
    private final List<LayoutItem> items = new ArrayList<LayoutItem>();
    /**
     * End-exclusive range [firstVisible, lastVisible) of the items laid out by the last pass.
     */
    private final RegionOfInterest visibleRange = new RegionOfInterest();

    // current selection, clamped to [0, items.size() - 1]
    private int selectedIndex = 0;
    /**
     * Primary-axis coordinate where the selected item's anchor rests when idle, derived in
     * setBounds from the alignment and selectionOffset.
     */
    private int selectionPoint = 0;
    // 1 aligns items by their start, 0 by their center, -1 by their end
    private int alignmentDirection = 0;
    /**
     * Coordinate the selected item's anchor is placed at this frame; scroll deltas move it, and
     * resetScrollState returns it to selectionPoint.
     */
    private float targetOffset = 0f;
    /**
     * Passed to setScale of the selected item: 0 for LEFT and 0.5 for CENTER or FLEX.
     */
    private float alignFraction = 0f;

    /**
     * Gap between unselected items; near the scroll position the gap blends toward
     * selectedSpacing, which defaults to spacing.
     */
    float spacing = 20f;
    float selectedSpacing = spacing;
    /**
     * When true, neighbours are placed edge to edge at their scaled size, and the selected item
     * gets no half-spacing inset or extra left offset.
     */
    boolean constantSpacing = false;
    /**
     * When true, neighbours bind with no recycled queue and getRecyclePool returns null.
     */
    boolean noRecycle = false;
    /**
     * These two flags drop the window-focus and the carousel-focus requirement in
     * computeFocusScale.
     */
    boolean ignoreFocusScale = false;
    boolean ignoreCarouselFocusScale = false;

    /**
     * Fractional index of the scroll position, scrollAnchor plus the updateScroll fraction; for
     * example, anchor 3 a quarter of the way to item 4 gives 3.25.
     */
    private float scrollPosition = 0f;
    private boolean focused = false;

    // scrolling state
    private Tween scroller = null;
    /**
     * Anchor coordinate of the item at scrollAnchor; scrollDirection is the sign of the last
     * nonzero scroll delta (0 at rest).
     */
    private float scrollOffset = 0f;
    private int scrollAnchor = 0;
    private int scrollDirection = 0;

    /**
     * Previous tween value, so each frame applies only the distance added since the last frame.
     */
    private float lastScrollFraction = 0f;
    /**
     * Distance of the anchor item from the selection point when the anchor last advanced;
     * updateScroll divides by it to get the fraction.
     */
    private float settleDistance = 0f;


    /**
     * settling is true for the single layout pass after the anchor advances; scrolling is true
     * while a fling runs.
     */
    private boolean settling = false;
    private boolean scrolling = false;

    /**
     * While hasTargetOffset is set, computeSnapOffset interpolates from fromOffset to toOffset
     * instead of computing a fresh snap.
     */
    private boolean hasTargetOffset = false;
    private float fromOffset = 0f;
    private float toOffset = 0f;
    private float snapOffset = 0f;

    /**
     * Start and end edges of the selected item, inset by half the spacing; index 0 seeds the
     * backward walk and index 1 the forward walk.
     */
    private final float[] itemBounds = new float[2];

    /**
     * Alignment fraction passed to neighbour setScale calls: 1 for items before the selection and
     * 0 for items after it.
     */
    private final float[] itemScales = new float[2];

    /**
     * Lowest index that moveSelectionBy and flingBy will move to; setSelectedIndex itself clamps
     * only at 0.
     */
    private int minIndex = 0;

    float selectedScale = 1f;
    /**
     * Focus state the current scale is at or animating toward; it changes only in
     * computeFocusScale.
     */
    private boolean focusedState = false;

    /**
     * When true, the next focus change switches scale without animation; every computeFocusScale
     * call clears it.
     */
    private boolean skipFocusUpdate = false;

    /**
     * focusScroller animates the selected scale between unselected and selected values;
     * bumpScroller produces the bounce shift at the list ends.
     */
    private Tween focusScroller = null;
    private Tween bumpScroller = null;

    private final CarouselView<?> carouselView;

    private CarouselAccessibilityDelegate accessibilityDelegate;

    SelectionAlignment selectionAlignment = SelectionAlignment.LEFT;
    float selectionOffset = 0f;

    /**
     * Defaults to a resource value unless the attribute overrides it.
     */
    float unselectedScale;

    /**
     * Base duration for single-step scroll, focus-scale and bump tweens; getTapScrollDuration
     * multiplies it by animatorScale.
     */
    float tapScrollDuration = 0.25f;

    /**
     * Per-item fling distance; getLongScrollSpeed divides it by animatorScale.
     */
    float longScrollSpeed = 700f;

    float longScrollTransitionDuration = 1.2f;

    /**
     * System animator duration scale, read only on non-user builds; otherwise 1.
     */
    float animatorScale = 1f;

    /**
     * The start and end flex paddings are blended by a selection fraction in getLeadingEdge and
     * getTrailingEdge.
     */
    float paddingStartUnselected = 0f;

    float paddingEndUnselected = 0f;

    float paddingStartSelected = 0f;

    float paddingEndSelected = 0f;

    /**
     * Passed to every setScale call.
     */
    float verticalScaleOrigin = 0.5f;

    /**
     * When true, layoutItems applies no extra offset to the selected item.
     */
    boolean keepLeftAligned = false;

    BumpMode bumpMode = BumpMode.OFF;

    boolean bumpAtEnd = true;

    float leftFadeStrength = -1f;

    float rightFadeStrength = -1f;

    float topFadeStrength = -1f;

    float bottomFadeStrength = -1f;

    /**
     * When true, layoutItems returns without moving anything.
     */
    boolean layoutFrozen = false;

    /**
     * Cleared at the start of every layoutItems call, including calls that lay nothing out.
     */
    private final List<Object> pendingEvents = new LinkedList<Object>();

    /**
     * One queue of recyclable views per adapter view type; viewPoolCache holds the adapter class
     * the array was sized for, and a different class rebuilds it.
     */
    private ArrayDeque<View>[] viewPool;
    private Class viewPoolCache;

    /**
     * Returns each item of the current visible range to its recycle pool; setAdapterInternal calls
     * it before pools or items are discarded.
     */
    private void prepareVisibleItems()
      {
        int index = visibleRange.firstVisible;
        for (int count = visibleRange.lastVisible; index < count; ++index)
          {
            LayoutItem item = items.get(index);
            item.recycle(getRecyclePool(item));
          }
      }

    /**
     * True when the anchor item has passed the selection point by more than 0.001 in the scroll
     * direction and a further item exists that way. For example, with selectionPoint 100,
     * direction +1, scrollOffset 99.9 and anchor 2 of 5 items, the result is true. The tolerance
     * keeps an offset landing on the point from counting as a pass.
     */
    private boolean isOverscrolling()
      {
        if ((scrollDirection < 0 && scrollOffset > selectionPoint + 0.001f && scrollAnchor > minIndex)
                || (scrollDirection > 0 && scrollOffset < selectionPoint - 0.001f
                && scrollAnchor < items.size() - 1))
          {
            return true;
          }
        return false;
      }

    /**
     * Stops the end bounce, so the next layout adds no bump shift.
     */
    private void cancelBumpScroll()
      {
        if (bumpScroller != null)
          {
            bumpScroller.refresh();
            bumpScroller = null;
          }
      }

    /**
     * Stops the scroll tween without touching the offsets, so updateScroll returns a fraction of 0
     * until a new tween starts.
     */
    private void cancelScroll()
      {
        if (scroller != null)
          {
            scroller.refresh();
            scroller = null;
          }
      }

    /**
     * Puts the scroll bookkeeping back at rest: the anchor is the selection and both offsets sit
     * on the selection point. It also shows the focus highlight again, reversing
     * hideFocusHighlight from moveSelectionBy.
     */
    private void resetScrollState()
      {
        cancelScroll();
        scrollAnchor = selectedIndex;
        scrollDirection = 0;
        scrollOffset = selectionPoint;
        targetOffset = selectionPoint;

        View v = getSelectedView();
        if (v instanceof DecoratedCoverView)
          {
            ((DecoratedCoverView) v).showFocusHighlight();
          }
      }

    /**
     * Recomputes the focus condition. On a change while the view is shown, it starts a scale
     * tween; otherwise the scale jumps. It returns the tween's current value, or the target scale
     * when no tween runs, and drops the tween once finished after returning its final value.
     */
    private float computeFocusScale()
      {
        // focused scale state
        focused = carouselView.isAttached() && // detached is never focused
                (ignoreCarouselFocusScale || carouselView.isFocused()) && // must be focused unless ignoring focus
                (ignoreFocusScale || carouselView.hasWindowFocus()); // must have window focus unless ignoring focus
        if (focusedState != focused)
          {
            if (carouselView.isShown() && !skipFocusUpdate)
              {
                animateFocusScale(focused ? unselectedScale : selectedScale,
                        focused ? selectedScale : unselectedScale);
              }
            focusedState = focused;
          }
        skipFocusUpdate = false;

        // compute focus scale
        float scale = focusedState ? selectedScale : unselectedScale;
        if (focusScroller != null)
          {
            scale = focusScroller.advance();
            if (focusScroller.isFinished())
              {
                focusScroller.refresh();
                focusScroller = null;
              }
          }
        return scale;
      }

    /**
     * Applies scroll tween progress to the offsets and returns the signed fraction travelled from
     * scrollAnchor toward the next item. The fraction is 0 when no tween runs or settleDistance is
     * 0. For example, with direction 1, selectionPoint 100, scrollOffset 50 and settleDistance
     * 200, the fraction is 1 * (100 - 50) / 200 = 0.25.
     */
    private float updateScroll()
      {
        float fraction = 0f;
        if (scroller != null)
          {
            float current = scroller.advance();
            // The tween value is cumulative, so only the difference since the last frame moves the
            // offsets; both offsets move together.
            float delta = current - lastScrollFraction;
            scrollOffset -= delta;
            targetOffset -= delta;
            lastScrollFraction = current;
            boolean isSnapping = false;
            if (delta != 0)
              {
                int newScrollDirection = (delta < 0) ? -1 : 1;
                // A change of sign while a direction is already set marks a reversal; below, the
                // settle distance and the transition endpoints are then flipped instead of
                // recomputed.
                isSnapping = scrollDirection != 0 && scrollDirection != newScrollDirection;
                scrollDirection = newScrollDirection;
              }
            // When the tween finishes, a tap scroll reports focus gained, while a fling clears
            // scrolling and reports the scroll end.
            if (scroller.isFinished())
              {
                resetScrollState();
                if (!scrolling)
                  {
                    if (carouselView.getAdapter() != null)
                      {
                        carouselView.getAdapter().onFocusGained(carouselView, getSelectedView());
                      }
                  }
                else
                  {
                    scrolling = false;
                    if (carouselView.getAdapter() != null)
                      {
                        carouselView.getAdapter().onScrollEnd(carouselView);
                      }
                  }
              }
            else
              {
                // The anchor advances only during a fling, or while it has not yet reached the
                // selection after moveSelectionBy, and only once the anchor item has passed the
                // selection point.
                if ((scrolling || scrollAnchor != selectedIndex) && isOverscrolling())
                  {
                    scrollAnchor += scrollDirection;
                    // The item was laid out before this frame's delta, so the delta is subtracted
                    // to match the other offsets.
                    scrollOffset = getItemAnchor(items.get(scrollAnchor)) - delta;
                    // If the new anchor has also passed the point or has no bound view, both
                    // offsets snap to the selection point, and settleDistance 0 makes the fraction
                    // 0.
                    if (isOverscrolling() || items.get(scrollAnchor).getView() == null)
                      {
                        scrollOffset = selectionPoint;
                        targetOffset = selectionPoint;
                        settleDistance = 0;
                      }
                    if (isSnapping)
                      {
                        settleDistance *= -1;
                        float temp = toOffset;
                        toOffset = fromOffset;
                        fromOffset = temp;
                      }
                    else
                      {
                        // The new anchor's distance from the point becomes the span the fraction
                        // is measured against; settling lets computeSnapOffset start a snap
                        // transition during this pass.
                        settleDistance = scrollOffset - selectionPoint;
                        settling = true;
                        hasTargetOffset = false;
                      }
                    // During a fling the selection follows the anchor; reaching minIndex or the
                    // last item turns the fling into a settle.
                    if (scrolling)
                      {
                        setSelectedIndex(scrollAnchor);
                        targetOffset = scrollOffset;
                        if (selectedIndex == minIndex || selectedIndex == items.size() - 1)
                          {
                            settleScroll();
                          }
                      }
                  }
              }
            if (settleDistance != 0)
              {
                fraction = scrollDirection * (selectionPoint - scrollOffset) / settleDistance;
              }
          }
        return fraction;
      }

    /**
     * Starts a long scroll of offset items and returns false, starting nothing, when the target
     * lies outside [minIndex, size - 1]. The distance is offset times the long scroll speed; for
     * example, 3 * 700 = 2100 with animatorScale 1. The selection itself changes later, as
     * updateScroll advances the anchor.
     */
    public boolean flingBy(int offset)
      {
        int index = selectedIndex + offset;
        if (index < minIndex || index > items.size() - 1)
          {
            return false;
          }

        float amount = offset * getLongScrollSpeed();
        if (carouselView.getAdapter() != null)
          {
            // When one fling replaces another, focus gained is reported for the selection reached
            // so far, before onScrollStart fires again.
            if (scroller != null && scrolling)
              {
                carouselView.getAdapter().onFocusGained(carouselView, getSelectedView());
              }
          }
        cancelScroll(); // midflight fling
        scroller = DelayedTween.delayed(getScrollTransitionDuration(), amount, scroller);
        // Priming with the first value keeps the next frame's delta from including the tween's
        // starting value.
        lastScrollFraction = scroller.advance();
        scrolling = true;
        if (carouselView.getAdapter() != null)
          {
            carouselView.getAdapter().onScrollStart(carouselView);
          }
        return true;
      }

    boolean isBumpAtEnd()
      {
        return bumpAtEnd;
      }

    /**
     * Clamps to [0, size - 1]; with no items the index becomes 0. Only a real change fires
     * onItemDeselected, with the outgoing view. The method does not scroll, so callers adjust the
     * offsets themselves.
     */
    public void setSelectedIndex(int index)
      {
        index = Math.min(items.size() - 1, index);
        index = Math.max(0, index);
        if (selectedIndex != index)
          {
            if (carouselView.getAdapter() != null)
              {
                carouselView.getAdapter().onItemDeselected(carouselView, getViewAt(selectedIndex), selectedIndex);
              }
          }
        // With accessibility enabled, content-changed is sent to the outgoing view before the
        // index changes, then to the incoming view, followed by a selected event on the carousel.
        AccessibilityManager am = (AccessibilityManager) carouselView.getContext().getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        boolean talkback = am != null && am.isEnabled();
        if (talkback)
          {
            View selectedView = getSelectedView();
            if (selectedView != null)
              {
                selectedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
              }
          }
        selectedIndex = index;
        carouselView.setSelection(selectedIndex);
        if (talkback)
          {
            View selectedView = getSelectedView();
            if (selectedView != null)
              {
                selectedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
              }
            carouselView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
          }
      }

    /**
     * Moves the selection one step (or offset steps) with a tap-length tween. An out-of-range
     * target may start a bounce instead. In range, the tween covers the distance from the new
     * item's current anchor to the selection point; for example, under LEFT alignment with point
     * 100 and a next item starting at 340, the amount is 240.
     */
    public boolean moveSelectionBy(int offset)
      {
        if (items.isEmpty())
          {
            return false;
          }
        int index = selectedIndex + offset;
        if (index < minIndex || index > items.size() - 1)
          {
            // Start bounce: always with ON, and with CHECK_LEFT_GOES_BACK only while the registry
            // flag is false; the end bounce depends only on bumpAtEnd.
            boolean scrollBack = bumpMode == BumpMode.ON ||
                    (bumpMode == BumpMode.CHECK_LEFT_GOES_BACK && !CounterRegistry.getInstance().isLegacyFeatureTwo());
            // The bounce size is half the selected item's scaled offset divided by the duration;
            // for example, 200 * 0.5 / 0.25 = 400. It is negative at the end and positive at the
            // start, and a bounce already running blocks a new one.
            if (index > items.size() - 1 && bumpAtEnd && bumpScroller == null)
              {
                // bounce right and back
                LayoutItem lastItem = items.get(selectedIndex);
                float bumpAmount = lastItem.getScaledOffset() * 0.5f / getTapScrollDuration();
                bumpScroller = PooledTween.obtainWithOffset(getTapScrollDuration(), 0f, 0f, -bumpAmount, bumpScroller);
                return true;
              }
            else if (index < minIndex && scrollBack && bumpScroller == null)
              {
                // bounce left and back
                LayoutItem lastItem = items.get(selectedIndex);
                float bumpAmount = lastItem.getScaledOffset() * 0.5f / getTapScrollDuration();
                bumpScroller = PooledTween.obtainWithOffset(getTapScrollDuration(), 0f, 0f, bumpAmount, bumpScroller);
                return true;
              }
            // Out of range with no bounce allowed or one already running: nothing happens and the
            // caller sees false.
            return false;
          }

        setSelectedIndex(index);
        targetOffset = getItemAnchor(items.get(selectedIndex));
        float amount = targetOffset - selectionPoint;
        scroller = PooledTween.obtain(getTapScrollDuration(), 0f, amount, scroller);
        lastScrollFraction = scroller.advance();
        // The highlight stays hidden and focus counts as lost until the tween finishes and
        // resetScrollState runs.
        View view = getSelectedView();
        if (view instanceof DecoratedCoverView)
          {
            ((DecoratedCoverView) view).hideFocusHighlight();
          }
        if (carouselView.getAdapter() != null)
          {
            carouselView.getAdapter().onFocusLost(carouselView, view);
          }
        return true;
      }

    /**
     * The fling duration grows with the animator scale, as the tap duration does.
     */
    public float getScrollTransitionDuration()
      {
        return longScrollTransitionDuration * animatorScale;
      }

    public RegionOfInterest getVisibleRange()
      {
        return visibleRange;
      }

    public int getSelectedIndex()
      {
        return selectedIndex;
      }

    public View getSelectedView()
      {
        return getViewAt(selectedIndex);
      }

    public float getScrollPosition()
      {
        return scrollPosition;
      }

    public float getTapScrollDuration()
      {
        return animatorScale * tapScrollDuration;
      }

    public float getUnselectedScale()
      {
        return unselectedScale;
      }

    /**
     * True while any tween runs, a snap transition is pending, or the bumper's alignment is
     * active.
     */
    public boolean isAnimating()
      {
        return scroller != null ||
                focusScroller != null ||
                bumpScroller != null ||
                hasTargetOffset ||
                (scrollBumper != null && scrollBumper.isAlignmentActive());
      }

    public boolean isScrolling()
      {
        return scrolling;
      }

    public void resetAndLayout()
      {
        resetScrollState();
        layoutItems();
      }

    /**
     * Clamps the range to the item count first, so a shrunk list is not indexed past its end, then
     * rebinds each visible item at its index.
     */
    public void rebindVisibleItems()
      {
        visibleRange.clampRange(items.size());
        for (int index = visibleRange.firstVisible; index < visibleRange.lastVisible; index++)
          {
            items.get(index).rebind(index);
          }
      }

    /**
     * Reads styled attributes, using the current field values as defaults; selectedSpacing
     * defaults to the already resolved spacing.
     */
    public CarouselLayout(CarouselView<?> carousel0, TypedArray att)
      {
        this.carouselView = carousel0;
        spacing = att.getDimension(ResourceIds.CarouselView_spacing, spacing);
        selectedSpacing = att.getDimension(ResourceIds.CarouselView_selected_item_spacing, spacing);
        constantSpacing = att.getBoolean(ResourceIds.CarouselView_constant_spacing, constantSpacing);
        noRecycle = att.getBoolean(ResourceIds.CarouselView_no_recycle, noRecycle);
        ignoreFocusScale = att.getBoolean(ResourceIds.CarouselView_ignore_focus_scale, ignoreFocusScale);
        ignoreCarouselFocusScale = att.getBoolean(
                ResourceIds.CarouselView_ignore_carousel_focus_scale,
                ignoreCarouselFocusScale);
        selectedScale = att.getFloat(ResourceIds.CarouselView_selected_item_scale, selectedScale);
        if (!CommonUtils.isUserBuild())
          {
            animatorScale = Settings.Global.getFloat(carousel0.getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, animatorScale);
          }

        // default constants
        TypedValue value = new TypedValue();
        carouselView.getResources().
                getValue(StringResources.carousel_unselected_item_scale, value, true);
        // The unselected scale falls back to a resource value resolved through TypedValue.
        unselectedScale = att.getFloat(ResourceIds.CarouselView_unselected_item_scale, value.getFloat());
        tapScrollDuration = att.getFloat(ResourceIds.CarouselView_tap_scroll_duration, tapScrollDuration);
        longScrollSpeed = att.getFloat(ResourceIds.CarouselView_long_scroll_speed, longScrollSpeed);
        longScrollTransitionDuration = att.getFloat(
                ResourceIds.CarouselView_long_scroll_transition_duration,
                longScrollTransitionDuration);

        // padding and alignment constants
        paddingStartUnselected = att.getDimension(ResourceIds.CarouselView_flex_padding_start_unselected,
                paddingStartUnselected);
        paddingEndUnselected = att.getDimension(ResourceIds.CarouselView_flex_padding_end_unselected,
                paddingEndUnselected);
        paddingStartSelected = att.getDimension(ResourceIds.CarouselView_flex_padding_start_selected,
                paddingStartSelected);
        paddingEndSelected = att.getDimension(ResourceIds.CarouselView_flex_padding_end_selected,
                paddingEndSelected);
        verticalScaleOrigin = att.getFloat(ResourceIds.CarouselView_v_scale_origin, verticalScaleOrigin);

        // The attribute holds the enum ordinal: 0 LEFT, 1 CENTER, 2 FLEX.
        selectionAlignment = SelectionAlignment.values()[att.getInteger(
                ResourceIds.CarouselView_selection_alignment,
                selectionAlignment.ordinal())];
        selectionOffset = att.getDimension(ResourceIds.CarouselView_selection_offset, selectionOffset);
        keepLeftAligned = att.getBoolean(ResourceIds.CarouselView_keep_left_aligned, keepLeftAligned);
        bumpAtEnd = att.getBoolean(ResourceIds.CarouselView_enable_bump_at_end, bumpAtEnd);
        // Read as a string: "true" gives ON and "check_left_goes_back" gives CHECK_LEFT_GOES_BACK;
        // any other string logs a warning and gives OFF, and an absent attribute keeps OFF.
        String enableBumpAtStartString = att.getString(ResourceIds.CarouselView_enable_bump_at_start);
        if (null != enableBumpAtStartString)
          {
            if (enableBumpAtStartString.equals("true"))
              {
                bumpMode = BumpMode.ON;
              }
            else if (enableBumpAtStartString.equals("check_left_goes_back"))
              {
                bumpMode = BumpMode.CHECK_LEFT_GOES_BACK;
              }
            else
              {
                Log.w(LOG_TAG,
                        "Unknown enable_bump_at_start carousel " +
                                "attribute value: " +
                                enableBumpAtStartString +
                                ". Acceptable values are true, " +
                                "false, and check_left_goes_back");
                bumpMode = BumpMode.OFF;
              }
          }

        // fade edges
        leftFadeStrength = att.getFloat(ResourceIds.CarouselView_left_fading_edge_constant_strength,
                leftFadeStrength);
        rightFadeStrength = att.getFloat(ResourceIds.CarouselView_right_fading_edge_constant_strength,
                rightFadeStrength);
        topFadeStrength = att.getFloat(ResourceIds.CarouselView_top_fading_edge_constant_strength,
                topFadeStrength);
        bottomFadeStrength = att.getFloat(ResourceIds.CarouselView_bottom_fading_edge_constant_strength,
                bottomFadeStrength);

        // initialize accessibility delegate
        accessibilityDelegate = new CarouselAccessibilityDelegate(this);
      }

    /**
     * Runs one layout frame. Scroll and focus are advanced first because their fraction and scale
     * feed the position and size of every item placed afterward.
     */
    public void layoutItems()
      {
        pendingEvents.clear();
        if (items.size() == 0 || layoutFrozen)
          {
            return;
          }
        float fraction = updateScroll();
        float selectedItemFocusScale = computeFocusScale();
        scrollPosition = scrollAnchor + fraction;

        // alpha is how far the focus scale has travelled from unselected to selected; with
        // unselected 1.0, selected 1.2 and current 1.1, it is 0.5. When both scales are equal,
        // alpha is 1 or 0 by focus.
        float alpha = (focused) ? 1.0f : 0.0f; // 1 => selected, 0 => default
        if (selectedScale != unselectedScale)
          {
            alpha = (selectedItemFocusScale - unselectedScale) / (selectedScale - unselectedScale);
          }

        // range of laid out items, end exclusive
        int firstIndex = selectedIndex;
        int lastIndex = firstIndex + 1;

        visibleRange.beginUpdate();

        // compute new bounds
        LayoutItem selectedLayoutItem = items.get(selectedIndex);
        // x is 1 when the scroll position is on the selected index and 0 a full item away; for
        // selectedIndex 4, anchor 3 and fraction 0.25, |4 - 3.25| = 0.75, so x = 0.25.
        float x = 1.0f - Math.min(1.0f, Math.abs(selectedIndex - scrollAnchor - fraction));
        float scale = x * selectedItemFocusScale + (1f - x) * unselectedScale;
        float y = (selectedScale == unselectedScale) ?
                1.0f :
                (scale - unselectedScale) / (selectedScale - unselectedScale);
        // Only the selected item binds with the selecting flag, and only while the carousel is
        // attached.
        boolean selecting = carouselView.isAttached(); // selection happens only when on screen
        selectedLayoutItem.bindView(selectedIndex, getRecycledQueue(selectedIndex), selecting, y, alpha);
        selectedLayoutItem.setScale(scale, alignFraction, verticalScaleOrigin);

        float extraOffset = 0f;
        // With LEFT alignment and variable spacing, when unfocused or while the focus scale
        // animates, the selected item shifts by half the gap between its fully selected and
        // current size; for example, (240 - 200) * 0.5 = 20.
        if (!keepLeftAligned &&
                selectionAlignment == SelectionAlignment.LEFT &&
                !constantSpacing &&
                (!focusedState || focusScroller != null))
          {
            extraOffset = (selectedLayoutItem.computeScaledOffset(selectedScale)
                    - selectedLayoutItem.getScaledOffset()) * 0.5f;
            if (scrollBumper != null)
              {
                extraOffset = scrollBumper.adjustAlignment(extraOffset);
              }
          }

        // alignmentDirection 1 puts the start edge at the anchor (LEFT); 0 centres the item on it
        // (CENTER, FLEX).
        positionItem(selectedLayoutItem, targetOffset + extraOffset, alignmentDirection);

        // attach the accessibility delegate to the view
        AccessibilityManager am = (AccessibilityManager) carouselView.getContext().getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        boolean talkback = am != null && am.isEnabled();
        if (talkback)
          {
            View selectedView = selectedLayoutItem.getView();
            if (selectedView != null)
              {
                accessibilityDelegate.attachDelegate(selectedView, selectedIndex);
              }
          }

        // Half the gap is taken off both edges of the selected item; it is 0 with constant
        // spacing.
        float halfSpacing = (constantSpacing) ?
                0f :
                y * selectedLayoutItem.getCenterOffset(); // half of spacing between center and neighbors

        itemBounds[0] = selectedLayoutItem.getStartEdge() + halfSpacing;
        itemBounds[1] = selectedLayoutItem.getEndEdge() - halfSpacing;

        itemScales[0] = 1.0f;
        itemScales[1] = 0.0f;

        // bounding range for visible items
        int minVisible = Math.max(0, Math.min(scrollAnchor, selectedIndex) - 1);
        int maxVisible = Math.min(items.size() - 1, Math.max(scrollAnchor, selectedIndex) + 1);
        if (!carouselView.isHorizontal())
          {
            maxVisible = Math.min(items.size() - 1, maxVisible + 1);
          }

        float coveredExtent = itemBounds[1] - itemBounds[0];
        // FLEX keeps adding items until the covered extent reaches the viewport length; other
        // alignments use 0.
        float requiredExtent = selectionAlignment == SelectionAlignment.FLEX ? viewportEnd - viewportStart : 0f;

        // -1 lays out before the selection, +1 after it
        for (int direction = -1; direction <= 1; direction += 2)
          {
            // side is 0 for the backward walk and 1 for the forward walk, indexing itemBounds and
            // itemScales.
            int side = Math.max(0, direction);

            // This local shadows the field; it starts as the selected blend and then holds the
            // previous item's gap, so each gap is the larger of the two neighbours' gaps.
            float spacing = y * selectedSpacing + (1.0f - y) * this.spacing;
            float accumulatedEdgeOffset = itemBounds[side];

            // continue on visible in-between OR until the flex extent is covered OR while inside the viewport
            int index = selectedIndex + direction;
            // Items are added while inside the forced range, while flex extent is still short, or
            // while the running edge lies inside the viewport, and always within the list bounds.
            while (((index >= minVisible && index <= maxVisible) ||
                    coveredExtent < requiredExtent ||
                    (accumulatedEdgeOffset > viewportStart && accumulatedEdgeOffset < viewportEnd)) &&
                    index >= 0 && index < items.size())
              {
                LayoutItem adjacentLayoutItem = items.get(index);
                // Same closeness measure as x, so the item the scroll approaches grows toward the
                // selected scale and spacing.
                float itemFraction = 1.0f - Math.min(1.0f, Math.abs(index - scrollAnchor - fraction));
                float itemSpacing = this.spacing * (1f - itemFraction) + selectedSpacing * itemFraction;
                float anchor = Math.max(spacing, itemSpacing) * direction + accumulatedEdgeOffset;
                float newScale = itemFraction * selectedItemFocusScale + (1f - itemFraction) * unselectedScale;

                adjacentLayoutItem.bindView(index, noRecycle ? null : getRecycledQueue(index), false, itemFraction,
                        alpha);
                adjacentLayoutItem.setScale(newScale, itemScales[side], verticalScaleOrigin);

                float w = adjacentLayoutItem.getScaledOffset();
                float advance;

                // Constant spacing advances by the full scaled size. Otherwise the item is pulled
                // back by half its growth over the unselected size, and the walk advances only the
                // unselected size. For example, w 240, r 200 and direction 1 place it at anchor -
                // 20 and advance 200, so growth does not push later items.
                if (constantSpacing)
                  {
                    positionItem(adjacentLayoutItem, anchor, direction);
                    advance = direction * w;
                  }
                else
                  {
                    float r = adjacentLayoutItem.computeScaledOffset(unselectedScale);
                    positionItem(adjacentLayoutItem, anchor - direction * 0.5f * (w - r), direction);
                    advance = direction * r;
                  }

                accumulatedEdgeOffset = anchor + advance;
                coveredExtent += Math.abs(advance);

                if (talkback)
                  {
                    View itemView = adjacentLayoutItem.getView();
                    if (itemView != null)
                      {
                        accessibilityDelegate.attachDelegate(itemView, index);
                      }
                  }
                index += direction;
                spacing = itemSpacing;
              }

            // set final bounds for side
            firstIndex = Math.min(firstIndex, index + 1);
            lastIndex = Math.max(lastIndex, index);
          }

        // compute snap left/right for flex alignment
        snapOffset = selectionAlignment != SelectionAlignment.FLEX ? 0f : computeSnapOffset(firstIndex, lastIndex);

        float shift = snapOffset;
        // The bounce shift is added on top of the snap, and the bump tween is released once
        // finished.
        if (bumpScroller != null)
          {
            shift += bumpScroller.advance();
            if (bumpScroller.isFinished())
              {
                bumpScroller.refresh();
                bumpScroller = null;
              }
          }

        // recycle invisible views
        int end = Math.min(items.size(), visibleRange.lastVisible);
        for (int index = Math.max(0, visibleRange.firstVisible); index < end; index++)
          {
            if (index < firstIndex || index >= lastIndex)
              {
                LayoutItem anotherLayoutItem = items.get(index);
                anotherLayoutItem.recycle(getRecyclePool(anotherLayoutItem));
              }
          }

        // apply layout shifted by the snap and bump offsets
        ViewInvalidateToggle.disable();
        for (int anotherIndex = firstIndex; anotherIndex < lastIndex; anotherIndex++)
          {
            try
              {
                LayoutItem target = items.get(anotherIndex);
                // The shift is applied only for applyLayout and then removed, so the stored bounds
                // stay unshifted for the next frame's snap calculation.
                if (target.getEndEdge() > viewportStart || target.getStartEdge() < viewportEnd)
                  {
                    target.offsetBy(shift);
                    target.applyLayout();
                    target.offsetBy(-shift);
                  }
              }
            catch (Throwable exception)
              {
                ViewInvalidateToggle.enable();
                throw exception;
              }
          }

        ViewInvalidateToggle.enable();

        // set visible range
        visibleRange.endUpdate(firstIndex, lastIndex);

        // settling lasts exactly one layout pass after the anchor advances.
        settling = false;
      }

    /**
     * During a fling, replaces the remaining tween with one covering targetOffset minus
     * selectionPoint; it does nothing when no fling runs. The curve tween is built from the old
     * scroller before cancelScroll clears it, and it is used only if its duration fits within the
     * tap duration; otherwise a tap-length tween is used.
     */
    public void settleScroll()
      {
        if (scrolling)
          {
            float delta = targetOffset - selectionPoint;
            CurveTween t = CurveTween.ofRange(0f, delta, scroller);
            cancelScroll();
            if (t.getDuration() <= getTapScrollDuration())
              {
                scroller = t;
              }
            else
              {
                float duration = getTapScrollDuration();
                scroller = PooledTween.obtainWithBase(duration, 0f, delta, scroller, scroller);
              }
            lastScrollFraction = scroller.advance();
          }
      }

    public int getMinIndex()
      {
        return minIndex;
      }

    /**
     * The selection is stored before the adapter is installed, so setAdapterInternal clamps it
     * against the new item count.
     */
    public void setSelectedAdapter(CompositeListener a, boolean keepPool, int selection)
      {
        this.selectedIndex = selection;
        setAdapterInternal(a, keepPool, false);
      }

    void setBumpAtEnd(boolean value)
      {
        bumpAtEnd = value;
      }

    /**
     * Recycles the visible views into the current pools, optionally discards the pools, and
     * rebuilds one LayoutItem per adapter position. It then re-clamps the selection, resets
     * scrolling and lays out; the adapter is attached afterward only when weNeedATypeHere is true.
     */
    public void setAdapterInternal(CompositeListener a, boolean keepPool, boolean weNeedATypeHere)
      {
        // Must run before the pools are dropped and the items cleared, since recycling uses both.
        prepareVisibleItems();
        if (!keepPool)
          {
            viewPool = null;
            viewPoolCache = null;
          }

        items.clear();
        carouselView.removeAllViewsInLayout();
        // Zeroing the range keeps later recycle loops from touching new items through old indices.
        visibleRange.firstVisible = 0;
        visibleRange.lastVisible = 0;
        if (null != a)
          {
            for (int index = 0; index < a.getCount(); index++)
              {
                LayoutItem item = new LayoutItem(carouselView, a, index, selectedScale, unselectedScale);
                items.add(item);
              }
          }

        // Re-clamps the stored selection; for example, selection 9 with 5 new items becomes 4.
        setSelectedIndex(selectedIndex);
        resetAndLayout();
        if (weNeedATypeHere && a != null)
          {
            a.attach(carouselView);
          }
      }

    /**
     * Dividing by the animator scale slows flings when animations are stretched; for example, 700
     * / 2 = 350.
     */
    public float getLongScrollSpeed()
      {
        return longScrollSpeed / animatorScale;
      }

    /**
     * Sets an item's primary bounds from an anchor: -1 ends it at the anchor plus end padding, 0
     * centres it, and 1 starts it at the anchor minus start padding. Callers pass only -1, 0 or 1.
     * For example, size 200, anchor 500, direction 1 and start padding 10 give [490, 690].
     */
    private void positionItem(LayoutItem item, float anchor, int direction)
      {
        int primaryBound = item.getPrimarySize();
        float start = 0f, end = 0f;
        switch (direction)
          {
            case -1:
              start = anchor - primaryBound + item.getEndPadding();
              end = anchor + item.getEndPadding();
              break;
            case 0:
              start = anchor - primaryBound * 0.5f;
              end = anchor + primaryBound * 0.5f;
              break;
            case 1:
              start = anchor - item.getStartPadding();
              end = anchor + primaryBound - item.getStartPadding();
              break;
          }
        item.setBounds(start, end, crossStart, crossEnd);
      }

    /**
     * Returns the recycle queue for the position's view type, or null without an adapter or for an
     * ignored type. The pool array is rebuilt when the adapter class differs and is sized to the
     * view type count (at least 1); queues are created on first use.
     */
    private Queue<View> getRecycledQueue(int position)
      {
        BaseAdapter adapter = carouselView.getAdapter();
        if (adapter == null)
          {
            return null;
          }
        int viewType = adapter.getItemViewType(position);
        if (viewType == AdapterView.ITEM_VIEW_TYPE_IGNORE)
          {
            return null;
          }

        int viewTypeCount = adapter.getViewTypeCount();
        Class adapterClass = adapter.getClass();

        if (viewPool == null || !adapterClass.equals(viewPoolCache))
          {
            viewPool = new ArrayDeque[(viewTypeCount <= 0) ? 1 : viewTypeCount];
          }
        viewPoolCache = adapterClass;

        ArrayDeque<View>[] viewPools = viewPool;
        if (viewPools[viewType] == null)
          {
            viewPools[viewType] = new ArrayDeque<View>();
          }

        return viewPool[viewType];
      }

    public View getItemView(int index)
      {
        // Unlike getViewAt, there is no range check, so an out-of-range index throws from
        // List.get.
        return items.get(index).getView();
      }

    public View getViewAt(int index)
      {
        if (index < 0 || index >= items.size())
          {
            return null;
          }
        return items.get(index).getView();
      }

    public void setMinIndex(int index)
      {
        minIndex = index;
      }

    /**
     * Maps the rectangle onto the primary and cross axes by orientation, then recomputes the
     * selection point. Both offsets shift by the change, so an in-flight scroll keeps its relative
     * position. For example, CENTER with viewport 0..1000 and selectionOffset 0 gives 500.
     */
    public void setBounds(int x0, int y0, int x1, int y1)
      {
        viewportStart = carouselView.isHorizontal() ? x0 : y0;
        viewportEnd = carouselView.isHorizontal() ? x1 : y1;
        crossStart = carouselView.isHorizontal() ? y0 : x0;
        crossEnd = carouselView.isHorizontal() ? y1 : x1;

        int oldSelectionPoint = selectionPoint;

        selectionPoint = viewportStart;
        switch (selectionAlignment)
          {
            case FLEX:
            case CENTER:
              selectionPoint = (int) (viewportStart + (viewportEnd - viewportStart) / 2 + selectionOffset);
              alignFraction = 0.5f;
              alignmentDirection = 0;
              break;
            case LEFT:
              selectionPoint = (int) (viewportStart + selectionOffset);
              alignFraction = 0f;
              alignmentDirection = 1;
              break;
          }

        targetOffset += (selectionPoint - oldSelectionPoint);
        scrollOffset += (selectionPoint - oldSelectionPoint);
      }

    /**
     * Starts an interpolated snap transition and returns its first value, since computeSnapOffset
     * with hasTargetOffset set ignores its indices; the local variable shadows the field.
     */
    private float scrollToOffset(float from, float to)
      {
        hasTargetOffset = true;
        fromOffset = from;
        toOffset = to;
        float snapOffset = computeSnapOffset(0, 0);
        return snapOffset;
      }

    /**
     * Viewport end plus the child padding, minus end padding blended from unselected (fraction 0)
     * to selected (fraction 1); for example, 1000 + 20 - (60 * 0.5 + 40 * 0.5) = 970.
     */
    private float getTrailingEdge(float fraction)
      {
        Rect padding = carouselView.getChildPadding();
        int trailingPadding = carouselView.isHorizontal() ? padding.right : padding.bottom;
        return viewportEnd + trailingPadding - (paddingEndSelected * fraction + (1 - fraction) * paddingEndUnselected);
      }

    /**
     * Computes the FLEX shift that keeps the strip's ends against the padded viewport edges. A
     * head starting past the leading edge is pulled back; when both ends fit, the shift is
     * blended; a tail short of the trailing edge is pushed forward. On settling passes it predicts
     * positions one settleDistance ahead and may start an interpolated transition instead.
     */
    private float computeSnapOffset(int firstIndex, int lastIndex)
      {
        if (hasTargetOffset)
          {
            // Progress through the settle; for example, with settleDistance 200 and the anchor 150
            // from the point, 1 - 0.75 = 0.25. The transition ends when the scroll stops or the
            // fraction exceeds 1.
            float fraction = 1f - (scrollOffset - selectionPoint) / settleDistance;
            if (scroller == null || fraction > 1f)
              {
                hasTargetOffset = false;
                return toOffset;
              }
            return fromOffset + fraction * (toOffset - fromOffset);
          }

        LayoutItem head = items.get(0);
        LayoutItem tail = items.get(items.size() - 1);

        float headStart = head.getStartEdge();
        float tailEnd = tail.getEndEdge();

        // Each end counts only when that item was laid out this pass and has a bound view.
        boolean headInRange = firstIndex <= 0 && head.getView() != null;
        boolean tailInRange = lastIndex >= items.size() && tail.getView() != null;

        float middle = 0f;
        float leadingEdge = getLeadingEdge(headInRange ? head.getOffsetFraction() : 0f);
        float trailingEdge = getTrailingEdge(tailInRange ? tail.getOffsetFraction() : 0f);
        float rightSnapLimit = Float.MAX_VALUE;
        if (headInRange)
          {
            if (headStart > leadingEdge)
              {
                // head is inside the leading edge
                float selectedLeadingEdge = getLeadingEdge(1f);
                if (settling)
                  {
                    float distance = settleDistance;
                    if (headStart - distance < selectedLeadingEdge &&
                            (!tailInRange || tailEnd - distance > trailingEdge))
                      {
                        return scrollToOffset(leadingEdge - headStart, 0f);
                      }
                  }
                return leadingEdge - headStart;
              }
            if (tailInRange && tailEnd < trailingEdge && head.getEndEdge() > leadingEdge)
              {
                // both ends are inside the viewport edges
                int size = items.size();
                // With exactly three items the blend follows the scroll position (position 1 gives
                // 0.5); other sizes keep middle at 0 and align the head.
                if (size == 3)
                  {
                    middle = scrollPosition / (size - 1);
                  }
                return (1f - middle) * (leadingEdge - headStart) + middle * (trailingEdge - tailEnd);
              }
            // From here the head's start is taken where it would be at full selected scale.
            headStart = head.getCenter() - head.computeScaledOffset(selectedScale) * 0.5f;

            float refPosition = leadingEdge;
            if (selectedIndex == minIndex)
              {
                refPosition = getLeadingEdge(1f);
              }

            if (settling)
              {
                float distance = settleDistance;
                if (headStart - distance > refPosition)
                  {
                    return scrollToOffset(0f, refPosition - headStart + distance);
                  }
              }
            // Caps the tail snap below.
            rightSnapLimit = -head.getStartEdge();
          }
        if (tailInRange)
          {
            if (tailEnd < trailingEdge)
              {
                float unselectedTrailingEdge = getTrailingEdge(0f);
                float snap = Math.min(rightSnapLimit, trailingEdge - tailEnd);
                if (settling)
                  {
                    float distance = settleDistance;
                    if (tailEnd - distance > unselectedTrailingEdge &&
                            (!headInRange || headStart - distance < leadingEdge))
                      {
                        return scrollToOffset(snap, 0f);
                      }
                  }
                return snap;
              }
            float tailSelectedEnd = tail.getCenter() + tail.computeScaledOffset(selectedScale) * 0.5f;
            if (selectedIndex == items.size() - 1)
              {
                trailingEdge = getTrailingEdge(1f);
              }
            if (settling)
              {
                float distance = settleDistance;
                if (tailSelectedEnd - distance < trailingEdge)
                  {
                    float snap = trailingEdge - tailSelectedEnd + distance;
                    return scrollToOffset(0f, Math.min(rightSnapLimit + snap, snap));
                  }
              }
          }
        return 0f;
      }

    /**
     * Viewport start minus the child padding, plus start padding blended from unselected (fraction
     * 0) to selected (fraction 1).
     */
    private float getLeadingEdge(float fraction)
      {
        Rect padding = carouselView.getChildPadding();
        int leadingPadding = carouselView.isHorizontal() ? padding.left : padding.top;
        return viewportStart - leadingPadding + (paddingStartSelected * fraction + (1 - fraction) *
                paddingStartUnselected);
      }

    /**
     * The point of an item that rests on the selection point: its center for CENTER and FLEX, its
     * start edge otherwise.
     */
    private float getItemAnchor(LayoutItem item)
      {
        switch (selectionAlignment)
          {
            case FLEX:
            case CENTER:
              return item.getCenter();

            case LEFT:
            default:
              return item.getStartEdge();
          }
      }

    /**
     * Caches the focus state, stops the scroll and bump tweens without resetting the offsets, and
     * refreshes each visible item.
     */
    @Override
    public void refresh()
      {
        computeFocusScale(); // cache the focus state
        cancelScroll();
        cancelBumpScroll();
        for (int index = visibleRange.firstVisible; index < visibleRange.lastVisible; ++index)
          {
            items.get(index).refresh();
          }
      }

    /**
     * Starts from the running tween's current value when there is one, so a reversal mid-animation
     * is continuous; for example, losing focus at 1.15 during 1.0 to 1.2 tweens from 1.15 to 1.0.
     */
    private void animateFocusScale(float fromScale, float scale)
      {
        float startScale = fromScale;
        if (focusScroller != null)
          {
            startScale = focusScroller.advance();
          }
        float duration = getTapScrollDuration();
        focusScroller = PooledTween.obtainWithBase(duration, startScale, scale, focusScroller, focusScroller);
      }

    /**
     * Listeners are notified through the visible range, which is updated at the end of each layout
     * pass.
     */
    public void addListener(RegionListener listener)
      {
        visibleRange.addListener(listener);
      }

    public void drawOverlay(Canvas canvas)
      {
      }

    /**
     * Queue for the item's view type, or null when recycling is off, the type is ignored, or no
     * pool array exists yet; unlike getRecycledQueue, it never creates a queue.
     */
    private Queue<View> getRecyclePool(LayoutItem item)
      {
        int viewType = item.getViewType();
        return (!noRecycle && viewType != BaseAdapter.IGNORE_ITEM_VIEW_TYPE && viewPool != null) ?
                viewPool[viewType] :
                null;
      }

    public void removeListener(RegionListener listener)
      {
        visibleRange.removeListener(listener);
      }
  }
