/*
 * Reports whether a screensaver item is sponsored, judged by its runtime type alone.
 */
package com.amazon.ftv.screensaver.app.basic;

import app.screensaver.SponsoredScreensaverItem;
import app.account.ScreensaverItem;

public class ProviderTypeChecker {
    public boolean isSupportedType(ScreensaverItem item) {
        return item instanceof SponsoredScreensaverItem;
    }
}
