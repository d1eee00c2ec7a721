package app.screensaver;

import android.util.Log;

import app.account.Collection;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.time.Disposables;
import app.ads.metrics.AdMetricsReporter;
import app.screensaver.metrics.MetricEvent;
import f.a.e.a.b.a.screensaver.ForegroundAppHelper;
import f.a.e.a.b.a.screensaver.HdmiPlugMonitor;
import f.a.e.a.b.a.screensaver.HdmiPlugMonitorImpl;
import f.a.e.a.b.a.screensaver.NavigationState;
import f.a.e.a.b.a.screensaver.ScreensaverMetrics;
import f.a.e.a.b.a.screensaver.StartInteractionMonitor;
import app.schedule.ScheduleHandler;
import ads.screensaver.session.ScreensaverAdController;

import h.a.b0.c_2;
import h.a.j0.b;
import h.a.o;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sponsored rotation. getItem returns null and disables itself whenever an ad cannot be shown.
 */
public class ScreensaverAdManager implements ScreensaverRotation {
    private static final String TAG =
        "Hallow::" + ScreensaverAdManager.class.getSimpleName();
    final private b<ScreensaverRotation> subject;
    private ScreensaverContext environment;
    private ScreensaverAdController adSession;
    private HdmiPlugMonitor hdmiSession;
    private final AdMetricsReporter eventLogger;
    private ScheduleHandler adTiming;
    private AtomicBoolean scheduled;
    private ForegroundAppHelper foregroundChecker;
    private NavigationState adDelayer;
    private StartInteractionMonitor eventRecorder;
    private c_2 timerDisposable;
    private long startTime;
    private SponsoredScreensaverItem currentItem;
    private com.bumptech.glide.s.c_2<File> scrimDownload;
    private boolean enabled;
    private boolean suppressed;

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
        this.subject = h.a.j0.a.h();
        // Observation starts at construction, before showItem is ever called.
        this.foregroundChecker.startObserving();
        this.eventLogger = eventLogger;
    }

    private h.a.b downloadScrim() {
        return h.a.b.d(() -> {
            scrimDownload =
                ScreensaverProvider
                    .getComponent()
                    .getImageLoader()
                    .downloadImage(
                        environment.getContext(),
                        ScreensaverMetrics.getScrimUrl(),
                        1920,
                        1080);

            try {
                // This blocks until the image arrives. Failure is only logged, so initialization
                // goes on without the scrim.
                scrimDownload.get(); // block until download completed
            } catch (InterruptedException | ExecutionException exception) {
                Log.e(TAG,
                    "Interrupted or Execution Exception during scrim download: "
                        + exception.getMessage());
            }
        })
            .b(h.a.i0.b.b());
    }

    /**
     * With no current item, format 0 is passed to adDelayer.
     */
    private long computeDelay(final ScreensaverRotation.RotationDirection direction) {
        if (currentItem == null) {
            adDelayer.update(direction, 0);
        } else {
            adDelayer.update(direction, currentItem.getAdFormat());
        }

        return adTiming.getNextDelay();
    }

    private h.a.b createAdExperience() {
        return h.a.b.a(() -> {
            if (!foregroundChecker.isCurrentAppExcluded() && adTiming.isAdEnabled()) {
                // For example, a first ad delay of 5000 with a warm-up of 10000 makes the first ad
                // due within warm-up, so adIsFirst is true.
                final boolean adIsFirst = adTiming.getFirstAdDelay() <= adTiming.getWarmUpTime();

                return adSession.start(adIsFirst, hdmiSession, this.startTime);
            }

            // The excluded or disabled case still completes normally, after turning the rotation
            // off.
            return h.a.b.d(() -> {
                Log.d(TAG, "Ad experience disabled.");
                setEnabled(false);
            });
        });
    }

    private h.a.b setupHdmiSession() {
        return h.a.b.a(() -> {
            Log.v(TAG, "Using HDMI");
            hdmiSession = new HdmiPlugMonitorImpl(environment.getContext());
            return hdmiSession.start(() -> {
                recordEvent(
                    hdmiSession.isPlugged() ? "ScreenStateChangeOn" : "ScreenStateChangeOff");
            });
        });
    }

    @Override
    public h.a.b showItem(final Collection collection) {
        Log.d(TAG, "Starting initialization.");

        // startTime is set before the chain starts, because createAdExperience and advance both
        // measure from it.
        startTime = System.currentTimeMillis();

        final Collection.CollectionType collectionType = getContentType();

        // The steps must stay in this order. setTreatment reads adTiming.getTreatment(), so it
        // must come after adTiming.initialize. createAdExperience reads hdmiSession when it runs,
        // so it must come after setupHdmiSession.
        return eventLogger
            .initialize(environment)
            .a(
                h.a.b.a(
                    adDelayer.reset(),
                    foregroundChecker.trackForegroundApp(eventLogger)))
            .a(
                h.a.b.a(
                    eventRecorder.start(() -> recordEvent("AlexaUtterance")),
                    adTiming.initialize(environment.getContext(), collectionType)))
            .a(setupHdmiSession())
            .a(
                h.a.b.a(
                    h.a.b.d(() -> eventLogger.setTreatment(adTiming.getTreatment())),
                    createAdExperience(),
                    downloadScrim()))
            .a(error -> {
                // Every error is accepted here after being logged as a failed fetch.
                Log.d(TAG, "Fetch initial items failed with error " + error);
                return true;
            })
            .b(h.a.i0.b.b())
            .a(4000, TimeUnit.MILLISECONDS, h.a.b.d(() -> {
                Log.d(TAG, "Fetch initial items timed out.");
                eventLogger.recordMetricEvent(MetricEvent.InitializationTimeout);
            }));
    }

    @Override
    public void setPaused(boolean paused) {
        suppressed = paused;
    }

    public void setEnabled(boolean value) {
        // Subscribers of subject see only real transitions, never repeats of the same value.
        if (enabled == value) {
            return;
        }

        enabled = value;
        subject.a(this);
    }

    @Override
    public boolean isRotating() {
        // This returns the paused flag, so it is true while paused.
        return suppressed;
    }

    @Override
    public long getCadenceInterval() {
        return adTiming.getWarmUpTime();
    }

    @Override
    public void pause() {
        // advance also calls this to record inferred engagement as a Click.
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

    public Collection.CollectionType getContentType() {
        final List<Collection> items = environment.getCollectionSelection().getCollections();
        final int count = items.size();

        // An empty list falls back to AMAZON_COLLECTION. With several collections the first one's
        // type wins, even if it is AMAZON_COLLECTION.
        if (count > 1 || (count == 1
            && items.get(0).getType() != Collection.CollectionType.AMAZON_COLLECTION)) {
            return items.get(0).getType();
        }

        return Collection.CollectionType.AMAZON_COLLECTION;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setDirection(final ScreensaverRotation.RotationDirection direction) {
        scheduleReenable(computeDelay(direction));
    }

    private void scheduleReenable(long millis) {
        // Only one timer chain may be pending. The flag is cleared when the chain finishes and in
        // advance, so a later call can arm a new one.
        if (!scheduled.get()) {
            scheduled.set(true);

            // Negative delays are clamped to 0. For example, an Interspersing delay of 3000 minus
            // a warm-up of 5000 gives -2000, so the request runs at once.
            timerDisposable = h.a.b
                .a(Math.max(0, millis), TimeUnit.MILLISECONDS)
                .a(adSession.requestAdAsync())
                .b(() -> scheduled.set(false))
                .b(h.a.i0.b.b())
                .d();
        }
    }

    @Override
    public o<ScreensaverRotation> getRotations() {
        return subject;
    }

    @Override
    public ScreensaverItem getItem(final ScreensaverRotation.RotationDirection direction) {
        Log.v(TAG, "Checking out item.");

        // Each gate below disables the rotation and returns null. Passing all of them enables it
        // again.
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

        // A null currentItem marks the first checkout since construction or advance, so launch
        // metrics are recorded once per session.
        if (currentItem == null) {
            eventLogger.recordMetricEventWithValue(MetricEvent.AdEnabledScreensaverStart,
                adTiming.getAdMode());
            eventLogger.recordMetricEventWithAttribute(MetricEvent.ForegroundAppWhenLaunched,
                foregroundChecker.getCurrentApp());

            if (!adSession.hasAdToShow()) {
                adTiming.markInteraction();
            }
        }

        long delay;
        // Duration is read before computeDelay, which updates adDelayer.
        final long duration = adTiming.getEachAdDuration();
        delay = computeDelay(direction);

        // In Interspersing mode the ad is requested warm-up time before it is due.
        if ("Interspersing".equals(adTiming.getAdMode())) {
            scheduleReenable(delay - adTiming.getWarmUpTime());
        }

        // A zero delay with no ad ready ends the group early. The position is reset to get a fresh
        // delay.
        if (delay == 0 && !adSession.hasAdToShow()) {
            Log.d(TAG, "Ad group ended early. An ad is not available at checkout.");
            adSession.reportAdNotReady();

            delay = adTiming.resetPosition();
        }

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

    @Override
    public void setCurrentItem(ScreensaverItem item) {
        if (item instanceof SponsoredScreensaverItem) {
            int format = ((SponsoredScreensaverItem) item).getAdFormat();

            // Formats 1 and 2 mean the ad was not ready, so the interaction is marked.
            if (format == 1 || format == 2) {
                Log.d(TAG, "Failed to show ad item, ad was not ready.");
                adTiming.markInteraction();
            }
        }
    }

    private boolean isEndedEarly(long sessionEndTimestamp, long sessionTotalTime) {
        final long threshold = adTiming.getIdleThreshold();
        final long lastRecordedEvent = sessionEndTimestamp - adSession.getLastEngagementTime();

        // The session counts as ended early if it was short or engagement was recent. For example,
        // with a threshold of 30000, a 20000 ms session or an engagement 10000 ms before the end
        // both count.
        return sessionTotalTime < threshold || lastRecordedEvent < threshold;
    }

    @Override
    public void advance() {
        final long sessionEndTimestamp = System.currentTimeMillis();
        final long sessionTotalTime = sessionEndTimestamp - startTime;

        if (currentItem != null) {
            if (isEndedEarly(sessionEndTimestamp, sessionTotalTime)) {
                Log.d(TAG, "Screensaver session ended early. Inferring user engagement.");
                pause();

                eventLogger.recordMetricEvent(MetricEvent.BlackbirdRecordEventsSucceeded);
            } else {
                eventLogger.recordMetricEvent(MetricEvent.BlackbirdRecordEventsIgnored);
            }
        }

        if (hdmiSession != null) {
            hdmiSession.stop();
        }

        eventRecorder.stop();

        // Clearing currentItem makes the next getItem record launch metrics again. The flag is
        // reset after disposing so no stale timer clears it later.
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

    @Override
    public boolean isSponsored() {
        return true;
    }
}
