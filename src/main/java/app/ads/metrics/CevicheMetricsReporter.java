/*
 * Turns screensaver counters and ad events into Ceviche tracking calls. record works
 * asynchronously on the io scheduler. It first checks once per instance whether the
 * HALLOW_CEVICHE_264810 treatment is on, then routes each counter name to an Appear, Disappear,
 * Update or Click screen event. Start and exit counters are held back until the full set has
 * arrived, then sent together as one event. recordScreenEvent adds name, type, session id and app
 * version, and sends nothing while the treatment flag is off.
 */
package app.ads.metrics;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;
import com.amazon.ceviche.ads.TrackAds;
import com.amazon.ceviche.ads.events.BaseAdEvent;
import com.amazon.ceviche.ads.events.ClickAdEvent;
import com.amazon.ceviche.ads.events.ImpressionAdEvent;
import com.amazon.ceviche.ads.events.ViewabilityAdEvent;

import app.account.AccountInfo;
import app.account.ClientInfo2;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import ads.screensaver.session.StatefulAd;

import f.a.e.a.b.a.screensaver.ScreensaverMetrics;
import f.a.e.a.b.a.screensaver.SponsoredContentSettings;
import hallow.session.RaltetraProvider;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CevicheMetricsReporter implements MetricRecorder {
    private static final String logTag = "Hallow::" + CevicheMetricsReporter.class.getSimpleName();

    /**
     * Source of the session id and app version; when it is null, both are sent as empty strings.
     */
    private final ClientInfo2 metrics;
    private RaltetraProvider raltetra;
    private SponsoredContentSettings screenHelper;

    private Ceviche ceviche;
    private TrackAds trackAds;
    private boolean raltetraChecked = false;
    /**
     * Static, so the check made by any instance turns screen events on or off for every instance.
     * It starts false, so screen events are dropped until some record call has finished its check.
     */
    private static boolean treatmentEnabled = false;
    /**
     * Start and exit counter values keyed by metric name. They are filled under the instance lock
     * in buildRecordTask and emptied by each flush.
     */
    private Map<MetricName, String> disappearValues = new HashMap<>();
    private Map<MetricName, String> appearValues = new HashMap<>();

    public CevicheMetricsReporter(Context context, ClientInfo2 metrics, AccountInfo accountInfo) {
        this.metrics = metrics;
        this.ceviche = Ceviche.with(context);

        // The provider is built with a new, uninitialized AdMetricsReporter and only the
        // HALLOW_CEVICHE_264810 key, which ensureRaltetraInit and buildClickstreamData query
        // later.
        this.raltetra = new RaltetraProvider(
                context,
                accountInfo,
                new AdMetricsReporter(),
                "Ceviche",
                "CevicheApp",
                "ceviche_raltetra",
                Collections.singletonList("HALLOW_CEVICHE_264810")
        );

        this.screenHelper = new SponsoredContentSettings(context);

        // If the TrackAds class is missing at runtime, the trace is printed and trackAds stays
        // null, so reportAdEvent returns false.
        try {
            Class.forName("com.amazon.ceviche.ads.TrackAds");
            this.trackAds = TrackAds.with(this.ceviche);
        }
        catch(ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true whenever TrackAds is present, even if the event is none of the three handled
     * types and nothing is tracked.
     */
    public boolean reportAdEvent(BaseAdEvent event, StatefulAd ad, boolean alsoReportToTransparencyMicroservice) {
        if (trackAds == null) {
            Log.d(logTag, "TrackAds is null when reporting ad metrics.");
            return false;
        }

        EventProps props = new EventProps();
        props.put("itemType", ad.getUnifiedAd().getItemType());
        // additionalInfo is a one-key JSON string, for example
        // {"ReportToLegacyDownstream":"true"}, or null if building the JSON fails.
        props.put("additionalInfo", this.toJson("ReportToLegacyDownstream", Boolean.toString(alsoReportToTransparencyMicroservice)));

        // Impression and viewability events report the ad's impression URL, while clicks use its
        // click tracking URL.
        if (event instanceof ImpressionAdEvent) {
            props.put("reportingURL", ad.getUnifiedAd().getImpressionUrl());
            this.trackAds.trackImpressionAdEvent((ImpressionAdEvent) event, props);
        }
        else if (event instanceof ViewabilityAdEvent) {
            props.put("reportingURL", ad.getUnifiedAd().getImpressionUrl());
            this.trackAds.trackViewabilityAdEvent((ViewabilityAdEvent) event, props);
        }
        else if (event instanceof ClickAdEvent) {
            props.put("reportingURL", ad.getUnifiedAd().getClickTrackingUrl());
            this.trackAds.trackClickAdEvent((ClickAdEvent) event, props);
        }

        return true;
    }

    private String toJson(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, (Object) value);
            return jsonObject.toString();
        }
        catch (JSONException ex) {
            Log.e(logTag, "Failed to convert values into JSON Object String: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Returns {clickstreamData: {treatment: current HALLOW_CEVICHE_264810 treatment}}, or an empty
     * map when there is no provider.
     */
    private Map<String, Map<String, String>> buildClickstreamData() {
        Map<String, Map<String, String>> props = new HashMap<>();
        if (raltetra != null) {
            Map<String, String> raltetraValues = new ArrayMap<>();
            raltetraValues.put("treatment", raltetra.getTreatment("HALLOW_CEVICHE_264810"));
            props.put("clickstreamData", raltetraValues);
        }
        return props;
    }

    private void flushAppear() {
        if (!appearValues.isEmpty()) {
            // Storing the session id here lets a later Disappear event, which reads
            // getPreviousSessionId, carry the id of the session that appeared.
            screenHelper.setPreviousSessionId(metrics.getSessionId());
            Map<String, String> data = new HashMap<>();
            for (Map.Entry entry : appearValues.entrySet()) {
                // Metric names that map to the same camel-case key keep only one value.
                data.put(toCamelKey((MetricName) entry.getKey()), appearValues.get(entry.getKey()));
            }
            this.recordScreenEvent("Appear", "Screen", data, buildClickstreamData());

            appearValues.clear();
        }
    }

    private void flushDisappear() {
        if (!disappearValues.isEmpty()) {
            Map<String, String> data = new HashMap<>();
            for (Map.Entry entry : disappearValues.entrySet()) {
                data.put(toCamelKey((MetricName) entry.getKey()), disappearValues.get(entry.getKey()));
            }
            this.recordScreenEvent("Disappear", "Screen", data, buildClickstreamData());

            disappearValues.clear();
        }
    }

    /**
     * raltetraChecked stays false while raltetra is null. Once the check has run, later calls on
     * this instance do nothing.
     */
    private Completable ensureRaltetraInit() {
        return Completable.fromAction(() ->  {
            if (!raltetraChecked && raltetra != null) {
                treatmentEnabled = raltetra.isTreatmentEnabled("HALLOW_CEVICHE_264810");
                raltetraChecked = true;
            }
        });
    }

    /**
     * Returns at once. An error from the treatment check or from routing is logged and swallowed,
     * and separate calls may run at the same time, which is why routing locks on this.
     */
    @Override
    public void record(String eventName, final MetricsEvent metricsEvent, final RecordingType... recordingTypes) {
        this.ensureRaltetraInit()
            .andThen(this.buildRecordTask(eventName, metricsEvent, recordingTypes))
            .doOnError(ex -> {
                Log.e(logTag, "Failed updating Ceviche raltetra");
            })
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .subscribe();
    }

    // Routes each counter of the event to the matching Ceviche screen event.
    private Completable buildRecordTask(String eventName, MetricsEvent metricsEvent, RecordingType... recordingTypes) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                // Keys are matched by toString. A MarketplaceMetricName prints as
                // MarketplaceMetricsHelper(metricName=..., preferredMarketplace=...), so it
                // matches only if a set holds that full string.
                for (MetricName name : metricsEvent.getCounters().keySet()) {
                    // Each attribute takes the event's tag name as its value, or the empty string
                    // when there is no tag; the counter amount is ignored.
                    String value = "";
                    if (metricsEvent.getTagName() != null) {
                        value = metricsEvent.getTagName();
                    }

                    Map<String, String> attributes = new ArrayMap<>();
                    attributes.put(toCamelKey(name), value);
                    // Counters whose tag is listed in menuEvents are skipped entirely.
                    if (!ScreensaverMetrics.menuEvents.contains(value)) {
                        // A fail-to-start counter becomes an Appear event at once, without waiting
                        // for the start set.
                        if ("ScreensaverFailToStart".equals(name.toString())) {
                            this.recordScreenEvent("Appear", "Screen", attributes, buildClickstreamData());
                        }
                        else if (ScreensaverMetrics.screensaverStartEvents.contains(name.toString())){
                            appearValues.put(name, value);
                            // Appear is sent once the stash holds as many start counters as the
                            // start set does; with three start names, the third distinct one
                            // triggers it.
                            if (appearValues.size() >= ScreensaverMetrics.screensaverStartEvents.size()) {
                                flushAppear();
                            }
                        }
                        else if (ScreensaverMetrics.screensaverExitEvents.contains(name.toString())) {
                            disappearValues.put(name, value);
                            if (disappearValues.size() == ScreensaverMetrics.screensaverExitEvents.size()) {
                                flushDisappear();
                            }
                        }
                        else if (ScreensaverMetrics.screensaverSettingEvents.contains(name.toString())){
                            this.recordScreenEvent("Update", "Setting", attributes, buildClickstreamData());
                        }
                        else if (ScreensaverMetrics.screensaverNavigationEvents.contains(name.toString())){
                            this.recordScreenEvent("Click", "Screen", attributes, buildClickstreamData());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void record(String eventName, MetricName metricName, double value) {

    }

    @Override
    public void record(String eventName, MetricName metricName, RecordingType... recordingTypes) {

    }

    // Turns a metric name into a lower camel case Ceviche attribute key.
    private String toCamelKey(MetricName metricName) {
        // Each replacement hits every match, in this order. For example, ScreensaverExitTime
        // becomes ExitTime, then ScreensaverDurationSeconds, and finally
        // screensaverDurationSeconds, while ScreensaverStart ends as collectionSource.
        String prettyName = metricName.toString()
                .replaceAll("Screensaver", "")
                .replaceAll("ScreenSaver", "")
                .replaceAll("Set", "")
                .replaceAll("Start", "CollectionSource")
                .replaceAll("[Ff]oregroundAppWhenLaunched", "foregroundApp")
                .replaceAll("ExitTime", "ScreensaverDurationSeconds");
        char[] c = prettyName.toCharArray();
        // The result must not be empty. A name of just Screensaver leaves an empty array, and
        // reading c[0] throws ArrayIndexOutOfBoundsException.
        c[0] = Character.toLowerCase(c[0]);

        return new String(c);
    }

    private void track(String event, Map<String, String> standardAttributes, Map<String, Map<String, String>> clickstreamAttributes) {
        if (this.ceviche != null) {
            this.ceviche.track(event, buildEventProps(standardAttributes, clickstreamAttributes));
        }
    }

    private EventProps buildEventProps(Map<String, String> standardAttributes, Map<String, Map<String, String>> clickstreamAttributes) {
        EventProps eventProps = new EventProps();

        for (Map.Entry<String, String> entry: standardAttributes.entrySet()) {
            eventProps.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, Map<String, String>> entry: clickstreamAttributes.entrySet()) {
            eventProps.putStringMap(entry.getKey(), entry.getValue());
        }

        return eventProps;
    }

    /**
     * For Disappear, the id is the previous session id saved by flushAppear, not the current one.
     * The four keys written below overwrite any the caller set.
     */
    public void recordScreenEvent(String eventName, String eventType, Map<String, String> standardAttributes, Map<String, Map<String, String>> clickstreamAttributes) {
        if (treatmentEnabled) {
            Log.v(logTag, "Recording Ceviche metric: " + eventName);
            String id = metrics == null ? "" : metrics.getSessionId();

            if ("Disappear".equals(eventName)) {
                id = this.screenHelper.getPreviousSessionId();
            }

            standardAttributes.put("name", "Screensaver");
            standardAttributes.put("eventType", eventType);
            standardAttributes.put("id", id);
            standardAttributes.put("appVersion", metrics != null ? metrics.getAppVersion() : "");

            this.track(eventName, standardAttributes, clickstreamAttributes);
        }
    }
}
