/*
 * Reports ad impression, viewable impression and click events through the metrics recorder,
 * holding back impressions and viewable impressions that arrive while no recent user engagement is
 * on record. Each report method builds an event and passes it to stashOrReport, which either sends
 * it at once or stashes it with the time of the report. onUserEngagement stores the engagement
 * time and, if anything is stashed, flushStashedEvents sends the stashed events that lie close
 * enough to that time and then clears the stash. The stash and the engagement time are shared
 * between these paths under this object's lock.
 */
package ads.screensaver.session;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.ceviche.ads.events.BaseAdEvent;
import com.amazon.ceviche.ads.events.ClickAdEvent;
import com.amazon.ceviche.ads.events.ImpressionAdEvent;
import com.amazon.ceviche.ads.events.ViewabilityAdEvent;

import app.ads.metrics.MetricEvent2;
import app.remoteconfig.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EngagementMetricsReporter implements AdMetricsReporter {
    private static final String TAG = "Hallow::" + EngagementMetricsReporter.class.getSimpleName();

    /**
     * Means no engagement is on record: isEngagementWindowOpen treats it as a closed window, and
     * onUserEngagement skips the flush when given it.
     */
    private static final long NOT_ENGAGED = 0L;

    /**
     * Events are matched by simple class name, so only viewability and impression events can be
     * stashed; click events are always reported at once.
     */
    private static final List<String> engagementEventNames =
            Arrays.asList(ViewabilityAdEvent.class.getSimpleName(), ImpressionAdEvent.class.getSimpleName());
    private long lastEngagementTime;
    private long engagementTimeout;
    private long viewabilityThreshold;
    private int viewabilityPercent;
    private String partnerName;
    private app.ads.metrics.AdMetricsReporter metricsRecorder;
    /**
     * Kept in the order events were added; flushStashedEvents walks it from the end, newest first,
     * and relies on that order.
     */
    private List<StashedEvent> stashedEvents = Collections.synchronizedList(new ArrayList<>());
    private final boolean isTestMode;

    public EngagementMetricsReporter(app.ads.metrics.AdMetricsReporter metricsReporter, RemoteConfigManager configManager, boolean isTestMode) {
        metricsRecorder = metricsReporter;
        lastEngagementTime = NOT_ENGAGED;
        engagementTimeout = configManager.getEngagementTime();
        viewabilityThreshold = configManager.getImpressionDurationTime();
        partnerName = configManager.getImpressionStandard();
        viewabilityPercent = configManager.getImpressionScreenCoverage();
        this.isTestMode = isTestMode;
    }

    @Override
    public long getLastEngagementTime() {
        return lastEngagementTime;
    }

    @Override
    public void reportViewableImpression(StatefulAd ad, String placement) {
        // Any other standard, including null, gets the second vendor string; the configured
        // coverage goes into the event multiplied by 100, so a value of 1 is sent as 100.
        String vendor = ("GROUPM".equals(partnerName)) ? "GROUPM" : "MRC";
        ScreensaverUnifiedAd unifiedAd = ad.getUnifiedAd();
        BaseAdEvent event = new ViewabilityAdEvent(unifiedAd.getClass().getName(), unifiedAd.getPlacementName(),
                unifiedAd.getAdId(), unifiedAd.getCreativeId(), unifiedAd.getReportingMetadata(),
                vendor, (viewabilityPercent * 100), viewabilityThreshold);
        // The timestamp is taken here, when the report is made, and it is what the flush later
        // compares with the engagement time.
        stashOrReport(new StashedEvent(ad, System.currentTimeMillis(), placement, event));
    }

    @Override
    public void reportClick(StatefulAd ad, String placement) {
        ScreensaverUnifiedAd unifiedAd = ad.getUnifiedAd();
        BaseAdEvent event = new ClickAdEvent(unifiedAd.getClass().getName(), unifiedAd.getPlacementName(),
                unifiedAd.getAdId(), unifiedAd.getCreativeId(), unifiedAd.getReportingMetadata());
        stashOrReport(new StashedEvent(ad, System.currentTimeMillis(), placement, event));
    }

    @Override
    public void reportImpression(StatefulAd ad, String placement) {
        ScreensaverUnifiedAd unifiedAd = ad.getUnifiedAd();
        BaseAdEvent event = new ImpressionAdEvent(unifiedAd.getClass().getName(), unifiedAd.getPlacementName(),
                unifiedAd.getAdId(), unifiedAd.getCreativeId(), unifiedAd.getReportingMetadata());
        stashOrReport(new StashedEvent(ad, System.currentTimeMillis(), placement, event));
    }

    /**
     * A window with a timeout of 30000 is still open for an engagement 10000 ms ago and is closed
     * for one exactly 30000 ms ago, because the comparison is strict.
     */
    private boolean isEngagementWindowOpen() {
        return (lastEngagementTime != NOT_ENGAGED) && (System.currentTimeMillis() - lastEngagementTime < engagementTimeout);
    }

    /**
     * Records the matching dimension and sets the ad's fired flags; it does not send the ad event
     * itself, which callers do through recordAdEvent.
     */
    private void recordEvent(StashedEvent storedEvent) {
        BaseAdEvent storedAdEvent = storedEvent.getEvent();
        String placement = storedEvent.getPlacement();
        StatefulAd ad = storedEvent.getDisplayedAd();

        if (storedAdEvent instanceof ImpressionAdEvent) {
            metricsRecorder.recordDimension(MetricEvent2.ImpressionReported, placement);
            ad.setImpressionFired(true);
        } else if (storedAdEvent instanceof ViewabilityAdEvent) {
            metricsRecorder.recordDimension(MetricEvent2.ViewableImpressionReported, placement);
            ad.setViewableImpressionFired(true);
        } else if (storedAdEvent instanceof ClickAdEvent) {
            metricsRecorder.recordDimension(MetricEvent2.InteractionReported, placement );
        }
    }

    private void stashOrReport(StashedEvent storedEvent) {
        BaseAdEvent storedAdEvent = storedEvent.getEvent();
        boolean stashed;
        // The check and the add, like the flush, hold this object's lock, so a flush never runs
        // between them.
        synchronized (this) {
            stashed = engagementEventNames.contains(storedAdEvent.getClass().getSimpleName()) && !isEngagementWindowOpen();
            if (stashed) stashedEvents.add(storedEvent);
        }
        if (stashed) {
            Log.d(TAG, storedAdEvent.getClass().getSimpleName() + " stored with timestamp.");
        } else {
            // Events that are not stashed are sent first and only then counted by recordEvent,
            // both outside the lock.
            metricsRecorder.recordAdEvent(storedEvent, this.isTestMode);
            recordEvent(storedEvent);

            Log.d(TAG, storedAdEvent.getClass().getSimpleName() + " reported.");
        }
    }

    /**
     * Walks the stash from newest to oldest, keeping every event at most engagementTimeout before
     * the engagement time, and events stashed after it too, since they give a negative difference.
     * At the first older event the walk stops, keeping that event only if it is an impression and
     * the entry just after it is a viewability event for the same placement. Example with a
     * timeout of 30000 and an engagement at 100000: an impression at 65000 and a viewability at
     * 75000 on one placement are both sent, the viewability as within the window and the
     * impression by the pair rule.
     */
    private synchronized void flushStashedEvents() {
        int numEvents = stashedEvents.size();
        List<StashedEvent> eventsToReport = new ArrayList<StashedEvent>();

        for (int i = numEvents - 1; i >= 0; i--) {
            BaseAdEvent storedAdEvent = stashedEvents.get(i).getEvent();
            long timeStamp = stashedEvents.get(i).getTimestamp();

            if (lastEngagementTime - timeStamp <= engagementTimeout) {
                // Always include events that occured within engagement window
                eventsToReport.add(stashedEvents.get(i));
                // Dimensions and fired flags are recorded during the walk, newest first, before
                // any ad event is sent below.
                recordEvent(stashedEvents.get(i));

            } else {
                // We are reporting events outside of engagement window, only if the
                // event is an Impression followed by a Viewability for the same placement
                String curPlacement = stashedEvents.get(i).getPlacement();

                if ((i != numEvents - 1) && (storedAdEvent instanceof ImpressionAdEvent)) {
                    BaseAdEvent prevEvent = stashedEvents.get(i + 1).getEvent();
                    String prevPlacement = stashedEvents.get(i + 1).getPlacement();

                    if ((prevEvent instanceof ViewabilityAdEvent) && prevPlacement.equals(curPlacement)) {
                        eventsToReport.add(stashedEvents.get(i));
                        recordEvent(stashedEvents.get(i));
                        break;
                    }
                }

                Log.d(TAG, "Stashed event exceeds engagement time: " + (lastEngagementTime - timeStamp));
                break;
            }
        }

        // The whole stash is dropped, including every event older than where the walk stopped, so
        // those are never reported.
        stashedEvents.clear();

        if (eventsToReport.size() > 0) {
            // We are adding the events to list in reverse order to we can
            // report them back in chronological order
            Collections.reverse(eventsToReport);
            Log.d(TAG, "Reporting " + eventsToReport.size() + " events.");

            for (StashedEvent next : eventsToReport) {
                metricsRecorder.recordAdEvent(next, this.isTestMode);
            }
        }
    }

    @Override
    public void onUserEngagement(long timeStamp, String interaction) {
        int numEvents;
        synchronized (this) {
            // The time is stored even when nothing is stashed, so reports made within
            // engagementTimeout of it go out at once; a timestamp of 0 closes the window again.
            lastEngagementTime = timeStamp;
            numEvents = stashedEvents.size();
        }

        // The flush and the Click screen metric happen only when something is stashed; an
        // engagement with an empty stash changes nothing but the stored time.
        if (numEvents != 0 && lastEngagementTime != NOT_ENGAGED) {
            Log.v(TAG, "User engagement detected.");
            flushStashedEvents();
            Map<String, String> metric = new ArrayMap<>();
            metric.put("userInteraction", interaction);
            metricsRecorder.recordScreen("Click", "Screen", metric);
        } else {
            Log.v(TAG, "User engagement ignored.");
        }
    }

    /**
     * Pairs an event with its ad, the placement passed by the caller and the time the report was
     * made.
     */
    public static class StashedEvent {
        private StatefulAd displayedAd;
        private long timestamp;
        private String placement;
        private BaseAdEvent event;

        public StashedEvent(StatefulAd ad, long time, String placementName, BaseAdEvent adEvent) {
            displayedAd = ad;
            timestamp = time;
            placement = placementName;
            event = adEvent;
        }

        public StatefulAd getDisplayedAd() { return displayedAd; }
        public BaseAdEvent getEvent() { return event; }
        public String getPlacement() { return placement; }
        public long getTimestamp() { return timestamp; }
    }
}
