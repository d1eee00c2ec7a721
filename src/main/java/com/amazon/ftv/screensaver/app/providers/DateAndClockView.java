/*
 * Shows the date and time over the screensaver. createView returns an empty placeholder as the
 * item's own view, inflates the clock layout and exposes it through getViews, paired with the
 * parent's frame tagged DATE_CLOCK_FRAME. setTransition, stop and the visibility helpers use
 * fields that createView fills, so createView must run first. setTransition fills in the text and
 * makes the layout transparent, and stop fades it back in. A minute-tick receiver keeps the text
 * current until update unregisters it and drops the view references.
 */
package com.amazon.ftv.screensaver.app.providers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.AnimatorProvider;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverRotation;
import app.time.DateFormatter;
import app.imageloader.Priority;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateAndClockView implements ScreensaverItem {
    private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private final ScreensaverRotation screensaver;
    private final ScreensaverContext host;
    private long timeout;
    /**
     * Applied as the gradient frame's top padding when the fade-in started by stop begins.
     */
    private int topPadding;
    /**
     * Whether the clock and gradient should show; changed through setVisible.
     */
    private boolean visible;
    private final String instanceId;
    private final DateFormatter dateFormatter;
    /**
     * Holds the single clock child view; cleared and refilled on each createView call.
     */
    private final List<ScreensaverItem.ScreensaverItemView> views;
    private ViewGroup gradientFrame;
    private ViewGroup clockFrame;
    private RelativeLayout dateAndClockLayout;
    private TextView dateText;
    private TextView clockText;
    private ViewGroup placeholderView;
    private View clockView;
    private BroadcastReceiver timeTickReceiver;

    public DateAndClockView(ScreensaverRotation screensaver, ScreensaverContext host, long timeout, int topPadding, boolean visible) {
        this.screensaver = screensaver;
        this.host = host;
        this.timeout = timeout;
        this.topPadding = topPadding;
        this.visible = visible;
        // Date.hashCode depends only on the millisecond time, so views created in the same
        // millisecond share an id.
        instanceId = String.valueOf(new Date().hashCode());
        dateFormatter = ScreensaverApplication.getComponent().getDateFormatter();
        views = new ArrayList<>();
    }

    @Override
    public long getDuration() {
        // Builds the animator for the clock view through the host's secondary view and reports
        // that animator's duration; while visible, the gradient frame is set to INVISIBLE (4)
        // here.
        AnimatorProvider animatorProvider = this.host.getSecondaryView();
        animatorProvider.createAnimator(this, this.clockView);
        this.setGradientVisible(this.visible, 4);
        return animatorProvider.getDuration();
    }

    @Override
    public boolean isReady() {
        return ScreensaverItemDefaults.isDefaultLocked(this);
    }

    @Override
    public boolean isLocked() {
        return ScreensaverItemDefaults.isDefaultEnabled(this);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isFocusable() {
        return ScreensaverItemDefaults.isDefaultActive(this);
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public View getView() {
        return this.placeholderView;
    }

    @Override
    public String getId() {
        return this.instanceId;
    }

    @Override
    public String getName() {
        return "DateAndClock";
    }

    @Override
    public long getTimeoutMillis() {
        return 0L;
    }

    @Override
    public List<ScreensaverItem.ScreensaverItemView> getViews() {
        return this.views;
    }

    @Override
    public ScreensaverRotation getRotation() {
        return this.screensaver;
    }

    @Override
    public int getIndex() {
        return this.placeholderView.getWidth();
    }

    @Override
    public int getPriority() {
        return this.placeholderView.getHeight();
    }

    @Override
    public long getStartDelay() {
        return this.timeout;
    }

    @Override
    public void update() {
        // Drops the text and layout references, so setTransition and stop need another createView
        // after this; gradientFrame, clockFrame and clockView are kept.
        this.placeholderView = null;
        this.clockText = null;
        this.dateText = null;
        this.dateAndClockLayout = null;
        // The receiver exists only after createView; unregistering it stops ticks from reaching
        // views that have been let go.
        if(timeTickReceiver != null) {
            this.host.getContext().unregisterReceiver(timeTickReceiver);
        }
    }

    @Override
    public void start2() {
        ScreensaverItemDefaults.applyNormalTransition(this);
    }

    @Override
    public void stop() {
        // The fade lasts three quarters of the primary view's duration, for example 8000 ms gives
        // 6000 ms, and begins after a fixed 2.5 s delay.
        long gradientTransitionDuration = (long)(this.host.getPrimaryView().getDuration() * 0.75F);
        this.dateAndClockLayout.animate().alpha(1.0F).setDuration(gradientTransitionDuration).setInterpolator(this.interpolator).setStartDelay(2500L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Padding changes when the fade actually starts, after the start delay, not when
                // stop is called.
                gradientFrame.setPadding(0, topPadding, 0, 0);
                super.onAnimationStart(animation);
            }
        }).start();
    }

    @Override
    public void reset() {
    }

    private void setGradientVisible(boolean visible, int gradientVisibility) {
        // The value is applied only when the first flag is true and the frame was found; values
        // are View constants, 0 for VISIBLE and 4 for INVISIBLE.
        if(visible && this.gradientFrame != null) {
            this.gradientFrame.setVisibility(gradientVisibility);
        }

    }

    private void setClockVisible(boolean visible) {
        if(this.clockView != null) {
            // 8 is GONE, so a hidden clock takes no layout space.
            this.clockView.setVisibility(visible?0: 8);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.placeholderView = (ViewGroup)layoutInflater.inflate(R.layout.fullscreen_empty_view_placeholder, viewGroup, false);
        // Both frames are looked up by tag under the given parent and are null if absent; a null
        // clock frame makes the child view constructor throw.
        this.clockFrame = (ViewGroup) viewGroup.findViewWithTag("DATE_CLOCK_FRAME");
        // Inflated with attachToRoot false, so it is not added to clockFrame here; the child view
        // wrapper pairs it with clockFrame as its container.
        this.clockView = layoutInflater.inflate(R.layout.basic_screensaver_date_clock_view, this.clockFrame,  false);
        this.dateText = (TextView) clockView.findViewById(R.id.date_text);
        this.clockText = (TextView) clockView.findViewById(R.id.clock_text);
        this.dateAndClockLayout = (RelativeLayout) clockView.findViewById(R.id.date_and_clock_layout);
        this.views.clear();
        this.views.add(new DateAndClockChildView(this.clockView, this.clockFrame));
        this.gradientFrame = (ViewGroup)viewGroup.findViewWithTag("DATE_CLOCK_WEATHER_GRADIENT");
        // Refresh the date and time every minute
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers
                // registered in code, which is why this one is registered at runtime.
                if (Intent.ACTION_TIME_TICK.equals(action)) {
                    clockText.setText(dateFormatter.formatTime(host));
                    dateText.setText(dateFormatter.formatDate());
                }
            }
        };
        host.getContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        return this.placeholderView;
    }

    public void setVisible(boolean visible) {
        if(this.visible != visible) {
            this.visible = visible;
            this.setClockVisible(this.visible);
            // Passes true so the gradient is always updated here: VISIBLE when shown, INVISIBLE
            // when hidden. getDuration and setTransition leave it untouched while hidden.
            this.setGradientVisible(true, this.visible?0:4);
        }
    }

    @Override
    public void setTransition(Priority priority) {
        this.setClockVisible(this.visible);
        this.setGradientVisible(this.visible, 0);
        this.clockText.setText(dateFormatter.formatTime(host));
        this.dateText.setText(dateFormatter.formatDate());
        // Starts fully transparent so the fade in stop has something to reveal.
        this.dateAndClockLayout.setAlpha(0.0F);
    }

    /**
     * Pairs the clock view with the frame it belongs in; both must be non-null.
     */
    private static class DateAndClockChildView implements ScreensaverItem.ScreensaverItemView {
        private View view;
        private ViewGroup parentView;

        public DateAndClockChildView(View view, ViewGroup preferredParentView) {
            if (view == null) {
                throw new NullPointerException("view is marked non-null but is null");
            } else if (preferredParentView == null) {
                throw new NullPointerException("preferredParentView is marked non-null but is null");
            } else {
                this.view = view;
                this.parentView = preferredParentView;
            }
        }

        /**
         * Keeps equals symmetric if a subclass overrides this.
         */
        protected boolean canEqual(Object other) {
            return other instanceof DateAndClockChildView;
        }

        @Override
        public View getView() {
            return this.view;
        }

        @Override
        public ViewGroup getContainer() {
            return this.parentView;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof DateAndClockChildView)) {
                return false;
            }
            DateAndClockChildView other = (DateAndClockChildView) o;
            if (!other.canEqual(this)) {
                return false;
            }
            View thisView = this.getView();
            View otherView = other.getView();
            if (thisView == null ? otherView != null : !thisView.equals(otherView)) {
                return false;
            }
            ViewGroup thisContainer = this.getContainer();
            ViewGroup otherContainer = other.getContainer();
            if (thisContainer == null ? otherContainer != null : !thisContainer.equals(otherContainer)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            View thisView = this.getView();
            // The hash is (viewHash + 59) * 59 + containerHash, with 43 used for a null member;
            // for example view hash 1 and container hash 2 give (1 + 59) * 59 + 2 = 3542.
            int result = (thisView == null ? 43 : thisView.hashCode()) + 59;
            ViewGroup thisContainer = this.getContainer();
            return result * 59 + (thisContainer != null ? thisContainer.hashCode() : 43);
        }

        @Override
        public String toString() {
            return "DateAndClockScreensaverItem.DateAndClockScreensaverItemChildView(view=" + this.getView()
                    + ", preferredParentView=" + this.getContainer() + ")";
        }
    }
}
