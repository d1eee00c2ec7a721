/*
 * Declares what the sponsored-ad code can pull from one component: the ad controller, scheduling,
 * remote config, the context, UI helpers and three metrics recorders.
 */
package app.screensaver.di.component;

import android.content.Context;

import app.account.ScreensaverContext;
import app.ads.image.GlideImageLoader;
import app.ads.metrics.AdMetricsReporter;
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

/**
 * The sponsored-ad component, over ScreensaverCoreModule, ItemProviderModule and AdsModule. Some
 * objects are reachable under two getters; both give the same binding.
 */
public interface ComponentBuilder {

    ScreensaverAdController adController();

    ScheduleHandler scheduleHandler();

    ScreensaverContext screensaverContext();

    ForegroundAppHelper foregroundAppHelper();

    /**
     * Returns the same binding as getNavigationState.
     */
    NavigationState adRepository();

    StartInteractionMonitor itemFactory();

    AdMetricsReporter metricsReporter();

    GlideImageLoader imageLoader();

    /**
     * Returns the same binding as getRemoteConfigManager.
     */
    RemoteConfigManager adSettings();

    GlideImageLoader getImageLoader();

    NavigationState getNavigationState();

    Context getContext();

    ScheduleConfigLoader getScheduleConfigLoader();

    RemoteConfigManager getRemoteConfigManager();

    SponsoredContentSettings getSponsoredContentSettings();

    RaltetraProvider getRaltetraProvider();

    ForegroundAppHelper getForegroundAppHelper();

    /**
     * Returns the same ScreensaverContext as screensaverContext().
     */
    ScreensaverContext getContextProvider();

    SetuAdManager getSetuAdManager();

    /**
     * The three MetricRecorder getters share a type, so the getter a caller picks is what selects
     * the backend: Forester, DCM or Minerva.
     */
    MetricRecorder getForesterRecorder();

    MetricRecorder getDcmRecorder();

    MetricRecorder getMinervaRecorder();
}
