package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientInfoFactory implements Factory<Logger2> {
    private final AppModule component;

    public ClientInfoFactory(AppModule appModule) {
        this.component = appModule;
    }

    public static ClientInfoFactory create(AppModule appModule) {
        return new ClientInfoFactory(appModule);
    }

    public static Logger2 proxyProvide(AppModule instance) {
        return ClientInfoFactory.provideClientInfo(instance);
    }

    /**
     * Fails fast: a null Logger2 from provideLogger throws NullPointerException here. Only the
     * AppModule is held, so each get() asks provideLogger again.
     */
    public static Logger2 provideClientInfo(AppModule instance) {
        Logger2 clientInfo = instance.provideLogger();
        Preconditions.checkNotNull(clientInfo, "Cannot return null from a non-@Nullable @Provides method");
        return clientInfo;
    }

    @Override // javax.inject.Provider
    public Logger2 get() {
        return proxyProvide(this.component);
    }
}
