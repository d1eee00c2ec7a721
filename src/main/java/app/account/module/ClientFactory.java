/*
 * Returns the app context's ClientMetricsRecorder through AppModule.provideClient, failing with
 * NullPointerException when the recorder is null.
 */
package app.account.module;

import app.metrics2.ClientMetricsRecorder;
import dagger.internal.Factory;

/**
 * Supplies the ClientMetricsRecorder held by the app context; also handed to DeviceInfoFactory as a
 * provider.
 */
public final class ClientFactory implements Factory<ClientMetricsRecorder> {
  private final AppModule module;

  public ClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ClientMetricsRecorder get() {
    return provideInstance(module);
  }

  /**
   * Each call asks the module again; AppModule returns the recorder held by the app context rather
   * than building a new one.
   */
  public static ClientMetricsRecorder provideInstance(AppModule module) {
    ClientMetricsRecorder proxyResult = module.provideClient();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static ClientFactory create(AppModule module) {
    return new ClientFactory(module);
  }

  /**
   * Static path used by getSyncChain, which needs the recorder without a factory instance.
   */
  public static ClientMetricsRecorder proxyProvideClient(AppModule instance) {
    ClientMetricsRecorder proxyResult = instance.provideClient();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
