/*
 * Builds the screensaver's stock photo collection list from a remote JSON configuration, and loads
 * each collection's photos from a second remote configuration. fetchCollections loads the
 * collections configuration with a bundled asset as defaults. It syncs with a bounded wait when
 * the cached copy is a default or is stale, then reopens the configuration. It keeps only entries
 * whose restrictions match this device type and the account's marketplace. On an IO, JSON or
 * interrupt failure it returns the Amazon collection alone. getCollectionItems finds a
 * collection's contentsId in the same collections configuration, loads that configuration the same
 * way, and turns its items into StockPhotoSource rows, skipping malformed ones.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import android.content.Context;
import android.text.TextUtils;

import app.account.AccountInfo;
import app.account.Collection2;
import app.account.CollectionProvider;
import app.account.DeviceInfo;
import app.account.ScreensaverCollectionResult;
import app.account.ScreensaverCollectionProviderToken;
import app.account.ScreensaverCollectionsRequest;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.time.CollectionIds;
import app.time.DeviceEnvironment;
import app.time.InvalidIdException;
import app.time.TrackingConfigSync;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;

import lib.remote.config.manager.Configuration;
import lib.remote.config.manager.RemoteConfigurationManager;
import lib.tv.screensaver.common.core.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StockPhotoCollectionProvider implements CollectionProvider {
    private final AccountInfo accountInfo;
    private final DeviceEnvironment localeProvider;
    private final Logger2 logger;
    private final DeviceInfo platformInfo;
    private final ComponentMetrics eventReporter;
    /**
     * Used when the configuration has no "syncPeriodMillis"; a cached configuration older than
     * three days triggers a sync.
     */
    private static final long defaultSyncPeriodMillis = TimeUnit.DAYS.toMillis(3);
    /**
     * Used when the configuration has no "maxSyncWaitMillis"; the caller blocks at most three
     * seconds for a sync.
     */
    private static final long defaultMaxSyncWaitMillis = TimeUnit.SECONDS.toMillis(3);
    /**
     * Last-resort name key: formatLocale turns Locale.US into "en-US".
     */
    private static final Locale defaultLocale = Locale.US;

    /**
     * accountInfo may be null; matchesMarketplace handles that case instead of failing.
     */
    StockPhotoCollectionProvider(DeviceInfo platformInfo, AccountInfo accountInfo, DeviceEnvironment localeProvider, Logger2 logger, MetricRecorder eventRecorder) {
        this.accountInfo = accountInfo;
        this.platformInfo = platformInfo;
        this.localeProvider = localeProvider;
        this.logger = logger;
        this.eventReporter = new ComponentMetrics("StockPhotoCollectionProvider", eventRecorder);
    }

    /**
     * A collection without a "restrictions" object is shown on every device. Because of
     * short-circuiting, a failed device match skips matchesMarketplace, but the result is already
     * false. Example: {"deviceType":["X"],"color":"red"} on device X: the device check passes and
     * removes its key, the marketplace check passes because the key is absent, one key is left, so
     * the result is false.
     */
    private boolean isRestrictionSatisfied(JSONObject collection) throws JSONException {
        if (!collection.has("restrictions")) {
            return true;
        }
        // The length() == 0 check must stay last so it sees the object after both matchers have removed
        // their keys. Run first, it would reject every collection that carries a known
        // restriction.
        JSONObject restrictions = collection.getJSONObject("restrictions");
        // The matchers remove the keys they handle; any key left over is an unsupported restriction.
        return matchesDeviceType(restrictions) && matchesMarketplace(restrictions) && restrictions.length() == 0;
    }

    /**
     * Name lookup goes from most to least specific. For Locale("de","DE") it tries "de-DE", then
     * "de", then "en-US". If none is present, or "name" itself is missing, a JSONException is
     * thrown. It escapes addCollections, so fetchCollections drops the whole list and returns only
     * the Amazon collection.
     */
    private String getLocalizedName(JSONObject json) throws JSONException {
        JSONObject names = json.getJSONObject("name");
        Locale locale = this.localeProvider.getLocale();
        String language = names.optString(formatLocale(locale), (String) null);
        if (language != null) {
            return language;
        }
        return names.has(locale.getLanguage()) ? names.getString(locale.getLanguage()) : names.getString(formatLocale(defaultLocale));
    }

    /**
     * Example: restrictions list ["A","B"] on device "B" gives true; on device "C" it gives false.
     */
    private boolean matchesDeviceType(JSONObject restrictions) throws JSONException {
        if (!restrictions.has("deviceType")) {
            return true;
        }
        String deviceType = this.platformInfo.getDeviceTypeConfig().getDeviceType();
        JSONArray deviceTypes = restrictions.getJSONArray("deviceType");
        // The key is removed before the scan, so it is gone even when the loop returns early on a
        // match; isRestrictionSatisfied relies on that.
        restrictions.remove("deviceType");
        for (int i = 0; i < deviceTypes.length(); i++) {
            if (deviceType.equals(deviceTypes.getString(i))) {
                return true;
            }
        }
        // An empty list places no restriction.
        return deviceTypes.length() == 0;
    }

    /**
     * With no account or no preferred marketplace, the loop is skipped and only an empty list
     * passes.
     */
    private boolean matchesMarketplace(JSONObject restrictions) throws JSONException {
        if (!restrictions.has("preferredMarketplace")) {
            return true;
        }
        JSONArray marketplaces = restrictions.getJSONArray("preferredMarketplace");
        restrictions.remove("preferredMarketplace");
        if (this.accountInfo != null && this.accountInfo.getPreferredMarketplace() != null) {
            String preferredMarketplace = this.accountInfo.getPreferredMarketplace();
            for (int i = 0; i < marketplaces.length(); i++) {
                if (preferredMarketplace.equals(marketplaces.getString(i))) {
                    return true;
                }
            }
        }
        // An empty list places no restriction.
        return marketplaces.length() == 0;
    }

    /**
     * The returned token is always EMPTY. The list is either the filtered collections, or the
     * Amazon collection alone after a failure.
     */
    @Override // app.account.CollectionProvider
    public ScreensaverCollectionResult fetchCollections(ScreensaverCollectionsRequest request) {
        List<Collection2> collections = new ArrayList<>();
        try {
            RemoteConfigurationManager configSource = loadRemoteConfig(getConfigArn(), "defaultFactoryCollections.json");
            Configuration config = configSource.openConfiguration();
            // The sync wait is bounded by maxSyncWaitMillis, so this call may block for up to that
            // long.
            if (isSyncDue(config)) {
                syncConfig(configSource, config.getAsJsonObject().optLong("maxSyncWaitMillis", defaultMaxSyncWaitMillis), StockPhotoMetric.FactoryCollectionsSyncAttempted, StockPhotoMetric.FactoryCollectionsSyncPerformed, StockPhotoMetric.FactoryCollectionsSyncAwaitTimedOut, StockPhotoMetric.FactoryCollectionsInitializationFailed);
            }
            // The configuration is reopened, not reused, so data applied by a sync that finished
            // within the wait is read instead of the copy opened before it.
            addCollections(configSource.openConfiguration(), collections);
        } catch (IOException | JSONException | InterruptedException e) {
            this.logger.w("StockPhotoCollectionPro", "Unable to initialize stock photo collection from configuration", e);
            this.eventReporter.record(withError(StockPhotoMetric.FactoryCollectionsSyncException, e));
            // Clearing drops any collections parsed before the failure, so a partial list is never
            // mixed with the fallback.
            collections.clear();
            collections.add(createAmazonCollection());
        }
        ScreensaverCollectionResult.ScreensaverCollectionResultBuilder builder = ScreensaverCollectionResult.builder();
        builder.setToken(ScreensaverCollectionProviderToken.EMPTY);
        builder.setCollections(collections);
        return builder.build();
    }

    private boolean isDefaultConfiguration(Configuration config) {
        // optBoolean yields false when the flag is absent, so only configurations that set it true
        // are forced to sync.
        return config.getAsJsonObject().optBoolean("isDefaultConfiguration");
    }

    /**
     * A null timestamp counts as 0, which makes any positive current time due. Example: timestamp
     * 1,000,000 and the default 259,200,000 ms period; at 260,200,000 the difference equals the
     * period, and because the check is >=, a sync is due.
     */
    private boolean isSyncDue(Configuration config) {
        if (isDefaultConfiguration(config)) {
            return true;
        }
        Date sequenceNumber = config.getTimestamp();
        long lastSyncTime = sequenceNumber != null ? sequenceNumber.getTime() : 0L;
        long currentTime = this.localeProvider.currentTimeMillis();
        return currentTime - lastSyncTime >= getSyncPeriodMillis(config);
    }

    /**
     * Entries that fail their restrictions are skipped silently. An unknown id type skips only
     * that entry and records a metric. A JSONException from any entry aborts the whole loop.
     */
    private void addCollections(Configuration config, List<Collection2> collections) throws JSONException {
        JSONArray collectionsArray = config.getAsJsonObject().getJSONArray("collections");
        for (int i = 0; i < collectionsArray.length(); i++) {
            JSONObject collection = collectionsArray.getJSONObject(i);
            if (isRestrictionSatisfied(collection)) {
                try {
                    collections.add(parseCollection(collection));
                } catch (InvalidIdException e) {
                    this.logger.wtf("StockPhotoCollectionPro", "Invalid stock photo collection type. Ignoring collection.", e);
                    this.eventReporter.record(StockPhotoMetric.InvalidFactoryCollectionType);
                }
            }
        }
    }

    /**
     * An id of the Amazon type ignores the JSON name and uses the localized resource string. Other
     * types take their display name from getLocalizedName and their request name from
     * CollectionIds.getCollectionName(id).
     */
    Collection2 parseCollection(JSONObject collectionInfo) throws JSONException, InvalidIdException {
        CollectionIds collectionIds = new CollectionIds();
        String collectionId = collectionInfo.getString("id");
        Collection2.CollectionType collectionType = collectionIds.parseType(collectionId);
        if (Collection2.CollectionType.AMAZON_COLLECTION.equals(collectionType)) {
            return createAmazonCollection();
        }
        String collectionName = getLocalizedName(collectionInfo);
        return StockPhotoManager.createRequest(collectionName, collectionIds.getCollectionName(collectionId), collectionType);
    }

    private String formatLocale(Locale locale) {
        // Example: Locale("fr","CA") gives "fr-CA"; Locale("fr") has an empty country and gives
        // "fr".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + '-' + locale.getCountry();
    }

    /**
     * Serves both as the failure fallback in fetchCollections and as the result for entries whose
     * id parses to the Amazon type.
     */
    private Collection2 createAmazonCollection() {
        Context context = StockPhotoManager.getComponent().getContext();
        return StockPhotoManager.createRequest(context.getString(R.string.adrive_gallery_firetv_amazon_collection_album), "AMAZON_COLLECTION", Collection2.CollectionType.AMAZON_COLLECTION);
    }

    /**
     * The defaults asset is read on every call. A missing or unparsable asset throws IOException
     * or JSONException before any remote configuration is touched.
     */
    RemoteConfigurationManager loadRemoteConfig(String arn, String defaultConfigPath) throws IOException, JSONException {
        FileUtil assetReader = new FileUtil();
        Context context = StockPhotoManager.getComponent().getContext();
        JSONObject defaultConfig = assetReader.readJsonFile(context.getAssets(), defaultConfigPath);
        RemoteConfigurationManager.Builder builder = RemoteConfigurationManager.builder(context, arn);
        builder.withDefaults(defaultConfig);
        return builder.createOrGet();
    }

    private long getSyncPeriodMillis(Configuration config) {
        return config.getAsJsonObject().optLong("syncPeriodMillis", defaultSyncPeriodMillis);
    }

    /**
     * Returns null, not an empty list, when the collection has no contentsId entry. It returns an
     * empty list when the items array is empty or every item is malformed.
     */
    public List<StockPhotoSource> getCollectionItems(Collection2 collection) throws IOException, JSONException, InterruptedException {
        CollectionIds collectionIds = new CollectionIds();
        // This lookup reads the collections configuration as cached, without checking whether a
        // sync is due.
        String contentsId = getContentsId(collectionIds.getCollectionId(collection));
        if (contentsId == null) {
            return null;
        }
        RemoteConfigurationManager configSource = loadRemoteConfig(contentsId, "defaultFactoryCollectionItems.json");
        Configuration config = configSource.openConfiguration();
        if (isSyncDue(config)) {
            syncConfig(configSource, config.getAsJsonObject().optLong("maxSyncWaitMillis", defaultMaxSyncWaitMillis), StockPhotoMetric.FactoryCollectionItemsSyncAttempted, StockPhotoMetric.FactoryCollectionItemsSyncPerformed, StockPhotoMetric.FactoryCollectionItemsSyncAwaitTimedOut, StockPhotoMetric.FactoryCollectionItemsInitializationFailed);
        }
        JSONArray items = configSource.openConfiguration().getAsJsonObject().getJSONArray("items");
        List<StockPhotoSource> photos = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject photo = items.getJSONObject(i);
            try {
                // Each photo is tagged with the owning collection's id. The three remaining string
                // fields are filled with empty strings. The broad catch turns a missing name,
                // width, height or compressedName into a skip rather than a failure of the whole
                // list.
                photos.add(new StockPhotoSource(photo.getString("name"), collection.getId(), Integer.valueOf(photo.getInt("width")), Integer.valueOf(photo.getInt("height")), "", photo.getString("compressedName"), ""));
            } catch (Exception e) {
                this.logger.e("StockPhotoCollectionPro", "Skipping invalid collection item", e);
                this.eventReporter.record(StockPhotoMetric.InvalidFactoryCollectionItemSkipped);
            }
        }
        return photos;
    }

    /**
     * await returns true only if the latch reaches zero within maxWaitMillis. On a timeout the
     * method logs, records awaitTimedOut and returns normally, so the caller continues with
     * whatever configuration is current.
     */
    private void syncConfig(RemoteConfigurationManager configSource, long maxWaitMillis, MetricName attempted, MetricName performed, MetricName awaitTimedOut, MetricName failed) throws InterruptedException {
        try {
            this.eventReporter.record(attempted);
            CountDownLatch syncFinished = createLatch(1);
            configSource.sync(new TrackingConfigSync(this.logger, this.eventReporter, performed, syncFinished));
            if (!syncFinished.await(maxWaitMillis, TimeUnit.MILLISECONDS)) {
                this.logger.w("StockPhotoCollectionPro", "Timed out while waiting for sync to complete");
                this.eventReporter.record(awaitTimedOut);
            }
        } catch (Exception e) {
            this.eventReporter.record(failed);
            throw e;
        }
    }

    /**
     * Package-private and non-final, so a subclass in this package can supply its own latch.
     */
    CountDownLatch createLatch(int count) {
        return new CountDownLatch(count);
    }

    /**
     * Returns null both when no entry matches the id and when the matching entry has no
     * "contentsId". The first entry with a matching id wins.
     */
    private String getContentsId(String collectionId) throws IOException, JSONException {
        RemoteConfigurationManager configSource = loadRemoteConfig(getConfigArn(), "defaultFactoryCollections.json");
        JSONArray collections = configSource.openConfiguration().getAsJsonObject().getJSONArray("collections");
        for (int i = 0; i < collections.length(); i++) {
            JSONObject collection = collections.getJSONObject(i);
            if (collectionId.equals(collection.getString("id"))) {
                return collection.optString("contentsId", (String) null);
            }
        }
        return null;
    }

    MetricName withError(MetricName name, Throwable error) {
        return name.withError(error);
    }

    /**
     * fetchCollections and getContentsId both use this identifier, so they read the same
     * collections configuration.
     */
    private String getConfigArn() {
        return "arn:aws:remote-config:us-west-2:000000000000:appConfig:REMOTE_CONFIG_APP_ID";
    }
}
