/*
 * Keeps a cache of account feature flags in the "account_features" SharedPreferences file and
 * answers flag queries from it. A fetch, run synchronously by refresh or on the io scheduler by
 * refreshAsync, replaces the whole cache with the server's list plus a fetch timestamp. It then
 * publishes true or false on a subject to say whether anything was stored. Fetches are skipped
 * unless forced, the cache is empty, or more than seven days have passed since the stored
 * timestamp.
 */
package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.aps.account.AccountFeature;
import com.amazon.clouddrive.cdasdk.aps.account.AccountFeaturesInput;
import com.amazon.clouddrive.cdasdk.aps.account.AccountFeaturesOutput;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

import com.google.common.base.Strings;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

public class AccountFeaturesImpl implements AccountFeatures {
    private static final long FEATURE_REFRESH_INTERVAL_MS = TimeUnit.DAYS.toMillis(7);

    private final ScreensaverContext contextProvider;
    private final CDClient cdClient;
    private final Logger2 logger;
    private final DeviceEnvironment clock;
    private final SharedPreferences preferences;
    /**
     * A PublishSubject delivers only to observers subscribed at that moment, so the result of a
     * fetch that finished earlier is not replayed.
     */
    private PublishSubject<Boolean> featuresSubject;
    private Disposable refreshSubscription;
    private boolean playing;

    public AccountFeaturesImpl(final ScreensaverContext contextProvider, final CDClient cdClient, final Logger2 logger, final DeviceEnvironment clock) {
        this.contextProvider = contextProvider;
        this.cdClient = cdClient;
        this.logger = logger;
        this.clock = clock;

        this.preferences = this.contextProvider.getContext().getSharedPreferences("account_features", Context.MODE_PRIVATE);

        featuresSubject = PublishSubject.create();
    }

    @Override
    public void refresh(final boolean force) {
        if (force || shouldFetchFeatures()) {
            fetchFeatures();
        }
    }

    @Override
    public void refreshAsync(final boolean force) {
        // A previous async refresh whose disposable is not yet disposed is still in flight, so no
        // second one starts, even when force is true.
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            return;
        }

        if (force || shouldFetchFeatures()) {
            this.refreshSubscription = Completable.fromAction(this::fetchFeatures)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    @Override
    public boolean isFeatureEnabled(final String name, final String state, final boolean defaultState) {
        final String record = preferences.getString(name, null);
        if (record != null) {
            // The comparison ignores case: a stored "Enabled" matches a requested "ENABLED".
            return (record.toUpperCase()).equals(state.toUpperCase());
        }

        return defaultState;
    }

    @Override
    public void setPlaying(final boolean playing) {
        this.playing = playing;
    }

    private void fetchFeatures() {
        logger.i(TAG, "Fetching account features");

        final String accountId = contextProvider.getAccountId();
        // With no account id or in non-member mode there is nothing to fetch; false is published
        // and the cached flags are left as they are.
        if (Strings.isNullOrEmpty(accountId) || clock.isNonMemberMode(contextProvider.getContext(), accountId)) {
            logger.i(TAG, "Not fetching account features - no valid account");
            featuresSubject.onNext(false);
            return;
        }

        AccountFeaturesOutput output;
        try {
            AccountFeaturesInput input = new AccountFeaturesInput();
            // blockingGet holds the calling thread until the service answers, so refresh blocks
            // its caller; any failure lands in the catch below.
            output = cdClient.getAPSCalls().getAccountCalls().getAccountFeatures(input).blockingGet();

        } catch (Exception e) {
            logger.w(TAG, "Couldn't fetch feature flags", e);
            featuresSubject.onNext(false);
            return;
        }

        SharedPreferences.Editor obj = preferences.edit();
        // Clearing first drops flags the server no longer returns, so the cache mirrors only the
        // latest response.
        obj.clear();
        for (AccountFeature feature : output.getFeatures()) {
            obj.putString(feature.getName(), feature.getState());
        }
        // The timestamp is stored even when the feature list is empty, which keeps the preferences
        // non-empty and the seven-day rule in force.
        obj.putLong("last_fetched_time", clock.currentTimeMillis());
        obj.apply();

        featuresSubject.onNext(true);
    }

    private boolean shouldFetchFeatures() {
        final long lastCheckedTime = preferences.getLong("last_fetched_time", 0);
        final long now = clock.currentTimeMillis();
        // Example: last fetch at T and now T plus eight days gives true; a missing timestamp (0)
        // or a clock earlier than T gives false.
        final boolean tooLongSinceLastFetch = ((lastCheckedTime != 0 && now > lastCheckedTime) && (now - lastCheckedTime) > FEATURE_REFRESH_INTERVAL_MS);

        if (!preferences.getAll().isEmpty() && !tooLongSinceLastFetch) {
            logger.i(TAG, "Not fetching account features - already have features and not a week has passed.");
            return false;
        }

        return true;
    }

    private static final String TAG = "AccountFeaturesImpl";
}
