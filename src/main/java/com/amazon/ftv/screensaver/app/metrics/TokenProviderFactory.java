/*
 * Hands out the TokenProvider made by TokenProviderModule.createTokenProvider through Dagger's
 * Factory interface. get delegates to provideFromAuth, which delegates to provide.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.TokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenProviderFactory implements Factory<TokenProvider> {
    private final TokenProviderModule authModule;

    public TokenProviderFactory(TokenProviderModule authModule) {
        this.authModule = authModule;
    }

    public static TokenProviderFactory create(TokenProviderModule authModule) {
        return new TokenProviderFactory(authModule);
    }

    public static TokenProvider provideFromAuth(TokenProviderModule authModule) {
        return provide(authModule);
    }

    public static TokenProvider provide(TokenProviderModule authModuleInstance) {
        // The module is asked again on every call. A null from createTokenProvider throws
        // NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(authModuleInstance.createTokenProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TokenProvider get() {
        return provideFromAuth(authModule);
    }
}
