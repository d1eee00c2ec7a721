/*
 * Decides whether the incentive overlay may be shown and writes the decision to the
 * "incentivization_eligibility" preferences. checkEligibility first applies local gates: the
 * stored takeover response or reminder interaction, an English locale and the photo count. Only if
 * these pass does it return a Single that, on subscription, checks the experiment treatment,
 * blocks on the photos-and-videos count and, for some overlays, on the Prime benefit. The overlay
 * type sits in a field that these later steps read, so checkEligibility must set it before they
 * run.
 */
package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import app.account.ScreensaverContext;
import app.device.core.raltetra.RaltetraManager;
import app.logging.Logger2;
import app.time.DeviceEnvironment;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.Single;

/**
 * Checks whether the user is eligible for the incentive overlay and stores the result
 * in shared preferences.
 */
public class IncentiveEligibility {
    public enum OverlayType {
        PERSONALIZATION_OVERLAY,
        EMPTY_OVERLAY,
        REMINDER_OVERLAY
    }

    /**
     * Two days, 172,800,000 ms, counted from the takeover response.
     */
    private static final long cacheDuration = TimeUnit.DAYS.toMillis(2);

    private final SharedPreferences preferences;
    private final SettingsPreferences settings;
    private final DeviceEnvironment clock;
    private final Logger2 logger;
    /**
     * Each checkEligibility call writes this field, and the deferred callable reads it later. A
     * second call made before the first Single is subscribed therefore changes the type the first
     * one uses.
     */
    private OverlayType overlayType;

    public IncentiveEligibility(ScreensaverContext app, DeviceEnvironment clock, SettingsPreferences settings, Logger2 logger) {
        this.clock = clock;
        preferences = app.getContext().getSharedPreferences("incentivization_eligibility", Context.MODE_PRIVATE);
        this.settings = settings;
        this.logger = logger;
    }

    private long queryPhotosAndVideosCount() {
        try {
            return ScreensaverApplication.getComponent().getAccountUsage().fetchCount(AccountUsage.CountType.PHOTOS_AND_VIDEOS_COUNT).blockingGet();
        } catch (Throwable error) {
            logger.e("incentive_eligibility", "Unable to query CDS for photos and videos count");
            // A failed count becomes -1, which isEligibleByPrimeBenefit treats as ineligible
            // because only 0 can pass.
            return -1L;
        }
    }

    private boolean isEnglishLocale() {
        Configuration configuration = ScreensaverApplication.getComponent().getContext().getResources().getConfiguration();
        Locale locale;
        // From API 24 the first entry of the locale list is used; earlier versions expose a single
        // locale. Only the language is compared, so en_GB and en_US both count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    }

    private boolean isEligibilityExpired() {
        if (settings.hasIncentiveReminderInteraction()) {
            return true;
        }

        if (settings.hasRespondedToTakeover()) {
            // A response three days ago gives 259,200,000 ms, above the limit, so the check
            // returns true; with no response and no reminder interaction it returns false.
            return clock.currentTimeMillis() - settings.getTakeoverRespondedTime() > cacheDuration;
        }

        return false;
    }

    public Single<Boolean> checkEligibility(OverlayType overlayType) {
        this.overlayType = overlayType;

        // The zero-photos gate binds only the personalization overlay; the empty and reminder
        // overlays pass it with any count.
        if (isEligibilityExpired() && isEnglishLocale() && (ScreensaverApplication.getComponent().getAccountUsage().getPhotosCount() == 0
                || OverlayType.EMPTY_OVERLAY == overlayType || OverlayType.REMINDER_OVERLAY == overlayType)) {

            return Single.fromCallable(() -> {
                boolean isEligible = false;
                if (isEligibleTreatment(ScreensaverApplication.getComponent().getRaltetraClient().getTreatment(
                        RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_INCENTIVE_REMOTE_CONFIG_264221))) {
                    isEligible = isEligibleByPrimeBenefit(queryPhotosAndVideosCount());
                }

                // This save happens only when the Single is subscribed, while the path below saves
                // false at call time.
                saveEligibility(isEligible);
                return isEligible;
            });
        }

        saveEligibility(false);
        return Single.just(false);
    }

    private boolean isEligibleTreatment(String treatment) {
        switch (overlayType) {
            case PERSONALIZATION_OVERLAY:
                // Only "T2" qualifies the personalization overlay; the other two overlays also
                // accept "T1".
                return "T2".equals(treatment);
            case EMPTY_OVERLAY:
            case REMINDER_OVERLAY:
                return "T1".equals(treatment) || "T2".equals(treatment);
            default:
                logger.w("incentive_eligibility", "invalid overlay type");
                return false;
        }
    }

    private boolean isEligibleByPrimeBenefit(long count) {
        boolean isEligible = false;
        // Only an exact zero count can qualify. Empty and reminder overlays then take the Prime
        // benefit result, with a failed fetch read as false; personalization needs nothing more.
        if (count == 0) {
            if (OverlayType.EMPTY_OVERLAY == overlayType || OverlayType.REMINDER_OVERLAY == overlayType) {
                return ScreensaverApplication.getComponent().getPrimeBenefitStore().fetchPrimeBenefit()
                        .doOnError(error -> logger.e("incentive_eligibility", "Error on attempting to fetch prime benefit info", error))
                        .onErrorReturnItem(false)
                        .blockingGet();
            } else if (OverlayType.PERSONALIZATION_OVERLAY == overlayType) {
                return true;
            }
        }
        return isEligible;
    }


    private void saveEligibility(boolean isEligible) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("user_eligible_for_incentivization", isEligible);
        editor.apply();
    }
}
