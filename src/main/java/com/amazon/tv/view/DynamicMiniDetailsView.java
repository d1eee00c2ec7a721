/*
 * Frame layout that takes exactly the size its parent offers, assigns no child positions in
 * onLayout, and draws only children that PseudoVisibility reports as pseudo-visible. Layout
 * requests become redraws, and onDraw runs the measuring step. During that step the measuring flag
 * keeps child invalidations from travelling upward. Focus lives in the view's own focused flag,
 * which accessibility reports. ActionHandler clears that flag on clicks or loss of window focus
 * and tells the ViewChangeListener which view was involved.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import app.ui.view.LabeledView;
import app.ui.view.ViewChangeListener;
import app.ui.view.ViewHolder;
import app.ui.view.ViewItem;
import app.input.ButtonMapper;
import app.ui.resources.DimenRes;
import app.ui.resources.ViewIds;

import com.amazon.tv.util.PseudoVisibility;

import java.security.InvalidParameterException;
import java.util.ArrayList;

public class DynamicMiniDetailsView extends FrameLayoutLTR implements ViewItem {
    private static FrameLayout.LayoutParams defaultLayoutParams;
    private static final String TAG = DynamicMiniDetailsView.class.getSimpleName();
    private static final Boolean TRUE_VALUE = Boolean.TRUE;
    private final ActionHandler actionHandler = new ActionHandler();
    /**
     * Describes a host view to accessibility. The host is focusable unless its focusable tag says
     * otherwise, and it is reported as focused when activated.
     */
    private View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setFocusable(DynamicMiniDetailsView.isFocusableTagged(host, true));
            info.setFocused(host.isActivated());
        }
    };
    private int descriptionLineDescent;
    private int descriptionLineHeight;
    /**
     * Own focus state, returned by isFocused and reported to accessibility. It changes only
     * through setFocusImpl and is separate from framework focus.
     */
    private boolean focused = false;
    private int metadataHeight;
    /**
     * True while measureMiniDetails runs; invalidateChildInParent stops forwarding invalidations
     * while it is set.
     */
    private boolean measuring;
    private MiniDetailsDelegate miniDetailsDelegate;
    private LabeledView miniDetailsManager;
    private ViewHolder miniDetailsProvider;
    private final ColorDimmer scaler = new ColorDimmer(1.0f);

    static {
        Boolean falseValue = Boolean.FALSE;
    }

    public static class MiniDetailsManager {
    }

    /**
     * Only this constructor sets the manager. After any other constructor, getStyle throws a
     * NullPointerException until setMiniDetailsManager is called.
     */
    public DynamicMiniDetailsView(Context context, LabeledView styleManager) {
        super(context);
        new ArrayList<>();
        new SparseArray<>();
        setMiniDetailsManager(styleManager);
        initDimensions();
    }

    public DynamicMiniDetailsView(Context context) {
        super(context);
        new ArrayList<>();
        new SparseArray<>();
        initDimensions();
    }

    public DynamicMiniDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        new SparseArray<>();
        initDimensions();
    }

    public DynamicMiniDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ArrayList<>();
        new SparseArray<>();
        initDimensions();
    }

    private void initDimensions() {
        this.metadataHeight = getResources().getDimensionPixelSize(DimenRes.mini_detail_metadata_height);
        this.descriptionLineHeight = getResources().getDimensionPixelSize(DimenRes.mini_detail_description_line_height);
        this.descriptionLineDescent = getResources().getDimensionPixelSize(DimenRes.mini_detail_description_line_descent);
        // ViewGroups skip onDraw by default. Clearing willNotDraw makes onDraw, and with it the
        // measuring step, run.
        setWillNotDraw(false);
        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so the view is always exposed to accessibility
        // services.
        setImportantForAccessibility(1);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // One template LayoutParams object is shared by all instances, and each call returns a
        // copy of it. -2 is WRAP_CONTENT for both width and height.
        if (defaultLayoutParams == null) {
            defaultLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        }
        return new FrameLayout.LayoutParams(defaultLayoutParams);
    }

    /**
     * Left empty: no positions are assigned here, so children keep whatever bounds they already
     * have.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Because requestLayout only invalidates, this draw pass is where the content is measured,
     * before the children are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        measureMiniDetails();
        super.onDraw(canvas);
    }

    private void measureMiniDetails() {
        if (!isDelegateReady()) {
            return;
        }
        // Set before the work so invalidations raised while measuring are swallowed. The catch
        // resets it and rethrows, so a failure does not leave invalidation blocked.
        this.measuring = true;
        try {
            View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), Integer.MIN_VALUE);
            View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), Integer.MIN_VALUE);
            this.miniDetailsDelegate.getDescription();
        } catch (Throwable e) {
            this.measuring = false;
            throw e;
        }
        throw null;
    }

    /**
     * Takes the offered size as it is for both EXACTLY and AT_MOST, so an AT_MOST 1920 by 400 spec
     * measures 1920 by 400. Mode 0 is UNSPECIFIED and throws.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == 0 || heightMode == 0) {
            throw new InvalidParameterException("MeasureSpec.UNSPECIFIED not supported for mini details");
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Children that are not pseudo-visible are skipped without calling super, so they draw nothing
     * this frame.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return PseudoVisibility.isPseudoVisible(child) && super.drawChild(canvas, child, drawingTime);
    }

    public void setForceEllipsized(boolean forceEllipsize2) {
        if (isDelegateReady()) {
            this.miniDetailsDelegate.getDescription();
            throw null;
        }
    }

    private void setFocusImpl(boolean focus) {
        if (this.focused != focus) {
            this.focused = focus;
            MiniDetailsDelegate delegate = this.miniDetailsDelegate;
            if (delegate != null) {
                delegate.isReady();
                throw null;
            }
        }
    }

    @Override
    public boolean isFocused() {
        return this.focused;
    }

    @Override
    public void addFocusables(ArrayList<View> view, int direction, int focusableMode) {
        if (isDelegateReady()) {
            this.miniDetailsDelegate.getManager();
            throw null;
        }
    }

    /**
     * Losing window focus clears the handler's focus, deactivating its focused view and notifying
     * the listener. Gaining window focus does nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            this.actionHandler.clearFocus();
        }
    }

    public MiniDescriptionTextView getDescriptionView() {
        if (isDelegateReady()) {
            this.miniDetailsDelegate.getDescription();
            throw null;
        }
        return null;
    }

    public ViewHolder getMiniDetailsProvider() {
        return this.miniDetailsProvider;
    }

    /**
     * Stored on the action handler and replaces any earlier listener. null is allowed, since every
     * use checks for it.
     */
    public void setListener(ViewChangeListener listener) {
        this.actionHandler.listener = listener;
    }

    /**
     * With no delegate set this is false, so the methods that depend on the delegate skip their
     * delegate work.
     */
    private boolean isDelegateReady() {
        MiniDetailsDelegate delegate = this.miniDetailsDelegate;
        if (delegate != null) {
            delegate.isReady();
            throw null;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        MiniDetailsDelegate delegate = this.miniDetailsDelegate;
        if (delegate != null) {
            delegate.isReady();
            throw null;
        }
        return builder.append(super.toString()).toString();
    }

    public String getStyle() {
        return this.miniDetailsManager.getStyle();
    }

    public void setMiniDetailsManager(LabeledView mdManager) {
        this.miniDetailsManager = mdManager;
    }

    public void setMiniDetailsProvider(ViewHolder provider) {
        this.miniDetailsProvider = provider;
    }

    public ActionHandler getActionHandler() {
        return this.actionHandler;
    }

    // A tagged view counts as focusable only when its tag is the shared TRUE instance.
    private static boolean isFocusableTagged(View v, boolean defaultValue) {
        if (v != null) {
            Object tagObject = v.getTag(ViewIds.mini_details_view_focusable_tag);
            if (tagObject != null) {
                return tagObject == TRUE_VALUE;
            }
        }
        return defaultValue;
    }

    /**
     * This view itself is always reported as focusable, with focus taken from the focused flag
     * rather than framework focus.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DynamicMiniDetailsView.class.getName());
        info.setFocusable(true);
        info.setFocused(this.focused);
    }

    /**
     * Redirected to invalidate, so no layout pass is requested through this view. A child's
     * requestLayout, which calls its parent's, also ends here as a redraw.
     */
    @Override
    public void requestLayout() {
        invalidate();
    }

    /**
     * Returning null ends the upward walk of the invalidation, so nothing above this view is
     * marked dirty while measuring.
     */
    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        if (this.measuring) {
            return null;
        }
        return super.invalidateChildInParent(location, dirty);
    }

    /**
     * Click listener for child views. focusedView is the child whose activated state stands for
     * focus.
     */
    protected class ActionHandler extends ButtonMapper implements View.OnClickListener {
        private View focusedView = null;
        public ViewChangeListener listener = null;

        protected ActionHandler() {
        }

        /**
         * Notifies the listener through onViewRemoved with the clicked view and its id, then
         * clears focus.
         */
        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onViewRemoved(DynamicMiniDetailsView.this, v.getId(), v);
            }
            clearFocus();
        }

        /**
         * The focused view is captured first so it can still go to onViewAdded after the field is
         * cleared. The own flag is reset before the view is deactivated. The listener hears
         * nothing when no view was focused.
         */
        private void clearFocus() {
            View unfocusedView = this.focusedView;
            DynamicMiniDetailsView.this.setFocusImpl(false);
            if (this.focusedView != null) {
                this.focusedView.setActivated(false);
                this.focusedView = null;
            }
            if (this.listener != null && unfocusedView != null) {
                this.listener.onViewAdded(DynamicMiniDetailsView.this, unfocusedView.getId(), unfocusedView);
            }
        }
    }

    public static class MiniDetailsDelegate {
        public boolean isReady() {
            throw null;
        }

        public MiniDescriptionTextView getDescription() {
            throw null;
        }

        public MiniDetailsManager getManager() {
            throw null;
        }
    }
}
