/*
 * Builds the app's ImageLoader, a GlideImageLoader over the given metrics recorder and device
 * environment, through AppModule; a null result raises NullPointerException.
 */
package app.account.module;

import app.imageloader.ImageLoader;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

public final class TaskFactory {
  public static ImageLoader provideInstance(
      AppModule instance, MetricRecorder handler, DeviceEnvironment systemUtil) {
    ImageLoader proxyResult = instance.provideTaskRunner(handler, systemUtil);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
