/*
 * Wires the ad component. initialize turns the three modules into providers once, and each getter
 * then calls its provider or the item module. Where a provider field is passed by value into
 * another factory, the order of assignments in initialize matters. Builder fills in the two
 * modules that have no-argument constructors and requires the item module.
 */
package app.screensaver.di.component;

import android.content.Context;

import app.account.DeviceInfo;
import app.account.ScreensaverContext;
import app.ads.image.GlideImageLoader;
import app.ads.metrics.AdMetricsReporter;
import app.ads.provider.AdCacheFactory;
import app.ads.provider.AdsModule;
import app.ads.provider.ConfigFactory;
import app.ads.provider.ImpressionTrackerFactory;
import app.ads.provider.ItemProviderModule;
import app.ads.provider.ScreensaverCoreModule;
import app.ads.provider.SponsoredContentFactory;
import app.metrics2.MetricRecorder;
import app.remoteconfig.RemoteConfigManager;
import app.schedule.ScheduleConfigLoader;
import app.schedule.ScheduleHandler;
import app.setu.ads.SetuAdManager;
import ads.screensaver.session.ScreensaverAdController;
import f.a.e.a.b.a.screensaver.ForegroundAppHelper;
import f.a.e.a.b.a.screensaver.NavigationState;
import f.a.e.a.b.a.screensaver.SponsoredContentSettings;
import f.a.e.a.b.a.screensaver.StartInteractionMonitor;
import hallow.session.RaltetraProvider;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * ComponentBuilder over its three modules. Providers wrapped in DoubleCheck give one shared
 * instance per component; the others build anew on each call. Nothing is built before its first
 * get(), because ScheduleHandler and ScheduleConfigLoader read the component while they are built.
 */
public final class ComponentFactory implements ComponentBuilder {
    /**
     * Kept as a field because getContext, getSetuAdManager and the DCM and Minerva getters call
     * the module directly, without a provider.
     */
    private ItemProviderModule itemProviderModule;

    private Provider<AdMetricsReporter> metricsReporterProvider;

    private Provider<NavigationState> navigationStateProvider;

    private Provider<GlideImageLoader> imageLoaderProvider;

    private Provider<ScreensaverContext> screensaverContextProvider;

    private Provider<DeviceInfo> deviceInfoProvider;

    private Provider<ScheduleHandler> scheduleHandlerProvider;

    private Provider<RaltetraProvider> raltetraProvider;

    private Provider<RemoteConfigManager> remoteConfigManagerProvider;

    private Provider<ScheduleConfigLoader> scheduleConfigLoaderProvider;

    private Provider<ForegroundAppHelper> foregroundAppHelperProvider;

    private Provider<StartInteractionMonitor> startInteractionMonitorProvider;

    private Provider<SponsoredContentSettings> sponsoredContentSettingsProvider;

    private Provider<ScreensaverAdController> adControllerProvider;

    private Provider<MetricRecorder> foresterRecorderProvider;

    /**
     * Only Builder.build reaches this, after it has filled in the defaults and checked that the
     * item module is set.
     */
    private ComponentFactory(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // A local copy, so the lambdas below capture the module itself rather than the builder.
        final ScreensaverCoreModule coreModule = builder.screensaverCoreModule;
        // Must be assigned before the method references below, because they bind this receiver as
        // they are created.
        this.itemProviderModule = builder.itemProviderModule;
        // DoubleCheck keeps the first instance, so the image loader, schedule handler and ad
        // controller all share one AdMetricsReporter per component.
        this.metricsReporterProvider = DoubleCheck.provider(coreModule::provideMetricsReporter);
        this.navigationStateProvider = DoubleCheck.provider(coreModule::provideNavigationState);
        // metricsReporterProvider is read when the lambda first runs, not at this assignment.
        this.imageLoaderProvider =
            DoubleCheck.provider(() -> coreModule.provideImageLoader(metricsReporterProvider.get()));
        // Not wrapped in DoubleCheck, because the module returns the context it was constructed
        // with, so every call yields the same object anyway.
        this.screensaverContextProvider = itemProviderModule::provideScreensaverContext;
        // Also unwrapped, so each call asks the context's getConfig again.
        this.deviceInfoProvider = itemProviderModule::provideDeviceInfo;
        // The provider object is passed here by value, so metricsReporterProvider must already be
        // assigned above; its current value is what gets passed.
        this.scheduleHandlerProvider =
            DoubleCheck.provider(ImpressionTrackerFactory.create(builder.adsModule, metricsReporterProvider));
        // In the same way, this needs screensaverContextProvider and metricsReporterProvider to be
        // assigned before this line.
        this.raltetraProvider =
            DoubleCheck.provider(
                SponsoredContentFactory.create(builder.adsModule, screensaverContextProvider, metricsReporterProvider));
        // Needs deviceInfoProvider assigned above, for the same reason.
        this.remoteConfigManagerProvider =
            DoubleCheck.provider(AdCacheFactory.create(builder.adsModule, deviceInfoProvider));
        // Built from the ads module alone, with no other provider involved.
        this.scheduleConfigLoaderProvider = DoubleCheck.provider(new ConfigFactory(builder.adsModule));
        // Each of these helpers is built once from the screensaver's context.
        this.foregroundAppHelperProvider = DoubleCheck.provider(itemProviderModule::provideForegroundAppHelper);
        this.startInteractionMonitorProvider =
            DoubleCheck.provider(itemProviderModule::provideStartInteractionMonitor);
        this.sponsoredContentSettingsProvider =
            DoubleCheck.provider(itemProviderModule::provideSponsoredContentSettings);
        // The first get builds the remote config manager, schedule handler and reporter if they
        // are not yet cached, then builds the controller; later gets return the same controller.
        this.adControllerProvider =
            DoubleCheck.provider(
                () -> itemProviderModule.provideAdController(
                    remoteConfigManagerProvider.get(), scheduleHandlerProvider.get(), metricsReporterProvider.get()));
        // Cached, so the Forester pipeline, with its logger and environment, is built at most once
        // per component.
        this.foresterRecorderProvider = DoubleCheck.provider(itemProviderModule::provideForesterRecorder);
    }

    @Override
    public ScreensaverAdController adController() {
        return adControllerProvider.get();
    }

    @Override
    public ScheduleHandler scheduleHandler() {
        return scheduleHandlerProvider.get();
    }

    @Override
    public ScreensaverContext screensaverContext() {
        return screensaverContextProvider.get();
    }

    @Override
    public ForegroundAppHelper foregroundAppHelper() {
        return foregroundAppHelperProvider.get();
    }

    @Override
    public NavigationState adRepository() {
        return navigationStateProvider.get();
    }

    @Override
    public StartInteractionMonitor itemFactory() {
        return startInteractionMonitorProvider.get();
    }

    @Override
    public AdMetricsReporter metricsReporter() {
        return metricsReporterProvider.get();
    }

    @Override
    public GlideImageLoader imageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public RemoteConfigManager adSettings() {
        return remoteConfigManagerProvider.get();
    }

    @Override
    public GlideImageLoader getImageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public NavigationState getNavigationState() {
        return navigationStateProvider.get();
    }

    @Override
    public Context getContext() {
        // Read straight from the module on each call, with no caching here.
        return itemProviderModule.provideContext();
    }

    @Override
    public ScheduleConfigLoader getScheduleConfigLoader() {
        return scheduleConfigLoaderProvider.get();
    }

    @Override
    public RemoteConfigManager getRemoteConfigManager() {
        return remoteConfigManagerProvider.get();
    }

    @Override
    public SponsoredContentSettings getSponsoredContentSettings() {
        return sponsoredContentSettingsProvider.get();
    }

    @Override
    public RaltetraProvider getRaltetraProvider() {
        return raltetraProvider.get();
    }

    @Override
    public ForegroundAppHelper getForegroundAppHelper() {
        return foregroundAppHelperProvider.get();
    }

    @Override
    public ScreensaverContext getContextProvider() {
        return screensaverContextProvider.get();
    }

    @Override
    public SetuAdManager getSetuAdManager() {
        // No provider is used, so each call gets a new SetuAdManager with a new client from the
        // module.
        return itemProviderModule.provideSetuAdManager();
    }

    @Override
    public MetricRecorder getForesterRecorder() {
        return foresterRecorderProvider.get();
    }

    @Override
    public MetricRecorder getDcmRecorder() {
        // Both recorder getters return objects the screensaver context already holds, so no
        // caching is added here.
        return itemProviderModule.provideDcmRecorder();
    }

    @Override
    public MetricRecorder getMinervaRecorder() {
        return itemProviderModule.provideMinervaRecorder();
    }

    public static final class Builder {
        private ScreensaverCoreModule screensaverCoreModule;

        private ItemProviderModule itemProviderModule;

        private AdsModule adsModule;

        private Builder() {}

        /**
         * Setting a module again replaces the earlier one, and only the last value reaches build.
         */
        public Builder screensaverCoreModule(ScreensaverCoreModule screensaverCoreModule) {
            this.screensaverCoreModule = screensaverCoreModule;
            return this;
        }

        public Builder itemProviderModule(ItemProviderModule itemProviderModule) {
            this.itemProviderModule = itemProviderModule;
            return this;
        }

        public Builder adsModule(AdsModule adsModule) {
            this.adsModule = adsModule;
            return this;
        }

        /**
         * For example, builder().itemProviderModule(m).build() succeeds with default core and ads
         * modules. Leaving out itemProviderModule throws IllegalStateException naming that class,
         * because the item module has no default: it needs a ScreensaverContext.
         */
        public ComponentBuilder build() {
            if (screensaverCoreModule == null) {
                this.screensaverCoreModule = new ScreensaverCoreModule();
            }
            if (itemProviderModule == null) {
                throw new IllegalStateException(ItemProviderModule.class.getCanonicalName() + " must be set");
            }
            if (adsModule == null) {
                this.adsModule = new AdsModule();
            }
            return new ComponentFactory(this);
        }
    }
}
