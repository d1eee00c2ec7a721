/*
 * Lazily builds one dependency graph from three modules and one ScreensaverAdManager wired from
 * that graph, both held in static fields shared by every caller. getItemProvider creates them on
 * its first call and returns the same manager afterwards, while getComponent only hands out what
 * that first call built.
 */
package app.screensaver;

import android.util.Log;

import app.account.ScreensaverContext;
import app.account.ScreensaverRotation;
import app.screensaver.di.component.ComponentBuilder;
import app.screensaver.di.component.ComponentFactory;
import app.ads.provider.AdsModule;
import app.ads.provider.ItemProviderModule;
import app.ads.provider.ScreensaverCoreModule;

/**
 * Provider of the Item components for sponsored ad screensavers.
 */
public final class ScreensaverProvider {
  private static final String TAG = "Hallow::" + ScreensaverProvider.class.getSimpleName();

  /**
   * Set together in initComponent and never cleared, so once non-null it stays the single manager
   * for the process.
   */
  private static ScreensaverAdManager adManager;
  /**
   * Null until getItemProvider has run once; code that reads getComponent, such as the
   * SponsoredScreensaverItem constructor, depends on that call happening first.
   */
  private static ComponentBuilder component;

  private ScreensaverProvider() {}

  public static ComponentBuilder getComponent() {
    return component;
  }

  /**
   * Initialize the component injector.
   *
   * @param itemContext screensaver context
   */
  private static synchronized void initComponent(ScreensaverContext itemContext) {
    final ComponentFactory.Builder builder = ComponentFactory.builder();

    builder.screensaverCoreModule(new ScreensaverCoreModule());
    builder.itemProviderModule(new ItemProviderModule(itemContext));
    builder.adsModule(new AdsModule());

    // The graph is built before the manager because every constructor argument of the manager is
    // pulled from it.
    ScreensaverProvider.component = builder.build();
    ScreensaverProvider.adManager =
        new ScreensaverAdManager(
            ScreensaverProvider.component.screensaverContext(),
            ScreensaverProvider.component.adController(),
            ScreensaverProvider.component.scheduleHandler(),
            ScreensaverProvider.component.foregroundAppHelper(),
            ScreensaverProvider.component.adRepository(),
            ScreensaverProvider.component.itemFactory(),
            ScreensaverProvider.component.metricsReporter());
  }

  /**
   * Synchronized on the class together with initComponent, so concurrent first calls build only
   * one graph; the itemContext passed on any later call is ignored.
   */
  public static synchronized ScreensaverRotation getItemProvider(
      ScreensaverContext itemContext) {
    if (adManager == null) {
      Log.d(TAG, "Initialize item provider");
      initComponent(itemContext);
    }
    return adManager;
  }
}
