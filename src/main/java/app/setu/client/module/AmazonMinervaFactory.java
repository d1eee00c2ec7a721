/*
 * Builds a Minerva metrics client through SetuModule.createMinerva, using the context pulled from
 * contextProvider on each get. Nothing is cached here, so each get makes a new client. In the
 * component only the DoubleCheck metrics provider calls it, which limits it to one build. A null
 * result from the module throws NullPointerException.
 */
package app.setu.client.module;

import android.content.Context;

import com.amazon.minerva.client.api.AmazonMinerva;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AmazonMinervaFactory implements Factory<AmazonMinerva> {
    private final SetuModule setuModule;
    private final Provider<Context> contextProvider;

    public AmazonMinervaFactory(SetuModule setuModule, Provider<Context> contextProvider) {
        this.setuModule = setuModule;
        this.contextProvider = contextProvider;
    }

    public static AmazonMinervaFactory create(SetuModule setuModule, Provider<Context> contextProvider) {
        return new AmazonMinervaFactory(setuModule, contextProvider);
    }

    public static AmazonMinerva provideMinerva(SetuModule module, Context context) {
        return Preconditions.checkNotNull(module.createMinerva(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AmazonMinerva get() {
        return provideMinerva(setuModule, contextProvider.get());
    }
}
