package com.amazon.ftv.screensaver.app.photos;

import com.amazon.ftv.screensaver.app.AccountUsage;

/**
 * Decides from the account's photo count (cached for a day by AccountUsage) whether photo
 * takeovers may show: eligible once the count is known, ready for the daily memories takeover once
 * it reaches the remotely configured minimum. Both block while the count is fetched.
 */
public class PhotosEligibilityChecker implements Updater {
    private final AccountUsage accountUsage;
    private final RemoteConfigManager2 remoteConfig;

    public PhotosEligibilityChecker(AccountUsage accountUsage, RemoteConfigManager2 remoteConfig) {
        this.accountUsage = accountUsage;
        this.remoteConfig = remoteConfig;
    }

    public boolean isEligible() {
        return getPhotosCount() >= 0;
    }

    @Override
    public boolean isReady() {
        return getPhotosCount() >= remoteConfig.getMinPhotosForDailyMemories();
    }

    private long getPhotosCount() {
        // -1 stands for an unknown count, as AccountUsage stores it after a failed query.
        return accountUsage.fetchCount(AccountUsage.CountType.PHOTOS_COUNT)
                .onErrorReturnItem(-1L)
                .blockingGet();
    }
}
