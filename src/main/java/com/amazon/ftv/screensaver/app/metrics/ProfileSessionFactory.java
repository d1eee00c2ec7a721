/*
 * Produces a ProfileTypeSource by calling ApplicationModule.provideProfileSession through
 * provideFromModule and provide. provide rejects a null result before returning.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

/**
 * Supplies a ProfileTypeSource from ApplicationModule.provideProfileSession, which takes no inputs. It is
 * called again on every get().
 */
public final class ProfileSessionFactory implements Factory<ProfileTypeSource> {
    private final ApplicationModule module;

    public ProfileSessionFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ProfileSessionFactory create(ApplicationModule module) {
        return new ProfileSessionFactory(module);
    }

    public static ProfileTypeSource provideFromModule(ApplicationModule module) {
        return provide(module);
    }

    public static ProfileTypeSource provide(ApplicationModule moduleInstance) {
        // If provideProfileSession returns null, checkNotNull throws NullPointerException with
        // this message. Otherwise it returns that same value.
        return Preconditions.checkNotNull(moduleInstance.provideProfileSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfileTypeSource get() {
        return provideFromModule(module);
    }

}
