/*
 * Works out which app is in the foreground and records it as an ad metric. trackForegroundApp
 * tries three sources in order: the last component seen by the activity-switch listener, then the
 * home stack check, then the newest move-to-foreground event from usage stats within the last day.
 * Component class names are first looked up in a fixed alias map, falling back to the package
 * name. startObserving registers the listener with the activity manager once, and that listener
 * forwards each resume to observers added through addObserver.
 */
package f.a.e.a.b.a.screensaver;

import amazon.app.AmazonActivityManager;

import android.annotation.SuppressLint;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import app.ads.metrics.AdMetricsReporter;
import app.ads.metrics.MetricEvent2;

import io.reactivex.Completable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class ForegroundAppHelper {

    /**
     * Created lazily by getInstance. The constructor stays public, so other instances can still
     * exist alongside this one.
     */
    private static ForegroundAppHelper instance;
    private static final String TAG = "Hallow::" + ForegroundAppHelper.class.getSimpleName();
    /**
     * Maps launcher deep-link activity class names to alias names; it is built once at class load.
     */
    private static final Map<String, String> activityToPackage = buildActivityToPackageMap();
    /**
     * Width of the usage-stats query window, 86,400,000 ms.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * Empty as written, so isCurrentAppExcluded returns false for any app.
     */
    private static final List<String> excludedApps = Arrays.asList();

    /**
     * Holds "UNKNOWN_APP" until a trackForegroundApp task runs, and after that the last resolved
     * name.
     */
    private String currentApp;
    private AmazonActivityManager activityManager;
    private UsageStatsManager usageStatsManager;
    private ActivitySwitchListener activityListener;
    /**
     * resolveForegroundApp uses it for the usage-stats fallback metric; each trackForegroundApp
     * run replaces it with the reporter passed in.
     */
    private AdMetricsReporter metricEvents = new AdMetricsReporter();

    /**
     * Remembers the last resumed component and forwards activity switches to registered observers.
     */
    private static class ActivitySwitchListener implements AmazonActivityManager.IActivitySwitchObserver {

        /**
         * Null until the first resume callback, and resolveForegroundApp skips this source while
         * it is null.
         */
        private ComponentName lastComponent;
        /**
         * Keeps startObserving from registering the listener twice; only startObserving sets it,
         * and only to true.
         */
        private boolean observing;
        private Set<AmazonActivityManager.IActivitySwitchObserver> observers;

        ActivitySwitchListener() {
            // A copy-on-write set ignores duplicate observers and lets onActivityResume iterate a
            // snapshot while observers are added or removed on other threads.
            observers = new CopyOnWriteArraySet<>();
        }

        public ComponentName getLastComponent() {
            return lastComponent;
        }

        public boolean isObserving() {
            return observing;
        }

        @Override
        public void onActivityResume(ComponentName componentName) {
            // Stored before forwarding, so from now on resolveForegroundApp prefers this component
            // over the home stack and usage-stats sources.
            lastComponent = componentName;
            for (AmazonActivityManager.IActivitySwitchObserver observer : observers) {
                observer.onActivityResume(componentName);
            }
        }

        public void setObserving(boolean observing) {
            this.observing = observing;
        }

        void removeObserver(AmazonActivityManager.IActivitySwitchObserver observer) {
            // Null observers are ignored rather than passed to the set.
            if (observer != null) {
                observers.remove(observer);
            }
        }

        void addObserver(AmazonActivityManager.IActivitySwitchObserver observer) {
            if (observer != null) {
                observers.add(observer);
            }
        }
    }

    @SuppressLint("ServiceCast")
    public ForegroundAppHelper(Context context) {
        // This is the reported value until the first trackForegroundApp run.
        this.currentApp = "UNKNOWN_APP";

        // If a service lookup or cast throws, the error is logged and the remaining fields stay
        // null. The methods that use these fields check them for null, so the helper then falls
        // back to usage stats or does nothing.
        try {
            this.usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            this.activityManager = (AmazonActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            this.activityListener = new ActivitySwitchListener();
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize ForegroundAppHelper.");
        }
    }

    /**
     * Attempts to find the most recently resumed activity using a combination of
     * the foreground activity obtained through a listener and the usage stats.
     *
     * @return The app name
     */

    private String resolveForegroundApp() {
        // Without the activity manager, both the listener check and the home stack check are
        // skipped and usage stats are used directly.
        if (activityManager != null) {
            // If our listener received a notification, use that
            if (activityListener != null && activityListener.getLastComponent() != null) {
                // The listener only has a component after startObserving has registered it and a
                // resume has arrived.
                return resolvePackageName(activityListener.getLastComponent());
            }

            // Otherwise see if we're on the home screen stack
            if (activityManager.isOnHomeStack()) {
                // The home stack is reported as the launcher package without consulting usage
                // stats.
                return "com.amazon.tv.launcher";
            }
        }

        // Fall back to querying the usage stats for the most recently used app
        metricEvents.recordEvent(MetricEvent2.ForegroundAppFromUsageStats);
        // The fallback metric is recorded every time this point is reached, even when usage stats
        // find nothing and the result is "UNKNOWN_APP".
        return resolvePackageName(queryLastUsedComponent());
    }

    /**
     * Queries the UsageStatsManager for the most recently used ComponentName (i.e. Activity),
     * within the last 24 hours.
     */
    private ComponentName queryLastUsedComponent() {
        // Stays null if the service is missing, the query returns null, or no event falls inside
        // the window.
        ComponentName result = null;

        if (usageStatsManager != null) {
            long currentTime = System.currentTimeMillis();
            // Example: at currentTime 1,000,000,000 the window starts at 913,600,000.
            long startTime = currentTime - ONE_DAY_MILLIS;
            UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, currentTime);

            if (usageEvents != null) {
                // One Event object is reused, and getNextEvent overwrites it on each step, so its
                // values are copied into a new ComponentName before the next call.
                UsageEvents.Event event = new UsageEvents.Event();

                while (usageEvents.getNextEvent(event)) {
                    // Both bounds are strict, so an event stamped exactly at startTime or
                    // currentTime is skipped. Later matches overwrite earlier ones, leaving the
                    // last match in iteration order.
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND &&
                            event.getTimeStamp() < currentTime && startTime < event.getTimeStamp()) {
                        // (result should be assigned the last event that matches)
                        result = new ComponentName(event.getPackageName(), event.getClassName());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Only these five launcher deep-link activities get aliases; any other component resolves to
     * its own package name.
     */
    private static Map<String, String> buildActivityToPackageMap() {
        Map<String, String> map = new ArrayMap<>(4);
        map.put("com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI", "launcher.app.primevideo");
        map.put("com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI", "launcher.app.channellandingpage");
        map.put("com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI", "launcher.app.navmenuscreen");
        map.put("com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI", "launcher.app.searchresults");
        map.put("com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI", "launcher.app.detailspage");
        return map;
    }

    private String resolvePackageName(ComponentName componentName) {
        // This default is returned unchanged for a null component.
        String result = "UNKNOWN_APP";

        if (componentName != null) {
            // Example: a component whose class is the SearchResultsDeepLinkActivityDI activity
            // resolves to "launcher.app.searchresults", while com.example.app/.Main resolves to
            // "com.example.app".
            result = activityToPackage.get(componentName.getClassName());
            if (result == null) {
                // If we don't have an aliased package for this component, fall back to
                // the package name.
                result = componentName.getPackageName();
            }
            // Logged only for non-null components, after the name is chosen.
            Log.d(TAG, " Foreground app component class name: " + componentName.getClassName());
        }

        return result;
    }

    public String getCurrentApp() {
        return currentApp;
    }

    /**
     * Compares against the last tracked name, not a fresh lookup.
     */
    public boolean isCurrentAppExcluded() {
        return excludedApps.contains(currentApp);
    }

    /**
     * Does nothing when construction failed to create the listener. Observers added before or
     * after startObserving receive later resumes.
     */
    public void addObserver(AmazonActivityManager.IActivitySwitchObserver observer) {
        if (activityListener != null) {
            activityListener.addObserver(observer);
        }
    }

    public void removeObserver(AmazonActivityManager.IActivitySwitchObserver observer) {
        if (activityListener != null) {
            activityListener.removeObserver(observer);
        }
    }

    /**
     * Only the context from the first call is used; later contexts are ignored once the instance
     * exists.
     */
    public static synchronized ForegroundAppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundAppHelper(context);
        }

        return instance;
    }

    /**
     * Nothing runs until the returned Completable is subscribed. Each subscription resolves the
     * app again and records one ForegroundAppWhenLaunched metric.
     */
    public Completable trackForegroundApp(AdMetricsReporter metricEventsRecorder) {
        return Completable.fromAction(
                () -> {
                    // Assigned before resolving so that the usage-stats fallback metric also goes
                    // to the caller's reporter.
                    metricEvents = metricEventsRecorder;
                    currentApp = resolveForegroundApp();

                    Log.d(TAG, "Foreground app detected: " + currentApp);
                    // Keeps at most the last 30 characters: the 22-character
                    // "com.amazon.tv.launcher" is kept whole, and a 40-character name loses its
                    // first 10. Math.max keeps the start index from going negative.
                    String reportAppName = currentApp.substring(Math.max(0, currentApp.length() - 30));
                    Log.d(TAG, "reportAppName: " + reportAppName);
                    metricEvents.recordSystemMetric(MetricEvent2.ForegroundAppWhenLaunched, reportAppName);
                }
        );
    }

    public void startObserving() {
        // Passing in our listener registers it (and any observers it contains) to get updates
        // when the foreground activity changes.
        if (activityManager != null && activityListener != null && !activityListener.isObserving()) {
            // Registers at most once per helper. Observers added later still get events because
            // the listener forwards to its current set.
            activityManager.registerActivitySwitchObserver(activityListener);
            activityListener.setObserving(true);
        }
    }
}
