package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds only the AppModule; no MAPAccountManager is kept between calls.
 */
public final class AccountManagerFactory implements Factory<MAPAccountManager> {
    private final AppModule component;

    public AccountManagerFactory(AppModule appModule) {
        this.component = appModule;
    }

    public static AccountManagerFactory create(AppModule appModule) {
        return new AccountManagerFactory(appModule);
    }

    public static MAPAccountManager proxyProvide(AppModule instance) {
        return AccountManagerFactory.provideAccountManager(instance);
    }

    /**
     * provideAccountManager runs on each call. A null result throws NullPointerException here with
     * the message below, rather than reaching the code that injects it.
     */
    public static MAPAccountManager provideAccountManager(AppModule instance) {
        MAPAccountManager accountManager = instance.provideAccountManager();
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable @Provides method");
        return accountManager;
    }

    @Override // javax.inject.Provider
    public MAPAccountManager get() {
        return proxyProvide(this.component);
    }
}
