/*
 * Builds a DisplayLatencyTracker from a metrics recorder and a device environment through
 * AppModule, throwing NullPointerException if the module returns null; the component calls it anew
 * for each tracker.
 */
package app.account.module;

import app.collection.DisplayLatencyTracker;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

public final class ActionFactory {
  public static DisplayLatencyTracker provideInstance(
      AppModule instance, MetricRecorder chain, DeviceEnvironment resolver) {
    DisplayLatencyTracker proxyResult = instance.provideActionRegistry(chain, resolver);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
