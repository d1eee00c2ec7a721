/*
 * Answers the screensaver's tunable settings from a RemoteConfigManager client's JSON
 * configuration, falling back to built-in defaults. Until initRemoteConfig has created and
 * initialized the client, every getter returns its local default. After that, it reads its key
 * with an opt call that yields the same default when the key is absent. Structured values are
 * parsed from the JSON text with Jackson; a parse failure is logged and the default is used.
 * getTransitionTimeMillis combines several of these: a style and speed table, a factor applied
 * under high memory use, and an offset for the device's thermal state.
 */
package com.amazon.ftv.screensaver.app.photos;

import android.content.Context;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.receivers.ThermalNotificationBroadcastReceiver;
import com.amazon.ftv.screensaver.app.settings.SlideSpeed;
import com.amazon.ftv.screensaver.app.settings.SlideStyle;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;
import app.device.core.raltetra.RaltetraManager;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class RemoteConfigManager2 {
  /**
   * Shared unmodifiable empty set returned by getDisabledItems in every no-data case, so callers
   * never get null.
   */
  private static final Set<String> EMPTY_STRING_SET = Collections.<String>emptySet();
  /**
   * The unmodifiable lists declared here are the local defaults that getRemoteDeviceTypes returns
   * when no remote list can be read.
   */
  private static final List<String> takeoverBlockedDeviceTypes;
  private static final List<String> alexaHintBlockedDeviceTypes;
  private static final List<String> adBlockedDeviceTypes;
  private static final List<String> slideshowBlockedDeviceTypes;
  private static final List<String> wakewordAllowedDeviceTypes;
  private static final List<String> toastBlockedDeviceTypes;
  private static final List<String> smsDisabledCountries;
  private final Context context;
  private final DeviceEnvironment deviceInfo;
  private final DeviceInfo deviceProfile;
  private final Logger2 logger;
  /**
   * Maps a thermal state code to extra milliseconds. It stays null until the first
   * getThermalOffsetMillis call fills it, and it is then kept for the life of the instance.
   */
  private Map<Integer, Long> thermalOffsets = null;
  private final MetricRecorder settingsStore;
  /**
   * A null value is the only thing isConfigLoaded tests; initRemoteConfig sets it.
   */
  private RemoteConfigManager remoteConfig = null;
  /**
   * compareAndSet on this reference lets only the first initRemoteConfig call install and
   * initialize a client.
   */
  private AtomicReference<RemoteConfigManager> remoteConfigReference = new AtomicReference<>();

  static {
    takeoverBlockedDeviceTypes =
        Collections.unmodifiableList(
            Arrays.asList(
                "A23OB0X4CSIURJ",
                "A1D8YU8R1NDU9J"
                ));
    alexaHintBlockedDeviceTypes =
        Collections.unmodifiableList(
            Arrays.asList(
                "A1D8YU8R1NDU9J",
                "A23OB0X4CSIURJ"
                ));
    // Empty defaults mean that no device type is blocked from ads or the slideshow unless the
    // remote configuration lists some.
    adBlockedDeviceTypes = Collections.emptyList();
    slideshowBlockedDeviceTypes = Collections.emptyList();
    wakewordAllowedDeviceTypes =
        Collections.unmodifiableList(
            Arrays.asList(
                "A3HF4YRA2L7XGC",
                "A2JKHJ0PX4J3L3",
                "A1AGU0A4YA5RF9",
                "AZ5T5ULN6IP46"));
    toastBlockedDeviceTypes =
        Collections.unmodifiableList(
            Arrays.asList(
                "A23OB0X4CSIURJ",
                "A1D8YU8R1NDU9J"
                ));
    Collections.unmodifiableList(
        Arrays.asList(
            "com.amazon.tv.launcher",
            "launcher.app.detailspage",
            "com.amazon.venezia",
            "org.xbmc.kodi",
            "com.amazon.tv.settings.v2",
            "com.amazon.kso.blackbird",
            "com.amazon.bueller.photos",
            "com.amazon.ftv.screensaver"));
    // Country codes, though they are served through the same getRemoteDeviceTypes lookup as the
    // device type lists.
    smsDisabledCountries = Collections.unmodifiableList(Arrays.asList("CA", "BR", "IN"));
  }

  public RemoteConfigManager2(
      Context paramContext,
      DeviceEnvironment paramDeviceEnvironment,
      DeviceInfo paramDeviceInfo,
      Logger2 paramLogger,
      MetricRecorder paramMetricRecorder) {
    this.context = paramContext;
    this.deviceInfo = paramDeviceEnvironment;
    this.deviceProfile = paramDeviceInfo;
    this.logger = paramLogger;
    this.settingsStore = paramMetricRecorder;
  }

  /**
   * The remote key is read only when the configuration is loaded. This value also serves as the
   * fallback for getExperimentalStuckTakeoverResetPeriodMillis.
   */
  private long getStuckTakeoverResetPeriodMillis() {
    if (!isConfigLoaded()) {
      return 1209600000L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("controlStuckTakeoverResetPeriodMillis", 1209600000L);
  }

  /**
   * This value is the fallback for getExperimentalTakeoverDisplayFrequencyMillis.
   */
  private long getTakeoverDisplayFrequencyMillis() {
    if (!(isConfigLoaded())) {
      return 7776000000L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("controlTakeoverDisplayFrequencyMillis", 7776000000L);
  }

  /**
   * This value is the fallback for getExperimentalTakeoverMaxDisplays.
   */
  private int getTakeoverMaxDisplays() {
    if (!(isConfigLoaded())) {
      return 2;
    }
    return remoteConfig.getConfiguration().optInt("controlTakeoverMaxDisplays", 2);
  }

  private List<String> getEuDeviceTypes() {
    return Collections.<String>unmodifiableList(new ArrayList<>());
  }

  /**
   * Local region-to-list map that getEndpointApiMap returns when no remote map can be read. It is
   * rebuilt on every call, and only the NA entry is non-empty.
   */
  private Map<String, List<String>> getDeviceTypeApiMap() {
    Map<String, List<String>> endpointMap = new HashMap<>();
    endpointMap.put("NA", getNaDeviceTypes());
    endpointMap.put("EU", getEuDeviceTypes());
    endpointMap.put("FE", getFeDeviceTypes());
    return Collections.unmodifiableMap(endpointMap);
  }

  private List<String> getFeDeviceTypes() {
    return Collections.<String>unmodifiableList(new ArrayList<>());
  }

  private List<String> getNaDeviceTypes() {
    ArrayList<String> results = new ArrayList<>();
    results.add("createOnboardingContext");
    return Collections.<String>unmodifiableList(results);
  }

  /**
   * All three mode keys are present with non-null values, so getThermalOffsetsByState never reads
   * null from this map.
   */
  private Map<String, Long> getDefaultThermalOffsets() {
    Map<String, Long> offsets = new HashMap<>();
    offsets.put("normal", 0L);
    offsets.put("warning", 30000L);
    offsets.put("exceeded", 60000L);
    return offsets;
  }

  /**
   * Parses "thermalModeTransitionTimeOffset" as outer key, then mode name, then milliseconds. It
   * returns null when the configuration is not loaded, the key is missing, or parsing fails, which
   * sends getThermalModeOffsets to the local defaults.
   */
  private Map<String, Map<String, Long>> getThermalModeTransitionOffsets() {
    if (!isConfigLoaded()) {
      return null;
    }
    JSONObject remoteConfigObject = remoteConfig.getConfiguration()
        .optJSONObject("thermalModeTransitionTimeOffset");
    if (remoteConfigObject == null) {
      return null;
    }
    Map<String, Map<String, Long>> remoteMap = null;
    try {
      // The org.json object is serialized back to text because Jackson reads strings, not
      // JSONObject. An IOException leaves remoteMap null.
      remoteMap =
          new ObjectMapper()
              .readValue(
                  remoteConfigObject.toString(),
                  new TypeReference<Map<String, Map<String, Long>>>() {});
    } catch (IOException e) {
      logger.e(
          "RemoteConfigurationUtil",
          "Unable to retrieve thermal mode offset map.",
          e);
    }

    if (remoteMap != null) {
      return Collections.unmodifiableMap(remoteMap);
    }
    return null;
  }

  /**
   * Same parse as the thermal map, but keyed by style name and then speed name. The keys must be
   * lowercase to match the lookups in getStyleSpeedMillis.
   */
  private Map<String, Map<String, Long>> getSlideTransitionSpeeds() {
    if (!isConfigLoaded()) {
      return null;
    }
    JSONObject remoteConfigObject = remoteConfig.getConfiguration()
        .optJSONObject("controlStyleTransitionTime");
    if (remoteConfigObject == null) {
      return null;
    }
    Map<String, Map<String, Long>> remoteMap = null;
    try {
      remoteMap =
          new ObjectMapper()
              .readValue(
                  remoteConfigObject.toString(),
                  new TypeReference<Map<String, Map<String, Long>>>() {
                                                                                    });
    } catch (IOException e) {
      logger.e(
          "RemoteConfigurationUtil", "Unable to retrieve slide transition speed.", e);
    }

    if (remoteMap != null) {
      return Collections.unmodifiableMap(remoteMap);
    }
    return null;
  }

  /**
   * Runs its lookup only once per instance. If the first call happens before the configuration is
   * loaded, the local defaults stay in effect even after the remote configuration arrives.
   */
  private void loadThermalOffsets() {
    if (thermalOffsets != null) {
      return;
    }
    Map<Integer, Long> remoteDeviceTypeMap =
        getThermalOffsetsByState(deviceProfile.getDeviceTypeConfig().getDeviceType());
    if (remoteDeviceTypeMap != null) {
      thermalOffsets = remoteDeviceTypeMap;
      return;
    }

    thermalOffsets = new HashMap<>();
  }

  /**
   * Defaults to enabled, both before the configuration loads and when the key is absent.
   */
  public boolean isTempFileRemovalEnabled() {
    if (!(isConfigLoaded())) {
      return true;
    }
    return remoteConfig
        .getConfiguration()
        .optBoolean("forcedTempFileRemovalEnabled", true);
  }

  public boolean isConfigLoaded() {
    return remoteConfig != null;
  }

  /**
   * The threshold is strictly above 85 percent, so a value of exactly 85 is not high. A null
   * percentage is also treated as not high.
   */
  boolean isHighMemoryUsage() {
    Integer memoryUsagePercentage = ScreensaverApplication.getComponent()
        .getMemoryStatsHelper().getMemoryUsagePercentage();
    return memoryUsagePercentage != null && memoryUsagePercentage > 85;
  }

  /**
   * Requires that initRemoteConfig has already set remoteConfig.
   */
  public void refreshRemoteConfig() {
    remoteConfig.syncConfiguration();
  }

  /**
   * Create a new RemoteConfig client.
   *
   * @return The RemoteConfig client.
   */
  RemoteConfigManager createRemoteConfigClient() {
    String arn = "arn:aws:remote-config:us-west-2:000000000000:appConfig:APP_CONFIG_ID";
    String defaultConfigFile = "defaultConfiguration.json";
    // Each call builds a new client; initRemoteConfig decides whether it becomes the active one.
    return new RemoteConfigManager(context, deviceInfo,
        deviceProfile, logger, settingsStore, arn, defaultConfigFile);
  }

  public long getBlackScreenThresholdBytes() {
    if (!(isConfigLoaded())) {
      return 31457280L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("blackScreenThresholdBytes", 31457280L);
  }

  public long getCachedEndpointTtlMillis() {
    if (!(isConfigLoaded())) {
      return 1296000000L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("cachedEndpointConfigurationTTLMillis", 1296000000L);
  }

  /**
   * The list getters below differ only in config key, local default and log message. All of them
   * go through getRemoteDeviceTypes, so a remote list replaces the default entirely.
   */
  public List<String> getAdBlockedDeviceTypes() {
    return getRemoteDeviceTypes(
        "blockAds",
        adBlockedDeviceTypes,
        "Unable to get Device Types that do not support ads");
  }

  public List<String> getAlexaHintBlockedDeviceTypes() {
    return getRemoteDeviceTypes(
        "blockAlexaHints",
        alexaHintBlockedDeviceTypes,
        "Unable to get Device Types that do not support Alexa Hints");
  }

  public List<String> getSlideshowBlockedDeviceTypes() {
    return getRemoteDeviceTypes(
        "blockSlideshow",
        slideshowBlockedDeviceTypes,
        "Unable to get Device Types that do not support the slideshow");
  }

  public List<String> getTakeoverBlockedDeviceTypes() {
    return getRemoteDeviceTypes(
        "blockTakeoverOverlay",
        takeoverBlockedDeviceTypes,
        "Unable to get Device Types that do not support Screensaver Takeovers");
  }

  public List<String> getToastBlockedDeviceTypes() {
    return getRemoteDeviceTypes(
        "blockToasts",
        toastBlockedDeviceTypes,
        "Unable to get Device Types that do not support toasts");
  }

  public List<String> getWakewordDeviceTypes() {
    return getRemoteDeviceTypes(
        "allowWakeword",
        wakewordAllowedDeviceTypes,
        "Unable to get Device Types that support Wakeword");
  }

  /**
   * The remote "disabledItems" object maps device type to a set of item names. Only the entry for
   * this device's type is returned.
   */
  public Set<String> getDisabledItems() {
    if (!(isConfigLoaded())) {
      return EMPTY_STRING_SET;
    }
    JSONObject remoteConfigObject = remoteConfig.getConfiguration()
        .optJSONObject("disabledItems");
    if (remoteConfigObject == null) {
      return EMPTY_STRING_SET;
    }
    Map<String, Set<String>> disabledItems = null;
    try {
      disabledItems =
          new ObjectMapper()
              .readValue(
                  remoteConfigObject.toString(),
                  new TypeReference<Map<String, Set<String>>>() {});
    } catch (IOException e) {
      logger.e(
          "RemoteConfigurationUtil",
          "Unable to retrieve list of disabled screensaver items.",
          e);
    }

    if (disabledItems == null) {
      return EMPTY_STRING_SET;
    }
    // A device type with no entry gets the shared empty set rather than null.
    Set<String> deviceDisabledItems =
        disabledItems.get(deviceProfile.getDeviceTypeConfig().getDeviceType());
    if (deviceDisabledItems == null) {
      return EMPTY_STRING_SET;
    }
    return deviceDisabledItems;
  }

  /**
   * Falls back to the local map from getDeviceTypeApiMap when the configuration is not loaded, the
   * key is missing, or parsing fails. A failure is logged at wtf level.
   */
  public Map<String, List<String>> getEndpointApiMap() {
    final String endpointAPIMap = "endpointAPIMap";
    if (!(isConfigLoaded())) {
      return getDeviceTypeApiMap();
    }
    JSONObject remoteObject = remoteConfig.getConfiguration()
        .optJSONObject(endpointAPIMap);
    if (remoteObject == null) {
      return getDeviceTypeApiMap();
    }
    Map<String, List<String>> remoteMap = null;
    try {
      // Parsed into an untyped HashMap, so the entries are whatever Jackson builds from the JSON.
      remoteMap = new ObjectMapper().readValue(remoteObject.toString(), HashMap.class);
    } catch (IOException e) {
      logger.wtf("RemoteConfigurationUtil", "Unable to get endpoint API map", e);
    }

    if (remoteMap == null) {
      return getDeviceTypeApiMap();
    }
    return Collections.unmodifiableMap(remoteMap);
  }

  public long getGlideBitmapPoolSizeLimitBytes() {
    if (!(isConfigLoaded())) {
      return 26214400L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("glideBitmapPoolSizeLimitBytes", 26214400L);
  }

  public long getGlideDiskCacheSizeLimitBytes() {
    if (!(isConfigLoaded())) {
      return 104857600L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("glideDiskCacheSizeLimitBytes", 104857600L);
  }

  public long getGlideMemoryCacheSizeLimitBytes() {
    if (!(isConfigLoaded())) {
      return 15728640L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("glideMemoryCacheSizeLimitBytes", 15728640L);
  }

  /**
   * getTransitionTimeMillis multiplies the style and speed time by this factor while memory use is
   * high.
   */
  public double getHighQualityTransitionFactor() {
    if (!(isConfigLoaded())) {
      return 2.0;
    }
    return remoteConfig
        .getConfiguration()
        .optDouble("highQualityImageTransitionTimeFactor", 2.0);
  }

  public int getLimitedPhotosLoopSize() {
    if (!(isConfigLoaded())) {
      return 10;
    }
    return remoteConfig.getConfiguration()
        .optInt("limitedPhotosLoopSize", 10);
  }

  public long getLimitedPhotosThresholdBytes() {
    if (!(isConfigLoaded())) {
      return 419430400L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("limitedPhotosThresholdBytes", 419430400L);
  }

  public int getMaxConsecutiveUssSyncFailures() {
    if (!(isConfigLoaded())) {
      return 2;
    }
    return remoteConfig
        .getConfiguration()
        .optInt("maxNumConsecutiveUssSyncFailuresBeforePersistent", 2);
  }

  public int getMinPhotosForDailyMemories() {
    if (!(isConfigLoaded())) {
      return 100;
    }
    return remoteConfig
        .getConfiguration()
        .optInt("minPhotosForDailyMemoriesPersonalizationFlow", 100);
  }

  public List<String> getSmsDisabledCountriesNa() {
    return getRemoteDeviceTypes(
        "smsDisabledCountriesForNA",
        smsDisabledCountries,
        "Unable to get list of SMS diabled countries in NA endpoint");
  }

  /**
   * The treatment is fetched even when the configuration is not loaded. The experimental key is
   * read only when the configuration is loaded and the treatment is "T1". In every other case, for
   * example treatment "C", the plain reset period is returned.
   */
  public long getExperimentalStuckTakeoverResetPeriodMillis() {
    String treatmentName = ScreensaverApplication.getComponent()
        .getRaltetraClient()
        .getTreatment(
            RaltetraManager.Experiment
                .AMAZON_PHOTOS_SCREENSAVER_STUCK_TAKEOVER_RESET_PERIOD_304839);

    if (!(isConfigLoaded()) || !"T1".equals(treatmentName)) {
      return getStuckTakeoverResetPeriodMillis();
    }

    // If the experimental key is missing, the fallback is the non-experimental remote value, and
    // after that the local default.
    return remoteConfig
        .getConfiguration()
        .optLong(
            "experimentalStuckTakeoverResetPeriodMillis",
            getStuckTakeoverResetPeriodMillis());
  }

  /**
   * Unlike the stuck-takeover reset period, this method does not consult the raltetra treatment.
   */
  public long getExperimentalTakeoverDisplayFrequencyMillis() {
    if (!(isConfigLoaded())) {
      return getTakeoverDisplayFrequencyMillis();
    }
    return remoteConfig
        .getConfiguration()
        .optLong(
            "experimentalTakeoverDisplayFrequencyMillis",
            getTakeoverDisplayFrequencyMillis());
  }

  /**
   * Falls back first to "controlTakeoverMaxDisplays" and then to 2.
   */
  public int getExperimentalTakeoverMaxDisplays() {
    if (!(isConfigLoaded())) {
      return getTakeoverMaxDisplays();
    }
    return remoteConfig
        .getConfiguration()
        .optInt("experimentalTakeoverMaxDisplays", getTakeoverMaxDisplays());
  }

  /**
   * The monitor's count is used as the thermal state code. With the local defaults, state 1 yields
   * 30000 ms; a code with no entry, such as 5, is logged and yields 0.
   */
  long getThermalOffsetMillis() {
    loadThermalOffsets();
    // Without the device's thermal event manager there is no monitor: the state stays normal (0).
    ThermalNotificationBroadcastReceiver thermalMonitor = ScreensaverApplication.getComponent().getThermalMonitor();
    int thermalCode = thermalMonitor != null ? thermalMonitor.getCount() : 0;
    // Entries come from getThermalOffsetsByState, whose values are never null, so the unboxing
    // below is given a value.
    if (thermalOffsets.containsKey(thermalCode)) {
      long offsetTime = thermalOffsets.get(thermalCode);
      logger.i(
          "RemoteConfigurationUtil",
          "Device thermal state value is "
              + thermalCode
              + "; adding thermal offset time "
              + offsetTime
              + " millis");
      return offsetTime;
    }

    logger.i(
        "RemoteConfigurationUtil",
        "Unable to retrieve thermal offset time for thermal state " + thermalCode);
    return 0L;
  }

  public long getUssSyncByDeviceDirectiveTimeLimit() {
    if (!(isConfigLoaded())) {
      return 22000L;
    }
    return remoteConfig
        .getConfiguration()
        .optLong("ussSyncByDeviceDirectiveTimeLimit", 22000L);
  }

  /**
   * Only the first call installs and initializes a client; later calls leave the existing one in
   * place.
   */
  public void initRemoteConfig() {
    if (remoteConfigReference.compareAndSet(null, createRemoteConfigClient())) {
      remoteConfig = remoteConfigReference.get();
      remoteConfig.initialize();
    }
  }

  /**
   * Returns "default" when the configuration is not loaded, the "experimentManager" object is
   * missing, or the key is absent from it.
   */
  public String getExperimentValue(String key) {
    String defaultExperimentValue = "default";
    if (!(isConfigLoaded())) {
      return defaultExperimentValue;
    }
    JSONObject experimentObject = remoteConfig.getConfiguration()
        .optJSONObject("experimentManager");
    if (experimentObject != null) {
      return experimentObject.optString(key, defaultExperimentValue);
    }
    return defaultExperimentValue;
  }

  /**
   * Example with local values: dissolve at medium speed gives 40000 ms. Under high memory with
   * factor 2.0 that becomes 80000, and a warning thermal state adds 30000, giving 110000 ms. The
   * cast truncates any fraction produced by the factor.
   */
  public long getTransitionTimeMillis(SlideStyle style, SlideSpeed speed) {
    long baseTransitionTime;
    if (isHighMemoryUsage()) {
      double highQualityFactor = getHighQualityTransitionFactor();
      baseTransitionTime = (long) (getStyleSpeedMillis(style, speed) * highQualityFactor);
    } else {
      baseTransitionTime = getStyleSpeedMillis(style, speed);
    }
    return baseTransitionTime + getThermalOffsetMillis();
  }

  /**
   * Fallback order: the remote entry for this device type, then the remote "default" entry, then
   * the local defaults from getDefaultThermalOffsets.
   */
  private Map<String, Long> getThermalModeOffsets(String deviceType) {
    Map<String, Map<String, Long>> remoteThermalModeOffsetsMap =
        getThermalModeTransitionOffsets();
    if (remoteThermalModeOffsetsMap == null) {
      return getDefaultThermalOffsets();
    }
    Map<String, Long> remoteDeviceTypeMap =
        findThermalModeMap(deviceType, remoteThermalModeOffsetsMap);
    if (remoteDeviceTypeMap == null) {
      return getDefaultThermalOffsets();
    }
    return remoteDeviceTypeMap;
  }

  long getStyleSpeedMillis(SlideStyle style, SlideSpeed speed) {
    // Locale.ROOT keeps the lowercase keys the same under every device locale, so they match both
    // the remote map and getSpeedMillis.
    String styleString = style.name().toLowerCase(Locale.ROOT);
    String speedString = speed.name().toLowerCase(Locale.ROOT);

    // Each missing level, whether the whole map, the style or the speed, falls back to the local
    // table. A missing style or speed is logged at wtf level.
    Map<String, Map<String, Long>> speedStyleMap = getSlideTransitionSpeeds();
    if (speedStyleMap == null) {
      return getSpeedMillis(styleString, speedString);
    }
    Map<String, Long> styleMap = speedStyleMap.get(styleString);
    if (styleMap == null) {
      logger.wtf("RemoteConfigurationUtil", "Style \"" + styleString + "\" not included in speed-style map");
      return getSpeedMillis(styleString, speedString);
    }
    Long transitionTime = styleMap.get(speedString);
    if (transitionTime == null) {
      logger.wtf(
          "RemoteConfigurationUtil",
          "Speed \"" + speedString + "\" is null for style: " + styleString);
      return getSpeedMillis(styleString, speedString);
    }
    return transitionTime;
  }

  Map<Integer, Long> getThermalOffsetsByState(String deviceType) {
    Map<String, Long> thermalModeOffsets = getThermalModeOffsets(deviceType);
    // Keyed by device thermal state: 0 = normal, 1 = warning, 2 = exceeded.
    Map<Integer, Long> offsetsMap = new HashMap<>();
    // The thermal mode maps come either from the local defaults or from remote maps that passed
    // isValidThermalMap, so none of these three values is null.
    offsetsMap.put(0, thermalModeOffsets.get("normal"));
    offsetsMap.put(1, thermalModeOffsets.get("warning"));
    offsetsMap.put(2, thermalModeOffsets.get("exceeded"));
    return offsetsMap;
  }

  /**
   * Local table used when the remote table lacks the entry. Both styles share the same three
   * times. Any other style or speed throws IllegalArgumentException, so a new SlideStyle or
   * SlideSpeed constant needs an entry here or in the remote map.
   */
  long getSpeedMillis(String style, String speed) {
    if ("panzoom".equals(style)) {
      switch (speed) {
        case "fast":
          return 20000L;
        case "slow":
          return 60000L;
        case "medium":
          return 40000L;
        default:
          throw new IllegalArgumentException("Attempted to fetch unknown speed \""
              + speed + "\" for style: " + style);
      }
    } else if ("dissolve".equals(style)) {
      switch (speed) {
        case "fast":
          return 20000L;
        case "slow":
          return 60000L;
        case "medium":
          return 40000L;
        default:
          throw new IllegalArgumentException("Attempted to fetch unknown speed \""
              + speed + "\" for style: " + style);
      }
    } else {
      throw new IllegalArgumentException("Attempted to fetch speed \""
          + speed + "\" for unknown style: " + style);
    }
  }

  private Map<String, Long> findThermalModeMap(
      String deviceType, Map<String, Map<String, Long>> thermalModeMap) {
    // A device-specific entry that fails validation is logged and skipped rather than returned,
    // and the "default" entry is tried next.
    if (thermalModeMap.containsKey(deviceType)) {
      Map<String, Long> remoteDeviceTypeMap = thermalModeMap.get(deviceType);
      if (isValidThermalMap(remoteDeviceTypeMap)) {
        return remoteDeviceTypeMap;
      }

      logger.e(
          "RemoteConfigurationUtil",
          "Invalid remote device type thermal mode map. Attempting to fall back to default.");
    }

    if (thermalModeMap.containsKey("default")) {
      Map<String, Long> remoteDefaultMap = thermalModeMap.get("default");
      if (isValidThermalMap(remoteDefaultMap)) {
        return remoteDefaultMap;
      }

      logger.e(
          "RemoteConfigurationUtil",
          "Invalid remote default thermal mode map. Using local default values.");
    }

    // A null result tells getThermalModeOffsets to use the local defaults.
    return null;
  }

  private boolean isValidThermalMap(Map<String, Long> thermalModeMap) {
    // All three modes must be present with non-null values; any extra keys are ignored.
    return thermalModeMap.containsKey("normal")
        && thermalModeMap.get("normal") != null
        && thermalModeMap.containsKey("warning")
        && thermalModeMap.get("warning") != null
        && thermalModeMap.containsKey("exceeded")
        && thermalModeMap.get("exceeded") != null;
  }

  /**
   * The parameter named deviceType is the configuration key. The default list is returned when the
   * configuration is not loaded, the key is not a JSON array, or parsing fails; in the last case
   * value still holds defaultTypes.
   */
  private List<String> getRemoteDeviceTypes(
      String deviceType, List<String> defaultTypes, String errorMessage) {
    if (!(isConfigLoaded())) {
      return defaultTypes;
    }

    JSONArray remoteDeviceTypes = remoteConfig
        .getConfiguration()
        .optJSONArray(deviceType);
    if (remoteDeviceTypes == null) {
      return defaultTypes;
    }

    List<String> value = defaultTypes;
    try {
      value = new ObjectMapper()
          .readValue(
              remoteDeviceTypes.toString(),
              new TypeReference<List<String>>() {});
    } catch (IOException e) {
      logger.e("RemoteConfigurationUtil", errorMessage, e);
    }

    return value;
  }
}
