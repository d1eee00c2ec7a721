/*
 * Answers whether the account holds one storage benefit, caching the answer and its fetch time in
 * the "prime_benefit" preferences. fetchPrimeBenefit returns the cached value while it is under a
 * day old. Otherwise it calls GetQuota, scans the returned benefits for a single identifier and
 * saves the result. hasPrimeBenefit reads the cached flag without any freshness check.
 */
package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.cds.account.Benefit;
import com.amazon.clouddrive.cdasdk.cds.account.GetQuotaRequest;
import com.amazon.clouddrive.cdasdk.cds.account.GetQuotaResponse;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class stores customer's Prime benefit information and fetches it again when the
 * stored value is older than one day.
 */
public class PrimeBenefitStore {
    /**
     * One day, 86,400,000 ms.
     */
    private static final long cacheDuration = TimeUnit.DAYS.toMillis(1);

    private final SharedPreferences preferences;
    private final CDClient cdClient;
    private final Logger2 logger;
    private final DeviceEnvironment clock;

    public PrimeBenefitStore(
            ScreensaverContext appContext,
            CDClient cdClient,
            Logger2 logger,
            DeviceEnvironment clock) {
        this.cdClient = cdClient;
        this.logger = logger;
        this.clock = clock;
        this.preferences = appContext.getContext().getSharedPreferences(
                "prime_benefit",
                Context.MODE_PRIVATE);
    }

    private void saveHasPrimeBenefit(boolean hasBenefit) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("has_prime_benefit_unlimited_photo_storage", hasBenefit);
        editor.apply();
    }

    private long getLastFetchedTime() {
        return preferences.getLong("last_fetched_time", 0);
    }

    private boolean isCacheFresh() {
        // With nothing saved, the fetched time defaults to 0, so the difference is the whole epoch
        // time and the first call always fetches.
        return clock.currentTimeMillis() - getLastFetchedTime() < cacheDuration;
    }

    private void saveLastFetchedTime() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_fetched_time", clock.currentTimeMillis());
        editor.apply();
    }

    public boolean hasPrimeBenefit() {
        return preferences.getBoolean("has_prime_benefit_unlimited_photo_storage", false);
    }

    public Single<Boolean> fetchPrimeBenefit() {
        if (isCacheFresh()) {
            return Single.just(hasPrimeBenefit());
        } else {
            return Single.just(new GetQuotaRequest())
                .flatMap((Function<GetQuotaRequest, SingleSource<GetQuotaResponse>>) request -> {
                    try {
                        // Only exceptions thrown while building the call are caught here and
                        // replaced by an empty response; an error emitted by the returned Single
                        // still reaches the subscriber.
                        return cdClient.getCDSCalls().getAccountCalls().getQuota(request);
                    } catch (Exception e) {
                        logger.e("PrimeUnlimitedPhotoStorageBenefit", "Error calling GetQuota", e);
                        return Single.just(new GetQuotaResponse());
                    }
                }).map(response -> {
                    List<Benefit> benefits = response.getBenefits();
                    // The fetch time is saved only when a benefit list arrives, so a response
                    // without one leaves the cache stale and the next call fetches again. A list
                    // without the match still refreshes the time and stores false.
                    if (benefits != null) {
                        saveLastFetchedTime();
                        for (Benefit benefit : benefits) {
                            // Matching ignores case and stops at the first hit.
                            if ("CDSPB00001".equalsIgnoreCase(benefit.getBenefit())) {
                                logger.d("PrimeUnlimitedPhotoStorageBenefit", "GetQuota shows customer has Prime benefit.");
                                saveHasPrimeBenefit(true);
                                return true;
                            }
                        }
                    }
                    logger.d("PrimeUnlimitedPhotoStorageBenefit", "GetQuota shows customer does not have Prime benefit.");
                    saveHasPrimeBenefit(false);
                    return false;
                });
        }
    }
}
