/*
 * Resolves a SessionMetricsHelper each time get() runs. get() hands the provider fields to
 * provideController, which reads each of them once, and proxyProvideAlbumRepository passes the
 * values to the stored module and rejects a null result. The provider field names differ from
 * their types, so wiring goes by position in the argument lists, and that order must stay the same
 * through the constructor, create and both static methods.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.collection.CollectionNames;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

/**
 * Supplies a SessionMetricsHelper via ApplicationModule.provideAlbumRepository. Its inputs are a
 * MetricRecorder, a DeviceEnvironment, a Logger2, CollectionNames and SettingsPreferences.
 */
public final class AlbumRepositoryFactory implements Factory<SessionMetricsHelper> {
  /**
   * Held for the life of the factory; only its provideAlbumRepository method is used.
   */
  private final ApplicationModule module;

  private final Provider<MetricRecorder> adapterProvider;

  private final Provider<DeviceEnvironment> keyProvider;

  private final Provider<Logger2> bundleProvider;

  private final Provider<CollectionNames> analyticsProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  public AlbumRepositoryFactory(ApplicationModule module, Provider<MetricRecorder> adapterProvider,
      Provider<DeviceEnvironment> keyProvider, Provider<Logger2> bundleProvider,
      Provider<CollectionNames> analyticsProvider,
      Provider<SettingsPreferences> settingsProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.keyProvider = keyProvider;
    this.bundleProvider = bundleProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionMetricsHelper get() {
    return provideController(module, adapterProvider, keyProvider, bundleProvider, analyticsProvider, settingsProvider);
  }

  /**
   * Static path for generated components; it builds a new factory with the providers in
   * constructor order.
   */
  public static AlbumRepositoryFactory create(ApplicationModule module,
      Provider<MetricRecorder> adapterProvider, Provider<DeviceEnvironment> keyProvider,
      Provider<Logger2> bundleProvider, Provider<CollectionNames> analyticsProvider,
      Provider<SettingsPreferences> settingsProvider) {
    return new AlbumRepositoryFactory(module, adapterProvider, keyProvider, bundleProvider, analyticsProvider, settingsProvider);
  }

  public static SessionMetricsHelper provideController(ApplicationModule module, Provider<MetricRecorder> adapterProvider, Provider<DeviceEnvironment> keyProvider, Provider<Logger2> bundleProvider, Provider<CollectionNames> analyticsProvider, Provider<SettingsPreferences> settingsProvider) {
    // Each get() calls every provider, so providers that make new objects yield a fresh set each
    // time.
    return proxyProvideAlbumRepository(module, adapterProvider.get(), keyProvider.get(), bundleProvider.get(), analyticsProvider.get(), settingsProvider.get());
  }

  public static SessionMetricsHelper proxyProvideAlbumRepository(ApplicationModule instance, MetricRecorder adapter, DeviceEnvironment key, Logger2 bundle, CollectionNames analytics, SettingsPreferences settings) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so get() never returns null.
    return Preconditions.checkNotNull(instance.provideAlbumRepository(adapter, key, bundle, analytics, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
