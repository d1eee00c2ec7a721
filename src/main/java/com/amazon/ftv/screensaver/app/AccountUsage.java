/*
 * Reports how many photos, or photos and videos, an account holds, caching each count and its
 * fetch time in the "account_usage" SharedPreferences file. fetchCount returns the cached count
 * while it is under a day old. Otherwise it queries the node-listing service with the type's
 * filter, stores the count and the fetch time, and emits the count. A count that can't be read is
 * stored as -1 without a fetch time, so the next call queries again.
 */
package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.cds.node.ListNodeRequest;
import com.amazon.clouddrive.cdasdk.cds.node.ListNodeResponse;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

public class AccountUsage {

    private final SharedPreferences preferences;
    private final CDClient cdClient;
    private final DeviceEnvironment clock;
    private final Logger2 logger;

    private static final long ONE_DAY_MS = TimeUnit.DAYS.toMillis(1);

    public enum CountType {
        /**
         * Each filter is sent as the listNodes filter query; only the response's count is used,
         * never the nodes themselves.
         */
        PHOTOS_COUNT("contentProperties.contentType:image* and status:AVAILABLE"),
        PHOTOS_AND_VIDEOS_COUNT("contentProperties.contentType:(image* OR video*) and status:AVAILABLE");

        private String filter;

        CountType(final String filter) {
            this.filter = filter;
        }
    }

    public AccountUsage(final ScreensaverContext contextProvider, final CDClient cdClient, final Logger2 logger, final DeviceEnvironment clock) {
        this.cdClient = cdClient;
        this.logger = logger;
        this.clock = clock;

        this.preferences = contextProvider.getContext().getSharedPreferences("account_usage", Context.MODE_PRIVATE);
    }

    private long getCachedCount(final CountType countType) {
        switch (countType) {
            case PHOTOS_COUNT:
                return getPhotosCount();
            case PHOTOS_AND_VIDEOS_COUNT:
                return getPhotosAndVideosCount();
            default:
                logger.e(TAG, "invalid request type, returning UNKNOWN_COUNT");
                // -1 is the same value stored below for an unknown count.
                return -1L;
        }
    }

    // True while the cached count is less than a day old.
    private boolean isFetchStale(CountType countType) {
        // Example: a count fetched at T is reused until T plus 24 hours; with no stored time the
        // default 0 makes the gap huge, so a fetch is made.
        return clock.currentTimeMillis() - getLastFetchTime(countType) < ONE_DAY_MS;
    }

    private void markFetched(CountType countType) {
        switch (countType) {
            case PHOTOS_COUNT:
                // PHOTOS_COUNT keeps its time under "last_fetched_time"; the two types use
                // separate keys so each expires on its own schedule.
                preferences.edit()
                        .putLong("last_fetched_time", clock.currentTimeMillis())
                        .apply();
                break;
            case PHOTOS_AND_VIDEOS_COUNT:
                preferences.edit()
                        .putLong("photos_and_video_last_fetched_time", clock.currentTimeMillis())
                        .apply();
                break;
            default:
                logger.e(TAG, "unsupported request type when setting fetch time");
                break;
        }
    }

    public void setCount(CountType countType, long count) {
        switch (countType) {
            case PHOTOS_COUNT:
                setPhotosCount(count);
                break;
            case PHOTOS_AND_VIDEOS_COUNT:
                setPhotosAndVideosCount(count);
                break;
            default:
                logger.e(TAG, "invalid request type, cannot set media item count");
                break;
        }
    }

    public long getPhotosCount() {
        // Returns 0 when nothing has been stored yet, and -1 after a failed read of the count.
        return preferences.getLong("photos_count", 0);
    }

    private void setPhotosCount(long count) {
        preferences.edit().putLong("photos_count", count).apply();
    }

    private long getLastFetchTime(final CountType countType) {
        switch (countType) {
            case PHOTOS_COUNT:
                return preferences.getLong("last_fetched_time", 0);
            case PHOTOS_AND_VIDEOS_COUNT:
                return preferences.getLong("photos_and_video_last_fetched_time", 0);
            default:
                logger.e(TAG, "unsupported request type when getting fetch time");
                return -1;
        }
    }

    public long getPhotosAndVideosCount() {
        return preferences.getLong("photos_and_videos_count", 0);
    }

    private void setPhotosAndVideosCount(long count) {
        preferences.edit().putLong("photos_and_videos_count", count).apply();
    }

    public Single<Long> fetchCount(final CountType countType) {
        // The freshness check runs when fetchCount is called, not when the returned Single is
        // subscribed.
        if (isFetchStale(countType)) {
            return Single.just(getCachedCount(countType));
        } else {
            return Single.just(new ListNodeRequest()).flatMap((Function<ListNodeRequest, SingleSource<ListNodeResponse>>) item -> {
                try {
                    // A limit of one keeps the listing small; only the response's count is read
                    // below.
                    item.setLimit("1");
                    item.setFilters(countType.filter);
                    return cdClient.getCDSCalls().getNodeCalls().listNodes(item);
                } catch (Exception e) {
                    logger.e(TAG, "Error calling listNodes", e);
                }
                // After such an exception the chain continues with an empty response rather than
                // an error.
                return Single.just(new ListNodeResponse());

            }).map(item -> {
                long count;
                try {
                    count = item.getCount();
                } catch (Exception e) {
                    // -1 marks an unknown count
                    logger.d(TAG, "Unable to query media count.");
                    // The fetch time is not updated here, so the next fetchCount call queries
                    // again instead of serving -1 from the cache.
                    setCount(countType, -1L);
                    return -1L;
                }
                setCount(countType, count);
                // Recording the time starts the one-day window in which fetchCount returns this
                // count without a query.
                markFetched(countType);
                return count;
            });
        }
    }
    private static final String TAG = "AccountUsage";
}
