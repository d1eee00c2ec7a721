/*
 * Dagger factory for ScheduleConfigLoader: each get asks AdsModule.createConfig for a new loader,
 * and checkNotNull throws a NullPointerException if the module returns null.
 */
package app.ads.provider;

import app.schedule.ScheduleConfigLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<ScheduleConfigLoader> {
    private final AdsModule module;

    public ConfigFactory(AdsModule module) {
        this.module = module;
    }

    public static ScheduleConfigLoader provideConfig(AdsModule module) {
        return Preconditions.checkNotNull(module.createConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ScheduleConfigLoader get() {
        return provideConfig(module);
    }
}
