/*
 * Lays out, draws and drives an adapter-backed carousel from key input, in one horizontal or
 * vertical orientation. Adapters sit on a stack of entries that each remember a selected position:
 * the top entry is the current adapter, and back pops it to restore the one beneath at its saved
 * position. Measuring, scrolling and item placement are delegated to a CarouselLayout. This view
 * turns key presses into selection moves and flings, tracks held keys by their first press time,
 * and batches redraws. Setters call requestRedraw, and onDraw then notifies selection listeners,
 * lays out items again and keeps invalidating while the layout animates.
 */
package app.carousel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;

import app.stats.CounterRegistry;
import app.animation.Tween;
import app.ui.resources.ResourceIds;
import app.carousel.listener.CompositeListener;

import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.util.CommonUtils;
import com.amazon.tv.util.FramerateTest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * An {@link android.widget.AdapterView} that lays out and draws a scrolling carousel of items,
 * keeping a stack of adapters that can be pushed and popped.
 */
public abstract class CarouselView<AdapterType extends CompositeListener>
    extends AdapterView<AdapterType> implements ListController, View.OnLongClickListener {

    /**
     * The orientation of the carousel items.
     */
    public static enum Orientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Pluggable hook stored in the layout and exposed through get/setAlignmentAdjuster; the shown
     * code only stores and returns it.
     */
    public interface AlignmentAdjuster {
        public float adjustAlignment(float originalAlignment);

        public boolean isAlignmentActive();
    }

    private static final String TAG = CarouselView.class.getSimpleName();

    /**
     * Key names built from the class name; they are not read anywhere in this class.
     */
    private static final String ADAPTER_STACK = TAG + "_STACK";
    private static final String TITLE_STACK = TAG + "_TITLE_STACK";
    private static final FramerateTest.TraceMode defaultFocusMode = FramerateTest.TraceMode.NONE;

    /**
     * Process-wide cache for isDeviceRooted; null means the file check has not run yet, so it runs
     * at most once per process.
     */
    private static Boolean rootCheckResult = null;

    /**
     * Set by the non-standard key 555 so that the debug repeat-scroll also runs on user builds
     * when isDeviceRooted is true.
     */
    private boolean rootRequired = false;
    private boolean horizontal = true;
    /**
     * Gates requestRedraw and the adapter selection callback in setSelection through isShown; no
     * method in this class assigns it.
     */
    private boolean shown = false;
    private boolean attached = false;

    private final DataSetObserver dataObserver = new DataObserver();
    private final CarouselLayout layout;
    private Rect childPadding = new Rect();

    /**
     * True between a requestRedraw and the next onDraw, so repeated requests cause a single
     * invalidate until processPendingUpdates clears it.
     */
    private boolean invalidatePending = false;
    /**
     * Set by refreshLayout; processPendingUpdates then calls onSelectionChanged on every listener
     * once and clears it.
     */
    private boolean listenersDirty = false;
    private final Set<SelectionListener> listeners = new HashSet<SelectionListener>();
    /**
     * Navigation stack of adapters; getAdapter returns the top entry's adapter, or null when the
     * stack is empty.
     */
    private final Stack<AdapterEntry> adapterStack = new Stack<AdapterEntry>();
    private final Stack<String> titleStack = new Stack<String>();

    /**
     * Maps a key code to the event time in milliseconds of its first down press; an entry exists
     * only while the key is held, and isKeyDown relies on that.
     */
    private final SparseArray<Long> keyDownTimes = new SparseArray<Long>();
    /**
     * Tells onKeyUp whether the matching press was already handled: media and mute key-ups are
     * swallowed while it is true, and the flag is then reset.
     */
    private boolean keyConsumed = false;

    /**
     * Direction of the debug repeat-scroll, +1 forward or -1 backward; processRepeatScroll flips
     * it at an edge when wrapping.
     */
    private int scrollDirection = 1;
    private final FramerateTest scrollController = new FramerateTest();
    private boolean wrapScroll = false;
    /**
     * True when the debug scroll steps one item every 760 ms until the end of the list; false when
     * it flings instead.
     */
    private boolean longScrolling = false;
    /**
     * Cross-axis item size in pixels; -1 means unset, and onMeasure then takes the cross-axis size
     * it is given.
     */
    private float contentSize = -1;
    /**
     * Seconds a direction key must be held before key repeats fling instead of stepping.
     */
    private float longScrollThreshold = 0.75f;

    private boolean keepViews = true;
    private boolean hadFocus = false;
    private boolean accessibleChildren = true;

    /**
     * Styled attributes are read before recycle() because CarouselLayout also reads its settings
     * from the same TypedArray. The orientation attribute defaults to the ordinal of the current
     * orientation, HORIZONTAL, so the view stays horizontal when the attribute is absent. The view
     * listens to its own long clicks, draws itself although it is a ViewGroup, and takes over
     * child drawing order so the centered item is drawn on top.
     */
    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.CarouselView);
        contentSize = ta.getDimension(ResourceIds.CarouselView_content_size, contentSize);
        longScrollThreshold = ta.getFloat(ResourceIds.CarouselView_long_scroll_threshold, longScrollThreshold);
        int orientationIndex = ta.getInteger(ResourceIds.CarouselView_orientation,
            (horizontal ? Orientation.HORIZONTAL : Orientation.VERTICAL).ordinal());
        setOrientation(Orientation.values()[orientationIndex]);
        layout = new CarouselLayout(this, ta);
        ta.recycle();

        setOnLongClickListener(this);
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);

        Tween.prepare();
    }

    /**
     * Handles the release of a direction key: keeps moving while the other direction key
     * is still held, otherwise settles the carousel.
     */
    private boolean handleDirectionKey(int keyCode) {
        // Runs after onKeyUp has already dropped the released key from keyDownTimes, so the checks
        // below see only the other direction key. For example, release RIGHT while LEFT is still
        // held: forwardDown is false and backwardDown is true, so the selection moves by -1.
        if (isEnabled() && (isForwardKey(keyCode) || isBackwardKey(keyCode))) {
            final boolean backwardDown = isKeyDown(getBackwardKeyCode());
            final boolean forwardDown = isKeyDown(getForwardKeyCode());
            if (!backwardDown && !forwardDown) {
                layout.settleScroll();
            } else {
                return moveSelection(forwardDown ? 1 : -1);
            }
            return true;
        }
        return false;
    }

    /**
     * The debug repeat-scroll runs on any non-user build; on a user build it needs both the 555
     * key and a positive root check.
     */
    private boolean isScrollAllowed() {
        return !CommonUtils.isUserBuild()
            || (rootRequired && isDeviceRooted());
    }

    /**
     * Answers from the static cache after the first call; the first call checks whether a file
     * exists at a fixed relative path.
     */
    private static boolean isDeviceRooted() {
        if (rootCheckResult == null) {
            rootCheckResult = new File("system/xbin/su").exists();
        }
        return rootCheckResult;
    }

    /**
     * Returns whether the automatic scroll has nothing left to do: the end of the list
     * when long scrolling, otherwise no running animation.
     */
    private boolean isAtEdge() {
        // When stepping backward, the edge is index 0 or less; when stepping forward, it is count
        // - 1 or more. A fling-based scroll ends as soon as the layout stops animating. Example:
        // 10 items, stepping forward, selected index 9 gives true.
        return longScrolling
            ? scrollDirection < 0 ? layout.getSelectedIndex() <= 0
                : layout.getSelectedIndex() >= getCount() - 1
            : !layout.isAnimating();
    }

    /**
     * Call this method when the window focus state changes.
     * <p/>
     * Reselects the current item when focus is regained, settles the carousel and redraws.
     */
    private void updateFocusState() {
        // Focus counts only while the view is also attached. On a false-to-true change,
        // setSelection is called with the current index, which takes the same-index branch: it
        // records the position in the top stack entry and calls the adapter's onItemSelected.
        boolean focused = hasWindowFocus() && isAttached();
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        if (!hadFocus && focused) {
            setSelection(layout.getSelectedIndex());
            View selectedView = getSelectedView();
            if (selectedView instanceof DecoratedCoverView) {
                ((DecoratedCoverView) selectedView).showFocusHighlight();
            }
        }
        hadFocus = focused;
        layout.settleScroll();
        requestRedraw();
    }

    /**
     * Called at the start of each onDraw. Listeners are notified with the flag still set, so a
     * refreshLayout made during a callback is cleared with it. While the layout is animating, each
     * frame lays items out again and invalidates, which schedules the next frame until the
     * animation ends.
     */
    private void processPendingUpdates() {
        if (listenersDirty) {
            for (SelectionListener listener : listeners) {
                listener.onSelectionChanged(this);
            }
            listenersDirty = false;
        }

        if (invalidatePending || layout.isAnimating()) {
            invalidatePending = false;
            layout.layoutItems();
            invalidate();
        }

        processRepeatScroll();
    }

    /**
     * Runs once per drawn frame. At an edge with wrap on, the direction flips and startScroll
     * restarts, because the controller was just stopped; without wrap, a fling scroll settles and
     * a stepping scroll stays where it ended.
     */
    private void processRepeatScroll() {
        if (isScrollAllowed()) {
            if (scrollController.isStarted()) {
                scrollController.recordFrame();
                if (isAtEdge()) {
                    scrollController.stop();
                    if (wrapScroll) {
                        scrollDirection *= -1;
                        startScroll(longScrolling, true);
                    } else if (!longScrolling) {
                        layout.settleScroll();
                    }
                }
            }
        }
    }

    @Override
    public void addChildrenForAccessibility(ArrayList<View> childrenForAccessibility) {
        // Only indexes in the visible range are reported; the upper bound is exclusive, matching
        // getLastVisiblePosition which subtracts one from it.
        if (!accessibleChildren) {
            return;
        }

        RegionOfInterest roi = getRegionOfInterest();
        for (int idx = roi.firstVisible; idx < roi.lastVisible; ++idx) {
            View v = layout.getItemView(idx);
            if (v != null) {
                childrenForAccessibility.add(v);
            }
        }
    }

    boolean isHorizontal() {
        return horizontal;
    }

    public boolean isAnimating() {
        return layout.isScrolling();
    }

    /**
     * Marks listeners for notification on the next draw and asks the layout to rebind the item
     * views on screen.
     */
    public void refreshLayout() {
        listenersDirty = true;
        layout.rebindVisibleItems();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without their own params are wrapped on both axes; measureChild then measures a
        // wrapped main axis as UNSPECIFIED.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public AlignmentAdjuster getAlignmentAdjuster() {
        return layout.scrollBumper;
    }

    protected int getBackwardKeyCode() {
        return horizontal ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_UP;
    }

    public float getBottomFadingEdgeConstantStrength() {
        return layout.bottomFadeStrength;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // A non-negative constant strength set through the setter wins. Otherwise the edge along
        // the cross axis is full strength, and along the main axis it grows with the visible items
        // past the selection, capped at 1. Example: vertical, last visible 10, selected 8 gives 2
        // / 3 ≈ 0.67.
        if (layout.bottomFadeStrength >= 0f) {
            return layout.bottomFadeStrength;
        } else if (horizontal) {
            return 1f;
        } else {
            return Math.min(1f, (getLastVisiblePosition() - getSelectedItemPosition()) / 3f);
        }
    }

    public boolean getBumpAtEnd() {
        return layout.isBumpAtEnd();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // The child nearest the scroll position is drawn last, so it overlaps its neighbours.
        // Children before it keep their order, and those after it are drawn in reverse. Example: 5
        // children with the centered one at index 2 gives the order 0, 1, 4, 3, 2.
        int position = Math.round(layout.getScrollPosition());
        View v = layout.getViewAt(position);
        if (v != null) {
            int centeredIndex = indexOfChild(v);
            if (centeredIndex >= 0 && centeredIndex < childCount) {
                if (index < centeredIndex) {
                    return index; // Not yet reached the centered index
                } else if (index < childCount - 1) { // Reversed order for remaining views
                    return (childCount - 1) - (index - centeredIndex);
                } else {
                    return centeredIndex;
                }
            }
        }
        // Falls back to the default order when the centered item has no view or is not a child of
        // this group.
        return super.getChildDrawingOrder(childCount, index);
    }

    /**
     * Gets the padding around each child, as reported by the adapter.
     */
    Rect getChildPadding() {
        return childPadding;
    }

    public float getContentSize() {
        return contentSize;
    }

    @Override
    public int getCount() {
        // The count comes from the top adapter on the stack; it is 0 when the stack is empty.
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public boolean getExternalAnimation() {
        return layout.layoutFrozen;
    }

    public int getFirstItemBoundaryIndex() {
        return layout.getMinIndex();
    }

    @Override
    public int getFirstVisiblePosition() {
        return layout.getVisibleRange().firstVisible;
    }

    protected int getForwardKeyCode() {
        return horizontal ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_DOWN;
    }

    @Override
    public int getLastVisiblePosition() {
        // The layout's range end is exclusive, so the last visible position is one less than it.
        return layout.getVisibleRange().lastVisible - 1;
    }

    public float getLeftFadingEdgeConstantStrength() {
        return layout.leftFadeStrength;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        // Mirrors getBottomFadingEdgeStrength for the start edge: it counts the visible items
        // before the selection, and applies only when horizontal.
        if (layout.leftFadeStrength >= 0f) {
            return layout.leftFadeStrength;
        } else if (!horizontal) {
            return 1f;
        } else {
            return Math.min(1f, (getSelectedItemPosition() - getFirstVisiblePosition()) / 3f);
        }
    }

    public float getLongScrollThreshold() {
        return longScrollThreshold;
    }

    public Orientation getOrientation() {
        return horizontal ? Orientation.HORIZONTAL : Orientation.VERTICAL;
    }

    @Override
    public RegionOfInterest getRegionOfInterest() {
        return layout.getVisibleRange();
    }

    public float getRightFadingEdgeConstantStrength() {
        return layout.rightFadeStrength;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        // Same as the left edge, counting from the selection to the last visible item.
        if (layout.rightFadeStrength >= 0f) {
            return layout.rightFadeStrength;
        } else if (!horizontal) {
            return 1f;
        } else {
            return Math.min(1f, (getLastVisiblePosition() - getSelectedItemPosition()) / 3f);
        }
    }

    public float getSelectedFlexPaddingEnd() {
        return layout.paddingEndSelected;
    }

    public float getSelectedFlexPaddingStart() {
        return layout.paddingStartSelected;
    }

    @Override
    public int getSelectedItemPosition() {
        return layout.getSelectedIndex();
    }

    @Override
    public View getSelectedView() {
        return layout.getSelectedView();
    }

    public float getSelectionOffset() {
        return layout.selectionOffset;
    }

    public float getSpacing() {
        return layout.spacing;
    }

    public int[] getStackSaveState() {
        // Entries are popped from a copy, so the array runs from the top of the stack down.
        // Example: entries A at 3 then B at 7, with B on top, give [7, 3].
        Stack<AdapterEntry> clone = (Stack<AdapterEntry>) adapterStack.clone();
        int[] positions = new int[adapterStack.size()];
        for (int index = 0; clone.size() != 0; index++) {
            positions[index] = clone.pop().position;
        }

        return positions;
    }

    public float getTopFadingEdgeConstantStrength() {
        return layout.topFadeStrength;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Vertical counterpart of getLeftFadingEdgeStrength.
        if (layout.topFadeStrength >= 0f) {
            return layout.topFadeStrength;
        } else if (horizontal) {
            return 1f;
        } else {
            return Math.min(1f, (getSelectedItemPosition() - getFirstVisiblePosition()) / 3f);
        }
    }

    public float getUnselectedFlexPaddingEnd() {
        return layout.paddingEndUnselected;
    }

    public float getUnselectedFlexPaddingStart() {
        return layout.paddingStartUnselected;
    }

    public float getUnselectedItemScale() {
        return layout.getUnselectedScale();
    }

    public void onAttached() {
        // The adapter's attach is called only on the first attach. Held keys are forgotten, and
        // keyConsumed is set so that a pending media key-up is swallowed.
        boolean wasAttached = attached;
        attached = true;
        if (!wasAttached && getAdapter() != null) {
            getAdapter().attach(this);
        }

        keyDownTimes.clear();
        keyConsumed = true;
        updateFocusState();
    }

    /**
     * Pops the top adapter, restoring the previous one at its saved position,
     * and returns the popped adapter.
     */
    public CompositeListener popAdapter() {
        // java.util.Stack.pop throws on an empty stack; the shown caller, handleBackKey, first
        // checks canPopAdapter. After the pop, getAdapter returns the new top, which is swapped in
        // at that entry's saved position, or at 0 with a null adapter if the stack became empty.
        AdapterEntry oldFrame = adapterStack.pop();
        AdapterEntry newFrame = adapterStack.isEmpty() ? null : adapterStack.peek();
        int position = newFrame == null ? 0 : newFrame.position;
        swapAdapterAt(oldFrame.adapter, getAdapter(), true, position);
        return oldFrame.adapter;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Returns the label on top of the title stack, or an empty string if there is none.
     */
    public String getTitle() {
        return titleStack.isEmpty() ? "" : titleStack.peek();
    }

    /**
     * Pops off the latest label in the title stack and returns the one now on top,
     * or an empty string if there is none.
     */
    public String popTitle() {
        if (!titleStack.isEmpty()) {
            titleStack.pop();
            // Returns the label beneath the popped one, or an empty string when the popped label
            // was the last one.
            return titleStack.size() == 0 ? "" : titleStack.peek();
        } else {
            return "";
        }
    }

    /**
     * Indicate that the content has changed, and the view should be invalidated
     * after the next update.
     * <p/>
     * Called by the owning activity to indicate that item appearance parameters have changed,
     * or by internal routines.
     */
    public void requestRedraw() {
        // Does nothing while the view is not shown or an invalidate is already pending;
        // processPendingUpdates clears the pending flag on the next draw.
        if (isShown() && !invalidatePending) {
            invalidate();
            invalidatePending = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pending selection notifications and item layout run before the overlay and the children
        // are drawn, so each frame draws up-to-date positions.
        processPendingUpdates();
        layout.drawOverlay(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Clearing held keys here keeps a later key-up from acting on a press made before the
        // change.
        keyDownTimes.clear(); // Discard all keys held through a focus change

        if (gainFocus) {
            keyConsumed = true;
        }

        layout.settleScroll();
        View selectedView = getSelectedView();
        if (selectedView instanceof DecoratedCoverView) {
            ((DecoratedCoverView) selectedView).showFocusHighlight();
        }

        requestRedraw();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(getClass().getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(getClass().getName());

        // A horizontal carousel is reported as one row with count columns, and a vertical one as
        // count rows with one column; the collection is flat.
        int count = (getAdapter() != null) ? getAdapter().getCount() : 0;
        AccessibilityNodeInfo.CollectionInfo collInfo = AccessibilityNodeInfo.CollectionInfo.obtain(
                horizontal ? 1 : count,
                horizontal ? count : 1,
                false);
        info.setCollectionInfo(collInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            // Remember when the key went down, unless this repeats a key already held
            if (event.getRepeatCount() == 0 || keyDownTimes.get(event.getKeyCode()) == null) {
                keyDownTimes.put(event.getKeyCode(), event.getEventTime());
            }
            // The adapter gets first refusal on every key. When it handles one, media and mute
            // presses are tracked and flagged for onKeyUp to swallow, and center or enter is
            // flagged too.
            if (getSelectedView() != null && getAdapter() != null && getAdapter().onKey(
                this, getSelectedView(), getSelectedItemPosition(), keyCode, event)) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    case KeyEvent.KEYCODE_MUTE:
                        event.startTracking();
                        // fall through
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        keyConsumed = true;
                        break;
                }
                return true;
            }

            // Debug repeat-scroll keys, active only when isScrollAllowed: R flings with wrap, S
            // steps without wrap, T steps with wrap, F flings without wrap. Pressing one again
            // while running stops the scroll.
            switch (keyCode) {
                case KeyEvent.KEYCODE_R:
                    startScroll(false, true);
                    return true;
                case KeyEvent.KEYCODE_S:
                    startScroll(true, false);
                    return true;
                case KeyEvent.KEYCODE_T:
                    startScroll(true, true);
                    return true;
                case KeyEvent.KEYCODE_F:
                    startScroll(false, false);
                    return true;
                case 555:
                    // Non-standard key code; also allows the scroll test on rooted user builds
                    rootRequired = true;
                    startScroll(false, true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Only fire on start of key press
                    if (event.getRepeatCount() == 0 && getSelectedView() != null) {
                        AdapterType adapter = getAdapter();
                        View view = getSelectedView();
                        int position = getSelectedItemPosition();
                        adapter.onItemClick(this, view, position);
                        OnItemClickListener clickListener = getOnItemClickListener();
                        if (clickListener != null) {
                            clickListener.onItemClick(this, view, position, adapter.getItemId(position));
                        }
                        layout.settleScroll();
                        keyConsumed = true;
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (handleBackKey(event)) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // When the registry flag is set, up acts as back as long as an adapter can be
                    // popped; otherwise it is handled as a move.
                    if (CounterRegistry.getInstance().isLegacyFeatureFour() && handleBackKey(event)) {
                        return true;
                    }
                    // fall through
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Direction keys off the carousel axis make handleKeyMove return false, so
                    // they reach super.onKeyDown and can move focus elsewhere.
                    if (handleKeyMove(keyCode, event)) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_MUTE:
                    // A first unhandled press clears the flag so the matching key-up falls through
                    // to super instead of being swallowed.
                    if (event.getRepeatCount() == 0) {
                        keyConsumed = false;
                    }
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            // The key is no longer held
            keyDownTimes.delete(event.getKeyCode());

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    keyConsumed = false;
                    super.onKeyUp(keyCode, event);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (handleDirectionKey(keyCode)) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_MUTE:
                    // Swallows the key-up of a press the adapter handled or that came while
                    // attaching or gaining focus; the flag is reset so later presses are judged
                    // fresh.
                    if (keyConsumed) {
                        keyConsumed = false;
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are relative to this view, inset by padding. Example: left 100, right 1100 and 20
        // padding on each side give an inner span from 20 to 980.
        int internalLeft = getPaddingLeft();
        int internalTop = getPaddingTop();
        int internalRight = right - left - getPaddingRight();
        int internalBottom = bottom - top - getPaddingBottom();

        layout.setBounds(internalLeft, internalTop, internalRight, internalBottom);
        requestRedraw();
    }

    @Override
    public boolean onLongClick(View v) {
        if (getAdapter() != null
            && getAdapter().onItemLongClicked(this, getSelectedView(), getSelectedItemPosition())) {
            keyConsumed = true;
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout direction is forced to left-to-right, so the carousel does not mirror on RTL
        // locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        int mainAxisSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
        int crossAxisSpec = horizontal ? heightMeasureSpec : widthMeasureSpec;

        int crossAxisMode = MeasureSpec.getMode(crossAxisSpec);
        int mainSize = MeasureSpec.getSize(mainAxisSpec);
        int crossSize = MeasureSpec.getSize(crossAxisSpec);
        // An unset content size is taken from the first cross-axis size measured, and later
        // measures keep it.
        if (this.contentSize < 0f) {
            this.contentSize = crossSize;
        }

        // Unless the parent fixes the cross size, it is the content size plus the child padding,
        // but at least the suggested minimum, and capped under AT_MOST. Example: horizontal,
        // content 200, padding 10 top and 10 bottom, AT_MOST 300 gives a height of 220.
        if (crossAxisMode != MeasureSpec.EXACTLY) {
            crossSize = Math.max((int) this.contentSize + getCrossAxisSpan(childPadding),
                    horizontal ? getSuggestedMinimumHeight() : getSuggestedMinimumWidth());
            if (crossAxisMode == MeasureSpec.AT_MOST) {
                crossSize = Math.min(crossSize, MeasureSpec.getSize(crossAxisSpec));
            }
        }

        // The main-axis size is always the size offered by the parent, whatever its mode.
        setMeasuredDimension(horizontal ? mainSize : crossSize, horizontal ? crossSize : mainSize);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateFocusState();
    }

    @Override
    public void setAdapter(AdapterType adapter) {
        AdapterType oldAdapter = getAdapter();
        // Setting the same adapter only rebinds and redraws; the stack and observers stay as they
        // are.
        if (oldAdapter == adapter) {
            refreshLayout();
            requestRedraw();
            return;
        }

        // A relayout is requested only when the carousel changes between empty and non-empty,
        // since that can change the child padding and so the measured cross size.
        if (((oldAdapter == null || oldAdapter.isEmpty())
            && (adapter != null && !adapter.isEmpty()))
            || (oldAdapter != null && !oldAdapter.isEmpty()
            && (adapter == null || adapter.isEmpty()))) {
            requestLayout();
        }
        // A new adapter replaces the whole navigation stack with a single entry; the position
        // saved is the current selected index.
        adapterStack.clear();
        adapterStack.push(new AdapterEntry(adapter, getSelectedItemPosition()));
        swapAdapter(oldAdapter, adapter, keepViews);
    }

    public void setAlignmentAdjuster(AlignmentAdjuster carouselBumper) {
        layout.scrollBumper = carouselBumper;
    }

    public void setBottomFadingEdgeConstantStrength(float strength) {
        layout.bottomFadeStrength = strength;
    }

    public void setBumpAtEnd(boolean bumpAtEnd) {
        layout.setBumpAtEnd(bumpAtEnd);
    }

    public void setContentSize(int contentSize) {
        // Compared against the float field, so setting the current size does not trigger a redraw.
        if (contentSize != this.contentSize) {
            this.contentSize = contentSize;
            requestRedraw();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Held keys are forgotten on disable because key-ups are ignored while disabled.
        if (!enabled) {
            keyDownTimes.clear();
        }
        super.setEnabled(enabled);
    }

    public void setExternalAnimation(boolean emulationMode) {
        layout.layoutFrozen = emulationMode;
    }

    public void setFirstItemBoundaryIndex(int minIndex) {
        layout.setMinIndex(minIndex);
    }

    public void setIgnoreFocusForScale(boolean ignoreForScale) {
        layout.ignoreCarouselFocusScale = ignoreForScale;
    }

    public void setIgnoreWindowFocusForScale(boolean ignoreForScale) {
        layout.ignoreFocusScale = ignoreForScale;
    }

    public void setKeepLeftAligned(boolean keepLeftAligned) {
        if (keepLeftAligned != layout.keepLeftAligned) {
            layout.keepLeftAligned = keepLeftAligned;
            requestRedraw();
        }
    }

    /**
     * True if view children should be preserved over an adapter swap.
     * <p/>
     * Defaults to true.
     */
    public void setKeepViews(boolean keepViews) {
        this.keepViews = keepViews;
    }

    public void setLeftFadingEdgeConstantStrength(float strength) {
        layout.leftFadeStrength = strength;
    }

    public void setOrientation(Orientation orientation) {
        // Only the flag changes; no relayout is requested here.
        horizontal = orientation == Orientation.HORIZONTAL;
    }

    public void setRightFadingEdgeConstantStrength(float strength) {
        layout.rightFadeStrength = strength;
    }

    void setRtlLayoutDirection(View view) {
        // Sets left-to-right direction on the view and, recursively, on every descendant of a
        // ViewGroup.
        view.setLayoutDirection(LAYOUT_DIRECTION_LTR);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setRtlLayoutDirection(group.getChildAt(i));
            }
        }
    }

    public void setSelectedFlexPaddingEnd(float space) {
        if (space != layout.paddingEndSelected) {
            layout.paddingEndSelected = space;
            requestRedraw();
        }
    }

    public void setSelectedFlexPaddingStart(float space) {
        if (space != layout.paddingStartSelected) {
            layout.paddingStartSelected = space;
            requestRedraw();
        }
    }

    public void setSelectedItemScale(float scale) {
        if (scale != layout.selectedScale) {
            layout.selectedScale = scale;
            requestRedraw();
        }
    }

    @Override
    public void setSelection(int position) {
        // A new index goes to the layout. The same index instead records the position in the top
        // stack entry and calls the adapter's onItemSelected; a non-null adapter means the stack
        // is not empty, so peek is valid.
        if (position != layout.getSelectedIndex()) {
            layout.setSelectedIndex(position);
            layout.resetAndLayout();
        } else {
            keyConsumed = true;
            AdapterType adapter = getAdapter();
            if (adapter != null && isShown()) {
                View view = getSelectedView();
                adapterStack.peek().position = position;
                adapter.onItemSelected(this, view, position);
            }
        }
    }

    public void setSelectionOffset(float offset) {
        layout.selectionOffset = offset;
    }

    public void setSpacing(float spacing) {
        if (spacing != layout.spacing) {
            layout.spacing = spacing;
            requestRedraw();
        }
    }

    public void setTopFadingEdgeConstantStrength(float strength) {
        layout.topFadeStrength = strength;
    }

    public void setUnselectedFlexPaddingEnd(float space) {
        if (space != layout.paddingEndUnselected) {
            layout.paddingEndUnselected = space;
            requestRedraw();
        }
    }

    public void setUnselectedFlexPaddingStart(float space) {
        if (space != layout.paddingStartUnselected) {
            layout.paddingStartUnselected = space;
            requestRedraw();
        }
    }

    public void setUnselectedItemScale(float scale) {
        if (scale != layout.unselectedScale) {
            layout.unselectedScale = scale;
            requestRedraw();
        }
    }

    int getMainAxisSpan(Rect rect) {
        // Sums the padding along the carousel axis. Example: horizontal with left 5, right 5, top
        // 10 and bottom 10 gives 10, and getCrossAxisSpan gives 20.
        return horizontal ? rect.left + rect.right : rect.top + rect.bottom;
    }

    public View getViewAt(int position) {
        return layout.getItemView(position);
    }

    ViewGroup.LayoutParams ensureLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
            view.setLayoutParams(layoutParams);
        }
        return layoutParams;
    }

    protected boolean isForwardKey(int keyCode) {
        return keyCode == getForwardKeyCode();
    }

    public boolean isKeyDown(int keyCode) {
        return keyDownTimes.get(keyCode) != null;
    }

    @Override
    public AdapterType getAdapter() {
        // The cast is unchecked; the entries hold whatever adapter setAdapter stored.
        return adapterStack.isEmpty() ? null : (AdapterType) adapterStack.peek().adapter;
    }

    void addChildView(View v) {
        // Adds the child during layout without requesting another layout pass.
        addViewInLayout(v, -1 /* index */, v.getLayoutParams());
    }

    int getCrossAxisSpan(Rect rect) {
        return horizontal ? rect.top + rect.bottom : rect.left + rect.right;
    }

    public boolean moveSelection(int direction) {
        // Only a move the layout accepts triggers a redraw and a click sound; a move past either
        // end returns false silently.
        boolean moved = layout.moveSelectionBy(direction);
        if (moved) {
            requestRedraw();
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return moved;
    }

    private void swapAdapter(CompositeListener adapterBefore, CompositeListener adapterAfter, boolean keepViews) {
        swapAdapterAt(adapterBefore, adapterAfter, keepViews, 0);
    }

    void measureChild(View child) {
        ViewGroup.LayoutParams layoutParams = ensureLayoutParams(child);
        int paramsMainSpan = horizontal ? layoutParams.width : layoutParams.height;
        int mainSpec;
        // On the main axis, MATCH_PARENT takes this view's full size exactly, WRAP_CONTENT lets
        // the child pick its size, and a fixed size adds the main-axis padding. The cross axis is
        // always the content size plus the cross padding, exactly.
        switch (paramsMainSpan) {
            case LayoutParams.MATCH_PARENT:
                mainSpec = MeasureSpec.makeMeasureSpec(horizontal ? getWidth() : getHeight(),
                    MeasureSpec.EXACTLY);
                break;
            case LayoutParams.WRAP_CONTENT:
                mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                break;
            default:
                mainSpec = MeasureSpec.makeMeasureSpec(paramsMainSpan + getMainAxisSpan(childPadding),
                    MeasureSpec.EXACTLY);
        }

        int crossSpec = MeasureSpec.makeMeasureSpec(
            (int) contentSize + getCrossAxisSpan(childPadding),
            MeasureSpec.EXACTLY);

        child.measure(horizontal ? mainSpec : crossSpec,
            horizontal ? crossSpec : mainSpec);
    }

    private void swapAdapterAt(CompositeListener adapterBefore, CompositeListener adapterAfter,
                               boolean keepViews, int position) {
        // The old adapter is unhooked before the new one is hooked, so its data changes no longer
        // reach refreshAdapter.
        if (adapterBefore != null) {
            adapterBefore.unregisterDataSetObserver(dataObserver);
            adapterBefore.detach(this);
        }

        // Padding is emptied first so it stays empty when no adapter follows. Otherwise the
        // adapter reports bounds for an item that fills the main axis and has the content size on
        // the cross axis, and a copy of those bounds is kept.
        childPadding.setEmpty();
        if (adapterAfter != null) {
            adapterAfter.attach(this);
            adapterAfter.registerDataSetObserver(dataObserver);
            int viewMainWidth = horizontal ? LayoutParams.MATCH_PARENT : (int) contentSize;
            int viewMainHeight = horizontal ? (int) contentSize : LayoutParams.MATCH_PARENT;
            childPadding = new Rect(adapterAfter.getBounds(viewMainWidth, viewMainHeight));
            if (adapterBefore != adapterAfter && shown) {
                adapterAfter.onDetached(this);
            }
        }

        // Listeners are marked, the layout switches adapters and restores the given position, and
        // a redraw is requested.
        refreshLayout();
        layout.setSelectedAdapter(adapterAfter, keepViews, position);
        requestRedraw();
    }

    protected boolean isBackwardKey(int keyCode) {
        return keyCode == getBackwardKeyCode();
    }

    /**
     * Returns true if the carousel has been attached at any point.
     * This will still return true if the carousel is not visible.
     */
    public boolean isAttached() {
        return attached;
    }

    protected void refreshAdapter() {
        requestRedraw();
        // Used by DataObserver for both data changes and invalidation, so any adapter change
        // reloads the layout's items.
        layout.setAdapterInternal(getAdapter(), true, true);
    }

    private boolean handleBackKey(KeyEvent event) {
        // Back is consumed only on its first press and only when something can be popped;
        // otherwise it falls through to super.onKeyDown.
        boolean consumed = canPopAdapter() && event.getRepeatCount() == 0;
        if (consumed) {
            popAdapter();
        }
        return consumed;
    }

    @Override
    public void removeRegionListener(RegionListener listener) {
        layout.addListener(listener);
    }

    @Override
    public void removeSelectionListener(SelectionListener selectionListener) {
        if (!listeners.contains(selectionListener)) {
            listeners.add(selectionListener);
        }
    }

    /**
     * Returns whether more than one adapter is on the stack, so that back can pop one.
     */
    public boolean canPopAdapter() {
        // The last entry is never popped by back, so the carousel keeps an adapter.
        return adapterStack.size() > 1;
    }

    private boolean handleKeyMove(int keyCode, KeyEvent event) {
        if (isEnabled() && (isForwardKey(keyCode) || isBackwardKey(keyCode))) {
            final boolean backwardDown = isKeyDown(getBackwardKeyCode());
            final boolean forwardDown = isKeyDown(getForwardKeyCode());
            // Acts only when exactly one of the two axis keys is held; with both or neither held,
            // the carousel settles. A first press steps one item. Repeats fling only after the
            // hold exceeds the threshold and no scroll is running. Example: pressed at 1000 ms
            // with a repeat at 1800 ms gives 0.8 s, which is over 0.75, so it flings.
            if (backwardDown ^ forwardDown) {
                if (event.getRepeatCount() == 0) {
                    return moveSelection(forwardDown ? 1 : -1);
                } else if (!layout.isScrolling()
                    && getKeyHoldDuration(event) > longScrollThreshold) {
                    if (layout.flingBy(forwardDown ? 1 : -1)) {
                        requestRedraw();
                    }
                }
            } else {
                layout.settleScroll();
            }
            // Axis keys are always consumed here, even when nothing moved, so they never move
            // focus out of the carousel.
            return true;
        }
        return false;
    }

    private void startScroll(boolean forward, boolean wrap) {
        if (isScrollAllowed()) {
            // Acts as a toggle: a second call stops a running scroll, and settles the layout after
            // a fling-based scroll.
            if (scrollController.isStarted()) {
                scrollController.stop();
                if (!longScrolling) {
                    layout.settleScroll();
                }
            } else {
                wrapScroll = wrap;
                longScrolling = forward;

                if (forward) {
                    // Step one item at a time until the end is reached or the test stops
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The step chain ends once the controller stops, a move fails or an
                            // edge is reached.
                            if (scrollController.isStarted() && moveSelection(scrollDirection) && !isAtEdge()) {
                                postDelayed(this, 760L);
                            }
                        }
                    }, 760L);
                } else {
                    layout.flingBy(scrollDirection);
                }

                // The controller is started after the first step is posted or the fling begins;
                // processRepeatScroll then checks it on every drawn frame.
                scrollController.start(this, defaultFocusMode, false, false);
                requestRedraw();
            }
        }
    }

    private float getKeyHoldDuration(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Returns seconds, to match longScrollThreshold; a key with no recorded press gives 0.
        return keyDownTimes.get(keyCode) == null ? 0
            : (event.getEventTime() - keyDownTimes.get(keyCode).longValue()) / 1000f;
    }

    @Override
    public void addRegionListener(RegionListener listener) {
        layout.removeListener(listener);
    }

    @Override
    public void addSelectionListener(SelectionListener selectionListener) {
        if (!listeners.remove(selectionListener)) {
            Log.w(TAG, "Attempt to remove listener that wasn't present", new Exception());
        }
    }

    @SuppressLint("Override")
    public boolean canResolveLayoutDirection() {
        return true;
    }

    @Override
    public int getLayoutDirection() {
        return View.LAYOUT_DIRECTION_LTR;
    }

    private class AdapterEntry {
        public CompositeListener adapter;
        public int position;

        public AdapterEntry(CompositeListener adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }

    /**
     * Routes both adapter notifications to refreshAdapter; it is registered only while its adapter
     * is on top through swapAdapterAt.
     */
    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refreshAdapter();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    }
}
