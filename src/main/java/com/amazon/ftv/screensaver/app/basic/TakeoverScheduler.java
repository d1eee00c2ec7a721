/*
 * Supplies one takeover item to the screensaver rotation and limits how often and when it appears.
 * At construction it picks a PersonalizationToastItem or a MenuToastItem from device, experiment
 * and settings checks, sets how many shows are allowed, and counts down a stored counter on an IO
 * thread. getItem hands the item out only when photos are allowed, the scheduler is enabled, the
 * host's settings menu is hidden, shows remain and enough time has passed since the last show.
 * setEnabled publishes to getRotations on a change; most other rotation methods delegate to
 * ScreensaverRotationDefaults or do nothing.
 */
package com.amazon.ftv.screensaver.app.basic;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import com.amazon.ftv.screensaver.app.photos.Updater;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settings.ui.TvAbstractMenu;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.DeviceInfo;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationDefaults;
import app.time.DeviceEnvironment;
import app.device.core.raltetra.RaltetraManager;

import io.reactivex.subjects.Subject;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * A rotation that supplies the takeover {@link ScreensaverItem}.
 */
public class TakeoverScheduler implements ScreensaverRotation {

  /**
   * 288 seconds in milliseconds, that is 288000: the minimum gap between shows in getItem.
   */
  private static final long DELAY_MS = TimeUnit.MILLISECONDS.convert(288L, TimeUnit.SECONDS);

  private final ScreensaverAccess host;
  /**
   * Stays null when photos are not allowed, because initTakeover returns early; remainingShows
   * then stays 0, so isActive is false.
   */
  private ScreensaverItem takeover;
  /**
   * Decremented by getItem on each hand-out; the rotation is active only while this is above zero.
   */
  private int remainingShows;
  /**
   * elapsedRealtime of the last hand-out. It starts at 0, so the first show also needs
   * elapsedRealtime of at least 288000.
   */
  private long lastShownTime;
  private boolean enabled = true;
  /**
   * Emits this scheduler when setEnabled changes the flag; as a PublishSubject, it gives late
   * subscribers no earlier emissions.
   */
  private final Subject<ScreensaverRotation> enabledSubject = PublishSubject.create();
  private final DeviceInfo.DeviceTypeConfig featureConfig;

  public TakeoverScheduler(ScreensaverAccess host) {
    this.host = host;
    this.featureConfig = ScreensaverApplication.getComponent().getDeviceInfo().getDeviceTypeConfig();
    initTakeover();
  }

  private void initTakeover() {
    // On devices without photos no item is chosen and the counter is not decremented.
    if (!featureConfig.isPhotosAllowed()) {
      return;
    }
    // The personalization toast gets 4 shows when every daily-memories condition holds; otherwise
    // the menu toast gets 4 shows or 1.
    if (shouldShowDailyMemories()) {
      useEmptyCollectionTakeover();
    } else {
      useDefaultTakeover();
    }
    // Runs after the choice, so shouldShowDailyMemories saw the counter as it stood before this
    // start's decrement.
    decrementShowCount();
  }

  private void useDefaultTakeover() {
    final SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();
    takeover = new MenuToastItem(this);
    // 4 shows when repeat takeovers are enabled, otherwise a single show.
    remainingShows = settings.isRepeatTakeoverEnabled() ? 4 : 1;
  }

  private void useEmptyCollectionTakeover() {
    takeover = new PersonalizationToastItem(this);
    remainingShows = 4;
  }

  private boolean shouldShowDailyMemories() {
    final AppComponent component = ScreensaverApplication.getComponent();
    final Updater updater = component.getUpdater();
    final SettingsPreferences settings = component.getSettingsPreferences();
    final ProfileTypeSource profileTypeSource = component.getPresenter();
    final String memorySlideshowTreatment = component.getRaltetraClient().getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_SETUP_DAILY_MEMORIES_TAKEOVER_297321);
    // Every condition must hold, including takeover response 1 and the counter at or below zero.
    // Because the counter cycles through 0, 2, 1 across starts, the counter check passes on one
    // start in three.
    return 7091 != profileTypeSource.getProfileType() &&
            "T1".equals(memorySlideshowTreatment) &&
            settings.isRepeatTakeoverEnabled() &&
            !settings.hasClickedPersonalizationToast() &&
            !settings.isDailyMemoriesTakeoverDisabled() &&
            settings.getTakeoverResponse() == 1 &&
            settings.getNumTimesDisplayedBeforePersonalizationToast() <= 0 &&
            updater.isReady();
  }

  private void decrementShowCount() {
    final SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();
    // Counts down once per start and starts over at 2 when it drops below zero.
    Observable.create((ObservableOnSubscribe<Object>) emitter -> {
      // Executes on the IO scheduler after subscription, so the new value may be stored after the
      // constructor returns. For example, a stored 1 becomes 0, and 0 becomes 2 rather than -1.
      final int toastsLeft = settings.getNumTimesDisplayedBeforePersonalizationToast() - 1;
      settings.setNumTimesDisplayedBeforePersonalizationToast(toastsLeft < 0 ? 2 : toastsLeft);
      emitter.onComplete();
    })
      .subscribeOn(Schedulers.io())
      .subscribe();
  }

  public void setEnabled(boolean enabled) {
    // A call with the current value returns early, so enabledSubject emits only on real changes.
    if (this.enabled == enabled) {
      return;
    }
    this.enabled = enabled;
    enabledSubject.onNext(this);
  }

  @Override
  public boolean isActive() {
    // Ignores the delay and the menu, so an active scheduler can still return null from getItem.
    return isEnabled() && remainingShows > 0;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public ScreensaverItem getItem(RotationDirection direction) {
    final DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
    final TvAbstractMenu menu = host.getSettings();
    // A null settings menu counts as not shown.
    final boolean mainMenuShown = menu != null && menu.isShown();
    // Measured on the elapsed-realtime clock. For example, last shown at 100000 ms and now at
    // 300000 ms gives 200000, below 288000, so null is returned.
    final long timeSinceLastShow = systemUtil.elapsedRealtime() - lastShownTime;
    if (featureConfig.isPhotosAllowed() && isEnabled() && !mainMenuShown && remainingShows > 0 && timeSinceLastShow >= DELAY_MS) {
      // A show is used up and the clock reset only when the item is actually returned.
      remainingShows--;
      lastShownTime = systemUtil.elapsedRealtime();
      return takeover;
    }
    return null;
  }

  @Override
  public void setCurrentItem(ScreensaverItem item) {
    // no-op.
  }

  @Override
  public Completable startRotation(CollectionsResponse2 response) {
    return ScreensaverRotationDefaults.startRotation(this, response);
  }

  @Override
  public long getCadenceInterval() {
    return ScreensaverRotationDefaults.getShortDelayMillis(this);
  }

  @Override
  public long getDelayMillis() {
    return ScreensaverRotationDefaults.getCadenceInterval(this);
  }

  @Override
  public void setDelayMillis(long delayMillis) {
    // No-op.
  }

  @Override
  public void pause() {
    ScreensaverRotationDefaults.pauseRotation(this);
  }

  @Override
  public void setPaused(boolean paused) {
  }

  @Override
  public long getRemainingMillis() {
    return ScreensaverRotationDefaults.getDefaultDelayMillis(this);
  }

  @Override
  public void reset() {
    ScreensaverRotationDefaults.resumeRotation(this);
  }

  @Override
  public void advance() {
    // no-op
  }

  @Override
  public void setDirection(RotationDirection direction) {
    // no-op
  }

  @Override
  public boolean isRotating() {
    // Reports not rotating whatever the state; advance and setDirection do nothing.
    return false;
  }

  @Override
  public Observable<RotationDirection> observeDirection() {
    return ScreensaverRotationDefaults.rotationObservable(this);
  }

  @Override
  public Observable<ScreensaverRotation> getRotations() {
    // Returns the subject itself, so subscribers see only enable changes made after they
    // subscribe.
    return enabledSubject;
  }

  @Override
  public Completable showItem(Collection2 collection) {
    // Completes at once without showing anything for the given collection.
    return Completable.complete();
  }
}
