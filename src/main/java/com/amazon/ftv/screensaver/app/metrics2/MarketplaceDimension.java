/*
 * Metric dimension whose value is the device's preferred marketplace, read from the app
 * component's power manager and cached in a volatile field so readers on any thread see the latest
 * value.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.ProviderInfo;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class MarketplaceDimension implements ProviderInfo {
    private volatile String preferredMarketplace;

    public MarketplaceDimension() {
        // The first read runs in the background, so getName returns null until it has finished.
        cachePreferredMarketplace()
            .subscribeOn(Schedulers.io())
            .subscribe();
    }

    @Override
    public String getTypeName() {
        return "preferredMarketplace";
    }

    @Override
    public String getName() {
        return preferredMarketplace;
    }

    /**
     * Each subscription re-reads and replaces the cached value, so callers can subscribe again to
     * refresh it.
     */
    public Completable cachePreferredMarketplace() {
        return Completable.fromAction(() -> {
            final AppComponent appComponent = ScreensaverApplication.getComponent();
            appComponent.getLogger().i("MarketplacePivot", "Re-caching PFM");
            preferredMarketplace = appComponent.getPowerManager().getPreferredMarketplace();
        });
    }
}
