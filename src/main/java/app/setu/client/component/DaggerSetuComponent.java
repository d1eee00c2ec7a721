/*
 * Builds the object graph behind SetuComponent: initialize creates one provider per dependency,
 * gives each the providers it depends on, and lets SetuModule make every object. Providers wrapped
 * in DoubleCheck build their object once and return that same instance afterwards. The device
 * service and Minerva providers are not wrapped, but here each is pulled only by a cached
 * consumer, so each is built once per component. Nothing is built until getClient or getMetrics is
 * first called. The Builder requires a module before build succeeds.
 */
package app.setu.client.component;

import android.content.Context;

import com.amazon.adssetupublicwrapperservice.api.AdsSetuPublicWrapperServiceClientImp;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.google.gson.Gson;

import app.auth.DeviceService;
import app.setu.ads2.AdsClient;
import app.setu.client.module.AdsSetuClientFactory;
import app.setu.client.module.AmazonMinervaFactory;
import app.setu.client.module.ContextFactory;
import app.setu.client.module.DeviceServiceFactory;
import app.setu.client.module.MAPAccountManagerFactory;
import app.setu.client.module.MetricsReporterFactory;
import app.setu.client.module.SerializerFactory;
import app.setu.client.module.SetuClientFactory;
import app.setu.client.module.SetuModule;
import app.setu.metrics.MetricsReporter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSetuComponent implements SetuComponent {

    private Provider<Context> contextProvider;
    private Provider<MAPAccountManager> accountManagerProvider;
    private Provider<DeviceService> deviceServiceProvider;
    private Provider<Gson> serializerProvider;
    private Provider<AdsSetuPublicWrapperServiceClientImp> publicWrapperProvider;
    private Provider<AmazonMinerva> minervaProvider;
    private Provider<MetricsReporter> metricsProvider;
    private Provider<AdsClient> clientProvider;


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. Each create call captures the current value of the provider fields it is
     * passed. Moving a line above the assignment of a provider it uses would hand it null, and the
     * first get would then fail.
     */
    private void initialize(SetuModule setuModule) {
        contextProvider = DoubleCheck.provider(ContextFactory.create(setuModule));
        accountManagerProvider = DoubleCheck.provider(MAPAccountManagerFactory.create(setuModule, this.contextProvider));
        deviceServiceProvider = DeviceServiceFactory.create(setuModule, this.contextProvider, accountManagerProvider);
        serializerProvider = DoubleCheck.provider(SerializerFactory.create(setuModule));
        publicWrapperProvider = DoubleCheck.provider(AdsSetuClientFactory.create(setuModule, this.serializerProvider));
        minervaProvider = AmazonMinervaFactory.create(setuModule, this.contextProvider);
        metricsProvider = DoubleCheck.provider(MetricsReporterFactory.create(setuModule, this.minervaProvider));
        // The first getClient pulls context, account manager (which initializes MAP), device
        // service, serializer, wrapper client and metrics in turn. Any of these already cached by
        // an earlier getMetrics is reused.
        clientProvider = DoubleCheck.provider(SetuClientFactory.create(setuModule, this.contextProvider, deviceServiceProvider, publicWrapperProvider, metricsProvider));
    }

    @Override
    public AdsClient getClient() {
        return clientProvider.get();
    }

    @Override
    public MetricsReporter getMetrics() {
        return metricsProvider.get();
    }

    private DaggerSetuComponent(SetuModule setuModule) {
        initialize(setuModule);
    }

    public static final class Builder {
        private SetuModule setuModule;

        /**
         * A null module is rejected here. build throws separately if setModule was never called.
         */
        public Builder setModule(SetuModule setuModule) {
            this.setuModule = Preconditions.checkNotNull(setuModule);
            return this;
        }

        private Builder() {
        }

        public SetuComponent build() {
            Preconditions.checkBuilderRequirement(setuModule, SetuModule.class);
            return new DaggerSetuComponent(setuModule);
        }
    }
}
