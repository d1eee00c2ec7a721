/*
 * Runs a screensaver ad session: start() chains setup, the service connection and, for manual
 * rotation, a first request, and setup registers one AdRequestController as the listener on both
 * the Setu and the Blackbird ad managers. requestAd decides whether a request is needed and sends
 * it, while the controller handles each response and, on a frequency-cap retry, calls requestAd
 * again through the listener it was built with. Display callbacks mark ads as shown in the
 * controller, and report calls go to a reporter picked from feature flags. While the HDMI monitor
 * reports the screen as unplugged, requests, peeks and reports are skipped.
 */
package ads.screensaver.session;

import android.util.Log;

import com.amazon.kso.blackbird.service.ads.adContexts.ScreensaverAdRequestContext;

import app.account.ClientInfo2;
import app.screensaver.AdEventListener;
import app.screensaver.ScreensaverProvider;
import f.a.e.a.b.a.screensaver.HdmiPlugMonitor;
import app.ads.metrics.MetricEvent2;
import app.remoteconfig.RemoteConfigManager;
import app.schedule.ScheduleHandler;
import app.blackbird.ads.BlackbirdAdManager;
import app.setu.ads.SetuAdManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.schedulers.Schedulers;

public class ScreensaverAdController implements AdEventListener {
    private static final String TAG = "Hallow::" + ScreensaverAdController.class.getSimpleName();

    private ScreensaverPlacementCounter placementNameProvider;
    private app.ads.metrics.AdMetricsReporter metricsRecorder;
    private RemoteConfigManager adConfig;
    private SetuAdManager adRequester;
    private BlackbirdConnectionMonitor connection;
    private BlackbirdAdManager blackbirdClient;
    private AdRequestController adRequestController;
    private AdMetricsReporter reporter;
    private ScheduleHandler featureFlags;
    private ClientInfo2 appInfo;
    private HdmiPlugMonitor screenState;
    // suffix appended to the session id of ad requests
    private int sessionCounter;
    /**
     * Session start passed to start(); requestAd measures the suffix interval from it.
     */
    private long startTime;
    /**
     * True when the next unplugged check in canRequestAd should record ScreenIsOff.
     */
    private boolean screenOffReported;


    /**
     * Only stores dependencies; the managers, controller and reporter stay null until setup runs,
     * which is why the other methods check them.
     */
    public ScreensaverAdController(RemoteConfigManager remoteConfigManager, ScheduleHandler scheduleHandler, ClientInfo2 appInfo, app.ads.metrics.AdMetricsReporter metricsReporter) {
        adConfig = remoteConfigManager;
        featureFlags = scheduleHandler;
        this.appInfo = appInfo;
        metricsRecorder = metricsReporter;
    }

    /**
     * Each refusal still calls onComplete() on the emitter, the same call the listener makes when a
     * request ends, so callers see a refusal like a finished request.
     */
    private void requestAd(CompletableEmitter emitter) {
        // The checks run in this order and stop at the first refusal: not set up, a request
        // already in flight, an ad already waiting, then the screen unplugged.
        if (blackbirdClient == null || adRequestController == null) {
            Log.d(TAG, "Failed to request ads. Blackbird controller has not been initialized.");
            emitter.onComplete();
            return;
        }

        if (adRequestController.isRequestInFlight()) {
            Log.d(TAG, "Failed to request ads. Previous Ad request hasn't finished.");
            emitter.onComplete();
            return;
        }

        if (adRequestController.hasCurrentAd()) {
            Log.d(TAG, "Already has ad to show; no need to fetch new ones.");
            emitter.onComplete();
            return;
        }

        if (screenState != null && !screenState.isPlugged()) {
            Log.d(TAG, "The screen is off; no need to fetch ads.");
            emitter.onComplete();
            return;
        }

        // Both are set before the request goes out, because the controller's response handlers
        // clear the flag and complete, or retry with, the emitter saved here.
        adRequestController.setRequestInFlight(true);
        adRequestController.setEmitter(emitter);

        String placement = placementNameProvider.getNextPlacementName();
        Log.d(TAG, "Start to request ad for placement: " + placement);
        metricsRecorder.recordDimension(MetricEvent2.AdRequested, placement );

        long timeSinceStart = System.currentTimeMillis() - startTime;
        // Change the session id suffix each time another interval has passed since the start
        if (featureFlags.isCreativeFrequencyEnhancementEnabled() && timeSinceStart >= featureFlags.getTimeForAdsBeforeDup() * sessionCounter) {
            blackbirdClient.setAdRequestContext(new ScreensaverAdRequestContext(appInfo.getSessionId() + "-" + sessionCounter));
            adRequester.setRequestKey(appInfo.getSessionId() + "-" + sessionCounter);
            sessionCounter++;
            Log.v(TAG, "Changing session suffix to: " + sessionCounter);
            metricsRecorder.recordDimension(MetricEvent2.CreativeFrequencySessionIdChange, placement);
        }

        // Either manager reports back to adRequestController, because setup registers it as the
        // listener on both.
        if (featureFlags.isSetuAdFetchingEnabled()) {
            Log.d(TAG, "Requesting ads from Setu");
            adRequester.requestAd(placement);
        } else {
            Log.d(TAG, "Requesting ads from Blackbird");
            blackbirdClient.requestAd(placement);
        }

        // The controller measures the reported latency from this time.
        adRequestController.setRequestStartTime(System.currentTimeMillis());
    }

    /**
     * The emitter is handed to the connection monitor before connect(); nothing in this lambda
     * completes it.
     */
    private Completable connectToService() {
        return Completable.create(emitter -> {
            Log.d(TAG, "Start to connect to Blackbird service.");
            connection.setServiceHandle(emitter);
            blackbirdClient.connect();
        });
    }

    private Completable initialize() {
        return Completable.fromAction(() -> {
            Log.d(TAG, "Initializing AdHandler.");
            BlackbirdAdManager blackbirdAdManager = BlackbirdAdManager.getInstance(ScreensaverProvider.getComponent().getContext());
            BlackbirdConnectionMonitor connectionListener = new BlackbirdConnectionMonitor();
            ScreensaverPlacementCounter placementCounter = new ScreensaverPlacementCounter();
            SetuAdManager setuAdManager = ScreensaverProvider.getComponent().getSetuAdManager();
            // Front loading is on only when the treatment is exactly this string, and the
            // controller uses it only to add a metric when frequency-cap retries run out.
            boolean enableFrontLoading = "Frontloading".equals(featureFlags.getTreatment());
            // Passing this::requestAd as the retry listener makes a frequency-cap retry re-enter
            // requestAd with the same emitter, so the caller's Completable ends only when that
            // retry ends.
            AdRequestController controller = new AdRequestController(placementCounter, this::requestAd, metricsRecorder, enableFrontLoading, featureFlags.isCreativeFrequencyEnhancementEnabled(), featureFlags.getNumAdsBeforeDup(), featureFlags.getTimeForAdsBeforeDup());
            setup(blackbirdAdManager, connectionListener, placementCounter, controller, setuAdManager);
        });
    }

    /**
     * The fields are set at once, but setup, connection and the first request run only when the
     * returned Completable is subscribed; sessionCounter restarts at 1, so the first suffix change
     * waits one full interval.
     */
    public Completable start(boolean manualRotation, HdmiPlugMonitor screen, long startTime) {
        screenState = screen;
        sessionCounter = 1;
        this.startTime = startTime;
        screenOffReported = true;

        Completable setUpTask = initialize().andThen(connectToService());
        return manualRotation ? setUpTask.andThen(requestAdAsync()) : setUpTask;
    }

    public boolean canRequestAd() {
        boolean isScreenOn = screenState == null || screenState.isPlugged();

        // record ScreenIsOff once per period in which the screen is off
        if (!isScreenOn) {
            if (screenOffReported) {
                metricsRecorder.recordEvent(MetricEvent2.ScreenIsOff);
                screenOffReported = false;
            }
        } else {
            screenOffReported = true;
        }

        // connection is checked for null here, before isConnected() is called on it below, so with
        // Setu fetching off a missing connection gives false instead of failing.
        boolean canRequestAdInSetup = isScreenOn
                && adRequestController != null
                && (featureFlags.isSetuAdFetchingEnabled() || connection != null);
        if (!canRequestAdInSetup) {
            return false;
        }

        boolean canRequestAdInService = featureFlags.isSetuAdFetchingEnabled()
                || connection.isConnected();

        // Stays false after Blackbird returns an ad that is not a ScreensaverAd, until a later
        // screensaver response sets the controller's flag back.
        return canRequestAdInService && adRequestController.wasLastAdScreensaver();
    }

    public boolean hasAdToShow() {
        if (screenState != null && !screenState.isPlugged()) {
            return false;
        }

        if (adRequestController != null) {
            return adRequestController.hasCurrentAd();
        } else {
            return false;
        }
    }

    public void reportViewableImpression(StatefulAd ad) {
        if (screenState != null && !screenState.isPlugged()) {
            return;
        }

        if (reporter == null) {
            Log.d(TAG, "Failed to report viewable impression. MetricsEventHelper has not been initialized.");
            return;
        }
        // The placement is the counter's current name, not the one stored on the ad.
        reporter.reportViewableImpression(ad, placementNameProvider.getCurrentPlacementName());
    }

    public void reportAdNotReady() {
        String placement = placementNameProvider.getCurrentPlacementName();
        metricsRecorder.recordDimension(MetricEvent2.AdNotReady, placement );
    }

    /**
     * Subscribes on the io scheduler; the Completable ends when requestAd refuses or the
     * controller completes the saved emitter, and a failed request also completes it rather than
     * signalling an error.
     */
    public Completable requestAdAsync() {
        return Completable.create(this::requestAd)
                .subscribeOn(Schedulers.io());
    }

    public void reportImpression(StatefulAd ad) {
        if (screenState != null && !screenState.isPlugged()) {
            return;
        }

        if (reporter == null) {
            Log.d(TAG, "Failed to report impression. MetricsEventHelper has not been initialized.");
            return;
        }

        reporter.reportImpression(ad, placementNameProvider.getCurrentPlacementName());
    }

    @Override
    public void onAdStarted(StatefulAd ad) {
        if (adRequestController != null) {
            // On first show the controller moves the ad from the pending queue to the shown list;
            // onAdEnded then marks it so that a later start is counted as a repeat.
            adRequestController.markShown(ad);
        }
    }

    public void reportEngagement(long timestamp, String interaction) {
        if (reporter != null) {
            reporter.onUserEngagement(timestamp, interaction);
        }
    }

    public void reportClick(StatefulAd ad) {
        if (screenState != null && !screenState.isPlugged()) {
            return;
        }

        if (reporter == null) {
            Log.d(TAG, "Failed to report click event. MetricsEventHelper has not been initialized.");
            return;
        }

        reporter.reportClick(ad, placementNameProvider.getCurrentPlacementName());
    }

    /**
     * Applies the flag-driven limits to the controller, sets the plain session id as request
     * context and key, to which requestAd adds suffixes later, registers the listeners and picks
     * the reporter. The migration check comes first, so with both it and shadow mode on, the
     * EngagementMetricsReporter in test mode is used alone.
     */
    void setup(BlackbirdAdManager client, BlackbirdConnectionMonitor connection,
               ScreensaverPlacementCounter placementNameProvider, AdRequestController controller, SetuAdManager adRequester) {
        this.blackbirdClient = client;
        this.connection = connection;
        this.placementNameProvider = placementNameProvider;
        this.adRequester = adRequester;
        this.adRequestController = controller;
        this.adRequestController.setRetryTimeout(featureFlags.getWarmUpTime());
        this.adRequestController.setFrequencyCap(featureFlags.getMaxSameAdCount());
        this.adRequestController.setMaxRetries(featureFlags.getMaxDupAdRetries());
        blackbirdClient.setAdRequestContext(new ScreensaverAdRequestContext(appInfo.getSessionId()));
        adRequester.setRequestKey(appInfo.getSessionId());

        blackbirdClient.setConnectionListener(this.connection);
        blackbirdClient.setAdListener(this.adRequestController);
        adRequester.setListener(this.adRequestController);

        if (featureFlags.isMetricsMigrationEnabled() && featureFlags.isCevicheSdkEnabled()) {
            this.reporter = new EngagementMetricsReporter(metricsRecorder, adConfig, true);
        } else if (featureFlags.isHoneybeeShadowModeEnabled() && featureFlags.isCevicheSdkEnabled()) {
            this.reporter = new CompositeAdTracker(new EngagementMetricsReporter(metricsRecorder,
                    adConfig, false), new AdEventReporter(blackbirdClient, metricsRecorder, adConfig),
                    0L);
        } else {
            this.reporter = new AdEventReporter(blackbirdClient, metricsRecorder, adConfig);
        }
    }

    public long getLastEngagementTime() {
        // With an EngagementMetricsReporter this is 0 until the first engagement is recorded.
        return reporter.getLastEngagementTime();
    }

    public StatefulAd peekAd() {
        if (screenState != null && !screenState.isPlugged()) {
            return null;
        }

        // Does not mark the ad as shown; a pending ad is wrapped in a new StatefulAd on each call.
        return (adRequestController != null) ? this.adRequestController.getCurrentAd() : null;
    }

    @Override
    public void onAdEnded(StatefulAd ad) {
        if (adRequestController != null) {
            // State 4 makes the next markShown count this ad as shown again rather than move it
            // out of the pending queue.
            adRequestController.markNotFirstShown(ad);
        }
    }
}
