/*
 * Acts as the ad slot of a screensaver rotation. showItem runs a one-shot startup chain that never
 * fails and is cut off after 4 s: metrics setup, foreground-app and navigation reset, interaction
 * and timing setup, HDMI monitoring, then ad session start, treatment tagging and scrim download
 * in parallel. getItem then gates each checkout on device, foreground-app, timing and ad-session
 * checks. It flips the enabled flag that getRotations subscribers see and hands back a
 * SponsoredScreensaverItem carrying adTiming's delay. One guarded timer asks the ad session for
 * the next ad ahead of time. advance ends the session, infers engagement and releases the timer,
 * monitors and download.
 */
package app.screensaver;

import android.util.Log;

import app.account.Collection2;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationDefaults;
import app.account.CollectionsResponse2;
import app.time.Disposables;
import app.ads.metrics.AdMetricsReporter;
import app.ads.metrics.MetricEvent2;
import f.a.e.a.b.a.screensaver.ForegroundAppHelper;
import f.a.e.a.b.a.screensaver.HdmiPlugMonitor;
import f.a.e.a.b.a.screensaver.HdmiPlugMonitorImpl;
import f.a.e.a.b.a.screensaver.NavigationState;
import f.a.e.a.b.a.screensaver.ScreensaverMetrics;
import f.a.e.a.b.a.screensaver.StartInteractionMonitor;
import app.schedule.ScheduleHandler;
import ads.screensaver.session.ScreensaverAdController;

import com.bumptech.glide.request.FutureTarget;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreensaverAdManager implements ScreensaverRotation {
    private static final String TAG =
        "Hallow::" + ScreensaverAdManager.class.getSimpleName();
    /**
     * Publishes this manager each time enabled actually changes; a PublishSubject replays nothing,
     * so a late subscriber must read isEnabled itself.
     */
    final private Subject<ScreensaverRotation> subject;
    private ScreensaverContext environment;
    private ScreensaverAdController adSession;
    private HdmiPlugMonitor hdmiSession;
    private final AdMetricsReporter eventLogger;
    private ScheduleHandler adTiming;
    /**
     * True while an ad-request timer is pending, which keeps scheduleReenable to one timer at a
     * time; cleared when the request completes or by advance.
     */
    private AtomicBoolean scheduled;
    private ForegroundAppHelper foregroundChecker;
    private NavigationState adDelayer;
    private StartInteractionMonitor eventRecorder;
    private Disposable timerDisposable;
    /**
     * Wall-clock start of the current session, set by showItem; advance measures session length
     * from it, and adSession.start receives it.
     */
    private long startTime;
    /**
     * Item last handed out by getItem. It is null before the first checkout of a session and again
     * after advance, which tells getItem to log launch metrics once and tells advance whether to
     * infer engagement.
     */
    private SponsoredScreensaverItem currentItem;
    /**
     * Held so that advance can cancel a scrim download that is still running.
     */
    private FutureTarget<File> scrimDownload;
    /**
     * Whether the ad slot may show; after construction it changes only through setEnabled, and
     * isActive returns it too.
     */
    private boolean enabled;
    /**
     * Set by setPaused and reported by isRotating; nothing else in this class reads it.
     */
    private boolean suppressed;

    /**
     * Foreground-app observation starts here, before showItem. enabled is assigned directly, so
     * nothing is published for the initial true.
     */
    ScreensaverAdManager(
            final ScreensaverContext environment,
            final ScreensaverAdController adSession,
            final ScheduleHandler adTiming,
            final ForegroundAppHelper foregroundChecker,
            final NavigationState adDelayer,
            final StartInteractionMonitor eventRecorder,
            final AdMetricsReporter eventLogger) {
        suppressed = false;
        enabled = true;

        this.environment = environment;
        this.adSession = adSession;
        this.adTiming = adTiming;
        this.foregroundChecker = foregroundChecker;
        this.adDelayer = adDelayer;
        this.eventRecorder = eventRecorder;
        this.scheduled = new AtomicBoolean(false);
        this.subject = PublishSubject.create();
        this.foregroundChecker.startObserving();
        this.eventLogger = eventLogger;
    }

    /**
     * Fetches the scrim at 1920x1080 and blocks the io thread until it finishes. An interruption
     * or failed download is only logged, so the Completable still completes and does not fail the
     * parallel startup step.
     */
    private Completable downloadScrim() {
        return Completable.fromAction(() -> {
            scrimDownload =
                ScreensaverProvider
                    .getComponent()
                    .getImageLoader()
                    .downloadFile(
                        environment.getContext(),
                        ScreensaverMetrics.getScrimUrl(),
                        1920,
                        1080);

            try {
                scrimDownload.get(); // block until download completed
            } catch (InterruptedException | ExecutionException exception) {
                Log.e(TAG,
                    "Interrupted or Execution Exception during scrim download: "
                        + exception.getMessage());
            }
        })
            .subscribeOn(Schedulers.io());
    }

    /**
     * Tells adDelayer the direction and the current item's ad format, using 0 when no item is
     * checked out, then returns adTiming's next delay.
     */
    private long computeDelay(final ScreensaverRotation.RotationDirection direction) {
        if (currentItem == null) {
            adDelayer.update(direction, 0);
        } else {
            adDelayer.update(direction, currentItem.getAdFormat());
        }

        return adTiming.getNextDelay();
    }

    /**
     * Deferred so that the foreground and isAdEnabled checks run at subscription, after
     * adTiming.initialize earlier in showItem's chain. The ad counts as first when the first-ad
     * delay is within the warm-up time: 5000 against 8000 gives true, and 9000 gives false.
     * Otherwise the Completable disables the slot and completes, which publishes only if enabled
     * was true.
     */
    private Completable createAdExperience() {
        return Completable.defer(() -> {
            if (!foregroundChecker.isCurrentAppExcluded() && adTiming.isAdEnabled()) {
                final boolean adIsFirst = adTiming.getFirstAdDelay() <= adTiming.getWarmUpTime();

                return adSession.start(adIsFirst, hdmiSession, this.startTime);
            }

            return Completable.fromAction(() -> {
                Log.d(TAG, "Ad experience disabled.");
                setEnabled(false);
            });
        });
    }

    /**
     * Builds a fresh HDMI monitor per session and assigns it before start so that the plug
     * callback reads the new instance. Each plug change is reported to the ad session as an
     * engagement named for the new state.
     */
    private Completable setupHdmiSession() {
        return Completable.defer(() -> {
            Log.v(TAG, "Using HDMI");
            hdmiSession = new HdmiPlugMonitorImpl(environment.getContext());
            return hdmiSession.start(() -> {
                recordEvent(
                    hdmiSession.isPlugged() ? "ScreenStateChangeOn" : "ScreenStateChangeOff");
            });
        });
    }

    /**
     * Steps run in sequence, and the members of each mergeArray run together. onErrorComplete
     * swallows any error, so the result ends only by completing or by the 4000 ms timeout. The
     * timeout drops the unfinished work and records InitializationTimeout instead. startTime is
     * taken at call time, not at subscription.
     */
    @Override
    public Completable showItem(final Collection2 collection) {
        Log.d(TAG, "Starting initialization.");

        startTime = System.currentTimeMillis();

        final Collection2.CollectionType collectionType = getContentType();

        return eventLogger
            .initialize(environment)
            .andThen(
                Completable.mergeArray(
                    adDelayer.reset(),
                    foregroundChecker.trackForegroundApp(eventLogger)))
            .andThen(
                Completable.mergeArray(
                    eventRecorder.start(() -> recordEvent("AlexaUtterance")),
                    adTiming.initialize(environment.getContext(), collectionType)))
            .andThen(setupHdmiSession())
            .andThen(
                Completable.mergeArray(
                    Completable.fromAction(() -> eventLogger.setTreatment(adTiming.getTreatment())),
                    createAdExperience(),
                    downloadScrim()))
            .onErrorComplete(error -> {
                Log.d(TAG, "Fetch initial items failed with error " + error);
                return true;
            })
            .subscribeOn(Schedulers.io())
            .timeout(4000, TimeUnit.MILLISECONDS, Completable.fromAction(() -> {
                Log.d(TAG, "Fetch initial items timed out.");
                eventLogger.recordEvent(MetricEvent2.InitializationTimeout);
            }));
    }

    @Override
    public void setPaused(boolean paused) {
        suppressed = paused;
    }

    /**
     * Repeated values are ignored, so subscribers see one emission per real change: starting from
     * true, calls with false, false, true publish twice.
     */
    public void setEnabled(boolean value) {
        if (enabled == value) {
            return;
        }

        enabled = value;
        subject.onNext(this);
    }

    @Override
    public boolean isRotating() {
        return suppressed;
    }

    /**
     * The cadence is adTiming's warm-up time, the same lead time that getItem subtracts when
     * scheduling the next ad request in Interspersing mode.
     */
    @Override
    public long getCadenceInterval() {
        return adTiming.getWarmUpTime();
    }

    /**
     * Reported to the ad session as a Click engagement at the current time; advance also calls
     * this to mark an inferred engagement.
     */
    @Override
    public void pause() {
        adSession.reportEngagement(System.currentTimeMillis(), "Click");
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public long getRemainingMillis() {
        return adTiming.getStartUpDelay();
    }

    /**
     * Returns the first selected collection's type unless the selection is empty or is a single
     * AMAZON_COLLECTION, both of which give AMAZON_COLLECTION. With two or more collections, item
     * 0 decides even when it is AMAZON_COLLECTION: [AMAZON, X] gives AMAZON, and [X, AMAZON] gives
     * X.
     */
    public Collection2.CollectionType getContentType() {
        final List<Collection2> items = environment.getCollectionSelection().getCollections();
        final int count = items.size();

        if (count > 1 || (count == 1
            && items.get(0).getType() != Collection2.CollectionType.AMAZON_COLLECTION)) {
            return items.get(0).getType();
        }

        return Collection2.CollectionType.AMAZON_COLLECTION;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Recomputes the delay for the new direction and schedules the next ad request after it;
     * scheduleReenable ignores the call if a request timer is already pending.
     */
    @Override
    public void setDirection(final ScreensaverRotation.RotationDirection direction) {
        scheduleReenable(computeDelay(direction));
    }

    /**
     * Negative waits are clamped to zero, so a 3000 ms delay less a 5000 ms warm-up requests an ad
     * at once. The flag is cleared when the request completes or by advance.
     */
    private void scheduleReenable(long millis) {
        if (!scheduled.get()) {
            scheduled.set(true);

            timerDisposable = Completable
                .timer(Math.max(0, millis), TimeUnit.MILLISECONDS)
                .andThen(adSession.requestAdAsync())
                .doOnComplete(() -> scheduled.set(false))
                .subscribeOn(Schedulers.io())
                .subscribe();
        }
    }

    @Override
    public Observable<ScreensaverRotation> getRotations() {
        return subject;
    }

    /**
     * Each gate below disables the slot and returns null; only when all of them pass is the slot
     * re-enabled and an item built.
     */
    @Override
    public ScreensaverItem getItem(final ScreensaverRotation.RotationDirection direction) {
        Log.v(TAG, "Checking out item.");

        // A collection count of exactly 2 is the first gate.
        if (environment.getCollectionCount() == 2) {
            Log.v(TAG, "Thermal state is exceeds; returning null item.");
            setEnabled(false);
            return null;
        }

        if (foregroundChecker.isCurrentAppExcluded()) {
            Log.v(TAG, "Foreground app is on the ad block list; returning null item.");
            setEnabled(false);
            return null;
        }

        if (!adTiming.isAdEnabled()) {
            Log.v(TAG, "Ad experience disabled by Raltetra; returning null item.");
            setEnabled(false);
            return null;
        }

        if (!adSession.canRequestAd()) {
            Log.v(TAG,
                "No Screensaver ad from Blackbird/Setu or screen off, returning null item.");
            setEnabled(false);
            return null;
        }

        setEnabled(true);

        // On the first checkout of a session, launch metrics are logged, and an interaction is
        // marked when no ad is ready yet.
        if (currentItem == null) {
            eventLogger.recordCounter(MetricEvent2.AdEnabledScreensaverStart,
                adTiming.getAdMode());
            eventLogger.recordSystemMetric(MetricEvent2.ForegroundAppWhenLaunched,
                foregroundChecker.getCurrentApp());

            if (!adSession.hasAdToShow()) {
                adTiming.markInteraction();
            }
        }

        long delay;
        final long duration = adTiming.getEachAdDuration();
        delay = computeDelay(direction);

        // In Interspersing mode the next ad is requested warm-up time before this item's delay
        // ends, e.g. 30000 - 5000 = 25000 ms.
        if ("Interspersing".equals(adTiming.getAdMode())) {
            scheduleReenable(delay - adTiming.getWarmUpTime());
        }

        // When the delay is zero and no ad is ready, the miss is reported to the ad session and
        // the item gets the delay from resetPosition instead of 0.
        if (delay == 0 && !adSession.hasAdToShow()) {
            Log.d(TAG, "Ad group ended early. An ad is not available at checkout.");
            adSession.reportAdNotReady();

            delay = adTiming.resetPosition();
        }

        // Every successful checkout replaces the previous item; the new one carries the duration
        // read before computeDelay and the final delay.
        currentItem =
            new SponsoredScreensaverItem(
                environment,
                adSession,
                adTiming,
                this,
                eventLogger,
                duration,
                delay);

        Log.v(TAG, "Checked out item with delay: " + delay);
        return currentItem;
    }

    /**
     * An item whose format is 1 or 2 counts as not shown, so an interaction is marked with
     * adTiming; other formats and non-sponsored items are ignored.
     */
    @Override
    public void setCurrentItem(ScreensaverItem item) {
        if (item instanceof SponsoredScreensaverItem) {
            int format = ((SponsoredScreensaverItem) item).getAdFormat();

            if (format == 1 || format == 2) {
                Log.d(TAG, "Failed to show ad item, ad was not ready.");
                adTiming.markInteraction();
            }
        }
    }

    /**
     * A session is early when it ran shorter than the idle threshold or its last engagement came
     * within it. With a threshold of 60000, a 300000 ms session whose last engagement was 20000 ms
     * before the end is early; at 90000 ms before the end it is not.
     */
    private boolean isEndedEarly(long sessionEndTimestamp, long sessionTotalTime) {
        final long threshold = adTiming.getIdleThreshold();
        final long lastRecordedEvent = sessionEndTimestamp - adSession.getLastEngagementTime();

        return sessionTotalTime < threshold || lastRecordedEvent < threshold;
    }

    /**
     * The engagement check runs first, while currentItem still shows whether an item was checked
     * out this session. The method then releases the HDMI monitor, interaction monitor, pending
     * timer and scrim download, and resets scheduled so the next session can schedule again.
     */
    @Override
    public void advance() {
        final long sessionEndTimestamp = System.currentTimeMillis();
        final long sessionTotalTime = sessionEndTimestamp - startTime;

        if (currentItem != null) {
            if (isEndedEarly(sessionEndTimestamp, sessionTotalTime)) {
                Log.d(TAG, "Screensaver session ended early. Inferring user engagement.");
                pause();

                eventLogger.recordEvent(MetricEvent2.BlackbirdRecordEventsSucceeded);
            } else {
                eventLogger.recordEvent(MetricEvent2.BlackbirdRecordEventsIgnored);
            }
        }

        if (hdmiSession != null) {
            hdmiSession.stop();
        }

        eventRecorder.stop();

        currentItem = null;
        Disposables.dispose(timerDisposable);
        scheduled.set(false);

        if (scrimDownload != null) {
            scrimDownload.cancel(true);
        }
    }

    @Override
    public void setDelayMillis(long millis) {
        adTiming.setStepDuration(millis);
    }

    public void recordEvent(final String action) {
        adSession.reportEngagement(System.currentTimeMillis(), action);
    }

    /**
     * Always true for this rotation.
     */
    public boolean isSponsored() {
        return true;
    }

    /**
     * Returns the same flag as isEnabled.
     */
    @Override
    public boolean isActive() {
        return enabled;
    }

    /**
     * The remaining rotation hooks defer to ScreensaverRotationDefaults, passing this manager.
     */
    @Override
    public long getDelayMillis() {
        return ScreensaverRotationDefaults.getDefaultDelayMillis(this);
    }

    @Override
    public Completable startRotation(CollectionsResponse2 collections) {
        return ScreensaverRotationDefaults.startRotation(this, collections);
    }

    @Override
    public void reset() {
        ScreensaverRotationDefaults.resumeRotation(this);
    }

    @Override
    public Observable<ScreensaverRotation.RotationDirection> observeDirection() {
        return ScreensaverRotationDefaults.rotationObservable(this);
    }
}
