/*
 * Fetches a list of hint strings through a HintFetcher, styles them as italic Spanned text and
 * hands them out one at a time in rotation. Whether the device may show hints is worked out on an
 * io thread each time the shared screensaver event bus delivers the raltetra-initialized event:
 * device type, non-member mode and the raltetra treatment are checked in turn, and a
 * capabilities-changed event is posted back on the same bus when the result flips. fetchHints asks
 * for hints only while that flag is set, the network is connected and a day has passed since the
 * last success, unless forced. A success stores the list, records a metric, posts a loaded event
 * and notifies listeners; a failure records metrics and is swallowed.
 */
package com.amazon.ftv.screensaver.app.hints;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.account.DeviceInfo;
import app.account.Preconditions;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;
import app.time.Disposables;
import app.time.NetworkMonitor;
import app.device.core.raltetra.RaltetraManager;
import app.hints.HintException;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;
import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Manages the logic for the Alexa hints. This class is responsible for fetching the hints from the server and also
 * hands out the hint to display to the user. Unless forced, the hints are fetched at most once a day.
 */
public class AlexaHintManager {
    /**
     * Minimum gap, 86,400,000 ms, that shouldFetch enforces between successful fetches when a
     * refresh is not forced.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Called from fetchHints' success step after the new list is stored and the loaded event is
     * posted, so hasHints and nextHint already see the new hints when it fires; it runs on the io
     * thread that step uses.
     */
    public interface HintListener {
        void onHintsReady();
    }

    private final DeviceEnvironment clock;
    private final Logger2 logger;
    private final ComponentMetrics eventRecorder;

    private final HintFetcher hintFetcher;
    private final DeviceInfo deviceTypes;
    private final NetworkMonitor networkInfo;
    private final ScreensaverContext deviceInfo;

    /**
     * Position of the next hint nextHint returns; it is not reset when a new list arrives, so
     * nextHint wraps it to 0 once it runs past the list's size.
     */
    private int hintIndex = 0;
    /**
     * elapsedRealtime value of the last successful fetch; 0 until then, and shouldFetch compares
     * against it only once hints is non-null.
     */
    private long lastFetchTime = 0L;

    /**
     * Listeners notified, in list order, after each successful fetch.
     */
    private List<HintListener> listeners;

    /**
     * Null means no fetch has succeeded yet, which lets shouldFetch skip the daily limit; a fetch
     * that returns no hints stores an empty list, so the limit then applies while hasHints stays
     * false.
     */
    private List<Spanned> hints = null;

    /**
     * The event-bus observer, kept so a later resubscribe or finalize can dispose of it.
     */
    private Disposable subscription;
    private final Subject<ScreensaverEvent> eventBus;

    /**
     * Result of the last isDeviceSupported check; starts false and is changed only by the
     * raltetra-initialized handler, so fetchHints does nothing until that event has arrived and
     * found the device supported.
     */
    private boolean capable;

    public AlexaHintManager(final ScreensaverContext deviceInfo,
                            final DeviceEnvironment clock,
                            final Logger2 logger,
                            final HintFetcher hintFetcher,
                            final DeviceInfo deviceTypes,
                            final NetworkMonitor networkInfo,
                            final MetricRecorder metricRecorder) {
        this.deviceInfo = deviceInfo;
        this.clock = clock;
        this.logger = logger;
        this.hintFetcher = hintFetcher;
        this.deviceTypes = deviceTypes;
        this.networkInfo = networkInfo;
        listeners = new ArrayList<>();
        // Every metric from this class is recorded under the class's simple name as the component
        // name.
        eventRecorder = new ComponentMetrics(AlexaHintManager.class.getSimpleName(), metricRecorder);
        eventBus = ScreensaverApplication.getComponent().getScreensaverEventSubject();
        capable = false;

        // Registered in the constructor so the raltetra event is seen from the start.
        subscribeToEvents();
    }


    /**
     * Reads the raltetra treatment for the hints experiment and accepts the device only when
     * isTreatmentAllowed does; as the last check in isDeviceSupported, the raltetra client is
     * queried only after device type and membership have passed.
     */
    private boolean isMarketplaceAvailable() {
        final String treatment = ScreensaverApplication.getComponent().getRaltetraClient()
                .getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_ALEXA_HINTS_225115);

        if (!isTreatmentAllowed(treatment)) {
            logger.i(AlexaHintManager.class.getSimpleName(), "Not fetching hints - not in an available marketplace");
            return false;
        }
        return true;
    }

    private void subscribeToEvents() {
        // Drops any earlier observer first, so a repeat call does not leave two observers reacting
        // to the same event.
        Disposables.dispose(subscription);
        // Events are handled on an io thread, so the lookups in isDeviceSupported run off the
        // thread that posted the event.
        Observable<ScreensaverEvent> observable = eventBus.observeOn(Schedulers.io());

        DisposableObserver<ScreensaverEvent> observer = new DisposableObserver<ScreensaverEvent>() {
            @Override
            public void onComplete() {
                // The bus is expected to stay open for the manager's whole life, so completion is
                // treated as a broken precondition.
                Preconditions.fail("Complete should not be called in the current flow.");
            }

            @Override
            public void onNext(final ScreensaverEvent screensaverEvent) {
                // Capability is checked again only when the raltetra reports it is initialized.
                if (screensaverEvent != ScreensaverEvent.ALEXA_HINTS_RALTETRA_INITIALIZED) {
                    // This also drops the CAPABILITIES_CHANGED and LOADED events this manager
                    // posts on the same bus, so its own posts never re-trigger the check.
                    return;
                }
                final boolean isNowCapable = isDeviceSupported();
                // Posts the change event only when the value flips, not on every raltetra event.
                if (capable != isNowCapable) {
                    capable = isNowCapable;
                    eventBus.onNext(ScreensaverEvent.ALEXA_HINTS_CAPABILITIES_CHANGED);
                }
            }

            @Override
            public void onError(final Throwable e) {
                // Only logged; after onError the observer receives nothing more, so the capability
                // flag stops updating.
                logger.e(AlexaHintManager.class.getSimpleName(), "Error encountered when subscribing for screensaver events", e);
            }
        };

        observable.subscribeWith(observer);
        // subscribeWith returns the observer it was given, so the observer itself serves as the
        // Disposable.
        subscription = observer;
    }

    /**
     * Returns hints in rotation; for example, with three hints, successive calls give indexes 0,
     * 1, 2, 0 and so on. Returns null when nothing has been fetched or the last fetch returned an
     * empty list.
     */
    public Spanned nextHint() {
        if (hints == null || hints.isEmpty()) {
            return null;
        }

        // Covers both the normal wrap-around and a new list shorter than the old index; for
        // example, index 5 with a new list of 3 starts over at 0.
        if (hintIndex >= hints.size()) {
            hintIndex = 0;
        }
        return hints.get(hintIndex++);
    }

    public boolean hasHints() {
        return !(hints == null || hints.isEmpty());
    }

    @Override
    public void finalize() {
        Disposables.dispose(subscription);
    }

    /**
     * Turns raw hint strings into italic Spanned text, optionally prefixed with a glyph; the list
     * passed in is changed in place when the prefix is added.
     */
    private List<Spanned> decorateHints(final List<String> hints) {
        int hintTextStartPosition = 0;
        final DeviceInfo.DeviceTypeConfig deviceTypeConfig = deviceTypes.getDeviceTypeConfig();
        // Devices with advanced features but no voice get the prefix; the glyph plus two spaces is
        // three chars, which is why the italic span then starts at 3.
        if (deviceTypeConfig.isAdvancedAllowed() && !deviceTypeConfig.isVoiceAllowed()) {
            // Prefix each hint with a bullet glyph
            final List<String> bulletedHints = new ArrayList<>(hints.size());
            hintTextStartPosition = 3;
            for (final String hint : hints) {
                bulletedHints.add("\uF103  " + hint);
            }
            hints.clear();
            hints.addAll(bulletedHints);
        }
        final List<Spanned> spannedHints = new ArrayList<>(hints.size());
        for (final String hint : hints) {
            // For a 5-char hint with the prefix, the string is 8 chars and the italic span covers
            // 3 to 8; without the prefix it covers 0 to 5.
            SpannableString spannableString = new SpannableString(hint);
            // Applying italic style to hint strings
            spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hintTextStartPosition, // Only applies to text and not the bullet point
                hint.length(),
                0);
            spannedHints.add(spannableString);
        }
        return spannedHints;
    }

    /**
     * Nothing runs until the returned Completable is subscribed, and it completes whether the
     * fetch succeeds, is skipped or fails, so callers never see an error. The three checks stop at
     * the first false, so shouldFetch is reached only when the device is capable and online.
     */
    public Completable fetchHints(final boolean forced) {
        // Fetches only when the device is capable, the network is up and shouldFetch allows it;
        // otherwise Maybe.empty() is used and no hints are stored.
        return Single
            .fromCallable(() -> isCapable() && isNetworkAvailable() && shouldFetch(forced))
            .flatMapMaybe(canFetch -> canFetch
                ? hintFetcher.fetchHints(Locale.getDefault(), "FTV_LAUNCHER", "SCREENSAVER", "IN_FOCUS", 100).toMaybe()
                : Maybe.empty())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map((Function<List<String>, List<Spanned>>) hints -> decorateHints(hints))
            .doOnSuccess((Consumer<List<Spanned>>) hints -> {
                logger.i(AlexaHintManager.class.getSimpleName(),
                    "Hint fetch successful, number of hints: " + hints.size());
                // The time is taken after the response arrives, so the daily limit counts from
                // when the hints were received.
                setLastFetchTime(clock.elapsedRealtime());
                this.hints = hints;
                MetricsEvent event = new MetricsEvent();
                event.addMetric(ScreensaverMetric.HintsFetchSuccessful, this.hints.size());
                eventRecorder.record(event);
                eventBus.onNext(ScreensaverEvent.ALEXA_HINTS_LOADED);
                // A listener that throws turns this success into an error, which goes through
                // onFetchFailed and is then completed like any fetch failure, though the hints and
                // fetch time are already stored.
                for (final HintListener listener : listeners) {
                    listener.onHintsReady();
                }
            })
            .doOnError((Consumer<Throwable>) this::onFetchFailed)
            .onErrorComplete()
            .ignoreElement();
    }

    /**
     * Only the treatment "T1" makes a device eligible; "C" and "Default_C" are refused with an
     * info log, and anything else with a warning.
     */
    private boolean isTreatmentAllowed(String raltetraTreatment) {
        // should the device be eligible for hints?
        switch (raltetraTreatment) {
            case "T1":
                return true;
            case "C":
            case "Default_C":
                logger.i(AlexaHintManager.class.getSimpleName(),
                    "Not fetching hints - device has C raltetra treatment");
                return false;
            default:
                logger.w(AlexaHintManager.class.getSimpleName(),
                    "Not fetching hints - device has an unexpected treatment");
                return false;
        }
    }

    /*package-private*/ boolean isNetworkAvailable() {
        // is network available?
        if (!networkInfo.isConnected()) {
            logger.d(AlexaHintManager.class.getSimpleName(),
                "Not fetching hints - no active network connection");
            return false;
        }
        return true;
    }

    /*package-private*/ boolean shouldFetch(final boolean forcedRefresh) {
        // is forced OR at least one day old?
        if (hints != null && !forcedRefresh && clock.elapsedRealtime() - lastFetchTime < ONE_DAY_MILLIS) {
            logger.d(AlexaHintManager.class.getSimpleName(),
                "Not fetching hints - hasn't been a day since the last fetch");
            return false;
        }
        // Reached when hints is null, the refresh is forced, or a full day has passed; for
        // example, a last fetch at 1,000 ms allows a new one from 86,401,000 ms on.
        return true;
    }

    /*package-private*/ void setLastFetchTime(final long lastFetchTime) {
        this.lastFetchTime = lastFetchTime;
    }

    public boolean isCapable() {
        return capable;
    }

    /**
     * Records the failure three ways: a metric named from the error, an indexed metric per status
     * code when the error is a HintException, and an event counting 1 that also carries the status
     * code as a dimension. For example, status 503 gives HintsFetchFailed indexed by 503 and
     * ResponseStatusCode "503".
     */
    private void onFetchFailed(final Throwable t) {
        logger.w(AlexaHintManager.class.getSimpleName(),
            "Unable to fetch hints", t);
        final MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.HintsFetchFailed, 1);
        eventRecorder.record(ScreensaverMetric.HintsFetchFailed.withError(t));
        if (t instanceof HintException) {
            final int statusCode = ((HintException) t).getStatusCode();
            event.addDimension("ResponseStatusCode", Integer.toString(statusCode));
            eventRecorder.record(ScreensaverMetric.HintsFetchFailed.withIndex(statusCode));
        }
        // Recorded last so that the ResponseStatusCode dimension added above is included.
        eventRecorder.record(event);
    }

    /*package-private*/ boolean isDeviceSupported() {
        // The checks run in order and stop at the first failure, each logging why the device is
        // excluded.
        if (!deviceTypes.getDeviceTypeConfig().isAdvancedAllowed()) {
            logger.i(AlexaHintManager.class.getSimpleName(),
                "Not fetching hints - device type isn't supported");
            return false;
        }

        if (clock.isNonMemberMode(deviceInfo.getContext(), deviceInfo.getAccountId())) {
            logger.i(AlexaHintManager.class.getSimpleName(),
                "Not fetching hints - device in non-member mode");
            return false;
        }

        return isMarketplaceAvailable();
    }
}
