/*
 * Assembles the list of screensaver rotations for one session from the user's settings, remote
 * config and device type. createProviders is the entry point. Unless the device type is
 * slideshow-blocked, it takes the content provider and the clock, hint and takeover rotations from
 * buildProviders. It then appends an ad rotation when ads are allowed, and finally gives one slide
 * delay to every entry. The content provider comes from createProviderForSelection, which scans
 * the selected collections, or from createDefaultProvider when no collection yields one. Both
 * paths build stock content through createProviderForSource, which wraps it in a
 * LoopingItemProvider when the storage mode is 2.
 */
package com.amazon.ftv.screensaver.app.basic;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.exception.AppException;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.photos.StorageModeTracker;
import com.amazon.ftv.screensaver.app.providers.DateAndClockController;
import com.amazon.ftv.screensaver.app.providers.alexahint.AlexaHintProvider;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoItemProvider;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoManager;

import app.screensaver.ScreensaverProvider;
import userphotos.screensaver.UserContentScreensaverItemProvider;
import userphotos.screensaver.UserPhotosServiceLocator;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.DeviceInfo;
import app.account.Preconditions;
import app.account.ScreensaverContext;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationControl;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.device.core.raltetra.RaltetraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its six collaborators for its whole lifetime. Remote config, device info, the presenter
 * and the storage tracker are fetched from the application component on each call instead, so that
 * component must exist before any factory method runs.
 */
class ItemProviderFactory {
    private final CDClient cdClient;
    private final Logger2 logger;
    private final MetricRecorder metrics;
    private final ScreensaverAccess screensaverAccess;
    private final ScreensaverContext screensaverContext;
    private final SettingsPreferences settings;

    /**
     * A null for any argument throws NullPointerException naming that argument, checked in
     * parameter order. Fields are assigned only once all six arguments pass.
     */
    public ItemProviderFactory(SettingsPreferences settingsPreferences, ScreensaverContext screensaverContext2, CDClient cDClient, Logger2 logger2, ScreensaverAccess screensaverAccess2, MetricRecorder metricRecorder) {
        if (settingsPreferences == null) {
            throw new NullPointerException("settingsPreferences is marked non-null but is null");
        } else if (screensaverContext2 == null) {
            throw new NullPointerException("screensaverContext is marked non-null but is null");
        } else if (cDClient == null) {
            throw new NullPointerException("cdClient is marked non-null but is null");
        } else if (logger2 == null) {
            throw new NullPointerException("logger is marked non-null but is null");
        } else if (screensaverAccess2 == null) {
            throw new NullPointerException("screensaverAccess is marked non-null but is null");
        } else if (metricRecorder != null) {
            this.settings = settingsPreferences;
            this.screensaverContext = screensaverContext2;
            this.cdClient = cDClient;
            this.logger = logger2;
            this.screensaverAccess = screensaverAccess2;
            this.metrics = metricRecorder;
        } else {
            throw new NullPointerException("metrics is marked non-null but is null");
        }
    }

    /**
     * Result order is the content rotation first, then the extras from buildProviders, then the ad
     * rotation last. On a slideshow-blocked device the list holds only the ad rotation, or is
     * empty when ads are also off. Each disabled part records a session metric instead.
     */
    List<ScreensaverRotation> createProviders() {
        AppComponent component = ScreensaverApplication.getComponent();
        RemoteConfigManager2 pingService = component.getRemoteConfigManager();
        ProfileTypeSource presenter = component.getPresenter();
        boolean isManufacturerCollection = this.settings.isManufacturerCollection();
        // A profile type of exactly 7091 sets isBuffet, which later drops the hint rotation, the
        // takeover overlay and ads.
        boolean isBuffet = 7091 == presenter.getProfileType();
        List<ScreensaverRotation> arrayList = new ArrayList<>();
        DeviceInfo deviceInfo = component.getDeviceInfo();
        if (!pingService.getSlideshowBlockedDeviceTypes().contains(deviceInfo.getDeviceTypeConfig().getDeviceType())) {
            arrayList.addAll(buildProviders(isManufacturerCollection, isBuffet));
        } else {
            this.metrics.record("ScreensaverItemProviderFactory", ScreensaverMetric.SessionWithSlideshowDisabled);
        }
        // Ads need both a device type outside the ad-blocked set and canShowAds returning true.
        // Failing either one records SessionWithAdsDisabled.
        if (pingService.getAdBlockedDeviceTypes().contains(deviceInfo.getDeviceTypeConfig().getDeviceType()) || !canShowAds(isBuffet, isManufacturerCollection)) {
            this.metrics.record("ScreensaverItemProviderFactory", ScreensaverMetric.SessionWithAdsDisabled);
        } else {
            arrayList.add(createAdProvider());
        }
        // The delay is computed once and overwrites whatever delay each provider set itself, so
        // every rotation, clock and takeover ones included, gets the same value.
        long slideDuration = getSlideDuration();
        for (ScreensaverRotation screensaverRotation : arrayList) {
            screensaverRotation.setDelayMillis(slideDuration);
        }
        return arrayList;
    }

    /**
     * An AppException from the tracker is logged and mapped to mode 1, which the log text calls
     * NORMAL, so provider creation does not fail on an unknown storage state.
     */
    private int getStorageState() {
        StorageModeTracker scheduler = ScreensaverApplication.getComponent().getStorageModeTracker();
        try {
            return scheduler.getMode();
        } catch (AppException e) {
            this.logger.w("ScreensaverItemProviderFactory", "Current Storage state is unknown; assuming NORMAL state");
            return 1;
        }
    }

    /**
     * Builds the non-ad rotations, with the content provider always at index 0. With both flags
     * false the list is content, clock, hint, scheduler and overlay (5 items). With
     * isManufacturerCollection true it is only content and scheduler. With only isBuffet true it
     * is content, clock and scheduler.
     */
    List<ScreensaverRotation> buildProviders(boolean isManufacturerCollection, boolean isBuffet) {
        List<ScreensaverRotation> arrayList = new ArrayList<>();
        ScreensaverRotation createProviderForSelection = createProviderForSelection(this.settings.getSelectedCollection());
        // Null means no selected collection mapped to a provider, so the settings'
        // collection-or-default is used instead.
        if (createProviderForSelection == null) {
            this.logger.i("ScreensaverItemProviderFactory", "Using default item provider");
            createProviderForSelection = createDefaultProvider();
        }
        arrayList.add(createProviderForSelection);
        Preconditions.check(arrayList.size() == 1);
        if (!isManufacturerCollection) {
            arrayList.add(new DateAndClockController(this.screensaverContext));
        }
        if (!(isBuffet || isManufacturerCollection)) {
            arrayList.add(new AlexaHintProvider(this.screensaverContext));
        }
        arrayList.add(new TakeoverScheduler(this.screensaverAccess));
        if (!(isBuffet || isManufacturerCollection)) {
            arrayList.add(new TakeoverOverlayItemProvider(this.screensaverAccess));
        }
        return arrayList;
    }

    /**
     * True only when neither buffet nor manufacturer applies and sponsored content is enabled in
     * settings.
     */
    boolean canShowAds(boolean isBuffet, boolean isManufacturerCollection) {
        return (isBuffet || isManufacturerCollection || !this.settings.isSponsoredContentEnabled()) ? false : true;
    }

    ScreensaverRotation createAdProvider() {
        return ScreensaverProvider.getItemProvider(this.screensaverContext);
    }

    /**
     * A fixed three-rotation list of default content, clock and takeover overlay. It has no
     * scheduler, hint or ad rotation and makes no device-type or flag checks.
     */
    List<ScreensaverRotation> createFallbackProviders() {
        ArrayList<ScreensaverRotation> arrayList = new ArrayList<>();
        arrayList.add(createDefaultProvider());
        arrayList.add(new DateAndClockController(this.screensaverContext));
        arrayList.add(new TakeoverOverlayItemProvider(this.screensaverAccess));
        return arrayList;
    }

    /**
     * Builds from the settings' collection-or-default, so there is no further fallback. The pause
     * flag follows the shuffle setting, and auto-advance follows the display-info setting only
     * when the result is a StockPhotoItemProvider.
     */
    ScreensaverRotation createDefaultProvider() {
        ScreensaverRotation createProviderForSource = createProviderForSource(this.settings.getCollectionOrDefault());
        createProviderForSource.setPaused(this.settings.isShuffleEnabled());
        createProviderForSource.setDelayMillis(getSlideDuration());
        if (createProviderForSource instanceof StockPhotoItemProvider) {
            ((StockPhotoItemProvider) createProviderForSource).setAutoAdvance(this.settings.isDisplayInfoEnabled());
        }
        return createProviderForSource;
    }

    /**
     * Looks up the transition time for the current speed in the current style, so changing either
     * setting changes every rotation's delay on the next build.
     */
    long getSlideDuration() {
        return this.settings.getStyle().getTransitionDuration(this.settings.getSpeed());
    }

    /**
     * True only when the continuous playback experiment returns treatment "T1"; any other
     * treatment, null included, gives false.
     */
    private boolean isContinuousPlayback() {
        return "T1".equals(ScreensaverApplication.getComponent().getRaltetraClient().getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_CONTINUOUS_PLAYBACK_STOCK_319274));
    }

    /**
     * Scans the selected collections in order and stops at the first one that yields a provider.
     * Dynamic types map by enum case, with a fallback on the collection id. Non-dynamic types go
     * to the stock provider for MANUFACTURER and to the user photos provider otherwise. Example:
     * for collections [dynamic type with unknown id, FAVORITE], the first logs a warning and the
     * second returns the user photos provider. An empty list returns null.
     */
    ScreensaverRotation createProviderForSelection(CollectionsResponse2 selection) {
        // Initialises the locator before any lookup so the getItemProvider calls below have a
        // power manager and client. This runs on every call, even when no user photos provider is
        // chosen.
        UserPhotosServiceLocator.initialize(ScreensaverApplication.getComponent().getPowerManager(),
                ScreensaverApplication.getComponent().getCdClient());
        List<Collection2> collections = selection.getCollections();
        ScreensaverRotation provider = null;
        // The first collection that yields a provider wins
        for (int i = 0; provider == null && i < collections.size(); i++) {
            Collection2 collection = collections.get(i);
            if (collection.getType().getDynamic()) {
                switch (collection.getType()) {
                    case AMAZON_COLLECTION:
                        // The whole selection, not just this one collection, is passed on to the
                        // stock provider.
                        provider = createProviderForSource(selection);
                        break;
                    case RECENT_YOURS:
                    case FAMILY_VAULT:
                    case FAVORITE:
                    case DAILY_MEMORY:
                    case DEVICES_ALBUM:
                    case YOURS:
                        provider = UserPhotosServiceLocator.getItemProvider(this.screensaverContext, this.cdClient);
                        break;
                    default:
                        // Dynamic types not listed above are matched by collection id. An unknown id
                        // logs and lets the loop try the next collection; a null id makes the
                        // string switch throw NullPointerException.
                        switch (collection.getId()) {
                            case "AMAZON_COLLECTION":
                                provider = createProviderForSource(selection);
                                break;
                            case "500MOSTRECENT":
                            case "FAMILYPHOTOS":
                            case "FAVOURITE":
                                provider = UserPhotosServiceLocator.getItemProvider(this.screensaverContext, this.cdClient);
                                break;
                            default:
                                this.logger.w("ScreensaverItemProviderFactory", "Unsupported album Id : " + collection.getId());
                                break;
                        }
                        break;
                }
            } else if (Collection2.CollectionType.MANUFACTURER.equals(collection.getType())) {
                provider = createProviderForSource(selection);
            } else {
                provider = UserPhotosServiceLocator.getItemProvider(this.screensaverContext, this.cdClient);
            }
        }
        // Null is returned rather than thrown so buildProviders can fall back to the default
        // provider.
        if (provider == null) {
            this.logger.w("ScreensaverItemProviderFactory", "No item provider available for requested selection.");
            return null;
        }
        Preconditions.check(provider != null);
        // Configuration is applied by capability: the pause flag for all providers, resumable from
        // the experiment for stock providers, captions and persistence for user content, and
        // auto-advance for any rotation control. One provider can match several of these.
        provider.setPaused(this.settings.isShuffleEnabled());
        if (provider instanceof StockPhotoItemProvider) {
            ((StockPhotoItemProvider) provider).setResumable(isContinuousPlayback());
        }
        if (provider instanceof UserContentScreensaverItemProvider) {
            UserContentScreensaverItemProvider userContentProvider = (UserContentScreensaverItemProvider) provider;
            userContentProvider.setSmartCaptions(this.settings.isSmartCaptionsEnabled());
            // User content always resumes where it stopped, whatever the settings.
            userContentProvider.setPersistEnabled(true);
        }
        if (provider instanceof ScreensaverRotationControl) {
            ((ScreensaverRotationControl) provider).setAutoAdvance(this.settings.isDisplayInfoEnabled());
        }
        // createProviders later sets this same value again on every rotation.
        provider.setDelayMillis(getSlideDuration());
        return provider;
    }

    /**
     * In storage mode 2 the stock provider is wrapped in a LoopingItemProvider given the remote
     * config's limited loop size; otherwise it is returned as is. Each call creates a new stock
     * provider.
     */
    private ScreensaverRotation createProviderForSource(CollectionsResponse2 collectionsResponse2) {
        RemoteConfigManager2 pingService = ScreensaverApplication.getComponent().getRemoteConfigManager();
        if (getStorageState() == 2) {
            return new LoopingItemProvider(StockPhotoManager.createProvider(this.screensaverContext, collectionsResponse2), pingService.getLimitedPhotosLoopSize());
        }
        return StockPhotoManager.createProvider(this.screensaverContext, collectionsResponse2);
    }
}
