package app.account.module;

import app.metrics2.ClientMetricsRecorder;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;

public final class ChainFactory {
  public static MetricRecorder provideInstance(
      AppModule instance,
      ClientMetricsRecorder client,
      PublishingMetricsBackend foresterRecorder,
      MetricRecorder usageRecorder) {
    // Argument order sets the order inside the composite: ClientMetricsRecorder, publishing
    // backend, then usage recorder. Null is rejected.
    MetricRecorder proxyResult =
        instance.provideChainLink(client, foresterRecorder, usageRecorder);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
