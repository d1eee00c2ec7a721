/*
 * Builds the account manager through SetuModule.createAccountManager, using the context from
 * contextProvider. That module method initializes MAP before constructing the manager, so any
 * uncached get repeats both steps. The component wraps this factory in DoubleCheck, so that
 * happens once. A null result throws NullPointerException.
 */
package app.setu.client.module;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MAPAccountManagerFactory implements Factory<MAPAccountManager> {
    private final SetuModule setuModule;
    private final Provider<Context> contextProvider;

    public MAPAccountManagerFactory(SetuModule setuModule, Provider<Context> contextProvider) {
        this.setuModule = setuModule;
        this.contextProvider = contextProvider;
    }

    public static MAPAccountManagerFactory create(SetuModule setuModule, Provider<Context> contextProvider) {
        return new MAPAccountManagerFactory(setuModule, contextProvider);
    }

    public static MAPAccountManager provideAccountManager(SetuModule module, Context context) {
        return Preconditions.checkNotNull(module.createAccountManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MAPAccountManager get() {
        return provideAccountManager(setuModule, contextProvider.get());
    }
}
