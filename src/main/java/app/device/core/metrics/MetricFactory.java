/*
 * Turns a metrics event into CustomerMetric records, one per counter entry, stamping each with
 * account, device and session details read from ClientInfo once at construction. createMetrics
 * loops over the counters and hands each entry to createMetric, which formats the current time in
 * GMT and fills every field through the setters.
 */
package app.device.core.metrics;

import app.account.AccountInfo;
import app.account.ClientInfo;
import app.account.ClientInfo2;
import app.account.DeviceInfo;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MetricFactory {
    private final AccountInfo accountInfo;
    private final ClientInfo2 sessionInfo;
    private final DeviceInfo deviceInfo;
    /**
     * SimpleDateFormat keeps mutable state, so one factory should not format from several threads
     * at once.
     */
    private final DateFormat dateFormat;

    public MetricFactory(final ClientInfo clientInfo) {
        this.accountInfo = clientInfo.getAccountInfo();
        this.sessionInfo = clientInfo.getSettings();
        this.deviceInfo = clientInfo.getConfig();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd.HH:mm:ss");
        // Timestamps come out in GMT whatever the device zone, matching the _UTC field names.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
    }

    public List<CustomerMetric> createMetrics(final MetricsEvent event) {
        List<CustomerMetric> customerMetrics = new ArrayList<>();

        // Order follows the counters map's iteration; an event with no counters yields an empty
        // list.
        for (Map.Entry<MetricName, Integer> entry : event.getCounters().entrySet()) {
            customerMetrics.add(this.createMetric(event, entry));
        }

        return customerMetrics;
    }

    private CustomerMetric createMetric(final MetricsEvent event, final Map.Entry<MetricName, Integer> entry) {
        // Formatted once per record so start and end match within it, but each record makes its
        // own call, so records of one event can show different times.
        final String currentDate = this.dateFormat.format(new Date());
        final CustomerMetric customerMetric = new CustomerMetric();
        customerMetric.setClientId(this.sessionInfo.getDeviceType());
        customerMetric.setClientVersion(this.sessionInfo.getAppVersion());
        customerMetric.setCustomerId(this.accountInfo.getAccountId());
        customerMetric.setDeviceModel(this.deviceInfo.getProduct());
        customerMetric.setDevicePlatform(this.deviceInfo.getDeviceCategory().getDisplayName());
        customerMetric.setDeviceSerialNumber(this.deviceInfo.getSerialName());
        customerMetric.setDeviceVersion(this.deviceInfo.getBuildVersion());
        customerMetric.setEndDatetimeUtc(currentDate);
        // Unboxes the Integer count; a null counter value would throw NullPointerException here.
        customerMetric.setEventCount(entry.getValue());
        customerMetric.setEventName(entry.getKey().getEventName());
        customerMetric.setEventTag(event.getTagName());
        customerMetric.setPageName(event.getPageName());
        customerMetric.setSessionId(this.sessionInfo.getSessionId());
        customerMetric.setStartDatetimeUtc(currentDate);
        customerMetric.setStatus(event.getStatus());
        return customerMetric;
    }
}
