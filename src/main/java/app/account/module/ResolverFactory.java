/*
 * Builds a DateFormatter from a device environment and a logger through AppModule, throwing
 * NullPointerException on a null result; the component calls it anew on each getDateFormatter
 * call.
 */
package app.account.module;

import app.logging.Logger2;
import app.time.DateFormatter;
import app.time.DeviceEnvironment;

public final class ResolverFactory {
  public static DateFormatter provideInstance(
      AppModule instance, DeviceEnvironment systemUtil, Logger2 logger) {
    DateFormatter proxyResult = instance.provideResolver(systemUtil, logger);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
