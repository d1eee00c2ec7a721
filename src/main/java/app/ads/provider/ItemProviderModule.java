package app.ads.provider;

import android.content.Context;

import com.amazon.kso.blackbird.service.ads.adContexts.ScreensaverAdRequestContext;

import app.account.DeviceInfo;
import app.account.ScreensaverContext;
import app.ads.metrics.AdMetricsReporter;
import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.logging.PrefixedLogger;
import app.metrics2.ForesterRecorder;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;
import app.remoteconfig.RemoteConfigManager;
import app.schedule.ScheduleHandler;
import app.setu.ads.SetuAdManager;
import app.setu.client.SetuClient;
import app.time.DefaultDeviceEnvironment;
import ads.screensaver.session.ScreensaverAdController;
import f.a.e.a.b.a.screensaver.ForegroundAppHelper;
import f.a.e.a.b.a.screensaver.SponsoredContentSettings;
import f.a.e.a.b.a.screensaver.StartInteractionMonitor;

import retrofit2.Retrofit;

/**
 * Builds the ad-side objects that hang off the screensaver context the item provider was created
 * with. Every method returns a new instance; the component decides what is shared.
 */
public class ItemProviderModule {
    private final ScreensaverContext screensaverContext;

    public ItemProviderModule(ScreensaverContext screensaverContext) {
        this.screensaverContext = screensaverContext;
    }

    public ScreensaverContext provideScreensaverContext() {
        return screensaverContext;
    }

    public Context provideContext() {
        return screensaverContext.getContext();
    }

    public DeviceInfo provideDeviceInfo() {
        return screensaverContext.getConfig();
    }

    public ScreensaverAdController provideAdController(RemoteConfigManager remoteConfigManager,
                                                       ScheduleHandler scheduleHandler, AdMetricsReporter metrics) {
        return new ScreensaverAdController(remoteConfigManager, scheduleHandler, screensaverContext.getSettings(),
                metrics);
    }

    /**
     * A new Setu client per call, so each ad session asks Blackbird for the device attributes
     * again.
     */
    public SetuAdManager provideSetuAdManager() {
        return new SetuAdManager(new SetuClient(screensaverContext.getContext(),
                screensaverContext.getPreferredMarketplace(),
                new ScreensaverAdRequestContext(screensaverContext.getSettings().getSessionId())));
    }

    public ForegroundAppHelper provideForegroundAppHelper() {
        return new ForegroundAppHelper(screensaverContext.getContext());
    }

    public StartInteractionMonitor provideStartInteractionMonitor() {
        return new StartInteractionMonitor(screensaverContext.getContext());
    }

    public SponsoredContentSettings provideSponsoredContentSettings() {
        return new SponsoredContentSettings(screensaverContext.getContext());
    }

    /**
     * The context's legacy client metrics recorder, which carries DCM metrics.
     */
    public MetricRecorder provideDcmRecorder() {
        return screensaverContext.getLegacyRepository();
    }

    public MetricRecorder provideMinervaRecorder() {
        return screensaverContext.getCollectionRequester();
    }

    /**
     * Publishes CUSTOMER metrics to Forester, built the way the app's other modules build it.
     */
    public MetricRecorder provideForesterRecorder() {
        Logger2 logger = new PrefixedLogger("Hallow");
        ForesterRecorder recorder = new ForesterRecorder(screensaverContext, new MetricFactory(screensaverContext),
                new Retrofit.Builder(), logger, new DefaultDeviceEnvironment(screensaverContext.getContext(), logger));
        return new PublishingMetricsBackend(recorder);
    }
}
