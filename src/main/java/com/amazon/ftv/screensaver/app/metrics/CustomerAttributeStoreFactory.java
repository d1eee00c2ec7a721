/*
 * The module is the only state this class holds. get() goes through provideInstance to provide,
 * and provide is the one place provideCustomerAttributes is called.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the store from ApplicationModule, which needs no inputs. Each get() calls the module again.
 */
public final class CustomerAttributeStoreFactory implements Factory<CustomerAttributeStore> {
    private final ApplicationModule component;

    public CustomerAttributeStoreFactory(ApplicationModule module) {
        this.component = module;
    }

    public static CustomerAttributeStoreFactory create(ApplicationModule module) {
        return new CustomerAttributeStoreFactory(module);
    }

    public static CustomerAttributeStore provideInstance(ApplicationModule module) {
        return provide(module);
    }

    public static CustomerAttributeStore provide(ApplicationModule instance) {
        CustomerAttributeStore store = instance.provideCustomerAttributes();
        // If provideCustomerAttributes returns null, checkNotNull throws a NullPointerException
        // with this message, so get() and provideInstance never hand back null.
        Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
        return store;
    }

    @Override
    public CustomerAttributeStore get() {
        return provideInstance(this.component);
    }
}
