package app.account.module;

import app.metrics2.AmazonMetricsRecorder;
import dagger.internal.Factory;

/**
 * Supplies the AmazonMetricsRecorder held by the app context; also handed to ServiceFactory as a
 * provider.
 */
public final class ClientFactory implements Factory<AmazonMetricsRecorder> {
  private final AppModule module;

  public ClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AmazonMetricsRecorder get() {
    return provideInstance(module);
  }

  public static AmazonMetricsRecorder provideInstance(AppModule module) {
    // Returns whatever appContext holds; null there surfaces as NullPointerException here.
    AmazonMetricsRecorder proxyResult = module.provideClient();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static ClientFactory create(AppModule module) {
    return new ClientFactory(module);
  }

  public static AmazonMetricsRecorder proxyProvideClient(AppModule instance) {
    AmazonMetricsRecorder proxyResult = instance.provideClient();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
