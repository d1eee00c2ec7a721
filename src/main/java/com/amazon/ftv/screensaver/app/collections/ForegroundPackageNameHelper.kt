/*
 * Works out which app package is in the foreground and caches it in currentPackageName, which
 * changes only when updateCurrentPackage runs. Resolution tries three sources in turn: the
 * component last reported to ForegroundActivityObserver, then the activity manager's home-stack
 * flag (mapped to the launcher package), then the latest resumed activity in the last day of usage
 * stats. The observer receives callbacks only after registerObserver has registered it, so until
 * then the first source is empty. Each resolution records one metric tagged with the source used,
 * and launcher deep-link activities are renamed through a fixed class-to-name map.
 */
package com.amazon.ftv.screensaver.app.collections

import amazon.app.AmazonActivityManager
import android.annotation.SuppressLint
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import app.logging.Logger2
import app.metrics2.ComponentMetrics
import app.metrics2.MetricRecorder
import app.metrics2.MetricsEvent
import com.amazon.ftv.screensaver.app.ScreensaverApplication
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric
import java.util.Collections
import java.util.concurrent.TimeUnit

@SuppressLint("ServiceCast")
class ForegroundPackageNameHelper(private val context: Context,
                                  private val metrics: MetricRecorder,
                                  private val logger: Logger2 ) {
    /**
     * Metrics from this helper go through this reporter, covering both the init failure and the
     * source used by each resolution.
     */
    private val eventReporter = ComponentMetrics("ForegroundPackageNameHelper", metrics)

    /**
     * Holds UNKNOWN_APP until the first updateCurrentPackage call, which is the only place that
     * writes it.
     */
    var currentPackageName: String = UNKNOWN_APP
        private set
    /**
     * These three fields stay null if init fails, and every use checks for null and skips that
     * source.
     */
    private var usageStatsManager: UsageStatsManager? = null
    private var activityManager: AmazonActivityManager? = null
    private var activityObserver: ForegroundActivityObserver? = null

    /**
     * The lookups run in order, so a failure partway leaves the earlier fields set. If only the
     * activity service lookup fails, the usage-stats manager is kept and resolution falls back to
     * it alone.
     */
    init {
        try {
            usageStatsManager = (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
            activityManager = (context.getSystemService(Context.ACTIVITY_SERVICE) as AmazonActivityManager)
            activityObserver = ForegroundActivityObserver()
        } catch (e: Exception) {
            eventReporter.record(ScreensaverMetric.ForegroundPackageNameHelperInitFailed)
            logger.e(TAG, "Failed to initialize ForegroundPackageNameHelper.", e)
        }
    }

    /**
     * Uses the AmazonActivityManager when available. Otherwise, queries the UsageStatsManager.
     */
    private fun resolveForegroundPackage(): String {
        // One event is built per call and recorded on exactly one of the three return paths. It
        // carries SetForegroundPackageName = 1 and a PackageNameSource dimension that names the
        // source.
        val metricsEvent = MetricsEvent()
        metricsEvent.addMetric(ScreensaverMetric.SetForegroundPackageName, 1)
        val currentActivityManager = activityManager
        if (currentActivityManager != null) {

            // Prefer data from ActivityObserver
            val activityObserver = activityObserver
            // The observer's component stays null until registerObserver has run and an activity
            // has resumed, so early calls fall through to the next source.
            if (activityObserver != null && activityObserver.getForegroundComponent() != null) {
                metricsEvent.addDimension(packageNameSourcePropertyName, observerValue)
                eventReporter.record(metricsEvent)
                return toPackageName(activityObserver.getForegroundComponent())
            }

            // But can fall back to ActivityManager
            if (currentActivityManager.isOnHomeStack) {
                // When the home stack is in front, the launcher package is returned directly
                // without reading usage stats.
                metricsEvent.addDimension(packageNameSourcePropertyName, activityManagerValue)
                eventReporter.record(metricsEvent)
                return LAUNCHER_PACKAGE_NAME
            }
        }
        // Reached when the activity manager is absent or neither earlier source applied; a null
        // query result becomes UNKNOWN_APP.
        metricsEvent.addDimension(packageNameSourcePropertyName, usageStatsManagerValue)
        eventReporter.record(metricsEvent)
        return toPackageName(queryForegroundComponent())
    }

    /**
     * Returns the ComponentName of the activity that was resumed last
     * within a window of 1 day prior.
     */
    private fun queryForegroundComponent(): ComponentName? {
        val appComponent = ScreensaverApplication.getComponent()
        val systemUtil = appComponent.getSystemUtil()
        val manager = usageStatsManager
        // Returns null without querying if the manager is missing or systemUtil.isAfterDeadline is
        // false.
        if (manager != null && systemUtil.isAfterDeadline) {
            val now = systemUtil.currentTimeMillis()
            // WINDOW_MILLIS is one day, or 86,400,000 ms. With now = 100,000,000, the query covers
            // 13,600,000 to 100,000,000.
            val start = now - WINDOW_MILLIS
            val events = manager.queryEvents(start, now)
            if (events != null) {
                // A single Event object is reused, and getNextEvent overwrites it on each step.
                val event = UsageEvents.Event()
                var component: ComponentName? = null
                while (events.getNextEvent(event)) {
                    // Both bounds are exclusive, so an event stamped exactly at start or now is
                    // skipped. Each match overwrites component, so the last matching event in
                    // iteration order wins.
                    if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED &&
                            event.timeStamp < now &&
                            start < event.timeStamp) {
                        component = ComponentName(event.packageName, event.className)
                    }
                }
                return component
            }
        }
        return null
    }

    /**
     * Call this before reading currentPackageName; each call also records one metric event.
     */
    fun updateCurrentPackage() {
        currentPackageName = resolveForegroundPackage()
    }

    fun registerObserver() {
        val currentActivityManager = activityManager
        if (currentActivityManager != null) {
            val observer = activityObserver
            // The isObserving flag keeps the same observer from being registered twice across
            // calls.
            if (observer != null && !observer.isObserving()) {
                try {
                    currentActivityManager.registerActivitySwitchObserver(observer)
                } catch (e: Exception) {
                    logger.e(TAG, "Failed to register activity switch observer.", e)
                }
                // The flag is set after the try whatever its outcome, so later calls do not
                // attempt registration again.
                observer.setObserving(true)
            }
        }
    }

    /**
     * A null component gives UNKNOWN_APP. A class name found in the deep-link map gives its mapped
     * name; otherwise the component's own package is used. For example, class
     * PrimeVideoScreenDeepLinkActivityDI in the launcher package yields launcher.app.primevideo.
     */
    private fun toPackageName(componentName: ComponentName?): String {
        var packageName = UNKNOWN_APP
        if (componentName != null) {
            packageName = deepLinkPackageMap[componentName.className]
                    ?: componentName.packageName
        }
        return packageName
    }

    /**
     * Keeps only the most recent resumed component reported by the activity manager. The
     * isObserving flag is maintained by registerObserver, not by the callback.
     */
    class ForegroundActivityObserver : AmazonActivityManager.IActivitySwitchObserver {
        private var isObserving = false
        private var foregroundComponent: ComponentName? = null
        override fun onActivityResume(componentName: ComponentName) {
            foregroundComponent = componentName
        }

        fun isObserving(): Boolean {
            return isObserving
        }

        fun setObserving(observing: Boolean) {
            isObserving = observing
        }

        fun getForegroundComponent(): ComponentName? {
            return foregroundComponent
        }
    }

    companion object {
        private const val TAG = "ForegroundPackageNameHelper"
        private const val UNKNOWN_APP = "UNKNOWN_APP"
        /**
         * Returned whenever the home stack is in front, bypassing the usage-stats source.
         */
        private const val LAUNCHER_PACKAGE_NAME = "com.amazon.tv.launcher"
        private const val packageNameSourcePropertyName = "PackageNameSource"
        private const val observerValue = "Observer"
        private const val activityManagerValue = "ActivityManagerStack"
        private const val usageStatsManagerValue = "UsageStatsManager"

        // For activities that belong to the same package.
        private val DEEP_LINK_PACKAGES: HashMap<String, String> = hashMapOf(
                "com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI"
                        to "launcher.app.primevideo",
                "com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI"
                        to "launcher.app.channellandingpage",
                "com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI"
                        to "launcher.app.navmenuscreen",
                "com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI"
                        to "launcher.app.detailspage",
                "com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI"
                        to "launcher.app.detailspage"
        )

        /**
         * A read-only view over DEEP_LINK_PACKAGES, used by toPackageName. Keys are activity class
         * names and values are the names reported in their place.
         */
        private val deepLinkPackageMap: Map<String, String> = Collections.unmodifiableMap(DEEP_LINK_PACKAGES)

        // Window of time to search for last active foreground package
        private val WINDOW_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
