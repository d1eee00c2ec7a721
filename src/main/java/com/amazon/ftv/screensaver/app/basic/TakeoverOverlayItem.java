/*
 * A screensaver item that puts a takeover overlay on screen for TakeoverOverlayItemProvider.
 * createView inflates the overlay through its controller into the container's child tagged
 * OVERLAY_FRAME and returns an empty placeholder. stop() brings the overlay up: when animated it
 * fades it in, then it marks the controller in progress and focuses the positive button.
 * getDuration() fades the overlay out, and reset() records the time on screen and drops the
 * dismiss subscription. While the controller is in progress, key events go to it. A dismiss
 * disables the provider.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.account.AnimatorProvider;
import app.account.KeyEventTarget;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverRotation;
import app.imageloader.Priority;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.time.Disposables;
import app.time.DeviceEnvironment;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public class TakeoverOverlayItem implements ScreensaverItem, KeyEventTarget {
  private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
  private static final String TAG = "TakeoverOverlayItem";
  private final TakeoverOverlayController view;
  private final Disposable subscription;
  private final List<ScreensaverItemView> overlayItems;
  private final ComponentMetrics analytics;
  private final TakeoverOverlayItemProvider parent;
  private final DeviceEnvironment systemUtil;
  private final Logger2 logger;
  private View placeholderView;
  /**
   * Start delay reported by getStartDelay and passed to the controller on inflation. A dismiss
   * sets it to 0, and in animated mode a left or right D-pad key sets it to Long.MAX_VALUE.
   */
  private long displayDuration;
  private final boolean animated;
  /**
   * Set to true by stop() in animated mode, and nothing in this class sets it back. The provider
   * reads it to decide whether to build a new item or disable itself.
   */
  private boolean overlayVisible = false;
  private long lastShownTime = 0L;
  /**
   * The previous item's last show time, passed in by the provider. A value of 0 means there was no
   * earlier display, so markShown records no gap.
   */
  private long lastDisplayEndTime = 0L;
  private int layoutVariant = 0;
  /**
   * Returned as the timeout. The provider passes 0 for its first item and 300000 for later ones.
   */
  private final long delayMillis;

  public TakeoverOverlayItem(
      TakeoverOverlayController view,
      TakeoverOverlayItemProvider parent,
      long duration,
      long delayMillis,
      boolean animated,
      long endTime,
      int layoutVariant) {
    this.displayDuration = duration;
    this.delayMillis = delayMillis;
    this.animated = animated;
    this.lastDisplayEndTime = endTime;
    this.layoutVariant = layoutVariant;
    this.systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
    this.logger = ScreensaverApplication.getComponent().getLogger();
    this.analytics = new ComponentMetrics("TakeoverOverlayItem", ScreensaverApplication.getComponent().getMetricRecorder());
    this.view = view;
    this.parent = parent;
    this.overlayItems = new ArrayList<>();
    // The dismiss stream is watched from construction. The first dismissal disables the provider,
    // zeros the start delay and disposes this subscription, so later dismissals do nothing.
    this.subscription =
        view.getDismissEvents()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<TakeoverOverlayController>() {
              @Override
              public void onComplete() {
                logger.w(TAG, "Unexpected invocation of onComplete()! Ignoring.");
              }

              @Override
              public void onNext(
                  TakeoverOverlayController ignored) {
                logger.d(TAG, "Overlay has been closed. Disabling provider.");
                TakeoverOverlayItem.this.parent.updateEnabled(false);
                displayDuration = 0;
                Disposables.dispose(subscription);
              }

              @Override
              public void onError(
                  Throwable t) {
                logger.e(TAG, "Error while publishing event", t);
              }
            });
  }

  /**
   * Stamps the show time. Once the device is past its deadline and an earlier display exists, it
   * also records the gap: an end time of 1000 and a show at 61000 records 60000 ms.
   */
  private void markShown() {
    lastShownTime = systemUtil.currentTimeMillis();
    if (systemUtil.isAfterDeadline()) {
      // Only when the overlay was shown before
      if (lastDisplayEndTime != 0) {
        long betweenDisplays = lastShownTime - lastDisplayEndTime;
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.FadingScreensaverOverlayTimeBetweenDisplays, betweenDisplays);
        analytics.record(event, RecordingType.STANDARD);
      }
    }
  }

  @Override
  public int getPriority() {
    throw new UnsupportedOperationException();
  }

  @Override
  public int getIndex() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getId() {
    // hashCode() is not overridden here, so the id follows the object's identity hash.
    return Integer.toString(hashCode());
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public boolean isPaused() {
    return false;
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isLocked() {
    return ScreensaverItemDefaults.isDefaultEnabled((ScreensaverItem) this);
  }

  @Override
  public void setTransition(Priority priority) {
  }

  @Override
  public boolean isFocusable() {
    return false;
  }

  @Override
  public ScreensaverRotation getRotation() {
    return parent;
  }

  @Override
  public long getTimeoutMillis() {
    return delayMillis;
  }

  /**
   * In animated mode a left or right D-pad press pushes the start delay to Long.MAX_VALUE, whether
   * or not the overlay is in progress. The event itself goes to the controller only while in
   * progress; otherwise it is reported as not handled.
   */
  @Override
  public boolean dispatchKeyEvent(
      KeyEvent event) {
    if (animated) {
      int code = event.getKeyCode();
      if (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT) {
        displayDuration = Long.MAX_VALUE;
      }
    }

    if (view.isInProgress()) {
      return view.onKeyEvent(event);
    }
    return false;
  }

  @Override
  public void update() {
  }

  @Override
  public long getDuration() {
    // Starts the fade-out as a side effect and returns its length, so each call begins a new
    // animation. Without animation or an overlay the duration is 0.
    if (animated && view.getOverlay() != null) {
      AnimatorProvider provider = ScreensaverApplication.getComponent().getPowerManager().getSecondaryView();
      view.getOverlay()
          .animate()
          .alpha(0.0f)
          .setDuration(provider.getDuration())
          .setInterpolator(interpolator)
          .start();
      return provider.getDuration();
    }
    return 0;
  }

  @Override
  public long getStartDelay() {
    return displayDuration;
  }

  @Override
  public String getName() {
    return view.getTakeover().getName();
  }

  @Override
  public void start2() {
    ScreensaverItemDefaults.applyNormalTransition((ScreensaverItem) this);
  }

  @Override

  public void stop() {
    // In animated mode this fades to full opacity over the primary provider's duration, marks the
    // overlay visible and stamps the show time. Unlike getDuration, it does not null-check
    // getOverlay(), so the controller must already hold an overlay.
    if (animated) {
      AnimatorProvider provider = ScreensaverApplication.getComponent().getPowerManager().getPrimaryView();
      view.getOverlay()
          .animate()
          .alpha(1.0f)
          .setDuration(provider.getDuration())
          .setInterpolator(interpolator)
          .setListener(new AnimatorListenerAdapter() {
            // The listener only defers to the base class, so the end of the fade triggers nothing
            // extra.
            @Override
            public void onAnimationEnd(
                Animator animation) {
              super.onAnimationEnd(animation);
            }
          })
          .start();
      setOverlayVisible(true);
      markShown();
    }
    view.setInProgress(true);
    view.getOverlay().focusPositiveButton();
  }

  @Override
  public void reset() {
    // On-screen time is now minus the last show time: shown at 10000 and reset at 25000 gives
    // 15000 ms. Disposing the subscription afterwards means a later dismissal can't touch the
    // provider.
    if (animated && systemUtil.isAfterDeadline()) {
      MetricsEvent event = new MetricsEvent();
      long onScreenTime = systemUtil.currentTimeMillis() - lastShownTime;
      event.addMetric(ScreensaverMetric.FadingScreensaverOverlayTimeOnScreen, onScreenTime);
      analytics.record(event, RecordingType.STANDARD);
    }
    view.setInProgress(false);
    Disposables.dispose(subscription);
  }

  @Override
  public List<ScreensaverItem.ScreensaverItemView> getViews() {
    return overlayItems;
  }

  public long getLastShownTime() {
    return lastShownTime;
  }

  public boolean isOverlayVisible() {
    return overlayVisible;
  }

  void setOverlayVisible(boolean overlayVisible) {
    this.overlayVisible = overlayVisible;
  }

  @Override
  public View createView(LayoutInflater inflater,
      ViewGroup container) {
    // The container is required because the overlay goes into its child tagged OVERLAY_FRAME, not
    // into the placeholder returned here.
    if (container == null) {
      throw new IllegalArgumentException("A valid container is required as the second argument to onCreateView since "
          + "TakeoverOverlayItem makes certain assumptions about layout.");
    }

    ViewGroup overlayFrame =
        (ViewGroup) container.findViewWithTag("OVERLAY_FRAME");
    View overlayView = this.view.inflate(overlayFrame, animated, layoutVariant, displayDuration);

    // Clearing first keeps exactly one child view even if createView runs again.
    overlayItems.clear();
    // OverlayItemChildView throws NullPointerException for a null view or frame, so a container
    // lacking the tagged frame fails here at the latest.
    overlayItems.add(
        new OverlayItemChildView(overlayView, overlayFrame));

    // Inflated with attachToRoot false, the placeholder stands in as this item's own view while
    // the overlay sits in the frame.
    placeholderView =
        inflater.inflate(R.layout.fullscreen_empty_view_placeholder, container, false);

    if (animated) {
      // Starting transparent lets stop() fade the overlay in from alpha 0.
      view.getOverlay().setAlpha(0.0f);
    }

    return placeholderView;
  }

  @Override
  public View getView() {
    return placeholderView;
  }

  /**
   * Pairs the inflated overlay with the frame it belongs in; equality and hashing use both fields.
   */
  private static class OverlayItemChildView implements ScreensaverItemView {
    private View view;
    private ViewGroup preferredParentView;

    public OverlayItemChildView(View view, ViewGroup preferredParentView) {
      if (view == null) {
        throw new NullPointerException("view is marked non-null but is null");
      }
      if (preferredParentView == null) {
        throw new NullPointerException("preferredParentView is marked non-null but is null");
      }
      this.view = view;
      this.preferredParentView = preferredParentView;
    }

    protected boolean canEqual(Object other) {
      return other instanceof OverlayItemChildView;
    }

    public View getView() {
      return this.view;
    }

    public ViewGroup getContainer() {
      return this.preferredParentView;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (!(o instanceof OverlayItemChildView)) {
        return false;
      } else {
        OverlayItemChildView other = (OverlayItemChildView)o;
        if (!other.canEqual(this)) {
          return false;
        } else {
          Object this$view = this.getView();
          Object other$view = other.getView();
          if (this$view == null) {
            if (other$view != null) {
              return false;
            }
          } else if (!this$view.equals(other$view)) {
            return false;
          }

          Object this$preferredParentView = this.getContainer();
          Object other$preferredParentView = other.getContainer();
          if (this$preferredParentView == null) {
            if (other$preferredParentView != null) {
              return false;
            }
          } else if (!this$preferredParentView.equals(other$preferredParentView)) {
            return false;
          }

          return true;
        }
      }
    }

    /**
     * Folds each field in with multiplier 59, using 43 for null. With two null fields the result
     * is 1*59+43 = 102, then 102*59+43 = 6061.
     */
    public int hashCode() {
      byte result = 1;
      Object $view = this.getView();
      int result1 = result * 59 + ($view == null ? 43 : $view.hashCode());
      Object $preferredParentView = this.getContainer();
      result1 = result1 * 59 + ($preferredParentView == null ? 43 : $preferredParentView.hashCode());
      return result1;
    }

    public String toString() {
      return "TakeoverOverlayItem.OverlayItemScreensaverItemChildView(view=" + this.getView() + ", preferredParentView=" + this.getContainer() + ")";
    }
  }
}
