/*
 * Decides whether the device belongs to the India market: true when the preferred marketplace id
 * matches India or the country of residence code does, with a null value counting as no match.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import app.account.MarketRegion;
import app.account.Marketplace;
import app.account.ScreensaverContext;

public final class RegionChecker {
    private final ScreensaverContext deviceInfo;

    public RegionChecker(ScreensaverContext deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    boolean isIndia() {
        String preferredMarketplace = deviceInfo.getPreferredMarketplace();
        String countryOfResidence = deviceInfo.getCountryOfResidence();

        return (preferredMarketplace != null && Marketplace.INDIA.matchesId(preferredMarketplace)) ||
                (countryOfResidence != null && MarketRegion.INDIA.matchesCode(countryOfResidence));
    }
}
