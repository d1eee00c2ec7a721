/*
 * Chooses which takeover to show. The result is NO_TAKEOVER unless the inherited eligibility check
 * passes, personalization is not in progress, takeovers are enabled and the user has not switched
 * to the Amazon collection. When all of these hold, the type is picked from the account's photo
 * count, which getDisplayLimit (inherited) and a fixed threshold of 10 split into three outcomes.
 */
package com.amazon.ftv.screensaver.app.collections;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.AccountUsage.CountType;

import app.logging.Logger2;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class RemoteTakeoverChooser extends TakeoverChooser {

    private final SettingsPreferences settings;
    private final Logger2 logger;

    public RemoteTakeoverChooser() {
        AppComponent appComponent = ScreensaverApplication.getComponent();
        settings = appComponent.getSettingsPreferences();
        logger = appComponent.getLogger();
    }

    /**
     * The personalized choice blocks inside map on an IO thread, and any error from it is logged
     * and becomes NO_TAKEOVER.
     */
    @SuppressWarnings("UnpackedObservable")
    public Single<String> getTakeoverType() {
        return checkEligibility()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(eligible -> {
                    if (eligible) {
                        return choosePersonalizedTakeover()
                                .doOnError(e -> {
                                    logger.e("RemoteTakeoverChooser", "Error on attempting to determine takeover type from personalization conditions", e);
                                })
                                .onErrorReturnItem("NO_TAKEOVER")
                                .blockingGet();
                    } else {
                        return "NO_TAKEOVER";
                    }
                });
    }

    private Single<String> choosePersonalizedTakeover() {
        // The checks run in this order, and the first one that applies returns NO_TAKEOVER without
        // querying the photo count.
        if (settings.isPersonalizationInProgress()) {
            return Single.just("NO_TAKEOVER");
        }
        if (settings.isTakeoverEnabled()) {
            if (settings.hasSwitchedToAmazonCollection()) {
                return Single.just("NO_TAKEOVER");
            }
            return queryPhotosTakeover();
        }
        return Single.just("NO_TAKEOVER");
    }

    private Single<String> queryPhotosTakeover() {
        return ScreensaverApplication.getComponent().getAccountUsage().fetchCount(CountType.PHOTOS_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(e -> {
                    logger.e("RemoteTakeoverChooser", "Failed to query CDS to determine if user has photos in account.", e);
                })
                .onErrorReturnItem(-1L)
                .map(photosCount -> {
                    // The display limit is checked first. With a limit of 50, a count of 60 gives
                    // DAILY_MEMORIES_TAKEOVER, 12 gives DEFAULT_TAKEOVER and 3 gives
                    // DOWNLOAD_MOBILE_APP. A failed query becomes -1, which is below 10, so it
                    // also gives DOWNLOAD_MOBILE_APP whenever the limit is above -1.
                    if (photosCount >= getDisplayLimit()) {
                        return "DAILY_MEMORIES_TAKEOVER";
                    } else if (photosCount >= getDefaultTakeoverThreshold()) {
                        return "DEFAULT_TAKEOVER";
                    } else {
                        return "DOWNLOAD_MOBILE_APP";
                    }
                });
    }

    private int getDefaultTakeoverThreshold() {
        return 10;
    }
}
