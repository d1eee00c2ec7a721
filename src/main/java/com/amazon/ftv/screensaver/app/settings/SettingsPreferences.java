/*
 * Keeps the screensaver's user settings and bookkeeping in one private SharedPreferences file, and
 * offers typed getters over it and grouped setters for it. Reads go straight to the file with a
 * default for each key. A few getters also rewrite values stored in older formats (MOSAIC style,
 * the legacy takeover boolean, the legacy collection keys) and save the new form. Writes go
 * through the inner SettingsEditor, which opens one SharedPreferences.Editor lazily, collects the
 * puts and applies them only when commit() is called. Time-based logic (overlay timers, endpoint
 * cache expiry, user-selection timestamps) reads the clock only when the device environment's
 * isAfterDeadline() is true.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.amazon.clouddrive.cdasdk.DevoEndpointConfiguration;
import com.amazon.clouddrive.cdasdk.EndpointConfiguration;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.ForegroundPackageNameHelper;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.photos.EndpointUtil;
import com.amazon.ftv.screensaver.app.photos.ItemsMapper;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ScreensaverCollectionSerializer;
import app.account.ScreensaverRotation;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.time.BuildConfigFlags;
import app.time.CollectionIds;
import app.time.DeviceEnvironment;
import app.time.Disposables;
import app.device.core.raltetra.RaltetraManager.Experiment;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

/**
 * Stores user preferences for the screensaver application.
 */
public class SettingsPreferences {

    /**
     * One day is 86,400,000 ms. isCollectionNameRecentlyUpdated treats a name fetch as fresh while
     * less than this much time has passed since the stored fetch time.
     */
    private static final long COLLECTION_NAME_TTL_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * Divisor that turns overlay durations into whole days for metric values. For example,
     * 200,000,000 ms / 86,400,000 gives 2, because integer division floors.
     */
    private static final long RESET_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);
    private static final String TAG = "SettingsPreferences";
    private final Context context;
    /**
     * The single backing file. Every getter reads it directly, and every SettingsEditor created by
     * createEditor writes to it.
     */
    private final SharedPreferences preferences;
    private final Logger2 logger;
    /**
     * Metrics are tagged with TAG. The recorder comes from the application component, so the
     * component must exist before this class is constructed.
     */
    private final ComponentMetrics metrics;
    /**
     * Holds the subscription from the most recent startForegroundPackageTracking call. It is
     * disposed before it is replaced, so only the newest lookup stores its result.
     */
    private Disposable foregroundSubscription;

    public SettingsPreferences(Context context, Logger2 logger) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app. Each instance built with the same
        // context shares the same underlying file.
        this.preferences = context.getSharedPreferences("screensaver_settings_preferences", Context.MODE_PRIVATE);
        this.logger = logger;
        metrics = new ComponentMetrics(TAG, ScreensaverApplication.getComponent().getMetricRecorder());
    }

    /**
     * Returns -1 as a sentinel when the clock is not usable. setTimestampNow stores that -1 and
     * records an InvalidTimestampSet metric for it.
     */
    private long getTrustedTimeMillis() {
        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        return systemUtil.isAfterDeadline() ? systemUtil.currentTimeMillis() : -1;
    }

    /**
     * A default of 0 means the name has never been fetched, so the elapsed time measured against
     * it is the full current epoch time and the TTL check fails.
     */
    private long getCollectionNameFetchedTime() {
        return preferences.getLong("key_collection_name_update_last_fetched_time", 0);
    }

    /**
     * getSelectedCollection calls this only after confirming that the key exists, so the string
     * handed to the serializer is present there. Parse failures surface as IOException or another
     * exception and are caught by that caller.
     */
    private CollectionsResponse2 loadSavedCollection() throws IOException {
        ScreensaverCollectionSerializer serializer = ScreensaverApplication.getComponent().getScreensaverCollectionSerializer();
        return serializer.deserialize(preferences.getString("collectionSelection", null));
    }

    /**
     * The timeout comes from the component's cache holder, not from this preferences file.
     */
    IdleTime getSettingsStore() {
        return ScreensaverApplication.getComponent().getCacheHolder().getScreensaverTimeout();
    }

    public SlideSpeed getSpeed() {
        String speedString = preferences.getString("speed", null);
        // The stored value is an enum constant name. An absent key yields the default speed. A
        // name that matches no constant makes valueOf throw IllegalArgumentException.
        return (speedString != null) ? SlideSpeed.valueOf(speedString) : SlideSpeed.defaultSpeed();
    }

    public long getTransitionDelay() {
        SlideStyle style = getStyle();
        SlideSpeed speed = getSpeed();
        // Calling getStyle here can run the MOSAIC migration as a side effect.
        return style.getTransitionDuration(speed);
    }

    public SlideStyle getStyle() {
        String styleString = preferences.getString("style", null);
        // A stored MOSAIC style is migrated to the default style
        if ("MOSAIC".equals(styleString)) {
            SlideStyle defaultStyle = SlideStyle.defaultStyle();
            // shouldSync is false, so no user-selected timestamp is written: the migration is
            // stored without marking it as a user choice. Once the default is stored, later calls
            // no longer see MOSAIC, so the metric below is recorded once per stored MOSAIC value.
            setStyleWithSync(defaultStyle, false);
            logger.d(TAG, "Migrated from Mosaic to default style.");
            metrics.record(ScreensaverMetric.MigrateFromMosaic);
            return defaultStyle;
        }
        return (styleString != null) ? SlideStyle.valueOf(styleString) : SlideStyle.defaultStyle();
    }

    public int getTakeoverResponse() {
        // -1 means the reintroduced takeover has not been answered.
        int reintroducedResponse = preferences.getInt("key_response_to_reintroduced_takeover", -1);

        long takeoverRespondedTime = preferences.getLong("key_timestamp_responded_to_takeover", 0);
        long reintroducedTakeoverRespondedTime = preferences.getLong("key_timestamp_responded_to_reintroduced_takeover", 0);
        // The reintroduced answer wins only when it is strictly newer. Example: original answered
        // at 1000, reintroduced answered with 1 at 2000. The answer 1 and the time 2000 are copied
        // into the original keys and 1 is returned. On the next call 2000 < 2000 is false, so the
        // else branch reads the copied 1.
        if (reintroducedResponse != -1 && takeoverRespondedTime < reintroducedTakeoverRespondedTime) {
            setTakeoverResponseAt(reintroducedResponse, reintroducedTakeoverRespondedTime);
            return reintroducedResponse;
        } else {
            // -3 is a sentinel for "key absent", which separates the older boolean-only storage
            // from a stored -1.
            int takeoverResponse = preferences.getInt("key_response_to_takeover", -3);
            if (takeoverResponse == -3) {
                boolean hasAnswered = preferences.getBoolean("key_has_responded_to_takeover", false);
                // Legacy conversion: an answered boolean becomes -2 and an unanswered one becomes
                // -1. The result is written back (without counting a response) so the next call
                // reads the int key directly.
                int optedIn = hasAnswered ? -2 : -1;
                recordTakeoverResponseWithSync(optedIn, false);
                takeoverResponse = optedIn;
            }
            return takeoverResponse;
        }
    }

    public long getTakeoverRespondedTime() {
        return preferences.getLong("key_timestamp_responded_to_takeover", 0);
    }

    public long getCollectionSelectedTime() {
        return preferences.getLong("key_timestamp_user_selected_collection", 0);
    }

    public long getUssSyncTime() {
        return preferences.getLong("key_uss_sync_with_dps_timestamp", 0);
    }

    /**
     * A single collection with no name, the id "AMAZON_COLLECTION", type AMAZON_COLLECTION and
     * experiment value 0. Callers pass it through the items mapper before use.
     */
    CollectionsResponse2 getAmazonCollection() {
        return createCollection(null, "AMAZON_COLLECTION", Collection2.CollectionType.AMAZON_COLLECTION, 0);
    }

    public int getUssGetSettingResponse() {
        return preferences.getInt("key_uss_get_setting_response", -1);
    }

    public boolean hasIncentiveReminderInteraction() {
        return preferences.getBoolean("key_user_interacted_positively_with_incentive_reminder", false);
    }

    /**
     * Any stored value other than the -1 default, including 0, counts as a response.
     */
    public boolean hasRespondedToReintroducedTakeover() {
        return -1 != preferences.getInt("key_response_to_reintroduced_takeover", -1);
    }

    /**
     * Runs the same legacy conversion as getTakeoverResponse and returns the old boolean directly
     * when converting. Otherwise any value but -1 counts as answered, so the converted -2 reads as
     * answered on later calls.
     */
    public boolean hasRespondedToTakeover() {
        int takeoverResponse = preferences.getInt("key_response_to_takeover", -3);
        if (takeoverResponse == -3) {
            boolean hasAnswered = preferences.getBoolean("key_has_responded_to_takeover", false);
            int optedIn = hasAnswered ? -2 : -1;
            recordTakeoverResponseWithSync(optedIn, false);
            return hasAnswered;
        }
        return -1 != takeoverResponse;
    }

    public boolean hasSentDownloadAppReminder() {
        return preferences.getBoolean("key_has_sent_download_app_reminder_email", false);
    }

    public boolean isAlexaHintsEnabled() {
        return preferences.getBoolean("alexaHintsEnabled", true);
    }

    /**
     * Depends only on the device environment, not on the stored date-and-clock toggle.
     * isDateAndClockEnabled reports the user's toggle separately.
     */
    public boolean isDateAndClockAccurate() {
        if (ScreensaverApplication.getComponent().getSystemUtil().isAfterDeadline()) {
            return true;
        }
        logger.i(TAG, "Date and Clock disabled. Current time not accurate.");
        return false;
    }

    public boolean isDateAndClockEnabled() {
        return preferences.getBoolean("dateAndClockEnabled", true);
    }

    /**
     * Loads, deserializes and maps the full stored selection on every call.
     */
    public boolean isSelectedSingleAmazonCollection() {
        return isSingleAmazonCollection(getSelectedCollection());
    }

    /**
     * Comes from the build flags, so getEndpointConfiguration in such a build never touches the
     * cached value.
     */
    public boolean isDevoMode() {
        return BuildConfigFlags.isDevoBuild();
    }

    public boolean isDisplayInfoEnabled() {
        return preferences.getBoolean("displayInfoEnabled", false);
    }

    /**
     * Three outcomes once a cached value exists. An unusable clock keeps the cache. A missing
     * expiry gets one created and keeps the cache. Otherwise the cache is compared with the stored
     * expiry.
     */
    boolean isEndpointConfigurationCacheValid() {
        boolean hasCachedValueBeenSet =  preferences.contains("key_cached _endpoint_configuration");
        if (!hasCachedValueBeenSet) {
            // If a cached value for the endpoint configuration is not found, return false
            return false;
        }

        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        if (!systemUtil.isAfterDeadline()){
            // If the current time cannot be found, we should not invalidate the cache
            // Instead, we should return the cached value for the endpoint configuration
            return true;
        }

        // The created expiry lies in [now, now + TTL). Example: now = 1,000 and TTL = 3,600,000
        // gives an expiry from 1,000 up to 3,600,999. This write goes straight to the preferences
        // rather than through SettingsEditor.
        if (!preferences.contains("key_cached_endpoint_configuration_expiration_timestamp")) {
            // No expiration timestamp is stored yet, so set a randomized one in the future
            long expirationTimestamp = systemUtil.currentTimeMillis() + getRandomExpirationJitter();

            // Set this expiration timestamp in Shared Preferences for future calls
            preferences.edit().putLong("key_cached_endpoint_configuration_expiration_timestamp", expirationTimestamp).apply();
            return true;
        }

        // A strict comparison: at exactly the expiry timestamp the cache is already invalid.
        return systemUtil.currentTimeMillis() < preferences.getLong("key_cached_endpoint_configuration_expiration_timestamp", 0);
    }

    /**
     * Goes through isAllOfTypes, so every collection in the stored selection must be of one of
     * these two types. A single collection of another type makes it false.
     */
    public boolean isAmazonOrManufacturerCollection() {
        return isCollectionTypeAllowed(EnumSet.of(Collection2.CollectionType.AMAZON_COLLECTION, Collection2.CollectionType.MANUFACTURER));
    }

    public boolean isManufacturerCollection() {
        return isCollectionTypeAllowed(EnumSet.of(Collection2.CollectionType.MANUFACTURER));
    }

    /**
     * Example: fetched at T and asked at T + 23 hours gives 82,800,000 < 86,400,000, which is
     * true. At T + 24 hours it is false.
     */
    public boolean isCollectionNameRecentlyUpdated() {
        return ScreensaverApplication.getComponent().getSystemUtil().currentTimeMillis() - getCollectionNameFetchedTime() < COLLECTION_NAME_TTL_MILLIS;
    }

    public boolean hasTooManyUssSyncFailures() {
        RemoteConfigManager2 remoteConfig = ScreensaverApplication.getComponent().getRemoteConfigManager();
        // A strictly greater check: with a remote maximum of 5, the sixth consecutive failure is
        // the first that counts as too many. The stored counter is capped at 100 by
        // recordUssSyncResult.
        return preferences.getInt("key_consecutive_uss_sync_failures", 0)
            > remoteConfig.getMaxConsecutiveUssSyncFailures();
    }

    public boolean isPersonalizationInProgress() {
        return preferences.getBoolean("personalization_in_progress", false);
    }

    public boolean hasClickedPersonalizationToast() {
        return preferences.getBoolean("key_personalization_toast_clicked", false);
    }

    public boolean isSetupAccountComplete() {
        return preferences.getBoolean("key_setup_account_complete", false);
    }

    public boolean isShuffleEnabled() {
        return preferences.getBoolean("shuffleEnabled", false);
    }

    /**
     * Both gates must pass. The device language must be supported, and the experiment treatment
     * must be exactly "T1". Any other treatment, including null, disables captions, because
     * "T1".equals(null) is false.
     */
    public boolean isSmartCaptionsSupported() {
        if (!ScreensaverApplication.getComponent().getLanguageChecker().isLanguageSupported()) {
            logger.i(TAG, "Smart captions disabled. Language not supported.");
            return false;
        }

        String amazonPhotosTOTTreatment = ScreensaverApplication.getComponent().getRaltetraClient()
                .getTreatment(Experiment.AMAZON_PHOTOS_SCREENSAVER_SMART_CAPTIONS_246446);
        return "T1".equals(amazonPhotosTOTTreatment);
    }

    public void setTimesDisplayedBeforeTakeover(int timesDisplayedBeforeTakeover) {
        // The editor skips the write when the value already matches the stored one.
        SettingsEditor edit = createEditor();
        edit.setNumTimesDisplayedBeforeTakeover(timesDisplayedBeforeTakeover)
                .commit();
    }

    public boolean isSmartCaptionsEnabled() {
        // The stored toggle defaults to true, but it is ignored whenever captions are not
        // supported.
        return isSmartCaptionsSupported() &&
                preferences.getBoolean("smartCaptionsEnabled", true);
    }

    public void setUssGetSettingResponse(int response) {
        SettingsEditor edit = createEditor();
        edit.setUssGetSettingResponse(response)
                .commit();
    }

    public boolean isSponsoredContentEnabled() {
        return preferences.getBoolean("sponsoredContentEnabled", true);
    }

    /**
     * Ignores the stored selection completely. It is the single Amazon collection after the items
     * mapper's secondary mapping.
     */
    public CollectionsResponse2 getCollectionOrDefault() {
        return ScreensaverApplication.getComponent().getItemsMapper().mapItemsSecondary(getAmazonCollection());
    }

    /**
     * Rebuilds a selection from the deprecated albumId, collectionName and collectionType keys for
     * migration by getSelectedCollection.
     */
    CollectionsResponse2 getLegacyCollection() {
        Collection2 savedCollection = new BasicScreensaverCollection(getCollectionName(), getAlbumId(), getCollectionType());
        BasicScreensaverCollection defaultCollection = new BasicScreensaverCollection(null, "AMAZON_COLLECTION", Collection2.CollectionType.PREDETERMINED);
        // Becomes the Amazon collection when the legacy type is AMAZON_COLLECTION, or when it
        // equals the legacy default (null name, id "AMAZON_COLLECTION", type PREDETERMINED) under
        // BasicScreensaverCollection.equals. Any other saved collection is wrapped alone in a
        // selection with experiment value 336130.
        return Collection2.CollectionType.AMAZON_COLLECTION.equals(savedCollection.getType()) || defaultCollection.equals(savedCollection) ?
                getAmazonCollection() :
                new BasicScreensaverCollectionSelection(Arrays.asList(savedCollection), 336130, ScreensaverApplication.getComponent().getSystemUtil());
    }

    public String getDeviceAccountId() {
        return preferences.getString("key_device_account_id", null);
    }

    public void clearEndpointConfiguration() {
        SettingsEditor editor = createEditor();
        editor.clearEndpointConfiguration()
                .commit();
    }

    public boolean hasSwitchedToAmazonCollection() {
        return preferences.getBoolean("key_has_switched_from_non_to_amazon_collection", false);
    }

    /**
     * Ends a stuck overlay. It puts the selection back to the default, records how long the state
     * lasted, clears both timers and the reset flag, counts the reset and clears takeover state.
     * It does nothing without a usable clock, so the reset flag stays set until it can run.
     */
    public void resetOverlayState() {
        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        if (!systemUtil.isAfterDeadline()) {
            return;
        }

        long now = systemUtil.currentTimeMillis();
        long lastEmptyTimestamp = getLastEmptyStateTimestamp();
        long reminderStartTimestamp = getLastReminderStateTimestamp();
        long timeSinceCurrentEmptyState = now - lastEmptyTimestamp;
        long timeSinceCurrentReminderState = now - reminderStartTimestamp;

        boolean isEmptyStateVisible = lastEmptyTimestamp > 0;
        boolean isReminderStateVisible = reminderStartTimestamp > 0;
        if (!isEmptyStateVisible && !isReminderStateVisible) {
            // Only call resetOverlayState() when a timer is set
            Log.wtf(TAG, "Reset flag was set, but neither timer was active.");
        } else {
            // When both timestamps are set, the empty state is reported and its duration is used.
            String stateString = isEmptyStateVisible ? "EmptyState" : "ReminderState";
            long timeSinceCurrentState = isEmptyStateVisible ? timeSinceCurrentEmptyState : timeSinceCurrentReminderState;
            // Whole days the current state has been shown
            long daysSinceReset = timeSinceCurrentState / RESET_INTERVAL_MILLIS;

            // Any IOException from saving the default selection skips the whole block. Timers, the
            // reset flag and the reset count then keep their stored values and only the failure
            // metric is recorded.
            try {
                // sendMetric is false, so the save adds no user-selection timestamp and does not
                // touch the overlay timers before they are cleared below.
                saveCollectionSelection(getCollectionOrDefault(), false);

                MetricsEvent clearOverlayEvent = new MetricsEvent();
                clearOverlayEvent.addMetric(ScreensaverMetric.OverlayStateCleared, 1);
                clearOverlayEvent.setTagName(stateString);
                clearOverlayEvent.addDimension("ResetFromOverlay", stateString);
                // The value is the whole number of days. Example: 3.5 days shown gives "3".
                clearOverlayEvent.setValue(Long.toString(daysSinceReset));
                metrics.record(clearOverlayEvent, RecordingType.CUSTOMER);

                // These edits are applied together in one editor. resetAll also clears the
                // takeover responses and the switched-to-Amazon flag.
                SettingsEditor editor = createEditor();
                editor.clearLastReminderStateTimestamp()
                        .clearEmptyStateTimestamp()
                        .setResetOnNextSession(false)
                        .setNumberOfOverlayResets(getNumberOfOverlayResets() + 1)
                        .resetAll()
                        .commit();

                // Bin the reset count to limit the number of distinct metrics
                int resets = getNumberOfOverlayResets();
                // apply() updates the in-memory preferences at once, so the read just above
                // already sees the incremented count. Example: counts 1 and 2 stay as they are,
                // while 3 and 7 both become "3+".
                String binnedResets = resets < 3 ? Integer.toString(resets) : "3+";
                metrics.record(new SelectionKey(stateString, binnedResets), RecordingType.STANDARD);
            } catch (IOException e) {
                metrics.record(ScreensaverMetric.OverlayStateResetFailed);
            }
        }
    }

    /**
     * The user-selected timestamp is stored as -1 when the clock is not usable.
     */
    public void setSmartCaptionsEnabled(boolean smartCaptionsEnabled) {
        SettingsEditor editor = createEditor()
                .setSmartCaptionsEnabled(smartCaptionsEnabled)
                .setTimestampNow("key_timestamp_user_selected_smart_captions");
        editor.commit();
    }

    public void resetSettings() {
        SettingsEditor editor = createEditor();
        // Runs the same partial reset as the overlay reset: personalization flag, takeover display
        // count, incentive reminder flag, both takeover responses and the switched-to-Amazon flag.
        // Other settings are left as they are.
        editor.resetAll()
                .commit();
    }

    /**
     * Keeps a running count of failures since the last success. hasTooManyUssSyncFailures compares
     * it with a remote maximum.
     */
    public void recordUssSyncResult(boolean isSuccessful) {
        if (!isSuccessful) {
            int numberOfConsecutiveUssSyncFailures = preferences.getInt("key_consecutive_uss_sync_failures", 0);
            // The count stops growing at 100. Example: at 100 a further failure writes nothing,
            // and a success later resets it to 0.
            if (numberOfConsecutiveUssSyncFailures < 100) {
                SettingsEditor editor = createEditor();
                editor.setConsecutiveUssSyncFailures(numberOfConsecutiveUssSyncFailures + 1)
                        .commit();
            }
        } else {
            SettingsEditor editor = createEditor();
            editor.setConsecutiveUssSyncFailures(0)
                    .commit();
        }
    }

    public void clearPlaybackDirection() {
        SettingsEditor editor = createEditor();
        editor.clearPlaybackDirection()
                .commit();
    }

    /**
     * Returns null whenever no usable configuration is cached, and the caller must then get one
     * elsewhere. The validity check can itself write an expiry timestamp on the first call.
     */
    public EndpointConfiguration getEndpointConfiguration() {
        if (isDevoMode()) {
            return new DevoEndpointConfiguration();
        }

        if (!isEndpointConfigurationCacheValid()) {
            return null;
        }

        String serializedEndpointConfiguration = preferences.getString("key_cached _endpoint_configuration", null);
        if (serializedEndpointConfiguration == null) {
            return null;
        }

        ObjectMapper mapper = new ObjectMapper();
        // Unknown JSON fields are ignored, so cached values with extra properties still parse.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            EndpointConfiguration endpointConfiguration = mapper.readValue(serializedEndpointConfiguration, SpecificEndpointConfiguration.class);
            if (isValidEndpointConfiguration(endpointConfiguration)) {
                return endpointConfiguration;
            }
            // Fill in missing services and keep the result if it is valid
            EndpointConfiguration fixedEndpointConfig = EndpointUtil.fillMissingServices(endpointConfiguration);
            if (isValidEndpointConfiguration(fixedEndpointConfig)) {
                // Saving the repaired value also gives it a new expiry of now + TTL + jitter.
                saveEndpointConfiguration(fixedEndpointConfig);
                return fixedEndpointConfig;
            }
            // Both the value and its expiry are removed, so the next call finds no cache and
            // returns null at once.
            clearEndpointConfiguration();
            return null;
        } catch (IOException ioException) {
            // A parse failure returns null but leaves the cached string and its expiry stored.
            logger.w(TAG, "No endpoint configuration in cache");
            return null;
        }
    }

    public void setTakeoverDisplayLimit() {
        // Stores 2 as the display count before the takeover. The editor writes nothing if 2 is
        // already stored.
        setTimesDisplayedBeforeTakeover(2);
    }

    @Deprecated
    public Pair<String, String> getGroupPersonalizedScreensaverIds() {
        return new Pair<>(preferences.getString("key_group_personalized_screensaver_id", null),
                preferences.getString("key_group_personalized_screensaver_name", null));
    }

    /**
     * Registers the foreground observer on the main thread and, in parallel, reads the current
     * package on an IO thread and stores it. The posted registration and the IO read are not
     * ordered against each other.
     */
    public void startForegroundPackageTracking() {
        final ForegroundPackageNameHelper foregroundHandler = ScreensaverApplication.getComponent().getForegroundPackageNameHelper();

        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(foregroundHandler::registerObserver);

        // Disposing the previous subscription first means a repeated call cannot let an older
        // lookup overwrite a newer one.
        Disposables.dispose(foregroundSubscription);
        foregroundSubscription = Completable.fromAction(foregroundHandler::updateCurrentPackage)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()) // run off the calling thread
                .doOnError(e -> logger.i(TAG, "Unable to initialize foreground package name", e))
                .subscribe(() -> {
                    // Runs on the IO scheduler after updateCurrentPackage finishes, and saves the
                    // name with its own editor.
                    String currentPackage = foregroundHandler.getCurrentPackageName();
                    SettingsEditor editor = createEditor();
                    editor.setLastForegroundPackage(currentPackage);
                    // The empty error consumer keeps RxJava from raising an
                    // OnErrorNotImplementedException for failures that doOnError has already
                    // logged.
                    editor.commit();
                }, e -> {
                    // Already logged in doOnError; the last stored package is kept.
                });
    }

    public long getIncentivizationConfigFetchedTime() {
        return preferences.getLong("key_incentivization_config_last_fetched_time", 0);
    }

    public void markDownloadAppReminderSent() {
        SettingsEditor editor = createEditor();
        editor.markDownloadAppReminderSent()
                .commit();
    }

    public String getLastKnownAccount() {
        // Defaults to the literal "nonMember" until setLastKnownAccount stores a value.
        return preferences.getString("lastKnownAccount", "nonMember");
    }

    /**
     * Without a usable clock nothing is written, so the previous fetch time, and the freshness
     * answer that depends on it, stay unchanged.
     */
    public void updateCollectionNameFetchTime() {
        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        if (systemUtil.isAfterDeadline()) {
            SettingsEditor settingsEditor = createEditor();
            settingsEditor.setCollectionNameFetchTime(systemUtil.currentTimeMillis());
            settingsEditor.commit();
        }
    }

    @Deprecated
    String getAlbumId() {
        // Legacy key, read only while building the legacy selection. It defaults to the Amazon
        // collection id.
        return preferences.getString("albumId", "AMAZON_COLLECTION");
    }

    public void markPersonalizationToastClicked() {
        SettingsEditor editor = createEditor();
        editor.markPersonalizationToastClicked()
                .commit();
    }

    @Deprecated
    String getCollectionName() {
        return preferences.getString("collectionName", null);
    }

    public void markSwitchedToAmazonCollection() {
        SettingsEditor editor = createEditor();
        editor.markSwitchedToAmazonCollection()
                .commit();
    }

    @Deprecated
    Collection2.CollectionType getCollectionType() {
        String collectionTypeString = preferences.getString("collectionType", null);
        // Legacy key. Its presence is what makes getSelectedCollection take the migration path.
        return (collectionTypeString != null) ? Collection2.CollectionType.valueOf(collectionTypeString) :
                Collection2.CollectionType.AMAZON_COLLECTION;
    }

    public void markStartTimeContentSelected() {
        SettingsEditor editor = createEditor();
        editor.setTimestampNow("key_timestamp_user_selected_start_time_content")
                .commit();
    }

    /**
     * Incremented by each successful resetOverlayState. resetAll does not clear it.
     */
    public int getNumberOfOverlayResets() {
        return preferences.getInt("key_number_of_overlay_resets", 0);
    }

    public void updateUssSyncTimestamp() {
        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        // Unlike updateCollectionNameFetchTime, this stores -1 rather than skipping when the clock
        // is not usable.
        long currentTimestamp = systemUtil.isAfterDeadline() ? systemUtil.currentTimeMillis() : -1;
        SettingsEditor editor = createEditor();
        editor.setUssSyncTimestamp(currentTimestamp)
                .commit();
    }

    /**
     * Builds the count lazily. -1 means it has never been stored, so it is derived once from the
     * two response flags and then persisted.
     */
    public int getNumTimesRespondedToTakeover() {
        int currentValue = preferences.getInt("key_num_times_responded_to_takeover", -1);
        if (currentValue == -1) {
            currentValue = 0;
            // hasRespondedToTakeover may itself commit the legacy takeover conversion before the
            // count is derived.
            boolean respondedToOriginalTakeover = hasRespondedToTakeover();
            boolean respondedToReintroducedTakeover = hasRespondedToReintroducedTakeover();
            // Example: both takeovers answered gives 2, one of them gives 1, and neither gives 0.
            // The result is stored so later calls skip this derivation.
            if (respondedToOriginalTakeover && respondedToReintroducedTakeover) {
                currentValue = 2;
            } else if (respondedToOriginalTakeover || respondedToReintroducedTakeover) {
                currentValue = 1;
            }
            setNumTimesRespondedToTakeover(currentValue);
        }
        return currentValue;
    }

    public boolean shouldResetOnNextSession() {
        return preferences.getBoolean("key_reset_on_next_session", false);
    }

    public void setResetOnNextSession(boolean resetOnNextSession) {
        SettingsEditor editor = createEditor();
        editor.setResetOnNextSession(resetOnNextSession)
                .commit();
    }

    /**
     * Checks only the new-format key. A selection stored solely in the legacy keys returns false
     * until it has been migrated.
     */
    public boolean hasCollectionSelection() {
        return preferences.contains("collectionSelection");
    }

    /**
     * Display info is offered for every selection but the manufacturer collection, like the other
     * per-photo rows of the menu.
     */
    public boolean isDisplayInfoSupported() {
        return !isManufacturerCollection();
    }

    public boolean isQualityOverrideEnabled() {
        return preferences.getBoolean("key_quality_override_enabled", false);
    }

    /**
     * Takeovers are offered while the single Amazon collection is selected.
     */
    public boolean isTakeoverEnabled() {
        return isSelectedSingleAmazonCollection();
    }

    /**
     * The takeover repeats once the first one has been answered, until the reintroduced one is.
     */
    public boolean isRepeatTakeoverEnabled() {
        // True between answering the original takeover and answering the reintroduced one. Both
        // checks can commit the legacy conversions.
        return hasRespondedToTakeover() && !hasRespondedToReintroducedTakeover();
    }

    /**
     * No daily-memories takeover while the daily-memories collection is already selected.
     */
    public boolean isDailyMemoriesTakeoverDisabled() {
        // True when every selected collection is of the daily-memory type.
        return isCollectionTypeAllowed(EnumSet.of(Collection2.CollectionType.DAILY_MEMORY));
    }

    public int getPersonalizationToastCount() {
        return preferences.getInt("key_personalization_toast_count", 0);
    }

    public int getNumTimesTakeoverDisplayed() {
        return preferences.getInt("key_num_times_takeover_displayed", 0);
    }

    /**
     * The first sighting with a usable clock stores the start time. Later sightings compare
     * against that unchanged start, so the period counts from the first appearance, not from the
     * latest one.
     */
    public void updateEmptyStateTimer() {
        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        long lastEmptyTimestamp = getLastEmptyStateTimestamp();
        // Start a timer the first time the empty state is seen
        if (systemUtil.isAfterDeadline()) {
            if (lastEmptyTimestamp == 0) {
                SettingsEditor editor = createEditor();
                editor.setEmptyStateTimestamp(systemUtil.currentTimeMillis())
                        .commit();
            } else {
                // Example: with a remote period of 7 days, a state first seen 8 days ago sets the
                // reset flag. resetOverlayState acts on that flag.
                long resetPeriodMillis = ScreensaverApplication.getComponent().getRemoteConfigManager().getExperimentalStuckTakeoverResetPeriodMillis();
                // Check if empty state has been shown for too long and reset it if so
                if (systemUtil.currentTimeMillis() - lastEmptyTimestamp >= resetPeriodMillis) {
                    SettingsEditor editor = createEditor();
                    editor.setResetOnNextSession(true)
                            .commit();
                }
            }
        }
    }

    public ScreensaverRotation.RotationDirection getPlaybackDirection() {
        // Stored as an ordinal, and a missing key reads as 0, the first constant. Reordering
        // RotationDirection changes how stored values are read.
        int directionOrdinal = preferences.getInt("key_playback_direction", 0);
        return ScreensaverRotation.RotationDirection.values()[directionOrdinal];
    }

    public void updateReminderStateTimer() {
        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        long lastReminderTimestamp = getLastReminderStateTimestamp();
        // Start a timer the first time the reminder state is seen
        // Uses the same reset period as the empty state
        if (systemUtil.isAfterDeadline()) {
            // Same first-sighting rule as updateEmptyStateTimer, but with the reminder state's own
            // timestamp key.
            if (lastReminderTimestamp == 0) {
                SettingsEditor editor = createEditor();
                editor.setLastReminderStateTimestamp(systemUtil.currentTimeMillis())
                        .commit();
            } else {
                long resetPeriodMillis = ScreensaverApplication.getComponent().getRemoteConfigManager().getExperimentalStuckTakeoverResetPeriodMillis();
                // Check if reminder state has been shown for too long and reset it if so
                if (systemUtil.currentTimeMillis() - lastReminderTimestamp >= resetPeriodMillis) {
                    SettingsEditor editor = createEditor();
                    editor.setResetOnNextSession(true)
                            .commit();
                }
            }
        }
    }

    /**
     * Returns a value in [0, TTL). ThreadLocalRandom.nextLong(bound) throws
     * IllegalArgumentException unless the configured TTL is positive.
     */
    long getRandomExpirationJitter() {
        RemoteConfigManager2 remoteConfig = ScreensaverApplication.getComponent().getRemoteConfigManager();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random.nextLong(remoteConfig.getCachedEndpointTtlMillis());
    }

    public int getNumTimesDisplayedBeforePersonalizationToast() {
        return preferences.getInt("key_num_times_displayed_before_personalization_toast", 0);
    }

    public int getNumTimesDisplayedBeforeTakeover() {
        return preferences.getInt("key_num_times_displayed_before_takeover", 0);
    }

    public long getLastReminderStateTimestamp() {
        return preferences.getLong("key_last_reminder_state_timestamp", 0);
    }

    @Deprecated
    public void setAlbumPersonalizedScreensaver(String personalizedScreensaverId, String personalizedScreensaverName) {
        SettingsEditor editor = createEditor();
        editor.setAlbumPersonalizedScreensaver(personalizedScreensaverId, personalizedScreensaverName)
                .commit();
    }

    /**
     * Every collection in the given response must be AMAZON_COLLECTION or MANUFACTURER. It does
     * not read the stored selection.
     */
    public boolean isCollectionAmazonOrManufacturer(CollectionsResponse2 collectionsResponse) {
        return isAllOfTypes(collectionsResponse,
                EnumSet.of(Collection2.CollectionType.AMAZON_COLLECTION, Collection2.CollectionType.MANUFACTURER));
    }

    public void setNumTimesRespondedToTakeover(int numTakeoverResponses) {
        SettingsEditor edit = createEditor();
        edit.setNumTimesRespondedToTakeover(numTakeoverResponses)
                .commit();
    }

    public void setDeviceAccountId(String deviceAccountId) {
        SettingsEditor edit = createEditor();
        edit.setDeviceAccountId(deviceAccountId)
                .commit();
    }

    /**
     * The new-format key takes precedence. Only when it is absent is the legacy collectionType key
     * used and rewritten in the new format. Any read failure is logged, and the result then falls
     * back to the default.
     */
    public CollectionsResponse2 getSelectedCollection() {
        ItemsMapper itemsMapper = ScreensaverApplication.getComponent().getItemsMapper();
        CollectionsResponse2 collection = null;
        if (preferences.contains("collectionSelection")) {
            try {
                collection = loadSavedCollection();
            } catch (Exception ex) {
                logger.wtf(TAG, "Unable to read selected collection from storage (new format)", ex);
            }
        } else if (preferences.contains("collectionType")) {
            try {
                collection = getLegacyCollection();
                // Migration failures are caught inside. The new key is then still absent, so the
                // next call goes down the legacy path again and retries.
                migrateCollectionSelection(collection);
            } catch (Exception ex) {
                logger.wtf(TAG, "Unable to read selected collection from storage (old format)", ex);
            }
        }
        // An unreadable, missing or empty selection all become the default Amazon selection.
        if (collection == null || collection.getCollections().isEmpty()) {
            return getCollectionOrDefault();
        }
        // Saving stores the selection after the primary and tertiary mappings. Reading applies the
        // primary and then the secondary mapping on top of that.
        CollectionsResponse2 mappedCollection = itemsMapper.mapItemsPrimary(collection);
        return itemsMapper.mapItemsSecondary(mappedCollection);
    }

    public void setPersonalizationInProgress(boolean inProgress) {
        SettingsEditor editor = createEditor();
        editor.setPersonalizationInProgress(inProgress)
                .commit();
    }

    public CollectionsResponse2 getDailyMemoryCollection() {
        // The title comes from the localized string resource, the id is "default" and the
        // experiment value is 759567.
        return createCollection(context.getString(R.string.adrive_gallery_daily_memory_title), "default", Collection2.CollectionType.DAILY_MEMORY, 759567);
    }

    @Deprecated
    public void setStartTimeFiveMinExplicit(boolean explicit) {
        SettingsEditor editor = createEditor();
        editor.setStartTimeFiveMinExplicit(explicit)
                .commit();
    }

    public void setStartTimeNever(boolean startTimeNever) {
        SettingsEditor editor = createEditor();
        editor.setStartTimeNever(startTimeNever)
                .commit();
    }

    public void setSetupAccountComplete(boolean setupAccountComplete) {
        SettingsEditor editor = createEditor();
        editor.setSetupAccountComplete(setupAccountComplete)
                .commit();
    }

    public void setShuffleEnabled(boolean shuffleEnabled) {
        SettingsEditor editor = createEditor();
        editor.setShuffleEnabled(shuffleEnabled)
                .setTimestampNow("key_timestamp_user_selected_shuffle")
                .commit();
    }

    /**
     * Reads the full stored selection through getSelectedCollection, so an unreadable or empty
     * stored value is checked as the default Amazon selection.
     */
    private boolean isCollectionTypeAllowed(EnumSet<Collection2.CollectionType> possibleTypes) {
        return isAllOfTypes(getSelectedCollection(), possibleTypes);
    }

    @Deprecated
    public Pair<String, String> getAlbumPersonalizedScreensaverIds() {
        return new Pair<>(preferences.getString("key_album_personalized_screensaver_id", null),
                preferences.getString("key_album_personalized_screensaver_name", null));
    }

    public String getCountryAtSignup() {
        return preferences.getString("country_at_signup", "");
    }

    public void setIncentiveReminderInteracted(boolean interactionWasPositive) {
        SettingsEditor editor = createEditor();
        editor.setIncentiveReminderInteracted(interactionWasPositive)
                .commit();
    }

    /**
     * Returns true for an empty collection list, because no element is there to fail the check.
     */
    private boolean isAllOfTypes(CollectionsResponse2 collectionsResponse,
                                 EnumSet<Collection2.CollectionType> desiredTypes) {
        for (Collection2 collection : collectionsResponse.getCollections()) {
            if (!desiredTypes.contains(collection.getType())) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public void setGroupPersonalizedScreensaver(String groupPersonalizedScreensaverId, String groupPersonalizedScreensaverName) {
        SettingsEditor editor = createEditor();
        editor.setGroupPersonalizedScreensaver(groupPersonalizedScreensaverId, groupPersonalizedScreensaverName)
                .commit();
    }

    public String getLastForegroundPackage() {
        String foregroundPackage = preferences.getString("key_last_known_foreground_package_before_dreaming", null);
        // Maps a missing value to the empty string so callers never receive null.
        return foregroundPackage != null ? foregroundPackage : "";
    }

    public long getLastEmptyStateTimestamp() {
        return preferences.getLong("key_last_empty_state_timestamp", 0);
    }

    public void setNumTimesTakeoverDisplayed(int numTimesTakeoverDisplayed) {
        SettingsEditor editor = createEditor();
        editor.setNumTimesTakeoverDisplayed(numTimesTakeoverDisplayed)
                .commit();
    }

    /**
     * Needs exactly one collection. It counts as Amazon by its type or, failing that, by the id
     * "AMAZON_COLLECTION".
     */
    public boolean isSingleAmazonCollection(CollectionsResponse2 collectionsResponse) {
        if (collectionsResponse.getCollections().size() != 1) {
            return false;
        }
        Collection2 collection = collectionsResponse.getCollections().get(0);
        return Collection2.CollectionType.AMAZON_COLLECTION.equals(collection.getType()) || "AMAZON_COLLECTION".equals(collection.getId());
    }

    public void setDateAndClockEnabled(boolean dateAndClockEnabled) {
        SettingsEditor editor = createEditor();
        editor.setDateAndClockEnabled(dateAndClockEnabled)
                .setTimestampNow("key_timestamp_user_selected_date_and_clock")
                .commit();
    }

    /**
     * Writes without the user-selection side effects. A failure is logged and counted but not
     * thrown, so getSelectedCollection still returns the collection it read from the legacy keys.
     */
    void migrateCollectionSelection(CollectionsResponse2 collectionsResponse) {
        metrics.record(ScreensaverMetric.CollectionSelectionMigrationStarted);
        try {
            saveCollectionSelection(collectionsResponse, false);
            metrics.record(ScreensaverMetric.CollectionSelectionMigrationSucceeded);
        } catch (Exception ex) {
            logger.e(TAG, "Unable to write selected collection in new format", ex);
            metrics.record(ScreensaverMetric.CollectionSelectionMigrationFailed);
        }
    }

    public void setExperimentInstance(String experimentName, String experimentInstance) {
        SettingsEditor editor = createEditor();
        editor.setExperimentInstance(experimentName, experimentInstance)
                .commit();
    }

    private boolean isValidEndpointConfiguration(EndpointConfiguration endpointConfiguration) {
        // Rejects null, an empty DPS URL, or a DPS URL containing "drive.amazonaws.com" in any
        // letter case.
        return endpointConfiguration != null
            && !TextUtils.isEmpty(endpointConfiguration.getDpsServiceUrl())
            && !endpointConfiguration.getDpsServiceUrl().toLowerCase().contains("drive.amazonaws.com");
    }

    public void setLastKnownAccount(String account) {
        SettingsEditor editor = createEditor();
        editor.setLastKnownAccount(account)
                .commit();
    }

    public String getExperimentInstance(String experimentName) {
        // The key is the fixed prefix plus the experiment name. An unknown experiment yields
        // "none".
        return preferences.getString("key_experiment_instance_" + experimentName, "none");
    }

    /**
     * sendMetric marks a user choice. It turns on the switch flag, the overlay-timer handling and
     * the selection timestamp. Without it only the selection itself is written.
     */
    public void saveCollectionSelection(CollectionsResponse2 collectionSelection, boolean sendMetric) throws IOException {
        try {
            // This must run before the new selection is written, because
            // isSelectedSingleAmazonCollection reads the stored one. The flag is applied by its
            // own editor ahead of the selection write.
            if (sendMetric && !isSelectedSingleAmazonCollection() && isSingleAmazonCollection(collectionSelection)) {
                markSwitchedToAmazonCollection();
            }
            // Choosing anything other than the single Amazon collection ends any running empty or
            // reminder timer and records how long it ran.
            if (sendMetric && !isSingleAmazonCollection(collectionSelection)) {
                updateOverlayTimers();
            }
            // Throws IOException before anything is queued if a collection id is in DPS format.
            SettingsEditor editor = createEditor()
                .setCollectionSelection(collectionSelection);
            if (sendMetric) {
                editor.setTimestampNow("key_timestamp_user_selected_collection");
            }
            editor.commit();
        } catch (Exception ex) {
            // Records the failure metric and rethrows, so callers still see the original
            // exception.
            metrics.record(ScreensaverMetric.SetCollectionSelectionFailed);
            throw ex;
        }
    }

    public void setDisplayInfoEnabled(boolean displayInfoEnabled) {
        SettingsEditor editor = createEditor();
        editor.setDisplayInfoEnabled(displayInfoEnabled)
                .setTimestampNow("key_timestamp_user_selected_display_info")
                .commit();
    }

    public void setCountryAtSignup(String newCountry) {
        SettingsEditor editor = createEditor();
        editor.setCountryAtSignup(newCountry)
                .commit();
    }

    /**
     * Each call returns a fresh editor. Nothing reaches the preferences until its commit() runs.
     */
    public SettingsEditor createEditor() {
        return new SettingsEditor();
    }

    public void setNumTimesDisplayedBeforePersonalizationToast(int numTimesDisplayedBeforePersonalizationToast) {
        SettingsEditor editor = createEditor();
        editor.setNumTimesDisplayedBeforePersonalizationToast(numTimesDisplayedBeforePersonalizationToast)
                .commit();
    }

    // Metric name for a cleared overlay state and its binned reset count
    static String getOverlayClearedMetricName(String state, String resetCount) {
        // Example: state "EmptyState" and count "3+" give the event name followed by
        // "_EmptyState_resetCount_3+".
        return ScreensaverMetric.OverlayStateCleared.getEventName() + "_" + state + "_resetCount_" + resetCount;
    }

    /**
     * Wraps one BasicScreensaverCollection in a selection with the given experiment value and the
     * component's device environment.
     */
    private CollectionsResponse2 createCollection(String collectionName, String collectionId, Collection2.CollectionType type, int experiment) {
        return new BasicScreensaverCollectionSelection(
                Collections.singletonList(new BasicScreensaverCollection(collectionName, collectionId, type)),
                experiment,
                ScreensaverApplication.getComponent().getSystemUtil());
    }

    public void setTakeoverResponseAt(int response, long responseTime) {
        SettingsEditor edit = createEditor();
        // Unlike recordTakeoverResponse, this stores the caller's time and does not change the
        // response count.
        edit.setTakeoverResponseWithTime(response, responseTime)
                .commit();
    }

    public void setAlexaHintsEnabled(boolean enabled) {
        SettingsEditor editor = createEditor();
        editor.setAlexaHintsEnabled(enabled)
                .setTimestampNow("key_timestamp_user_selected_alexa_hints")
                .commit();
    }

    public void setStyle(SlideStyle newStyle) {
        // User path: sync is on, so the selection timestamp is written.
        setStyleWithSync(newStyle, true);
    }

    public void setStyleWithSync(SlideStyle newStyle, boolean shouldSync) {
        SettingsEditor editor = createEditor()
                .setStyle(newStyle);
        // Only user changes are stamped. The MOSAIC migration passes false.
        if (shouldSync) {
            editor.setTimestampNow("key_timestamp_user_selected_style");
        }
        editor.commit();
    }

    public void setSpeed(SlideSpeed newSpeed) {
        // The speed write is skipped when it equals the current speed, but the selection timestamp
        // is still written.
        SettingsEditor editor = createEditor()
                .setSpeed(newSpeed)
                .setTimestampNow("key_timestamp_user_selected_speed");
        editor.commit();
    }

    public void recordTakeoverResponse(int response) {
        recordTakeoverResponseWithSync(response, true);
    }

    /**
     * Writes the response and stamps the time with System.currentTimeMillis. With shouldSync it
     * also increments the response count. Legacy conversions call it with false so they are not
     * counted.
     */
    public void recordTakeoverResponseWithSync(int response, boolean shouldSync) {
        SettingsEditor editor = createEditor();
        editor.setTakeoverResponse(response)
                .setTakeoverRespondedNow();
        if (shouldSync) {
            // getNumTimesRespondedToTakeover may commit a derived count first. This edit then
            // overwrites it with that count plus one.
            editor.setNumTimesRespondedToTakeover(getNumTimesRespondedToTakeover() + 1);
        }
        editor.commit();
    }

    public void setIncentivizationConfigFetchTime(long timeFetched) {
        SettingsEditor editor = createEditor();
        editor.setIncentivizationConfigFetchTime(timeFetched)
                .commit();
    }

    /**
     * Ends any running overlay timer. A duration metric is recorded for each timer that has a
     * usable clock and a non-negative duration. Both timestamps and the reset flag are cleared
     * either way.
     */
    public void updateOverlayTimers() {
        long lastEmptyTimestamp = getLastEmptyStateTimestamp();
        long reminderStartTimestamp = getLastReminderStateTimestamp();

        boolean isEmptyStateVisible = lastEmptyTimestamp > 0;
        boolean isReminderStateVisible = reminderStartTimestamp > 0;
        if (isEmptyStateVisible || isReminderStateVisible) {
            DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
            long now = systemUtil.currentTimeMillis();
            long emptyStateDuration = now - lastEmptyTimestamp;
            long reminderStateDuration = now - reminderStartTimestamp;
            // A negative duration, from a clock that now reads earlier than the stored start, is
            // not reported.
            if (isEmptyStateVisible && systemUtil.isAfterDeadline() && emptyStateDuration >= 0) {
                recordOverlayAction("EmptyState", emptyStateDuration);
            }

            if (isReminderStateVisible && systemUtil.isAfterDeadline() && reminderStateDuration >= 0) {
                recordOverlayAction("ReminderState", reminderStateDuration);
            }

            // Clear the overlay timestamps
            SettingsEditor editor = createEditor();
            editor.setResetOnNextSession(false)
                    .clearEmptyStateTimestamp()
                    .clearLastReminderStateTimestamp()
                    .commit();
        }
    }

    private void recordOverlayAction(String stateType, long durationMillis) {
        // Example: 100,000,000 ms / 86,400,000 gives 1 day, recorded as the string "1".
        long daysFromStart = durationMillis / RESET_INTERVAL_MILLIS;

        MetricsEvent actionTakenEvent = new MetricsEvent();
        actionTakenEvent.addMetric(ScreensaverMetric.OverlayStateActionTaken, 1);
        actionTakenEvent.setTagName(stateType);
        actionTakenEvent.addDimension("ResetFromOverlay", stateType);
        actionTakenEvent.setValue(Long.toString(daysFromStart));
        metrics.record(actionTakenEvent, RecordingType.CUSTOMER);
    }

    public void saveEndpointConfiguration(EndpointConfiguration endpointConfiguration) {
        SettingsEditor editor = createEditor();
        // Serialization and the expiry calculation happen in
        // SettingsEditor.setEndpointConfiguration.
        editor.setEndpointConfiguration(endpointConfiguration)
                .commit();
    }

    public void setPlaybackDirectionValue(ScreensaverRotation.RotationDirection direction) {
        SettingsEditor editor = createEditor()
                .setPlaybackDirection(direction.ordinal());
        editor.commit();
    }

    /**
     * An inner class, so it uses the outer preferences, logger and metrics. Setters queue changes
     * on one shared SharedPreferences.Editor and return this for chaining. Several setters compare
     * against the value stored in the file, not against changes still pending in this editor, and
     * skip the put when they match.
     */
    public class SettingsEditor {
        private SharedPreferences.Editor editor;

        /**
         * Created on first use. An editor whose setters all skipped their writes therefore never
         * opens one, and its commit() does nothing.
         */
        private SharedPreferences.Editor getEditor() {
            if (editor == null) {
                editor = preferences.edit();
            }
            return editor;
        }

        /**
         * Stores the Collection selection.
         *
         * @param collections The Collection selection to save.
         * @return The editor object.
         * @throws IOException If a collection ID is in DPS format or the selection cannot be serialized.
         */
        public SettingsEditor setCollectionSelection(CollectionsResponse2 collections) throws IOException {
            CollectionIds collectionIds = ScreensaverApplication.getComponent().getCollectionIds();
            // Checks every collection before queuing anything, so a DPS-format id leaves the
            // editor unchanged.
            for (Collection2 collection : collections.getCollections()) {
                if (collectionIds.isDpsId(collection.getId())) {
                    throw new IOException("Collections with ID in DPS format will not be serialized and stored.");
                }
            }
            ItemsMapper itemsMapper = ScreensaverApplication.getComponent().getItemsMapper();
            ScreensaverCollectionSerializer serializer = ScreensaverApplication.getComponent().getScreensaverCollectionSerializer();
            CollectionsResponse2 mapped = itemsMapper.mapItemsPrimary(collections);
            // Storage form: the primary mapping followed by the tertiary one.
            // getSelectedCollection reverses part of this with its primary and secondary mappings.
            mapped = itemsMapper.mapItemsTertiary(mapped);
            try {
                getEditor().putString("collectionSelection", serializer.serialize(mapped));
                return this;
            } catch (IOException ex) {
                // The exception is logged here and rethrown, so saveCollectionSelection can count
                // the failure.
                logger.e(TAG, "Unable to serialize collection selection.", ex);
                throw ex;
            }
        }

        public SettingsEditor setDeviceAccountId(String deviceAccountId) {
            getEditor().putString("key_device_account_id", deviceAccountId);
            return this;
        }

        public SettingsEditor setCollectionNameFetchTime(long timeFetched) {
            getEditor().putLong("key_collection_name_update_last_fetched_time", timeFetched);
            return this;
        }

        public SettingsEditor setIncentiveReminderInteracted(boolean interactionWasPositive) {
            // This setter applies the shared editor at once, which also writes any changes queued
            // earlier on it. Changes queued afterwards still need commit().
            getEditor().putBoolean("key_user_interacted_positively_with_incentive_reminder", interactionWasPositive).apply();
            return this;
        }

        public SettingsEditor setUssSyncTimestamp(long timestamp) {
            getEditor().putLong("key_uss_sync_with_dps_timestamp", timestamp);
            return this;
        }

        public SettingsEditor setNumTimesTakeoverDisplayed(int numTimesTakeoverDisplayed) {
            // Skips the put when the value equals the stored count, which reads as 0 when absent.
            if (numTimesTakeoverDisplayed != getNumTimesTakeoverDisplayed()) {
                getEditor().putInt("key_num_times_takeover_displayed", numTimesTakeoverDisplayed);
            }
            return this;
        }

        public SettingsEditor setStartTimeFiveMinExplicit(boolean explicit) {
            getEditor().putBoolean("key_is_screensaver_start_time_set_to_five_min_explicitly", explicit);
            return this;
        }

        public SettingsEditor setNumTimesDisplayedBeforePersonalizationToast(int numTimesDisplayedBeforePersonalizationToast) {
            if (numTimesDisplayedBeforePersonalizationToast != getNumTimesDisplayedBeforePersonalizationToast()) {
                getEditor().putInt("key_num_times_displayed_before_personalization_toast", numTimesDisplayedBeforePersonalizationToast);
            }
            return this;
        }

        public SettingsEditor markDownloadAppReminderSent() {
            getEditor().putBoolean("key_has_sent_download_app_reminder_email", true);
            return this;
        }

        public SettingsEditor setUssGetSettingResponse(int response) {
            getEditor().putInt("key_uss_get_setting_response", response);
            return this;
        }

        public SettingsEditor setSmartCaptionsEnabled(boolean smartCaptionsEnabled) {
            getEditor().putBoolean("smartCaptionsEnabled", smartCaptionsEnabled);
            return this;
        }

        public SettingsEditor setTakeoverRespondedNow() {
            // Uses the system clock directly, not the usable-clock check that setTimestampNow
            // applies.
            getEditor().putLong("key_timestamp_responded_to_takeover", System.currentTimeMillis());
            return this;
        }

        public SettingsEditor setDateAndClockEnabled(boolean dateAndClockEnabled) {
            // Compared against the stored value with its default of true. On a fresh install,
            // enabling writes nothing and the key stays absent, which still reads as true.
            if (dateAndClockEnabled != isDateAndClockEnabled()) {
                getEditor().putBoolean("dateAndClockEnabled", dateAndClockEnabled);
            }
            return this;
        }

        public SettingsEditor setDisplayInfoEnabled(boolean displayInfoEnabled) {
            if (displayInfoEnabled != isDisplayInfoEnabled()) {
                getEditor().putBoolean("displayInfoEnabled", displayInfoEnabled);
            }
            return this;
        }

        public SettingsEditor clearEmptyStateTimestamp() {
            getEditor().remove("key_last_empty_state_timestamp");
            return this;
        }

        /**
         * Stores the current time under the key, or -1 when the clock is not usable.
         */
        public SettingsEditor setTimestampNow(String key) {
            long currentTime = getTrustedTimeMillis();
            // Every key used here starts with the 28-character prefix. Example:
            // "key_timestamp_user_selected_speed" gives the setting "speed". A shorter key would
            // make substring throw StringIndexOutOfBoundsException.
            if (currentTime == -1) {
                // Drop the 28-character "key_timestamp_user_selected_" prefix to get the setting name
                String setting = key.substring(28);
                MetricsEvent invalidTimestampEvent = new MetricsEvent();
                invalidTimestampEvent.addMetric(ScreensaverMetric.InvalidTimestampSet, 1);
                invalidTimestampEvent.addDimension("Setting", setting);
                metrics.record(invalidTimestampEvent);
            }
            // The -1 sentinel is written as well, so readers of these timestamps must handle -1 as
            // well as 0.
            getEditor().putLong(key, currentTime);
            return this;
        }

        public SettingsEditor setPlaybackDirection(int direction) {
            getEditor().putInt("key_playback_direction", direction);
            return this;
        }

        public SettingsEditor setNumTimesDisplayedBeforeTakeover(int numTimesDisplayedBeforeTakeover) {
            if (numTimesDisplayedBeforeTakeover != getNumTimesDisplayedBeforeTakeover()) {
                getEditor().putInt("key_num_times_displayed_before_takeover", numTimesDisplayedBeforeTakeover);
            }
            return this;
        }

        public SettingsEditor setShuffleEnabled(boolean shuffleEnabled) {
            // Compared against the stored value with its default of false, so disabling on a fresh
            // install writes nothing.
            if (shuffleEnabled != isShuffleEnabled()) {
                getEditor().putBoolean("shuffleEnabled", shuffleEnabled);
            }
            return this;
        }

        public SettingsEditor markSwitchedToAmazonCollection() {
            getEditor().putBoolean("key_has_switched_from_non_to_amazon_collection", true);
            return this;
        }

        public SettingsEditor setLastReminderStateTimestamp(long reminderTimestamp) {
            getEditor().putLong("key_last_reminder_state_timestamp", reminderTimestamp);
            return this;
        }

        /**
         * Set by the timer methods once a state has lasted too long. It is cleared by
         * resetOverlayState and updateOverlayTimers.
         */
        public SettingsEditor setResetOnNextSession(boolean resetOnNextSession) {
            getEditor().putBoolean("key_reset_on_next_session", resetOnNextSession);
            return this;
        }

        public SettingsEditor resetAll() {
            // Takeover responses go back to -1, meaning unanswered, so hasRespondedToTakeover
            // becomes false. The reset count, the response count and the overlay timestamps are
            // left to the callers.
            return setPersonalizationInProgress(false)
                    .setNumTimesDisplayedBeforeTakeover(0)
                    .setIncentiveReminderInteracted(false)
                    .setTakeoverResponse(-1)
                    .setTakeoverResponseReintroduced(-1)
                    .clearSwitchedToAmazonCollection();
        }

        public SettingsEditor setStartTimeNever(boolean startTimeNever) {
            getEditor().putBoolean("key_is_screensaver_start_time_set_to_never", startTimeNever);
            return this;
        }

        public SettingsEditor setTakeoverResponse(int response) {
            getEditor().putInt("key_response_to_takeover", response);
            return this;
        }

        public SettingsEditor setTakeoverResponseReintroduced(int response) {
            getEditor().putInt("key_response_to_reintroduced_takeover", response);
            return this;
        }

        public SettingsEditor setNumberOfOverlayResets(int resets) {
            getEditor().putInt("key_number_of_overlay_resets", resets);
            return this;
        }

        public SettingsEditor clearEndpointConfiguration() {
            // Removing both keys makes isEndpointConfigurationCacheValid return false on the next
            // call.
            getEditor()
                .remove("key_cached _endpoint_configuration")
                .remove("key_cached_endpoint_configuration_expiration_timestamp");
            return this;
        }

        public SettingsEditor clearPlaybackDirection() {
            getEditor().remove("key_playback_direction");
            return this;
        }

        public SettingsEditor setSetupAccountComplete(boolean setupAccountComplete) {
            if (setupAccountComplete != isSetupAccountComplete()) {
                getEditor().putBoolean("key_setup_account_complete", setupAccountComplete);
            }
            return this;
        }

        public SettingsEditor markPersonalizationToastClicked() {
            getEditor().putBoolean("key_personalization_toast_clicked", true);
            return this;
        }

        public SettingsEditor setIncentivizationConfigFetchTime(long timeFetched) {
            getEditor().putLong("key_incentivization_config_last_fetched_time", timeFetched);
            return this;
        }

        public SettingsEditor clearSwitchedToAmazonCollection() {
            getEditor().remove("key_has_switched_from_non_to_amazon_collection");
            return this;
        }

        public SettingsEditor setLastKnownAccount(String account) {
            getEditor().putString("lastKnownAccount", account);
            return this;
        }

        public SettingsEditor setExperimentInstance(String experimentName, String experimentInstance) {
            getEditor().putString("key_experiment_instance_" + experimentName, experimentInstance);
            return this;
        }

        public SettingsEditor setGroupPersonalizedScreensaver(String personalizedScreensaverId, String personalizedScreensaverName) {
            getEditor().putString("key_group_personalized_screensaver_id", personalizedScreensaverId)
                    .putString("key_group_personalized_screensaver_name", personalizedScreensaverName);
            return this;
        }

        public SettingsEditor clearAll() {
            // Queues removal of every key in the file, including the endpoint cache and the
            // timers. Puts queued on the same editor still take effect, because Editor.clear()
            // runs before the puts when applied.
            getEditor().clear();
            return this;
        }

        public SettingsEditor setLastForegroundPackage(String packageName) {
            getEditor().putString("key_last_known_foreground_package_before_dreaming", packageName);
            return this;
        }

        public SettingsEditor setNumTimesRespondedToTakeover(int numTakeoverResponses) {
            getEditor().putInt("key_num_times_responded_to_takeover", numTakeoverResponses);
            return this;
        }

        public SettingsEditor setPersonalizationInProgress(boolean inProgress) {
            getEditor().putBoolean("personalization_in_progress", inProgress);
            return this;
        }

        public SettingsEditor clearLastReminderStateTimestamp() {
            getEditor().remove("key_last_reminder_state_timestamp");
            return this;
        }

        public SettingsEditor setConsecutiveUssSyncFailures(int numberOfConsecutiveUssSyncFailures) {
            getEditor().putInt("key_consecutive_uss_sync_failures", numberOfConsecutiveUssSyncFailures);
            return this;
        }

        public SettingsEditor setAlexaHintsEnabled(boolean enabled) {
            // Compared against the stored value with its default of true.
            if (enabled != isAlexaHintsEnabled()) {
                getEditor().putBoolean("alexaHintsEnabled", enabled);
            }
            return this;
        }

        public SettingsEditor setStyle(SlideStyle newStyle) {
            getEditor().putString("style", newStyle.name());
            return this;
        }

        public SettingsEditor setSpeed(SlideSpeed newSpeed) {
            // Compared with getSpeed, which returns the default speed when nothing is stored, so
            // choosing the default on a fresh install writes nothing.
            if (!newSpeed.equals(getSpeed())) {
                getEditor().putString("speed", newSpeed.name());
            }
            return this;
        }

        public SettingsEditor setTakeoverResponseWithTime(int response, long responseTime) {
            getEditor().putInt("key_response_to_takeover", response)
                    .putLong("key_timestamp_responded_to_takeover", responseTime);
            return this;
        }

        public SettingsEditor setEmptyStateTimestamp(long resetTimestamp) {
            getEditor().putLong("key_last_empty_state_timestamp", resetTimestamp);
            return this;
        }

        /**
         * Stores the configuration as JSON together with an expiry. A serialization failure is
         * logged and nothing is queued, and the editor is still returned for chaining.
         */
        public SettingsEditor setEndpointConfiguration(EndpointConfiguration endpointConfiguration) {
            DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
            ObjectMapper mapper = new ObjectMapper();
            try {
                String serializedEndpointConfiguration = mapper.writeValueAsString(endpointConfiguration);

                if (serializedEndpointConfiguration != null) {
                    RemoteConfigManager2 remoteConfig = ScreensaverApplication.getComponent().getRemoteConfigManager();
                    // The expiry falls between one and two TTLs from now. Example: a TTL of 1 hour
                    // gives an expiry 1 to 2 hours ahead. This uses the clock without the
                    // isAfterDeadline check.
                    long expirationTimestamp = systemUtil.currentTimeMillis() + remoteConfig.getCachedEndpointTtlMillis() + getRandomExpirationJitter();
                    getEditor().putString("key_cached _endpoint_configuration", serializedEndpointConfiguration)
                            .putLong("key_cached_endpoint_configuration_expiration_timestamp", expirationTimestamp);
                }
            } catch (JsonProcessingException e) {
                logger.e(TAG, "Failed to write endpoint configuration to shared prefs", e);
            }

            return this;
        }

        public SettingsEditor setAlbumPersonalizedScreensaver(String personalizedScreensaverId, String personalizedScreensaverName) {
            getEditor().putString("key_album_personalized_screensaver_id", personalizedScreensaverId)
                    .putString("key_album_personalized_screensaver_name", personalizedScreensaverName);
            return this;
        }

        public SettingsEditor setCountryAtSignup(String newCountry) {
            getEditor().putString("country_at_signup", newCountry);
            return this;
        }

        /**
         * apply() updates the in-memory values at once and writes to disk asynchronously, so reads
         * right after commit() already see the changes.
         */
        public void commit() {
            if (editor != null) {
                editor.apply();
            }
        }
    }
}
