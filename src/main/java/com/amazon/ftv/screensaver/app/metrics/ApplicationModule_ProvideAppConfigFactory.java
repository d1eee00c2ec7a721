/*
 * Supplies a MarketplaceDimension from ApplicationModule.provideAppConfig, which takes no inputs,
 * so the factory holds only the module. get() goes through provideInstance to provideChecked,
 * which rejects a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.metrics2.MarketplaceDimension;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAppConfigFactory implements Factory<MarketplaceDimension> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideAppConfigFactory(ApplicationModule appModule) {
        this.module = appModule;
    }

    public static ApplicationModule_ProvideAppConfigFactory create(ApplicationModule appModule) {
        return new ApplicationModule_ProvideAppConfigFactory(appModule);
    }

    public static MarketplaceDimension provideInstance(ApplicationModule appModule) {
        return provideChecked(appModule);
    }

    public static MarketplaceDimension provideChecked(ApplicationModule appModule) {
        MarketplaceDimension appConfig = appModule.provideAppConfig();
        // If provideAppConfig returns null, this throws NullPointerException with this message, so
        // get() never hands out null.
        Preconditions.checkNotNull(appConfig, "Cannot return null from a non-@Nullable @Provides method");
        return appConfig;
    }

    @Override
    public MarketplaceDimension get() {
        return provideInstance(module);
    }
}
