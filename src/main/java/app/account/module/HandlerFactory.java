/*
 * Turns a MetricFactory, logger and device environment into a PublishingMetricsBackend through
 * AppModule.provideHandler, which wraps a new ForesterRecorder. A null result raises
 * NullPointerException, and the component's createHandler calls this once per metrics chain.
 */
package app.account.module;

import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.metrics2.PublishingMetricsBackend;
import app.time.DeviceEnvironment;

public final class HandlerFactory {
  public static PublishingMetricsBackend provideInstance(
      AppModule instance,
      MetricFactory metricFactory,
      Logger2 logger,
      DeviceEnvironment resolver) {
    PublishingMetricsBackend proxyResult =
        instance.provideHandler(metricFactory, logger, resolver);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
