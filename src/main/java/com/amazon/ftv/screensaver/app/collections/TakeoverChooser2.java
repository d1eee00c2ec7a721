/*
 * Decides which takeover overlay, if any, the screensaver shows, and returns it as a Single of an
 * Optional. getTakeoverOverlay first checks basic eligibility, then chooseOverlay updates the
 * stored timers and branches on screensaver state. Visible leads to incentive or empty-collection
 * overlays, active to a data load error overlay, personalization in progress to a reminder
 * overlay, and otherwise to a personalized takeover that response history, a display countdown and
 * refresh timing can suppress. Incentive overlays are built from a remote configuration that is
 * synced once its refresh interval has passed. Inner Singles are resolved with blockingGet inside
 * map on the io scheduler, and most errors are logged and turned into false or an empty Optional.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.content.Context;

import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.DailyMemoriesEmptyTakeover;
import com.amazon.ftv.screensaver.app.basic.DataLoadErrorTakeover;
import com.amazon.ftv.screensaver.app.basic.EmptyCollectionTakeover;
import com.amazon.ftv.screensaver.app.basic.NamedToastItem;
import com.amazon.ftv.screensaver.app.basic.ReminderTakeover;
import com.amazon.ftv.screensaver.app.basic.ScreensaverAccess;
import com.amazon.ftv.screensaver.app.basic.TakeoverItem;
import com.amazon.ftv.screensaver.app.basic.UnsupportedCollectionTakeover;
import com.amazon.ftv.screensaver.app.campaign.CampaignConfig;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.IncentiveEligibility.OverlayType;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.dailymemories.DailyMemoriesBehaviorProvider;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.dailymemories.DownloadDailyMemoriesProvider;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.prompts.DefaultTakeoverText;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.prompts.SetupDailyMemoriesText;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.prompts.SideOverlayPrimeText;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settings.ui.TvAbstractMenu;
import com.amazon.ftv.screensaver.app.AccountUsage.CountType;

import app.account.Collection2;
import app.account.Optional;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;
import app.device.core.raltetra.RaltetraManager.Experiment;

import app.arcus.ArcusSyncCallback;
import lib.remote.config.manager.Configuration;
import lib.remote.config.manager.RemoteConfigurationManager;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TakeoverChooser2 extends TakeoverChooser {

    /**
     * Refresh interval for the remote configuration when there is no stored configuration or it
     * cannot be parsed: one day, 86,400,000 ms.
     */
    private static final long defaultIntervalMillis = TimeUnit.DAYS.toMillis(1);

    private final ScreensaverAccess state;
    private final SettingsPreferences settings;
    private final Context context;
    private final Logger2 logger;
    private final MetricRecorder metrics;
    /**
     * Handed to the configuration store's sync when the stored configuration has expired.
     */
    private final ArcusSyncCallback configCallback;
    private final DeviceEnvironment systemUtil;
    private final ComponentMetrics reporter;

    public TakeoverChooser2(ScreensaverAccess state, ArcusSyncCallback configCallback) {
        this.state = state;
        this.configCallback = configCallback;

        AppComponent component = ScreensaverApplication.getComponent();
        this.context = component.getContext();
        this.settings = component.getSettingsPreferences();
        this.logger = component.getLogger();
        this.metrics = component.getMetricRecorder();
        this.systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        this.reporter = new ComponentMetrics("TakeoverChooser", metrics);
    }

    /**
     * Overlay for the visible state. An eligibility error counts as not eligible. When eligible,
     * the result comes only from the remote configuration, so an expired or missing configuration
     * yields empty with no fallback. When not eligible, the first match wins: daily-memory-only
     * selection, then person-only selection with clustering disabled, then the generic
     * empty-collection overlay.
     */
    private Single<Optional<TakeoverItem>> checkIncentiveOverlay() {
        Single<Boolean> eligibility = ScreensaverApplication.getComponent()
                .getIncentiveEligibility()
                .checkEligibility(OverlayType.EMPTY_OVERLAY);

        Single<Optional<TakeoverItem>> optionalObservable = eligibility.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(e -> {
                    logger.e("SSTakeoverChooser", "Failed to check incentivization eligibility weblabs and account usage.", e);
                })
                .onErrorReturnItem(false)
                .map(isEligible -> {
                    if (isEligible) {
                        return fetchRemoteConfigOverlay().doOnError(e -> logger.e("SSTakeoverChooser", "Error on attempting to get empty state incentive overlay", e)).onErrorReturnItem(Optional.empty()).blockingGet();
                    } else if (hasOnlyDailyMemory()) {
                        return Optional.of(new DailyMemoriesEmptyTakeover(context, metrics));
                    } else if (isPersonOverlayEligible()) {
                        return Optional.of(new UnsupportedCollectionTakeover(context, metrics));
                    } else {
                        return Optional.of(new EmptyCollectionTakeover(context, metrics));
                    }
                });
        return optionalObservable;
    }

    /**
     * The experiment treatment string decides in getReminderOverlay whether the reminder flow is
     * cleared or an overlay is built.
     */
    private Optional<TakeoverItem> dailyMemoriesOverlay() {
        return getReminderOverlay(ScreensaverApplication.getComponent().getRaltetraClient()
                .getTreatment(Experiment.AMAZON_PHOTOS_SCREENSAVER_SETUP_DAILY_MEMORIES_TAKEOVER_297321)
        );
    }

    /**
     * @return whether the only selected collection is daily memories
     */
    private boolean hasOnlyDailyMemory() {
        List<Collection2> selectedCollection = settings.getSelectedCollection().getCollections();
        // An empty selection gives false because of the size check, so get(0) is only reached with
        // exactly one collection.
        return selectedCollection.size() == 1 && Collection2.CollectionType.DAILY_MEMORY == selectedCollection.get(0).getType();
    }

    /**
     * True only when the face_clustering feature is off and every selected collection has type
     * PERSON.
     */
    private boolean isPersonOverlayEligible() {
        AccountFeatures predicate = ScreensaverApplication.getComponent().getAccountFeatures();
        boolean isClusteringEnabled = predicate.isFeatureEnabled("face_clustering", "enabled", true);
        // Starting at true means an empty selection counts as person-only. Once a non-PERSON
        // collection is seen, the flag stays false. For example, [PERSON, ALBUM] ends false and
        // [PERSON, PERSON] stays true.
        boolean isPersonSelected = true;

        for (Collection2 selection : settings.getSelectedCollection().getCollections()) {
            if (isPersonSelected && Collection2.CollectionType.PERSON == selection.getType()) {
                continue;
            } else {
                isPersonSelected = false;
            }
        }

        if (isClusteringEnabled || !isPersonSelected) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Syncs the remote configuration when it is due, otherwise picks an overlay from the stored one.
     *
     * @return the reminder overlay chosen from the remote configuration, or empty
     */
    private Single<Optional<TakeoverItem>> fetchRemoteConfigOverlay() {
        // fromCallable defers opening the store until subscription, so the blocking store calls
        // run on whichever thread the caller subscribes with.
        Single<Optional<TakeoverItem>> remoteConfigObservable = Single.<Optional<TakeoverItem>>fromCallable(() -> {
            RemoteConfigurationManager store = RemoteConfigurationManager.builder(context, CampaignConfig.getRemoteConfigArn()).createOrGet();
            Configuration config = store.openConfiguration();

            // Expiry is checked before the null check, so a missing configuration with an old
            // fetch time still triggers a sync. The current call returns empty whenever a sync is
            // started.
            if (isRemoteConfigExpired(config)) {
                store.sync(configCallback);
                return Optional.empty();
            } else if (config != null) {
                return createIncentiveTakeover(config.getAsJsonObject());
            } else {
                return Optional.empty();
            }
        }).doOnError(e -> {
            logger.e("SSTakeoverChooser", "Remote config manager failed to sync.", e);
            reporter.record(ScreensaverMetric.RemoteConfigManagerSyncFailed);
        }).onErrorReturnItem(Optional.empty());

        return remoteConfigObservable;
    }

    @Override
    Single<Boolean> checkEligibility() {
        TvAbstractMenu settings = state.getSettings();
        // Named overlays are allowed only while key handling is enabled and the settings menu is
        // either absent or hidden. Only then is the parent's eligibility check consulted.
        boolean namedOverlayEligible = this.state.isKeyHandlingEnabled() && (settings == null || !settings.isShown());

        if (namedOverlayEligible) {
            return super.checkEligibility();
        } else {
            return Single.just(false);
        }
    }

    /**
     * Updates the stored overlay timers for the current state.
     */
    void syncCounters() {
        // A timestamp of 0 means the timer was never set, so updateOverlayTimers runs only when a
        // state timer was set before and its state no longer holds. If both the empty and reminder
        // checks reach it, it runs twice in one pass.
        if (state.isVisible()) {
            settings.updateEmptyStateTimer();
        } else if (settings.getLastEmptyStateTimestamp() != 0) {
            settings.updateOverlayTimers();
        }

        if (settings.isPersonalizationInProgress()) {
            settings.updateReminderStateTimer();
        } else if (settings.getLastReminderStateTimestamp() != 0) {
            settings.updateOverlayTimers();
        }
    }

    /**
     * Entry point for choosing a takeover overlay.
     * 
     * @return the takeover overlay to show, or empty
     */
    public Single<Optional<TakeoverItem>> getTakeoverOverlay() {

        // Eligibility errors become false and chooseOverlay errors become empty, so callers get an
        // empty Optional rather than an error from either step.
        Single<Optional<TakeoverItem>> takeoverItemObservable = checkEligibility().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(e -> logger.e("SSTakeoverChooser", "Error when checking basic takeover conditions", e))
                .onErrorReturnItem(false)
                .map(eligible -> {
                    if (eligible) {
                        return chooseOverlay().doOnError(e -> logger.e("SSTakeoverChooser", "Error on attempting to get takeover overlay type", e)).onErrorReturnItem(Optional.empty()).blockingGet();
                    } else {
                        return Optional.empty();
                    }
                });
        return takeoverItemObservable;
    }

    /**
     * The personalized takeover stops once the response count reaches the remotely configured
     * maximum. Below that, a response of -2 is always due. A response of 1 is due after the
     * display frequency has passed since the response time. Any other response is due only after a
     * switch to an Amazon collection and once the frequency has passed since the selection time.
     * For example, with a frequency of 86,400,000 ms and a response at time t, a check at t +
     * 90,000,000 is due.
     */
    boolean isRefreshDue() {
        RemoteConfigManager2 remoteConfig = ScreensaverApplication.getComponent().getRemoteConfigManager();
        int numTimesRespondedToTakeover = settings.getNumTimesRespondedToTakeover();
        int maxDisplays = remoteConfig.getExperimentalTakeoverMaxDisplays();

        if (numTimesRespondedToTakeover >= maxDisplays) {
            return false;
        } else {
            int takeoverResponse = settings.getTakeoverResponse();
            boolean refreshDue = false;

            if (-2 == takeoverResponse) {
                return true;
            } else if (1 != takeoverResponse) {
                if (settings.hasSwitchedToAmazonCollection()) {
                    long collectionSelectedTime = settings.getCollectionSelectedTime();
                    boolean isResponseMoreThanADayAgo = System.currentTimeMillis() - remoteConfig.getExperimentalTakeoverDisplayFrequencyMillis()
                            > collectionSelectedTime;
                    refreshDue = isResponseMoreThanADayAgo;
                }
                return refreshDue;
            } else {
                long respondedTime = settings.getTakeoverRespondedTime();
                boolean responseMoreThanADayAgo = System.currentTimeMillis() - remoteConfig.getExperimentalTakeoverDisplayFrequencyMillis()
                        > respondedTime;
                refreshDue = responseMoreThanADayAgo;
                return refreshDue;
            }
        }
    }

    /**
     * Chooses among three named overlays from the account's photo count. A fetch error becomes -1
     * before the comparison with getDisplayLimit. Below the limit, only treatment "T1" gets an
     * overlay, and the prime benefit lookup, with errors taken as false, picks between the prime
     * text and the default text. Both of those use the download daily memories behavior.
     */
    Single<Optional<TakeoverItem>> queryPhotosOverlay() {
        return ScreensaverApplication.getComponent().getAccountUsage()
                .fetchCount(CountType.PHOTOS_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(e -> {
                    logger.e("SSTakeoverChooser", "Failed to query CDS to determine if user has photos in account.", e);
                })
                .onErrorReturnItem(-1L)
                .map(
                        photoCount -> {
                            boolean displayLibraryTakeover = photoCount >= getDisplayLimit();

                            if (displayLibraryTakeover) {
                                TakeoverItem.TakeoverStrings strings = new SetupDailyMemoriesText();
                                return Optional.of(new NamedToastItem(context, metrics, new DailyMemoriesBehaviorProvider(strings.getPositiveButtonText()), strings, "DailyMemoriesTakeoverOverlay"));
                            } else {
                                String assignment = ScreensaverApplication.getComponent().getRaltetraClient()
                                        .getTreatment(Experiment.AMAZON_PHOTOS_SCREENSAVER_SETUP_DAILY_MEMORIES_TAKEOVER_297321);
                                if (!"T1".equals(assignment)) {
                                    return Optional.empty();
                                }

                                boolean primeBenefitsAvailable = ScreensaverApplication.getComponent().getPrimeBenefitStore()
                                        .fetchPrimeBenefit()
                                        .doOnError(e -> logger.e("SSTakeoverChooser", "Error on attempting to fetch prime benefit info", e))
                                        .onErrorReturnItem(false)
                                        .blockingGet();

                                if (primeBenefitsAvailable) {
                                    TakeoverItem.TakeoverStrings strings = new SideOverlayPrimeText();
                                    return Optional.of(new NamedToastItem(context, metrics, new DownloadDailyMemoriesProvider(strings.getPositiveButtonText()), strings, "PrimeTakeoverOverlay"));
                                } else {
                                    TakeoverItem.TakeoverStrings strings = new DefaultTakeoverText();
                                    return Optional.of(new NamedToastItem(context, metrics, new DownloadDailyMemoriesProvider(strings.getPositiveButtonText()), strings, "DefaultTakeoverOverlay"));
                                }
                            }
                        }
                );
    }

    Optional<TakeoverItem> consumePersonalizedOverlay() {
        // Acts as a countdown of displays skipped before the takeover appears. For example, a
        // stored 2 gives empty and stores 1, then empty and stores 0, and the next call queries
        // photos. Math.max keeps the stored count from going below 0.
        if (settings.getNumTimesDisplayedBeforeTakeover() <= 0) {
            // ready to return the overlay.  query CDS & build the overlay
            return queryPhotosOverlay()
                    .doOnError(e -> logger.e("SSTakeoverChooser", "Error on getting personalized takeover overlay type", e))
                    .onErrorReturnItem(Optional.empty())
                    .blockingGet();
        } else {
            // at this point, we have a count remaining. let's consume it and return empty.
            int remainingDisplays = settings.getNumTimesDisplayedBeforeTakeover();
            settings.setTimesDisplayedBeforeTakeover(Math.max(remainingDisplays -1, 0));
            return Optional.empty();
        }
    }

    /**
     * chooses from all of the types of overlays available.
     * 
     * @return an overlay or nothing, lazily
     */
    Single<Optional<TakeoverItem>> chooseOverlay() {
        // Runs before branching, so the timers follow the current state even when no overlay is
        // returned.
        syncCounters();

        // Priority order: empty collection, then load error, then personalization in progress,
        // then the personalized takeover.
        if (state.isVisible()) {
            return checkIncentiveOverlay();
        } else if (state.isActive()) {
            return Single.just(Optional.of(new DataLoadErrorTakeover(context, ScreensaverApplication.getComponent().getMetricRecorder())));
        } else {
            if (settings.isPersonalizationInProgress()) {
                // Deferred because dailyMemoriesOverlay makes blocking calls that should run when
                // the Single is subscribed, not when it is built.
                return Single.fromCallable(this::dailyMemoriesOverlay);
            }
            boolean hasResponded = settings.hasRespondedToTakeover();

            if (hasResponded) {
                // Without a response to the reintroduced takeover, the personalized path is taken
                // directly. With one, it waits until isRefreshDue allows it.
                boolean refreshDue = settings.hasRespondedToReintroducedTakeover();

                if (!refreshDue || isRefreshDue()) {
                    return Single.fromCallable(this::consumePersonalizedOverlay);
                } else {
                    return Single.just(Optional.empty());
                }
            } else {
                // No overlay is offered until the user has responded to the takeover at least
                // once.
                return Single.just(Optional.empty());
            }
        }
    }

    private Optional<TakeoverItem> getReminderOverlay(String configFactor) {
        // Treatment "C" clears the endpoint configuration, records that, and shows nothing. Any
        // other value, including null, goes on to the incentive check.
        if ("C".equals(configFactor)) {
            settings.clearEndpointConfiguration();
            reporter.record(ScreensaverMetric.ClearReminderFlowOnCTreatmentSetupDM);
            return Optional.empty();
        }

        // Blocks the calling thread until eligibility resolves, and an error counts as not
        // incentivized.
        boolean isIncentivized = ScreensaverApplication.getComponent()
                .getIncentiveEligibility()
                .checkEligibility(OverlayType.REMINDER_OVERLAY)
                .doOnError(e -> {
                    logger.e("SSTakeoverChooser", "Failed to check incentivization eligibility weblabs and account usage.", e);
                })
                .onErrorReturnItem(false)
                .blockingGet();
        
        if (isIncentivized) {
            // When incentivized, the overlay comes only from the remote configuration, so an
            // expired or missing configuration means no overlay rather than the plain reminder.
            return fetchRemoteConfigOverlay().doOnError(e -> logger.e("SSTakeoverChooser", "Error on attempting to get reminder state incentive overlay", e)).onErrorReturnItem(Optional.empty()).blockingGet();
        } else {
            return Optional.of(new ReminderTakeover(context, metrics));
        }
    }

    /*
     * Whether the configured fetch interval has passed since the remote config was last fetched.
     */
    private boolean isRemoteConfigExpired(Configuration remoteConfig) {
        long intervalMillis = defaultIntervalMillis;
        long lastFetchTime = settings.getIncentivizationConfigFetchedTime();
        if (remoteConfig != null) {
            try {
                CampaignConfig campaignConfig = new CampaignConfig(remoteConfig.getAsJsonObject());
                intervalMillis = campaignConfig.refreshIntervalMillis();

            } catch (IllegalArgumentException e) {
                // supressing exception and falling back to default interval
                reporter.record(ScreensaverMetric.IncentiveCampaignDeserializationFailed);
                logger.e("SSTakeoverChooser", "Failed parsing remote configuration.", e);
            }
        }
        // Strictly greater than. For example, with a last fetch at 1,000,000, an interval of
        // 86,400,000 and a clock reading of 87,500,000, the difference 86,500,000 exceeds the
        // interval, so the configuration has expired.
        return systemUtil.currentTimeMillis() - lastFetchTime > intervalMillis;
    }
}
