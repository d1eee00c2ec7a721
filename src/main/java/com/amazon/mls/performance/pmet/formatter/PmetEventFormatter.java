package com.amazon.mls.performance.pmet.formatter;

import com.amazon.mls.core.config.Configuration;
import com.amazon.mls.performance.pmet.PmetLoggerConfiguration;
import com.amazon.mls.performance.pmet.metrics.Counter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@link PmetEventFormatter} class can be used to generate a formatted PMET event to be stored in the disk.
 */
public class PmetEventFormatter {

    private String serviceName;

    private String marketplaceId;

    private String appVersion;

    /**
     * Values are copied once here, so configuration changes made after construction never reach
     * formatted events.
     */
    public PmetEventFormatter(final PmetLoggerConfiguration loggerConfiguration) {
        marketplaceId = loggerConfiguration.getMarketplaceId();
        appVersion = loggerConfiguration.getAppVersion();
        serviceName = Configuration.getInstance().getApplicationIdentifier();

        // Fails fast on an empty identifier, which Configuration.validate() lets through because
        // it only checks for null.
        if (serviceName == null || serviceName.isEmpty()) {
            throw new IllegalArgumentException("serviceName can't be null or empty!");
        }

    }

    /**
     * SimpleDateFormat is not thread-safe, so a new one is built on each call rather than shared.
     */
    private String getTimestamp() {
        //Setting timezone to UTC.
        final TimeZone tz = TimeZone.getTimeZone("UTC");

        //Setting the format of the date to be stored
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);

        // Minute precision in UTC with seconds dropped, e.g. 14:05:59 UTC is written as
        // "...T14:05Z".
        df.setTimeZone(tz);
        final String timestamp = df.format(new Date());
        return timestamp;
    }


    /**
     * Format a count to be stored in a mls pmet file. Also add additional fields like producer id,
     * and obfuscated marketplace id.
     *
     * @param counter the counter to be stored to the mls pmet file.
     * @return a JSON object including the a log event with all the fields.
     * @throws JSONException if the counter fails to be formatted.
     */
    public JSONObject format(final Counter counter) throws JSONException {
        final JSONObject entry = new JSONObject();

        //These are metric records fields.
        entry.put("schemaId", (Object) "nexus.GenericMetric.4");
        entry.put("timestamp", (Object) getTimestamp());
        entry.put("producerId", (Object) "mls-pmet-android");
        // A fresh random UUID on each call, so formatting the same counter twice yields two
        // distinct message ids.
        entry.put("messageId", (Object) generateMessageId());
        entry.put("serviceName", (Object) serviceName);

        //These are fields passed by the client.
        entry.put("metricKey", (Object) counter.getMetricKey());
        entry.put("value", counter.getValue());
        entry.put("unit", (Object) counter.getUnit().getUnitName());
        entry.put("weight", counter.getWeight());

        // Add obfuscated marketplaceId if marketplaceId is not null
        if (marketplaceId == null) {
            entry.put("obfuscatedMarketplaceId", JSONObject.NULL);
        } else {
            // A non-null marketplace is nested under a "string" key rather than written as a bare
            // value.
            final JSONObject obfuscatedMarketplaceId = new JSONObject();
            obfuscatedMarketplaceId.put("string", (Object) marketplaceId);
            entry.put("obfuscatedMarketplaceId", obfuscatedMarketplaceId);
        }

        final Map<String, String> dims = new HashMap<String, String>();

        // "os" is always present and "app-version" only when set, so the dimensions map is never
        // empty.
        dims.put("os", "Android");

        if (appVersion != null) {
            dims.put("app-version", appVersion);
        }

        final JSONObject dimensionJSONMap = new JSONObject();

        dimensionJSONMap.put("map", new JSONObject(dims));

        entry.put("dimensions", dimensionJSONMap);


        return entry;
    }


    private String generateMessageId()
    {
        return UUID.randomUUID().toString();
    }
}
