/*
 * Tracks the ad schedule for one screensaver session: the loaded ScheduleConfig, the position
 * within the current ad group, the last interaction time and an idle threshold. initialize swaps
 * in a freshly loaded config, resets position and interaction time, and recomputes the threshold
 * from device settings. onAdStarted moves the position forward or back modulo the group size, and
 * onAdEnded stamps the interaction time. getNextDelay and getAdMode combine these with the
 * navigation state. Before initialize runs, the getters return ScheduleConfig defaults and the
 * threshold is 15 minutes.
 */
package app.schedule;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.android.server.power.AmazonPowerManager;

import app.account.Collection2.CollectionType;
import app.account.ScreensaverRotation;
import app.ads.metrics.AdMetricsReporter;
import app.ads.metrics.MetricEvent2;
import app.screensaver.AdEventListener;
import app.screensaver.ScreensaverProvider;
import ads.screensaver.session.StatefulAd;
import f.a.e.a.b.a.screensaver.NavigationState;

import io.reactivex.Completable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScheduleHandler implements AdEventListener {

    private static final String logTag = "Hallow::" + ScheduleHandler.class.getSimpleName();
    private static final long defaultScreensaverDuration = TimeUnit.SECONDS.toMillis(20);
    private static final long defaultScreenOffTimeout = TimeUnit.MINUTES.toMillis(5);
    private static final long defaultSleepTimeout = TimeUnit.MINUTES.toMillis(20);
    private final AdMetricsReporter metricsReporter;
    /**
     * Zero until setStepDuration runs. getNextDelay divides by it for transition type 2, so it
     * must be positive before that path is taken.
     */
    private long stepDuration;
    /**
     * initialize replaces this with sleep timeout minus screen-off timeout minus screensaver
     * start-up time. With all three defaults that is 1,200,000 − 300,000 − 20,000 = 880,000 ms,
     * and the result can be zero or negative.
     */
    private long idleThreshold = TimeUnit.MINUTES.toMillis(15);
    private ScheduleConfig scheduleConfig = new ScheduleConfig();
    /**
     * Kept in 0 to numOfAdPerGroup − 1 by onAdStarted. In getNextDelay, 0 marks a group boundary.
     */
    private int position = 0;
    /**
     * Stays 0 until markInteraction runs. Until then, elapsed time in getNextDelay is the full
     * current epoch time, so transition type 4 yields 0.
     */
    private long lastInteractionTime = 0;
    private final NavigationState playbackState = ScreensaverProvider.getComponent().getNavigationState();

    public ScheduleHandler(AdMetricsReporter metricsReporter) {
        this.metricsReporter = metricsReporter;
    }

    /**
     * Determines the idle time configured in settings.
     *
     * @return The amount of time in milliseconds the user can remain idle on the device.
     */
    private static long readScreenOffTimeout() {
        Context context = ScreensaverProvider.getComponent().getContext();
        try {
            return Settings.System.getLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(logTag, "No idle setting found. Returning default value.");
        }
        return defaultScreenOffTimeout;
    }

    /**
     * Reads the secure sleep_timeout only when the WRITE_SECURE_SETTINGS permission is held. A
     * missing setting and a missing permission both give 20 minutes.
     */
    private static long readSleepTimeout() {
        Context context = ScreensaverProvider.getComponent().getContext();
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            try {
                return Settings.Secure.getLong(context.getContentResolver(), "sleep_timeout");
            } catch (Settings.SettingNotFoundException e) {
                Log.e(logTag, "No sleep setting found. Returning default value.");
            }
            return defaultSleepTimeout;
        }

        Log.e(logTag, "Not allowed to read from secure settings.");
        return defaultSleepTimeout;
    }

    public void setStepDuration(long stepDuration) {
        this.stepDuration = stepDuration;
    }

    public long getStartUpDelay() {
        return scheduleConfig.getStartUpDelay();
    }

    public String getAdMode() {
        // Frontloading needs a zero first-ad delay and an interval above the threshold, and it
        // ignores ad duration. Otherwise, a first-ad delay within the threshold plus a positive
        // duration gives DelayedFrontloading or Interspersing, depending on the interval. Example
        // with an 880,000 ms threshold: delay 0, interval 48,000 and 12,000 ms ads yield
        // Interspersing.
        if (scheduleConfig.getFirstAdDelay() == 0 && scheduleConfig.getAdGroupInterval() > idleThreshold) {
            return "Frontloading";
        } else if (scheduleConfig.getFirstAdDelay() <= idleThreshold && scheduleConfig.getEachAdDuration() > 0) {
            return scheduleConfig.getAdGroupInterval() > idleThreshold ? "DelayedFrontloading" : "Interspersing";
        }

        return "AdExperienceDisabled";
    }

    public long getWarmUpTime() {
        return scheduleConfig.getWarmUpTime();
    }

    public List<String> getBypassExitList() {
        return scheduleConfig.getBypassExitList();
    }

    public long getIdleThreshold() {
        return idleThreshold;
    }

    public long getFirstAdDelay() {
        return scheduleConfig.getFirstAdDelay();
    }

    public int getMaxDupAdRetries() {
        return scheduleConfig.getMaxDupAdRetries();
    }

    public int getMaxSameAdCount() {
        return scheduleConfig.getMaxSameAdCount();
    }

    public long getNextDelay() {
        // Type 0 gives the first-ad delay. Type 2 rounds time since the last interaction down to
        // whole steps: 25,000 ms with 10,000 ms steps gives 20,000. Type 4 gives what remains of
        // the group interval, floored at 0. Any other type waits the full interval at position 0
        // and returns 0 inside a group.
        int transitionType = playbackState.getTransitionType();
        if (transitionType == 0) {
            return getFirstAdDelay();
        } else if (transitionType == 2) {
            long sessionTime = System.currentTimeMillis() - lastInteractionTime;
            return (sessionTime / stepDuration) * stepDuration;
        } else if (transitionType == 4) {
            return Math.max(0, scheduleConfig.getAdGroupInterval() - (System.currentTimeMillis() - lastInteractionTime));
        }
        return position == 0 ? scheduleConfig.getAdGroupInterval() : 0;
    }

    public long getEachAdDuration() {
        return scheduleConfig.getEachAdDuration();
    }

    public long getNumAdsBeforeDup() {
        return scheduleConfig.getNumAdsBeforeDup();
    }

    public long getIdleTime() {
        return scheduleConfig.getPanAndZoomDuration();
    }

    public long getTimeForAdsBeforeDup() {
        return scheduleConfig.getTimeForAdsBeforeDup();
    }

    public String getTreatment() {
        return scheduleConfig.getTreatment();
    }

    public boolean isCevicheSdkEnabled() {
        return scheduleConfig.isCevicheSdkEnabled();
    }

    public boolean isCreativeFrequencyEnhancementEnabled() {
        return scheduleConfig.isCreativeFrequencyEnhancementEnabled();
    }

    public boolean isAdEnabled() {
        return scheduleConfig.getEachAdDuration() > 0;
    }

    public boolean isHoneybeeShadowModeEnabled() {
        return scheduleConfig.isHoneybeeShadowModeEnabled();
    }

    public boolean isMetricsMigrationEnabled() {
        return scheduleConfig.isMetricsMigrationEnabled();
    }

    public boolean isSetuAdFetchingEnabled() {
        return scheduleConfig.isSetuAdFetchingEnabled();
    }

    public void markInteraction() {
        lastInteractionTime = System.currentTimeMillis();
    }

    /**
     * Puts the rotation at a group boundary and returns the interval, which is the delay
     * getNextDelay then gives for other transition types.
     */
    public long resetPosition() {
        position = 0;
        return scheduleConfig.getAdGroupInterval();
    }

    public Completable initialize(Context context, CollectionType collection) {
        // Nothing runs until the returned Completable is subscribed; the load, the resets and the
        // threshold are all computed at that point.
        return Completable.fromAction(() -> {
            Log.d(logTag,"Initializing ScheduleHandler." );
            scheduleConfig = ScreensaverProvider.getComponent().getScheduleConfigLoader().loadScheduleConfig(collection);
            position = 0;
            lastInteractionTime = 0;
            // Time left for ads between screensaver start and device sleep
            idleThreshold = readSleepTimeout() - readScreenOffTimeout() - computeScreensaverDelay(context);
        });
    }

    @Override
    public void onAdEnded(StatefulAd ad) {
        // Counts the end of an ad as an interaction, so transition types 2 and 4 measure elapsed
        // time from it.
        markInteraction();
    }

    public int getActionKeyCode() {
        return scheduleConfig.getActionKeyCode();
    }

    @Override
    public void onAdStarted(StatefulAd ad) {
        if (playbackState.getDirection() == ScreensaverRotation.RotationDirection.FORWARD) {
            // With 3 ads per group, forward goes 0→1→2→0, and backward from 0 gives (0 − 1 + 3) %
            // 3 = 2. Adding the count first keeps the result from going negative.
            position = (position + 1) % scheduleConfig.getNumOfAdPerGroup();
        } else {
            position = (position - 1 + scheduleConfig.getNumOfAdPerGroup()) % scheduleConfig.getNumOfAdPerGroup();
        }
    }

    /**
     * Determines the time taken for the screensaver initialization.
     *
     * @param context App context
     * @return Screensaver initialization duration in milliseconds.
     */
    private long computeScreensaverDelay(Context context) {
        // Measures elapsed time since the power manager's screensaver display time. A null service
        // or a non-positive time falls back to 20 seconds and records a not-identified event
        // instead of a timer.
        AmazonPowerManager pm = (AmazonPowerManager) context.getSystemService("amazonpowermanagerservice");
        long startTime = (pm != null) ? pm.getScreensaverDisplayTime() : -1;
        long idleDelay;

        if (startTime > 0) {
            idleDelay = System.currentTimeMillis() - startTime;
            Log.i(logTag, "Screensaver initialization duration: " + idleDelay + " ms");
            metricsReporter.recordTimer(MetricEvent2.HallowInitializationDuration, idleDelay);
        } else {
            idleDelay = defaultScreensaverDuration;
            Log.w(logTag, "Failed to determine screensaver initialization duration, defaulting to " + idleDelay + " ms");
            metricsReporter.recordEvent(MetricEvent2.HallowInitializationDurationNotIdentified);
        }

        return idleDelay;
    }

}
