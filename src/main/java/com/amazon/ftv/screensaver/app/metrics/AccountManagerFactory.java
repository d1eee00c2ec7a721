/*
 * Supplies a MAPAccountManager from ApplicationModule.provideAccountManager through get(). get()
 * passes the stored module to proxyProvide, which forwards to provideAccountManager. Callers that
 * already hold the module can use either static method without building a factory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds only the ApplicationModule; no MAPAccountManager is kept between calls.
 */
public final class AccountManagerFactory implements Factory<MAPAccountManager> {
    private final ApplicationModule component;

    public AccountManagerFactory(ApplicationModule appModule) {
        this.component = appModule;
    }

    public static AccountManagerFactory create(ApplicationModule appModule) {
        return new AccountManagerFactory(appModule);
    }

    public static MAPAccountManager proxyProvide(ApplicationModule instance) {
        return AccountManagerFactory.provideAccountManager(instance);
    }

    public static MAPAccountManager provideAccountManager(ApplicationModule instance) {
        MAPAccountManager accountManager = instance.provideAccountManager();
        // When the module returns null, checkNotNull throws a NullPointerException with this
        // message, so get() never hands back null.
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable @Provides method");
        return accountManager;
    }

    @Override // javax.inject.Provider
    public MAPAccountManager get() {
        return proxyProvide(this.component);
    }
}
