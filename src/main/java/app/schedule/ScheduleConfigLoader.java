/*
 * Builds the schedule in a fixed order. First the collection type picks a raltetra that supplies
 * the treatment name. The remote config client is initialized and synced when the stored interval
 * has passed. buildScheduleConfig then applies global keys, per-treatment overrides, the
 * blocked-device rule and five raltetra flags. Finally the Ceviche SDK flag is set from a system
 * feature version or a class lookup. Collaborators are taken from the ScreensaverProvider
 * component once, when the loader is constructed.
 */
package app.schedule;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import app.account.Collection2.CollectionType;
import app.account.DeviceInfo;
import app.remoteconfig.RemoteConfigManager;
import app.screensaver.ScreensaverProvider;
import f.a.e.a.b.a.screensaver.ForegroundAppHelper;
import f.a.e.a.b.a.screensaver.IconFontMap;
import f.a.e.a.b.a.screensaver.SponsoredContentSettings;
import hallow.session.RaltetraProvider;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a ScheduleConfig from remote config, raltetra treatments and device features. Each call
 * returns a new object; the only state written back is the sync interval, the last sync time and
 * the previous session id.
 */
public class ScheduleConfigLoader {

    private static final String logTag = "Hallow::" + ScheduleConfigLoader.class.getSimpleName();
    /**
     * Each collaborator is fetched from the ScreensaverProvider component at construction, so that
     * component must already be available when the loader is created.
     */
    private final RemoteConfigManager sessionStore = ScreensaverProvider.getComponent().getRemoteConfigManager();
    private final SponsoredContentSettings timingStore = ScreensaverProvider.getComponent().getSponsoredContentSettings();
    private final RaltetraProvider raltetraProvider = ScreensaverProvider.getComponent().getRaltetraProvider();
    private final ForegroundAppHelper deviceStateProvider = ScreensaverProvider.getComponent().getForegroundAppHelper();
    private final PackageManager packageManager = ScreensaverProvider.getComponent().getContextProvider().getContext().getPackageManager();
    private final DeviceInfo deviceIdentityProvider = ScreensaverProvider.getComponent().getContextProvider().getConfig();

    /**
     * Merges five lookups, each writing a different setter, and blocks until all complete, so the
     * flags are set before buildScheduleConfig returns. An error from any lookup is rethrown from
     * blockingAwait. The shadow-mode flag uses the device-specific raltetra name passed in, not
     * the collection one.
     */
    private void applyTreatmentFlags(ScheduleConfig schedule, String honeybeeRaltetra) {
        Completable.mergeArray(
            Completable.fromAction(() -> schedule.setTrailersEnabled(raltetraProvider.isTreatmentEnabled("HALLOW_TRAILERS_251760"))),
            Completable.fromAction(() -> schedule.setMetricsMigrationEnabled(raltetraProvider.isTreatmentEnabled("HALLOW_METRICS_REPORTING_369688"))),
            Completable.fromAction(() -> schedule.setCreativeFrequencyEnhancementEnabled(raltetraProvider.isTreatmentEnabled("HALLOW_CREATIVE_FREQUENCY_ENHANCEMENT_410709"))),
            Completable.fromAction(() -> schedule.setHoneybeeShadowModeEnabled(raltetraProvider.isTreatmentEnabled(honeybeeRaltetra))),
            Completable.fromAction(() -> schedule.setSetuAdFetchingEnabled(raltetraProvider.isTreatmentEnabled("HALLOW_AD_MIGRATION_509652")))
        ).blockingAwait();
    }

    ScheduleConfig loadScheduleConfig(CollectionType collection) {
        // The collection type picks which raltetra names the treatment; only the
        // non-AMAZON_COLLECTION raltetra later adds the "_User" suffix to the parameter group.
        String honeybeeRaltetra = collection != CollectionType.AMAZON_COLLECTION ? "HALLOW_USER_COLLECTIONS_310126" : "HALLOW_UX_TREATMENT_1_6_239346";
        // The name read here becomes the config's treatment and, in buildScheduleConfig, selects
        // the JSON parameter group.
        String raltetraName = raltetraProvider.getTreatment(honeybeeRaltetra);

        Log.d(logTag, "Raltetra treatment: " + raltetraName);

        // Runs before the sync check and before buildScheduleConfig reads getConfig, so both work
        // through an initialized client.
        sessionStore.initializeClient();

        long lastArcusSync = timingStore.getLastArcusSyncTime();
        long arcusSyncIntervalConfig = timingStore.getArcusSyncInterval();

        long currentTime = System.currentTimeMillis();
        // Uses the interval stored before this load, so a new ArcusSyncInterval saved by
        // buildScheduleConfig only counts from the next call. Example: last sync 1,000,000,
        // interval 600,000, now 1,700,000 gives 1,100,000 > 1,000,000, so the config is synced.
        if (currentTime - arcusSyncIntervalConfig > lastArcusSync) {
            recordConfigFetch();
        }

        ScheduleConfig schedule = buildScheduleConfig(raltetraName, honeybeeRaltetra);

        // From Android N (API 24) onward the check needs the Ceviche system feature at version 8
        // or higher. Below N it looks for the Ceviche tracking class instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
            for (FeatureInfo feature : features) {
                if ("com.fireos.sdk.ceviche".equals(feature.name)) {
                    if (feature.version >= 8) {
                        schedule.setCevicheSdkEnabled(true);
                        // Returns as soon as a qualifying feature is found. An older version only
                        // logs and the loop keeps scanning, leaving the flag false if nothing
                        // qualifies.
                        return schedule;
                    }
                    Log.v(logTag, "Ceviche SDK is unsupported, defaulting back to Blackbird SDK");
                }
            }
        } else {
            try {
                Class.forName("com.amazon.ceviche.ads.TrackAds");
                schedule.setCevicheSdkEnabled(true);
            } catch (ClassNotFoundException e) {
                Log.v(logTag, "Ceviche SDK is unsupported, defaulting back to Blackbird SDK");
            }
        }

        return schedule;
    }

    /**
     * Synchronized on the loader, so two loads on the same instance build their configs one at a
     * time, including the ArcusSyncInterval write.
     */
    private synchronized ScheduleConfig buildScheduleConfig(String raltetraName, String honeybeeDeviceRaltetraName) {
        ScheduleConfig schedule = new ScheduleConfig();
        schedule.setTreatment(raltetraName);

        JSONObject remoteConfig = sessionStore.getConfig();

        // optLong returns 0 for a missing key, so these three replace the class defaults with 0
        // rather than keeping them.
        schedule.setStartUpDelay(remoteConfig.optLong("StartUpDelay"));
        schedule.setWarmUpTime(remoteConfig.optLong("WarmUpTime"));
        schedule.setPanAndZoomDuration(remoteConfig.optLong("PanAndZoomDuration"));
        // toStringList turns a missing array into an empty ArrayList, so the list is never null
        // here.
        schedule.setBypassExitList(toStringList(remoteConfig.optJSONArray("BypassExitList")));
        schedule.setFirstAdDelay(computeFirstAdDelay(remoteConfig));

        long arcusSyncIntervalConfig = remoteConfig.optLong("ArcusSyncInterval");
        // Only positive intervals are saved. A 0 from a missing key, or a negative value, keeps
        // the stored interval.
        if (arcusSyncIntervalConfig > 0) {
            timingStore.setArcusSyncInterval(arcusSyncIntervalConfig);
        }

        JSONObject honeybeeDeviceList = remoteConfig.optJSONObject("HoneybeeDeviceList");
        String deviceName = deviceIdentityProvider.getDeviceTypeConfig().getDeviceType();
        // Raltetra for the shadow-mode flag, chosen by device type name and kept apart from the
        // collection raltetra that names the treatment.
        String physicalDeviceHoneybeeRaltetraName = "HALLOW_508827";
        if ((honeybeeDeviceList != null) && (honeybeeDeviceList.has(deviceName))) {
            physicalDeviceHoneybeeRaltetraName = honeybeeDeviceList.optString(deviceName, "HALLOW_508827");
        }

        // "DEFAULT_C" turns ads off through a zero duration. "C" keeps the class defaults for
        // every treatment field. Any other name drops its first character: "T2" reads group
        // "Treatment2", or "Treatment2_User" under the user-collection raltetra.
        if ("DEFAULT_C".equals(raltetraName)) {
            schedule.setEachAdDuration(0);
        } else {
            if (!"C".equals(raltetraName)) {
                // Example: a one-character name other than "C", such as "B", leaves an empty
                // suffix and reads group "Treatment".
                String paramPrefix = "Treatment" + raltetraName.substring(1);

                // Tests the collection raltetra passed in from loadScheduleConfig, not the device
                // raltetra chosen above.
                if ("HALLOW_USER_COLLECTIONS_310126".equals(honeybeeDeviceRaltetraName)) {
                    paramPrefix += "_User";
                }

                JSONObject raltetraParams = remoteConfig.optJSONObject(paramPrefix);

                // A missing group leaves every treatment field at its default. A present group
                // overwrites all seven counts and durations below, using 0 for any key it lacks.
                if (raltetraParams != null) {
                    schedule.setEachAdDuration(raltetraParams.optLong("EachAdDuration"));
                    schedule.setNumOfAdPerGroup(raltetraParams.optInt("NumOfAdPerGroup"));
                    schedule.setAdGroupInterval(raltetraParams.optLong("AdGroupInterval"));
                    schedule.setMaxSameAdCount(raltetraParams.optInt("MaxSameAdCount"));
                    schedule.setMaxDupAdRetries(raltetraParams.optInt("MaxDupAdRetries"));
                    schedule.setTimeForAdsBeforeDup(raltetraParams.optLong("TimeForAdsBeforeDup"));
                    schedule.setNumAdsBeforeDup(raltetraParams.optLong("NumAdsBeforeDup"));

                    int actionKeyCode = KeyEvent.keyCodeFromString(raltetraParams.optString("ActionKeyName"));
                    // An unrecognised name gives KEYCODE_UNKNOWN and is ignored. A recognised key
                    // without an IconFontMap icon is ignored too, so the default stays.
                    if (actionKeyCode != KeyEvent.KEYCODE_UNKNOWN && IconFontMap.getIcon(actionKeyCode) != null) {
                        schedule.setActionKeyCode(actionKeyCode);
                    }

                    // Per-treatment overrides of the global values
                    if (raltetraParams.has("FirstAdDelay")) {
                        // Reuses computeFirstAdDelay on the group, so a per-app
                        // FirstAdDelayOverride inside the group applies as well.
                        schedule.setFirstAdDelay(computeFirstAdDelay(raltetraParams));
                    }

                    if (raltetraParams.has("IdleTime")) {
                        schedule.setIdleTime(raltetraParams.optLong("IdleTime"));
                    }

                    if (raltetraParams.has("PanAndZoomDuration")) {
                        schedule.setPanAndZoomDuration(raltetraParams.optLong("PanAndZoomDuration"));
                    }
                }
            }
        }

        // Checked after the treatment values, so a listed model ends with ad duration 0 whatever
        // treatment it is in.
        if (toStringList(remoteConfig.optJSONArray("BlockedDevicesList")).contains(Build.MODEL)) {
            schedule.setEachAdDuration(0);
        }

        // Runs last and touches only the five flag fields, so it never undoes the durations set
        // above.
        applyTreatmentFlags(schedule, physicalDeviceHoneybeeRaltetraName);

        return schedule;
    }

    /**
     * Syncs the remote config, then stamps the sync time and clears the previous session id together.
     */
    private void recordConfigFetch() {
        sessionStore.startSync(changed -> Log.d(logTag, "Arcus config changed: " + changed));
        timingStore.setLastArcusSyncTime(System.currentTimeMillis());
        // Set previousSessionId to null
        timingStore.setPreviousSessionId(null);
    }

    /**
     * Starts from the object's FirstAdDelay (0 when absent). If a FirstAdDelayOverride object
     * exists, it looks up the current foreground app there and falls back to that base. Example:
     * base 10,000 and override {"appA": 0} give 0 while appA is in front and 10,000 otherwise.
     */
    private long computeFirstAdDelay(JSONObject raltetraParams) {
        long firstAdDelay = raltetraParams.optLong("FirstAdDelay"); // Default
        JSONObject firstAdDelayOverride = raltetraParams.optJSONObject("FirstAdDelayOverride");
        if (firstAdDelayOverride != null) {
            firstAdDelay = firstAdDelayOverride.optLong(deviceStateProvider.getCurrentApp(), firstAdDelay);
        }
        return firstAdDelay;
    }

    /**
     * Never returns null: a null array gives an empty list. If reading an element throws
     * JSONException, the elements collected before it are kept and the rest are dropped.
     */
    private List<String> toStringList(JSONArray jsonArray) {
        List<String> result = new ArrayList<>();
        if (jsonArray == null) {
            return result;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            Log.e(logTag, "Unable to handle JSON Array: " + e.getMessage());
        }

        return result;
    }
}
