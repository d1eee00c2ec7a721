package ads.screensaver.session;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.ads.ClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityType;

import app.remoteconfig.RemoteConfigManager;
import app.ads.metrics.MetricEvent2;
import app.blackbird.ads.BlackbirdAdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Logs ad events to Blackbird and Hallow analytics.
 * Defer events generated before the user engagement.
 */
public class AdEventReporter implements AdMetricsReporter {

	private static final String TAG = "Hallow::" + AdEventReporter.class.getSimpleName();

	// Ad events that are tracked by engagement time.
	private static final List<String> TRACKED_EVENT_NAMES = Arrays
			.asList(ViewabilityReportEvent.class.getSimpleName(), ImpressionReportEvent.class.getSimpleName());

	private app.ads.metrics.AdMetricsReporter analytics;
	private long engagementWindowMillis;
	private long lastEngagementTime;
	private long viewabilityDuration;
	private String viewabilityVendor;
	private int viewabilityPercent;
	private List<PendingEvent> pendingEvents;
	private BlackbirdAdManager reporter;

	AdEventReporter(BlackbirdAdManager reporter, app.ads.metrics.AdMetricsReporter analytics,
			RemoteConfigManager remoteConfig) {
		// Writers also hold the lock on this, and that lock is what keeps an add from landing in
		// the middle of a flush.
		this.pendingEvents = Collections.synchronizedList(new ArrayList<>());
		this.reporter = reporter;
		this.analytics = analytics;
		// Window and viewability settings are read once here, so later config changes do not reach
		// this instance.
		this.engagementWindowMillis = remoteConfig.getEngagementTime();
		this.lastEngagementTime = 0L;
		this.viewabilityDuration = remoteConfig.getImpressionDurationTime();
		this.viewabilityVendor = remoteConfig.getImpressionStandard();
		this.viewabilityPercent = remoteConfig.getImpressionScreenCoverage();
	}

	@Override
	public long getLastEngagementTime() {
		return this.lastEngagementTime;
	}

	@Override
	public void reportViewableImpression(StatefulAd ad, String placement) {
		ViewabilityType viewabilityType;
		// Any other vendor value, including null, falls back to MRC.
		if ("GROUPM".equals(this.viewabilityVendor))
			viewabilityType = ViewabilityType.GROUPM;
		else
			viewabilityType = ViewabilityType.MRC;

		ViewabilityReportEvent event = new ViewabilityReportEvent(ad.getScreensaverAd(), viewabilityType,
				this.viewabilityPercent, this.viewabilityDuration);

		// Timestamps use System.currentTimeMillis, so the engagement offset passed to
		// onUserEngagement must use the same clock.
		PendingEvent pendingEvent = new PendingEvent(ad, System.currentTimeMillis(), placement, event);
		dispatchEvent(pendingEvent);
	}

	@Override
	public void reportClick(StatefulAd ad, String placement) {
		ClickReportEvent event = new ClickReportEvent(ad.getScreensaverAd());
		PendingEvent pendingEvent = new PendingEvent(ad, System.currentTimeMillis(), placement, event);
		dispatchEvent(pendingEvent);
	}

	@Override
	public void reportImpression(StatefulAd ad, String placement) {
		ImpressionReportEvent event = new ImpressionReportEvent(ad.getScreensaverAd());
		PendingEvent pendingEvent = new PendingEvent(ad, System.currentTimeMillis(), placement, event);
		dispatchEvent(pendingEvent);
	}

	/**
	 * Checks if the user has interacted recently.
	 * @return True if a user engagement was recorded and less time than
	 * the max allowed engagement window has passed since it.
	 */
	private boolean isWithinEngagementWindow() {
		// Strictly less than. With engagement at 10,000 ms and a 5,000 ms window, an event at
		// 14,999 is reported and one at 15,000 is deferred. Zero means no engagement has been
		// recorded yet.
		return this.lastEngagementTime != 0
				&& System.currentTimeMillis() - this.lastEngagementTime < this.engagementWindowMillis;
	}

	/**
	 * Mark an ad as reported and record the event in Hallow analytics.
	 * @param pendingEvent Event that was reported
	 */
	private void markReported(PendingEvent pendingEvent) {
		BaseEvent event = pendingEvent.getEvent();
		String placement = pendingEvent.getPlacement();
		StatefulAd ad = pendingEvent.getAd();

		// Clicks and any other type count as interactions and set no fired flag on the ad.
		if (event instanceof ImpressionReportEvent) {
			this.analytics.recordDimension(MetricEvent2.ImpressionReported, placement);
			ad.setImpressionFired(true);
		}
		else if (event instanceof ViewabilityReportEvent) {
			this.analytics.recordDimension(MetricEvent2.ViewableImpressionReported, placement);
			ad.setViewableImpressionFired(true);
		}
		else {
			this.analytics.recordDimension(MetricEvent2.InteractionReported, placement);
		}
	}

	/** Defer the reporting of impression and viewability events that happened
	 * outside the engagement window.
	 * @param pendingEvent Event to store or report immediately
	 */
	private void dispatchEvent(PendingEvent pendingEvent) {
		BaseEvent event = pendingEvent.getEvent();
		// Events are matched by simple class name, so clicks are never deferred.
		boolean eventTracked = TRACKED_EVENT_NAMES.contains(event.getClass().getSimpleName());
		boolean stored;
		synchronized (this) {
			stored = eventTracked && !isWithinEngagementWindow();
			// Store the event for flushing later.
			if (stored) this.pendingEvents.add(pendingEvent);
		}
		if (stored) {
			Log.d(TAG, event.getClass().getSimpleName() + " stored with timestamp.");
		}
		else {
			// Report to Blackbird and mark as reported.
			this.reporter.reportEvent(event);
			// Analytics and fired flags are set only after the hand-off. Deferred events get them
			// only when they are flushed.
			markReported(pendingEvent);
			Log.d(TAG, event.getClass().getSimpleName() + " reported.");
		}
	}

	/** Set the last engagement time.
	 * If events are pending and the engagement time is set, flush them to Blackbird from the most recent.
	 * Events within the allowed engagement window are reported. The first event outside it stops the flush;
	 * it is still reported if it is an impression followed by a viewability event for the same placement.
	 * All older events are dropped.
	 * @param offset Time of the user engagement
	 * @param userInteraction User interaction
	 */
	@Override
	public void onUserEngagement(long offset, String userInteraction) {
		// Stored before the flush, which measures against it. An offset of 0 clears the engagement
		// and leaves pending events in place.
		int pendingEventCount;
		synchronized (this) {
			this.lastEngagementTime = offset;
			pendingEventCount = this.pendingEvents.size();
		}

		// No screen metric is recorded when nothing is pending.
		if (pendingEventCount != 0 && this.lastEngagementTime != 0) {
			Log.v(TAG, "User engagement detected.");
			flushPendingEvents();

			// Record the engagement as a screen metric.
			Map<String, String> metadata = new ArrayMap<>();
			metadata.put("userInteraction", userInteraction);
			this.analytics.recordScreen("Click", "Screen", metadata);
		}
		else {
			Log.v(TAG, "User engagement ignored.");
		}
	}

	/**
	 * Holds the same lock as the add in dispatchEvent, so no event can arrive between the walk and
	 * the clear.
	 */
	private synchronized void flushPendingEvents() {
		int size = this.pendingEvents.size();
		List<BaseEvent> events = new ArrayList<>();
		BaseEvent event;
		int last = size - 1;
		long eventTime;

		// Walks newest to oldest, because the list is in arrival order.
		for (int i = last; i >= 0; i--) {
			event = this.pendingEvents.get(i).getEvent();
			eventTime = this.pendingEvents.get(i).getTimestamp();

			// Check if this event is within the max allowed engagement time window.
			if (this.lastEngagementTime - eventTime <= this.engagementWindowMillis) {
				// The window is inclusive here. With engagement at 20,000 and a 5,000 window, an
				// event at 15,000 is kept and the walk stops at 14,999. Events newer than the
				// engagement give a negative gap and are kept.
				events.add(event);
				markReported(this.pendingEvents.get(i));
			}
			else {
				// Keep an impression whose matching viewability event was within the window.
				if (i != last && event instanceof ImpressionReportEvent) {
					// Reaching i means the newer event at i+1 was inside the window. The check i
					// != last keeps i+1 in range.
					String impressionPlacement = this.pendingEvents.get(i).getPlacement();
					BaseEvent nextEvent = this.pendingEvents.get(i + 1).getEvent();
					String viewabilityPlacement = this.pendingEvents.get(i + 1).getPlacement();

					if (nextEvent instanceof ViewabilityReportEvent &&
							viewabilityPlacement.equals(impressionPlacement)) {
						events.add(event);
						markReported(this.pendingEvents.get(i));
						// A kept impression still ends the walk.
						break;
					}
				}

				// Skip all other events that happened outside the engagement window.
				Log.d(TAG, "Stashed event exceeds engagement time: " + (this.lastEngagementTime - eventTime));
				break;
			}
		}

		// Everything past the stopping point is dropped along with the rest and is never retried.
		this.pendingEvents.clear();
		if (events.size() > 0) {
			// Restores oldest-first order for the batch.
			Collections.reverse(events);
			Log.d(TAG, "Reporting " + events.size() + " events to Blackbird.");
			this.reporter.reportEvents(events);
		}
	}


	// An event together with its ad, creation time and placement.
	static class PendingEvent {
		private BaseEvent event;
		private String placement;
		private long timestamp;
		private StatefulAd ad;

		public PendingEvent(StatefulAd ad, long timestamp, String placement, BaseEvent event) {
			this.ad = ad;
			this.timestamp = timestamp;
			this.placement = placement;
			this.event = event;
		}

		public StatefulAd getAd() { return this.ad; }

		public BaseEvent getEvent() {
			return this.event;
		}

		public String getPlacement() { return this.placement; }

		public long getTimestamp() {
			return this.timestamp;
		}
	}
}
