/*
 * A rotation that decides whether a takeover overlay should appear and hands out
 * TakeoverOverlayItem instances. A settings-closed event or showItem starts
 * checkTakeoverConditions, which asks a TakeoverChooser2 off the main thread for a takeover. The
 * campaign callback given to that chooser can also install one. Installing a takeover applies the
 * throttling rules and enables the rotation, and each enabled change is published to getRotations
 * subscribers. getItem builds items lazily and rebuilds them under throttling until the show limit
 * is reached, then disables the rotation. advance() disposes all three subscriptions.
 */
package com.amazon.ftv.screensaver.app.basic;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.campaign.CampaignConfig;
import com.amazon.ftv.screensaver.app.collections.TakeoverChooser2;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.Optional;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationDefaults;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.time.Disposables;
import app.time.DeviceEnvironment;

import app.arcus.ArcusSyncCallback;
import lib.remote.config.manager.Configuration;
import lib.remote.config.manager.RemoteConfigurationManager;

import io.reactivex.Observable;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.Subject;

public class TakeoverOverlayItemProvider implements ScreensaverRotation {
  private static final String TAG = "TakeoverOverlayItemProv";
  /**
   * The chosen takeover, replaced by checkTakeoverConditions and handleCampaign and never cleared
   * here, so a rebuilt item reuses it.
   */
  private TakeoverItem takeover;
  /**
   * The current item. It is null until getItem builds one, and set back to null when a check finds
   * no takeover.
   */
  private TakeoverOverlayItem takeoverItem;
  private final Logger2 logger;
  private final SettingsPreferences settings;
  private final ScreensaverAccess host;
  private final DeviceEnvironment systemUtil;
  private final ComponentMetrics analytics;
  /**
   * The in-flight chooser query; while it is undisposed, further checks return early.
   */
  private Disposable pendingSubscription;
  private Disposable subscription;
  private final DisposableObserver<ScreensaverEvent> takeoverObserver = new DisposableObserver<ScreensaverEvent>() {
    @Override
    public void onComplete() {
      logger.w(TAG, "Unexpected invocation of onComplete()! Ignoring.");
    }

    @Override
    public void onNext(
        ScreensaverEvent evt) {
      // Only a settings-closed event starts a check; every other event is ignored.
      if (evt == ScreensaverEvent.SETTINGS_CLOSED) {
        logger.d(TAG, "Checking if overlay should be shown.");
        checkTakeoverConditions();
      }
    }

    @Override
    public void onError(
        Throwable t) {
      logger.e(TAG, "Error while publishing event.", t);
    }
  };
  /**
   * Both fetched results stamp the campaign fetch time and apply the campaign. A throttled fetch
   * reuses the stored result for the config ARN if there is one. A failure only logs and records,
   * leaving the current takeover in place.
   */
  private ArcusSyncCallback campaignCallback =
      new ArcusSyncCallback() {
        @Override
        public void onConfigurationUnmodified(
            Configuration result) {
          settings.setIncentivizationConfigFetchTime(systemUtil.currentTimeMillis());
          analytics.record(ScreensaverMetric.IncentiveCampaignFetchUnmodified);
          handleCampaign(result.getAsJsonObject());
        }

        @Override
        public void onConfigurationModified(
            Configuration result) {
          settings.setIncentivizationConfigFetchTime(systemUtil.currentTimeMillis());
          analytics.record(ScreensaverMetric.IncentiveCampaignFetchModified);
          handleCampaign(result.getAsJsonObject());
        }

        @Override
        public void onThrottle(long cancelledUntil) {
          analytics.record(ScreensaverMetric.IncentiveCampaignFetchThrottled);
          // If we have no previous result, we'll keep the one that's already set.
          Configuration prev = RemoteConfigurationManager.forAppId(CampaignConfig.getRemoteConfigArn()).openConfiguration();
          if (prev != null) {
            handleCampaign(prev.getAsJsonObject());
          }
        }

        @Override
        public void onFailure(
          Exception ex) {
          logger.e(TAG, "Failed fetching campaign configuration.", ex);
          analytics.record(ScreensaverMetric.IncentiveCampaignFetchFailed);
        }
      };
  private boolean enabled = false;
  /**
   * Start delay for new items. It stays Long.MAX_VALUE unless throttling sets it to 60000 ms.
   */
  private long minimumDelay = Long.MAX_VALUE;
  private int maxShowCount = 1;
  private boolean throttled = false;
  /**
   * Counts created items. It selects the 5-minute timeout and is passed as the layout variant
   * before being incremented.
   */
  private int showCount = 0;
  /**
   * A PublishSubject, so subscribers only see enabled changes made after they subscribe.
   */
  private final Subject<ScreensaverRotation> enabledSubject = PublishSubject.create();

  public TakeoverOverlayItemProvider(
      ScreensaverAccess ctx) {
    this.host = ctx;
    AppComponent comp = ScreensaverApplication.getComponent();
    this.logger = comp.getLogger();
    this.systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
    this.settings = comp.getSettingsPreferences();
    this.analytics = new ComponentMetrics("TakeoverOverlayItemProv", comp.getMetricRecorder());
    // Subscribes at construction. advance() disposes this observer, after which settings-closed
    // events trigger nothing.
    comp.getScreensaverEventSubject().subscribeOn(AndroidSchedulers.mainThread()).subscribeWith(takeoverObserver);
  }

  private synchronized void recreateTakeoverItem() {
    // Clean up existing subscription.
    if (subscription != null) {
      if (!subscription.isDisposed()) {
        subscription.dispose();
      }
    }

    // The item is built when the main-thread scheduler runs the action, not necessarily before
    // this method returns, so getItem may not see it at once. With showCount 0 the item gets
    // timeout 0 and variant 0; the next gets 300000 ms and variant 1. The old item's last show
    // time becomes the new one's end time for the gap metric.
    subscription =
        Completable.fromAction(
                () -> {
                  long delay = 0;
                  if (showCount > 0) {
                    delay = 300000;
                  }

                  long previousToastShown =
                      takeoverItem == null ? 0L : takeoverItem.getLastShownTime();
                  takeoverItem = new TakeoverOverlayItem(
                      new TakeoverOverlayController(takeover),
                      this,
                      minimumDelay,
                      delay,
                      throttled,
                      previousToastShown,
                      showCount
                  );
                  ++showCount;
                })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe();
    if (takeover instanceof NamedToastItem) {
      settings.setTakeoverDisplayLimit();
    }
    // A no-op if already enabled, since updateEnabled only publishes changes.
    updateEnabled(true);
  }

  private void applyThrottling() {
    // Every takeover except these five error and empty types is throttled, with a 60 s start delay
    // and up to two shows. Nothing here resets these fields, so once set they also apply to later
    // takeovers.
    boolean shouldThrottle =
        !(takeover instanceof DataLoadErrorTakeover)
            && !(takeover instanceof IncentiveCampaignEmptyTakeover)
            && !(takeover instanceof EmptyCollectionTakeover)
            && !(takeover instanceof DailyMemoriesEmptyTakeover)
            && !(takeover instanceof UnsupportedCollectionTakeover);

    if (shouldThrottle) {
      minimumDelay = 60000;
      maxShowCount = 2;
      throttled = true;
    }
  }

  @Override
  public boolean isActive() {
    return takeoverItem != null;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  TakeoverChooser2 createCampaignFetcher() {
    return new TakeoverChooser2(host, campaignCallback);
  }

  void checkTakeoverConditions() {
    // Returns early while a query is pending or an item exists, so checks don't overlap and an
    // existing item is kept.
    if (pendingSubscription != null && !pendingSubscription.isDisposed()) {
      return;
    }

    if (takeoverItem != null) {
      return;
    }

    // The chooser runs on the io scheduler and the result arrives on the main thread. Errors are
    // logged and turned into an empty result, so they disable the rotation instead of reaching the
    // subscriber as errors.
    pendingSubscription =
        createCampaignFetcher()
            .getTakeoverOverlay()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(
                ex ->
                    logger.e(TAG, "Error when checking takeover overlay conditions", ex))
            .onErrorReturnItem(Optional.empty())
            .subscribe(
                (takeover) -> {
                  if (takeover.isPresent()) {
                    this.takeover = takeover.get();
                    applyThrottling();
                    // Only enables the rotation; the item itself is built later by getItem.
                    updateEnabled(true);
                  } else {
                    // Destroy the takeover item.
                    takeoverItem = null;
                    updateEnabled(false);
                  }
                });
  }

  /**
   * Publishes only on a change. With enabled false, updateEnabled(false) emits nothing and
   * updateEnabled(true) emits this rotation once.
   */
  public void updateEnabled(
      boolean flag) {
    if (enabled == flag) {
      return;
    }
    enabled = flag;
    enabledSubject.onNext(this);
  }

  @Override
  public Completable showItem(
      Collection2 collection) {
    // Defers the check to subscription time and swallows any error it throws.
    return Completable.fromAction(this::checkTakeoverConditions).onErrorComplete();
  }

  @Override
  public ScreensaverItem getItem(
      RotationDirection direction) {
    // When unthrottled (max 1), the first call builds the item; once that item is visible it is
    // neither rebuilt nor disabled, so null is returned. When throttled (max 2), a visible item
    // with showCount 1 is replaced by a new one. Once showCount reaches 2 and the current item is
    // visible, the rotation disables itself and returns null. The direction is ignored.
    if (isEnabled()) {
      boolean showLimitReached = showCount >= maxShowCount;

      if (takeoverItem == null || (throttled && takeoverItem.isOverlayVisible() && !showLimitReached)) {
        recreateTakeoverItem();
      }

      if (takeoverItem != null && !takeoverItem.isOverlayVisible()) {
        return takeoverItem;
      }

      if (throttled && showLimitReached) {
        if (takeoverItem != null && takeoverItem.isOverlayVisible()) {
          // We've reached the maximum, so it's time to disable this thing.
          updateEnabled(false);
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public Observable<ScreensaverRotation> getRotations() {
    return this.enabledSubject;
  }

  @Override
  public void advance() {
    // The event observer is a final field and is not resubscribed anywhere here.
    Disposables.dispose(pendingSubscription);
    Disposables.dispose(takeoverObserver);
    Disposables.dispose(subscription);
  }

  private void handleCampaign(
      JSONObject result) {
    // An empty result leaves the takeover and enabled state as they were, unlike an empty check
    // result, which disables the rotation.
    Optional<TakeoverItem> overlay = createCampaignFetcher().createIncentiveTakeover(result);
    if (overlay.isPresent()) {
      takeover = overlay.get();
      applyThrottling();
      updateEnabled(true);
    }
  }

  @Override
  public Completable startRotation(
      CollectionsResponse2 response) {
    return ScreensaverRotationDefaults.startRotation((ScreensaverRotation) this, response);
  }

  /**
   * This rotation ignores being told its current item; items come only from getItem.
   */
  @Override
  public void setCurrentItem(ScreensaverItem item) {
  }

  @Override
  public void setDelayMillis(long delayMillis) {
  }

  @Override
  public long getDelayMillis() {
    return ScreensaverRotationDefaults.getCadenceInterval((ScreensaverRotation) this);
  }

  @Override
  public void setDirection(RotationDirection direction) {
  }

  @Override
  public void setPaused(boolean paused) {
  }

  @Override
  public void reset() {
    ScreensaverRotationDefaults.resumeRotation((ScreensaverRotation) this);
  }

  @Override
  public boolean isRotating() {
    return false;
  }

  @Override
  public Observable<RotationDirection> observeDirection() {
    return ScreensaverRotationDefaults.rotationObservable((ScreensaverRotation) this);
  }

  @Override
  public long getCadenceInterval() {
    return ScreensaverRotationDefaults.getShortDelayMillis((ScreensaverRotation) this);
  }

  @Override
  public void pause() {
    ScreensaverRotationDefaults.pauseRotation((ScreensaverRotation) this);
  }

  @Override
  public long getRemainingMillis() {
    return ScreensaverRotationDefaults.getDefaultDelayMillis((ScreensaverRotation) this);
  }
}
