/*
 * Supplies a Logger2 from ApplicationModule.provideLogger as a Dagger Factory. get() passes
 * through proxyProvide to provideClientInfo, which calls the module and rejects a null result
 * before anything is returned.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLoggerFactory implements Factory<Logger2> {
    private final ApplicationModule component;

    public ApplicationModule_ProvideLoggerFactory(ApplicationModule appModule) {
        this.component = appModule;
    }

    public static ApplicationModule_ProvideLoggerFactory create(ApplicationModule appModule) {
        return new ApplicationModule_ProvideLoggerFactory(appModule);
    }

    /**
     * Adds no logic of its own. Callers that hold only an ApplicationModule can get the same
     * null-checked logger without building a factory instance.
     */
    public static Logger2 proxyProvide(ApplicationModule instance) {
        return ApplicationModule_ProvideLoggerFactory.provideClientInfo(instance);
    }

    /**
     * Fails fast: a null Logger2 from provideLogger throws NullPointerException here. Only the
     * ApplicationModule is held, so each get() asks provideLogger again.
     */
    public static Logger2 provideClientInfo(ApplicationModule instance) {
        Logger2 clientInfo = instance.provideLogger();
        Preconditions.checkNotNull(clientInfo, "Cannot return null from a non-@Nullable @Provides method");
        return clientInfo;
    }

    @Override // javax.inject.Provider
    public Logger2 get() {
        return proxyProvide(this.component);
    }
}
