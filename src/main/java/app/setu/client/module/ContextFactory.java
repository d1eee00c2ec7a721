/*
 * Supplies the context that SetuModule was built with; no object is created, so every get returns
 * that same context. A null context throws NullPointerException here rather than failing later in
 * a consumer.
 */
package app.setu.client.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final SetuModule setuModule;

    public ContextFactory(SetuModule setuModule) {
        this.setuModule = setuModule;
    }

    public static ContextFactory create(SetuModule setuModule) {
        return new ContextFactory(setuModule);
    }

    public static Context provideContext(SetuModule module) {
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideContext(setuModule);
    }
}
