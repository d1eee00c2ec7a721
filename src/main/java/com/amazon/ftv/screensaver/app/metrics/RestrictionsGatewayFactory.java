/*
 * The stored module goes to resolve, which forwards to provideService; that method calls
 * provideRestrictionsGateway and rejects a null result, so every path out of this class returns a
 * non-null checker.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.lock.restrictions.RestrictionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RestrictionChecker from ApplicationModule.provideRestrictionsGateway. It needs no
 * providers, only the module.
 */
public final class RestrictionsGatewayFactory
implements Factory<RestrictionChecker> {
    private final ApplicationModule module;

    public RestrictionsGatewayFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static RestrictionsGatewayFactory create(ApplicationModule applicationModule) {
        return new RestrictionsGatewayFactory(applicationModule);
    }

    /**
     * Only forwards to provideService, so get() and static callers both pass through the same null
     * check.
     */
    public static RestrictionChecker resolve(ApplicationModule applicationModule) {
        return RestrictionsGatewayFactory.provideService(applicationModule);
    }

    public static RestrictionChecker provideService(ApplicationModule applicationModule) {
        RestrictionChecker restrictionChecker = applicationModule.provideRestrictionsGateway();
        // A null result from the module throws NullPointerException here.
        Preconditions.checkNotNull(restrictionChecker, "Cannot return null from a non-@Nullable @Provides method");
        return restrictionChecker;
    }

    @Override
    public RestrictionChecker get() {
        // No instance is kept, so each call asks the module again; whether the checker is new each
        // time depends on provideRestrictionsGateway.
        return RestrictionsGatewayFactory.resolve(this.module);
    }
}
