package ads.screensaver.session;

import android.util.Log;

import com.amazon.adssetuservice.UnifiedAd;
import com.amazon.adssetuservice.UnifiedBaseAd;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.ScreensaverAd;

import app.account.ScreensaverRotation;
import app.screensaver.ScreensaverProvider;
import f.a.e.a.b.a.screensaver.AdConverter;
import f.a.e.a.b.a.screensaver.NavigationState;
import app.ads.metrics.MetricEvent2;
import app.ads.metrics.AdMetricsReporter;
import app.blackbird.ads.BlackbirdAdListener;
import app.setu.ads.SetuAdListener;

import io.reactivex.CompletableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.NonNull;

/**
 * AdRequestController handles ad requesting. It determines if it is necessary to request ad, and it
 * keeps track of the ads that have been fetched and shown.
 */
public class AdRequestController implements BlackbirdAdListener, SetuAdListener {
    private static final String TAG = "Hallow::" + AdRequestController.class.getSimpleName();
    @NonNull private ScreensaverPlacementCounter placementNameProvider;
    @NonNull private RetryListener retryListener;
    @NonNull private AdMetricsReporter metricsHelper;
    private CompletableEmitter emitter;
    private AtomicBoolean requestInFlight = new AtomicBoolean(false);
    /**
     * shownAds is kept in rotation order. currentIndex points into it and stays -1 until the first
     * markShown.
     */
    private List<StatefulAd> shownAds = new ArrayList<>();
    private Queue<ScreensaverUnifiedAd> pendingAds = new LinkedList<>();
    /**
     * shownCreativeIds and shownTimestamps are appended together in tryQueueAd, so an index in one
     * is valid in the other. The timestamp is the time the ad was queued, not shown.
     */
    private List<String> shownCreativeIds = new ArrayList<>();
    private List<Long> shownTimestamps = new ArrayList<>();
    private NavigationState config;
    private int currentIndex = -1;
    private long retryTimeout;
    private int frequencyCap = 0;
    private int maxRetries;
    private long requestStartTime;
    private boolean lastResult = false;
    private int retryCount = 0;
    private long totalLatency = 0;
    private boolean isFrontLoading;
    private long adReceivedTime;
    private long minAdsBetweenDuplicates;
    private long minDuplicateTime;
    private boolean dupViolationEnabled;
    private boolean lastAdWasScreensaver;

    /**
     * Constructor for the AdRequestController class.
     *
     * @param placementNameProvider The class used to obtain the placement name for each ad
     *                              request.
     * @param retryListener The functional interface listener that is notified when a request
     *                      should be retried.
     * @param metricsHelper The helper class used for reporting metrics.
     */
    public AdRequestController(@NonNull ScreensaverPlacementCounter placementNameProvider,
                               @NonNull RetryListener retryListener,
                               @NonNull AdMetricsReporter metricsHelper,
                               boolean enableFrontLoading,
                               boolean enableDupNumAdsViolation,
                               long numAdsBetweenDup,
                               long minDupTime) {
        // Enforces the @NonNull contract at construction time.
        if (placementNameProvider == null) {
            throw new NullPointerException("placementNameProvider is marked non-null but is null");
        }

        if (retryListener == null) {
            throw new NullPointerException("retryListener is marked non-null but is null");
        }

        if (metricsHelper == null) {
            throw new NullPointerException("metricsHelper is marked non-null but is null");
        }

        isFrontLoading = enableFrontLoading;
        minAdsBetweenDuplicates = numAdsBetweenDup;
        minDuplicateTime = minDupTime;
        dupViolationEnabled = enableDupNumAdsViolation;
        lastAdWasScreensaver = true; // this is an optimistic assumption to request an ad upon start
        this.placementNameProvider = placementNameProvider;
        this.retryListener = retryListener;
        this.metricsHelper = metricsHelper;
        // Read once here; direction and transition type are queried from it on every call.
        this.config = ScreensaverProvider.getComponent().getNavigationState();
    }

    private long elapsedSinceRequest() {
        return System.currentTimeMillis() - requestStartTime;
    }

    private StatefulAd nextAd() {
        // Steps one place along shownAds in the rotation direction; past either end it falls back
        // to the oldest pending ad.
        if (config.getDirection() == ScreensaverRotation.RotationDirection.FORWARD) {
            if (currentIndex < shownAds.size() - 1) {
                return shownAds.get(currentIndex + 1);
            }
        } else { // reverse direction
            if (currentIndex > 0) {
                return shownAds.get(currentIndex - 1);
            }
        }

        return pollPendingAd();
    }

    /**
     * Only peeks; the ad leaves the queue in markShown. Each call wraps it in a new StatefulAd
     * carrying the placement name current at that moment.
     */
    private StatefulAd pollPendingAd() {
        if (!pendingAds.isEmpty()) {
            StatefulAd statefulAd = new StatefulAd(pendingAds.peek());
            statefulAd.setPlacementName(placementNameProvider.getCurrentPlacementName());
            return statefulAd;
        }

        return null;
    }

    /**
     * Saves the emitter of the current request.
     *
     * @param emitter The emitter that is completed when the request has finished.
     */
    public void setEmitter(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * Sets the warm-up time. Frequency cap retries are only allowed while the accumulated latency
     * of the requests stays below it.
     *
     * @param retryTimeout The limit for the accumulated request latency when retrying.
     */
    public void setRetryTimeout(long retryTimeout) {
        this.retryTimeout = retryTimeout;
    }

    /**
     * Returns if an ad request is in flight.
     *
     * @return If the controller is currently waiting on an ad response.
     */
    boolean isRequestInFlight() { return requestInFlight.get(); }

    /**
     * Gets the current ad loaded in the controller. It may be one that has been shown before,
     * or a new one.
     *
     * @return The current ad, or null if there is none.
     */
    StatefulAd getCurrentAd() {
        // Before anything has been shown, only a pending ad can be current.
        if (currentIndex == -1) {
            return pollPendingAd();
        }

        if (config.getTransitionType() == 2) {
            return shownAds.get(currentIndex);
        }

        return nextAd();
    }

    /**
     * Sets the start time of the request so that latency can be calculated.
     *
     * @param requestStartTime The time that the controller initiates an ad request.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    /**
     * Sets the frequency cap. Duplicate ads are determined by creative id.
     *
     * @param frequencyCap The frequency cap to be set.
     */
    public void setFrequencyCap(int frequencyCap) {
        this.frequencyCap = frequencyCap;
    }

    /**
     * Sets the maximum number of retries.
     *
     * @param maxRetries The maximum number of ad request retries allowed.
     */
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public void onAdLoaded2(String placement, List<BlackbirdAd> ads) {
        Log.d(TAG, ads.size() + " ad received for placement: " + placement);
        setRequestInFlight(false);

        long requestLatency = elapsedSinceRequest();
        totalLatency += requestLatency;
        reportLatency(requestLatency, placement);

        Boolean success = false;
        // Only the first ad of a response is used. A non-ScreensaverAd response is not queued and
        // sets lastAdWasScreensaver to false. That makes ScreensaverAdController.canRequestAd
        // return false until a later response sets it back.
        if (ads.size() > 0) {
            BlackbirdAd blackbirdAd = ads.get(0);
            if (blackbirdAd instanceof ScreensaverAd) {
                ScreensaverUnifiedAd ad = AdConverter.fromScreensaverAd((ScreensaverAd) blackbirdAd);

                lastAdWasScreensaver = true;
                adReceivedTime = System.currentTimeMillis();
                metricsHelper.recordDimension(MetricEvent2.AdRequestSucceeded, placement );
                success = tryQueueAd(ad, placement);
            } else {
                lastAdWasScreensaver = false;
                metricsHelper.recordDimension(MetricEvent2.BlackbirdNotUpdated, placement );
            }
        } else {
            metricsHelper.recordDimension(MetricEvent2.AdRequestFailed, placement );
        }

        handleResult(success);
    }

    @Override
    public void onAdLoaded(String placement, List<UnifiedBaseAd> ads) {
        Log.d(TAG, ads.size() + " ad received for placement: " + placement);
        setRequestInFlight(false);

        long requestLatency = elapsedSinceRequest();
        totalLatency += requestLatency;
        reportLatency(requestLatency, placement);

        Boolean success = false;
        if (ads.size() > 0) {
            // Only the first ad is used; the cast throws ClassCastException for anything that is
            // not a UnifiedAd.
            ScreensaverUnifiedAd ad = AdConverter.fromUnifiedAd((UnifiedAd) ads.get(0));

            lastAdWasScreensaver = true;
            adReceivedTime = System.currentTimeMillis();
            metricsHelper.recordDimension(MetricEvent2.AdRequestSucceeded, placement );
            success = tryQueueAd(ad, placement);
        } else {
            metricsHelper.recordDimension(MetricEvent2.AdRequestFailed, placement );
        }

        handleResult(success);
    }

    @Override
    public void onAdFailed(String placement) {
        Log.e(TAG, "Failed to receive ad for placement: " + placement);
        setRequestInFlight(false);
        // Failures neither add to totalLatency nor call handleResult, so the placement does not
        // advance and retry state is unchanged.
        metricsHelper.recordDimension(MetricEvent2.AdRequestFailed, placement );

        long requestLatency = elapsedSinceRequest();
        reportLatency(requestLatency, placement);

        if ((emitter != null) && (!emitter.isDisposed())) {
            emitter.onComplete();
        }
    }

    @Override
    public void onAdFailed2(String placement) {
        Log.e(TAG, "Failed to receive ad for placement: " + placement);
        setRequestInFlight(false);
        metricsHelper.recordDimension(MetricEvent2.AdRequestFailed, placement );

        long requestLatency = elapsedSinceRequest();
        reportLatency(requestLatency, placement);

        if ((emitter != null) && (!emitter.isDisposed())) {
            emitter.onComplete();
        }
    }

    private boolean tryQueueAd(ScreensaverUnifiedAd ad, String placement) {
        Boolean frequencyCapReached = false;
        Log.v(TAG, "ScreensaverAd: " + ad);
        // Distance since the creative was last queued. Example: shownCreativeIds [A, B, C, D] and
        // creative B give 4 - 1 = 3, so with minAdsBetweenDuplicates 3 the flag is true. A
        // creative never queued gives size + 1.
        long numNewShownCreativeIds = shownCreativeIds.size() - shownCreativeIds.lastIndexOf(ad.getCreativeId());
        boolean dupNumAdsViolated = numNewShownCreativeIds >= minAdsBetweenDuplicates;

        // A repeated creative is rejected when frequencyCap is non-zero, unless the duplicate
        // check is enabled and the distance above has reached the minimum. Only whether
        // frequencyCap is zero matters here.
        if (frequencyCap != 0 && Collections.frequency(shownCreativeIds, ad.getCreativeId()) != 0
                && (!dupViolationEnabled || !dupNumAdsViolated)) {
            if (dupViolationEnabled) {
                metricsHelper.recordDimension(MetricEvent2.CreativeFrequencyNumAdsBeforeDupViolation, placement);
            }
            Log.v(TAG, "Frequency cap reached. Will retry if needed.");
            metricsHelper.recordDimension(MetricEvent2.FrequencyCapReached, placement );
            // A retry is allowed while both the retry count and the accumulated latency of this
            // slot's requests stay under their limits. Otherwise the ad is dropped without being
            // queued and the slot collapses.
            if (retryCount < maxRetries && totalLatency < retryTimeout) {
                frequencyCapReached = true;
                retryCount++;
            } else {
                Log.v(TAG, "Frequency cap retry limit reached. Collapsing the ad slot.");
                metricsHelper.recordDimension(MetricEvent2.FrequencyCapRetryFailed, placement);
                if (isFrontLoading) {
                    metricsHelper.recordDimension(MetricEvent2.FrontLoadingEndedEarly, placement);
                }
            }
        } else {
            // Must run before the add below, so frequency + 1 counts this showing and lastIndexOf
            // finds the earlier copy.
            checkDuplicateCreative(dupNumAdsViolated, ad, placement);
            shownCreativeIds.add(ad.getCreativeId());
            shownTimestamps.add(System.currentTimeMillis());

            pendingAds.offer(ad);

            // lastResult is true only when the previous response led to a retry.
            if (lastResult) {
                Log.v(TAG, "Duplicate ad retry succeeded.");
                metricsHelper.recordDimension(MetricEvent2.FrequencyCapRetrySucceeded, placement );
            }
        }
        // True only when a retry should follow; both a queued ad and an exhausted retry return
        // false.
        return frequencyCapReached;
    }

    boolean wasLastAdScreensaver() {
        return lastAdWasScreensaver;
    }

    void markNotFirstShown(StatefulAd ad) {
        ad.setState(4); // shown, not for the first time
    }

    private void checkDuplicateCreative(boolean dupNumAdsViolated, ScreensaverUnifiedAd ad, String placement) {
        if (Collections.frequency(shownCreativeIds, ad.getCreativeId()) > 0 &&
                dupViolationEnabled && dupNumAdsViolated) {
            metricsHelper.recordDimension(MetricEvent2.CreativeFrequencyDupShown, placement);
            metricsHelper.recordCount(MetricEvent2.CreativeFrequencyDupShownNumberOfTimes,
                    Collections.frequency(shownCreativeIds, ad.getCreativeId()) + 1);
            long lastShownAtIndex = shownCreativeIds.lastIndexOf(ad.getCreativeId());
            long lastShownTime = shownTimestamps.get((int)lastShownAtIndex);
            // Example: minDuplicateTime 600000 and an earlier copy queued 400000 ms ago record a
            // time violation.
            if (System.currentTimeMillis() - lastShownTime < minDuplicateTime) {
                metricsHelper.recordDimension(MetricEvent2.CreativeFrequencyTimeDupViolation, placement);
            }
        }
    }

    /**
     * A retry keeps the placement and the latency total, and hands the same emitter to the retry
     * listener. Any other outcome advances the placement, resets the latency total and the retry
     * count, and calls onComplete() on the emitter unless isDisposed() returns true.
     */
    private void handleResult(Boolean shouldRetry) {
        lastResult = shouldRetry;
        if (shouldRetry) {
            retryListener.onRetry(emitter);
        } else {
            placementNameProvider.moveToNext();
            totalLatency = 0;
            retryCount = 0;

            if ((emitter != null) && (!emitter.isDisposed())) {
                emitter.onComplete();
            }
        }
    }

    void setRequestInFlight(boolean requestInFlight) {
        this.requestInFlight.set(requestInFlight);
    }

    /**
     * Returns if there is an ad to show.
     *
     * @return If there is an ad to show.
     */
    boolean hasCurrentAd() {
        return this.getCurrentAd() != null;
    }

    /**
     * Updates state of the ad to indicate that the ad has been, or is to be, shown.
     *
     * @param ad The ad object, to be marked as shown.
     */
    void markShown(StatefulAd ad) {
        String placement = ad.getPlacementName();

        // Only a fetched ad whose unified ad equals the head of pendingAds moves from the queue
        // into shownAds; a mismatch leaves both unchanged.
        if (ad.getState() == 2) { // fetched, not shown yet
            if (Objects.equals(ad.getUnifiedAd(), pendingAds.peek())) {
                pendingAds.remove();
                // Reverse rotation prepends, which shifts existing indices; that is why
                // currentIndex is recomputed at the end.
                if (config.getDirection() == ScreensaverRotation.RotationDirection.FORWARD) {
                    shownAds.add(ad);
                } else {
                    // place it at the beginning of the list if it will be shown in the reverse direction
                    shownAds.add(0, ad);
                }
                metricsHelper.recordDimension(MetricEvent2.AdRequestShownFirstTime, placement );
                metricsHelper.recordTimerWithName(MetricEvent2.TimeBeforeAdShownAfterReceived,
                        System.currentTimeMillis() - adReceivedTime, placement);
            } else {
                Log.e(TAG, "Ad shown is not the one that gets fetched previously.");
            }
        } else if (ad.getState() == 4) { // shown, not for the first time
            metricsHelper.recordDimension(MetricEvent2.AdRequestShownNotFirstTime, placement );
        }

        ad.setState(3); // shown
        // indexOf returns -1 for an ad not in shownAds, which makes getCurrentAd fall back to the
        // pending queue.
        currentIndex = shownAds.indexOf(ad);
    }

    private void reportLatency(long latency, String placement) {
        // Latency is in milliseconds since setRequestStartTime; this bucket counts responses under
        // two seconds.
        if (latency < 2000) {
            metricsHelper.recordDimension(MetricEvent2.AdRequestLatencyUnderTwoSeconds, placement );
        }

        metricsHelper.recordTimerWithName(MetricEvent2.AdRequestLatency, latency, placement);
    }

    interface RetryListener {
        /**
         * Notified when an ad request should be retried.
         *
         * @param emitter The emitter that will be used when beginning a new request.
         */
        void onRetry(CompletableEmitter emitter);
    }
}
