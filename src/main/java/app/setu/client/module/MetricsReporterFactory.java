/*
 * Makes the metrics reporter by passing the Minerva client from minervaProvider to
 * SetuModule.createMetrics. Each get here pulls a fresh Minerva client from the unwrapped
 * provider. The component wraps this factory in DoubleCheck, so only one reporter and one Minerva
 * client are made. A null result throws NullPointerException.
 */
package app.setu.client.module;

import com.amazon.minerva.client.api.AmazonMinerva;

import app.setu.metrics.MetricsReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MetricsReporterFactory implements Factory<MetricsReporter> {
    private final SetuModule setuModule;
    private final Provider<AmazonMinerva> minervaProvider;

    public MetricsReporterFactory(SetuModule setuModule, Provider<AmazonMinerva> minervaProvider) {
        this.setuModule = setuModule;
        this.minervaProvider = minervaProvider;
    }

    public static MetricsReporterFactory create(SetuModule setuModule, Provider<AmazonMinerva> provider) {
        return new MetricsReporterFactory(setuModule, provider);
    }

    public static MetricsReporter provideMetrics(SetuModule module, AmazonMinerva minerva) {
        return Preconditions.checkNotNull(module.createMetrics(minerva), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MetricsReporter get() {
        return provideMetrics(setuModule, minervaProvider.get());
    }
}
