/*
 * Supplies a DeviceInfo to Dagger from ApplicationModule.provideDeviceRegistry. get() passes the
 * stored module and four providers to resolve, which resolves them and calls provideAttributes.
 * provideAttributes calls the module and fails on a null result before returning it. Nothing is
 * cached, so each get() repeats the whole path.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import app.account.AccountInfo;
import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceRegistryFactory
implements Factory<DeviceInfo> {
    private final Provider<Logger2> stateProvider;
    private final Provider<CustomerAttributeStore> storeProvider;
    private final Provider<MetricRecorder> queueProvider;
    private final Provider<AccountInfo> accountProvider;
    private final ApplicationModule module;

    /**
     * The parameters map as provider to accountProvider, provider2 to storeProvider, provider3 to
     * stateProvider and provider4 to queueProvider, which matches the module's argument order.
     */
    public DeviceRegistryFactory(ApplicationModule applicationModule, Provider<AccountInfo> provider, Provider<CustomerAttributeStore> provider2, Provider<Logger2> provider3, Provider<MetricRecorder> provider4) {
        this.module = applicationModule;
        this.accountProvider = provider;
        this.storeProvider = provider2;
        this.stateProvider = provider3;
        this.queueProvider = provider4;
    }

    public static DeviceRegistryFactory create(ApplicationModule applicationModule, Provider<AccountInfo> provider, Provider<CustomerAttributeStore> provider2, Provider<Logger2> provider3, Provider<MetricRecorder> provider4) {
        return new DeviceRegistryFactory(applicationModule, provider, provider2, provider3, provider4);
    }

    public static DeviceInfo resolve(ApplicationModule applicationModule, Provider<AccountInfo> provider, Provider<CustomerAttributeStore> provider2, Provider<Logger2> provider3, Provider<MetricRecorder> provider4) {
        // Resolves the AccountInfo, CustomerAttributeStore, Logger2 and MetricRecorder in that
        // order, once each per call.
        return DeviceRegistryFactory.provideAttributes(applicationModule, provider.get(), provider2.get(), provider3.get(), provider4.get());
    }

    public static DeviceInfo provideAttributes(ApplicationModule applicationModule, AccountInfo accountInfo, CustomerAttributeStore customerAttributeStore, Logger2 logger2, MetricRecorder metricRecorder) {
        DeviceInfo deviceInfo = applicationModule.provideDeviceRegistry(accountInfo, customerAttributeStore, logger2, metricRecorder);
        // Throws NullPointerException with this message when the module returns null, so a
        // DeviceInfo is returned only when it is non-null.
        Preconditions.checkNotNull(deviceInfo, "Cannot return null from a non-@Nullable @Provides method");
        return deviceInfo;
    }

    @Override
    public DeviceInfo get() {
        // Fields are passed in constructor order, not in their declaration order.
        return DeviceRegistryFactory.resolve(this.module, this.accountProvider, this.storeProvider, this.stateProvider, this.queueProvider);
    }
}
