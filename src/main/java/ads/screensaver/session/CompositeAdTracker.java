/*
 * Sends each ad report and each user engagement to two reporters, always to the engagement
 * reporter first and the event reporter second, so an exception from the first skips the second.
 * It also keeps its own engagement time, which the constructor sets and each engagement
 * overwrites.
 */
package ads.screensaver.session;

/** Composite logger that sends events to multiple destinations. */
public class CompositeAdTracker implements AdMetricsReporter {

	private EngagementMetricsReporter blackbirdTracker;
	private AdEventReporter viewabilityTracker;
	/**
	 * Any value the constructor gets, zero included, is returned as is until the first engagement
	 * replaces it.
	 */
	private long timestamp;

	public CompositeAdTracker(EngagementMetricsReporter blackbirdTracker, AdEventReporter hallowTracker,
			long timestamp) {
		this.blackbirdTracker = blackbirdTracker;
		this.viewabilityTracker = hallowTracker;
		this.timestamp = timestamp;
	}

	@Override
	public long getLastEngagementTime() {
		// Returns the construction timestamp until onUserEngagement updates it. The
		// delegates' values are not consulted.
		return this.timestamp;
	}

	@Override
	public void reportViewableImpression(StatefulAd ad, String placement) {
		this.blackbirdTracker.reportViewableImpression(ad, placement);
		this.viewabilityTracker.reportViewableImpression(ad, placement);
	}

	@Override
	public void reportClick(StatefulAd ad, String placement) {
		this.blackbirdTracker.reportClick(ad, placement);
		this.viewabilityTracker.reportClick(ad, placement);
	}

	@Override
	public void reportImpression(StatefulAd ad, String placement) {
		this.blackbirdTracker.reportImpression(ad, placement);
		this.viewabilityTracker.reportImpression(ad, placement);
	}

	@Override
	public void onUserEngagement(long timestamp, String userInteraction) {
		// Stored before delegating, so getLastEngagementTime already shows this engagement even if
		// a delegate throws.
		this.timestamp = timestamp;
		this.blackbirdTracker.onUserEngagement(timestamp, userInteraction);
		this.viewabilityTracker.onUserEngagement(timestamp, userInteraction);
	}
}
