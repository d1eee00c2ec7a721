/*
 * getServiceUrl returns the debug override when both conditions hold. Otherwise it maps the
 * current marketplace's region to one of three endpoints, and the North American endpoint is the
 * fallback.
 */
package app.hints;

import android.content.Context;
import android.text.TextUtils;

import app.marketplace.MarketplaceUtils;
import app.sysprops.SystemProperties;

/**
 * The hint service URL for the account's marketplace region. On debug builds the system property
 * alexa.hintServiceUrl, when set, replaces it.
 */
class HintServiceConfig {

    private final MarketplaceUtils marketplaceUtils;

    private HintServiceConfig(MarketplaceUtils marketplaceUtils) {
        this.marketplaceUtils = marketplaceUtils;
    }

    static HintServiceConfig create(MarketplaceUtils marketplaceUtils) {
        return new HintServiceConfig(marketplaceUtils);
    }

    String getServiceUrl(Context context, boolean isDebugBuild) {
        if (isDebugBuild) {
            String override = SystemProperties.getHintServiceUrl();
            // A null or empty property falls through to the region lookup, so an unset property
            // never yields a blank URL.
            if (!TextUtils.isEmpty(override)) {
                return override;
            }
        }

        switch (marketplaceUtils.getMarketplace().region) {
            case EU:
                return "https://hints.service-eu.example/v1/hints";
            case AP:
                return "https://hints.service-fe.example/v1/hints";
            // SA shares the NA endpoint, and so does any other region value, through default.
            case NA:
            case SA:
            default:
                return "https://hints.service-na.example/v1/hints";
        }
    }
}
