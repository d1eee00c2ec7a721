/*
 * Dagger module methods for the ad stack. Each call builds a new instance: a ScheduleHandler tied
 * to the metrics reporter, a RemoteConfigManager from device info, a plain ScheduleConfigLoader,
 * or a RaltetraProvider for sponsored content. The factories in this package call these methods
 * from their get methods.
 */
package app.ads.provider;

import app.account.DeviceInfo;
import app.account.ScreensaverContext;
import app.ads.metrics.AdMetricsReporter;
import hallow.session.RaltetraProvider;
import app.remoteconfig.RemoteConfigManager;
import app.schedule.ScheduleConfigLoader;
import app.schedule.ScheduleHandler;

import java.util.Arrays;

public class AdsModule {

    ScheduleHandler createImpressionTracker(AdMetricsReporter metrics) {
        return new ScheduleHandler(metrics);
    }

    /**
     * The experiment keys below are passed to RaltetraProvider unchanged. Adding or removing one
     * changes which experiments every provider built here is created with.
     */
    RaltetraProvider createSponsoredContent(ScreensaverContext context, AdMetricsReporter metrics) {
        // The provider receives the Android Context and account info from the screensaver context,
        // the metrics reporter, three fixed name strings and sixteen experiment keys.
        // HALLOW_UX_TREATMENT_1_6_239346 is also the key string AdMetricsReporter puts into
        // impression composite names.
        return new RaltetraProvider(
                context.getContext(),
                context.getAccountInfo(),
                metrics,
                "SponsoredContent",
                "FTVScreensaverSponsoredContentProvider",
                "sponsored_content_raltetra",
                Arrays.asList(
                        "HALLOW_AD_MIGRATION_509652",
                        "HALLOW_UX_TREATMENT_1_6_239346",
                        "HALLOW_TRAILERS_251760",
                        "HALLOW_USER_COLLECTIONS_310126",
                        "HALLOW_METRICS_REPORTING_369688",
                        "HALLOW_CREATIVE_FREQUENCY_ENHANCEMENT_410709",
                        "HALLOW_508827",
                        "HONEYBEE_508897",
                        "HONEYBEE_508900",
                        "HONEYBEE_508901",
                        "HONEYBEE_508902",
                        "HALLOW_508579",
                        "HONEYBEE_508903",
                        "HONEYBEE_508904",
                        "HALLOW_508763",
                        "HONEYBEE_508905"

                )
        );
    }

    RemoteConfigManager createAdCache(DeviceInfo deviceInfo) {
        return new RemoteConfigManager(deviceInfo);
    }

    ScheduleConfigLoader createConfig() {
        return new ScheduleConfigLoader();
    }
}
