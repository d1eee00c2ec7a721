/*
 * Uploads a MetricsEvent to a remote metrics endpoint as a list of CustomerMetric objects, using a
 * Retrofit service that is built once on first use. createUploadTask wraps sendWithRetries in a
 * Completable, so nothing is sent until it is subscribed. Each attempt posts the metrics under an
 * hour-aligned timestamp path segment and counts only HTTP 204 as success, with up to five
 * attempts. The base URL comes from a system property, otherwise from a table keyed by the
 * preferred marketplace id, otherwise from a fixed default. It is read only when the service is
 * first built.
 */
package app.metrics2;

import android.os.SystemClock;

import app.account.ClientInfo;
import app.device.core.metrics.CustomerMetric;
import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Sends customer metrics directly to the Forester API.
 */
public class ForesterRecorder {
    private final ClientInfo marketplaceProvider;
    private final MetricFactory customerMetricsConverter;
    private final Retrofit.Builder retrofitBuilder;
    private final Logger2 logger;
    private final DeviceEnvironment clock;
    /**
     * Guards the lazy creation of apiService so that concurrent uploads build the service only
     * once.
     */
    private final Object lock = new Object();
    private final ObjectMapper mapper;
    /**
     * One formatter is shared by all calls, and getTimestamp synchronizes on it because
     * SimpleDateFormat is not thread-safe.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
    private static final long oneMinuteMillis = TimeUnit.MINUTES.toMillis(1);
    private static final long oneHourMillis = TimeUnit.HOURS.toMillis(1);
    /** The system property that names the Forester endpoint to use instead of the marketplace's. */
    public static final String ENDPOINT_PROPERTY = "forester.serviceUrl";

    /**
     * Stays null until the first upload. After that, the endpoint it was built with is kept even
     * if the property or marketplace changes.
     */
    private ForesterApi apiService;

    private static final Map<String, String> endpoints;

    static {
        Map<String, String> tmp = new HashMap<>();
        tmp.put("ATVPDKIKX0DER", "https://fls-na.amazon.com");
        tmp.put("A2EUQ1WTGCTBG2", "https://fls-na.amazon.com");
        tmp.put("A1F83G8C2ARO7P", "https://fls-eu.amazon.com");
        tmp.put("A1PA6795UKMFR9", "https://fls-eu.amazon.com");
        tmp.put("A13V1IB3VIYZZH", "https://fls-eu.amazon.com");
        tmp.put("APJ6JRA9NG5V4", "https://fls-eu.amazon.com");
        tmp.put("A1RKKUPIHCS9HS", "https://fls-eu.amazon.com");
        tmp.put("A1VC38T7YXB528", "https://fls-fe.amazon.com");
        tmp.put("AAHKV2X7AFYLW", "https://fls-cn.amazon.com");
        // The table is wrapped as unmodifiable, so lookups cannot be changed at runtime.
        endpoints = Collections.unmodifiableMap(tmp);
    }

    public ForesterRecorder(ClientInfo marketplaceProvider, MetricFactory customerMetricsConverter,
                            Retrofit.Builder retrofitBuilder, Logger2 logger, DeviceEnvironment clock) {
        this.marketplaceProvider = marketplaceProvider;
        this.customerMetricsConverter = customerMetricsConverter;
        this.retrofitBuilder = retrofitBuilder;
        this.logger = logger;
        this.clock = clock;

        // Unknown JSON properties in responses are ignored, and null fields are left out of the
        // serialized metrics.
        mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .setSerializationInclusion(JsonInclude.Include.NON_NULL);
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
    }

    /**
     * Directly send to Forester, retrying up to five times.
     */
    private void sendWithRetries(MetricsEvent metricsEvent) {
        // An event that converts to no metrics is logged and skipped without any network call.
        List<CustomerMetric> metrics = this.customerMetricsConverter.createMetrics(metricsEvent);

        if (metrics.size() <= 0) {
            logger.w("ForesterRecorder", "List of CustomerMetrics less than or equal to 0.");
            return;
        }

        boolean success = false;
        int tryNumber = 0;
        // Each attempt builds a new Call because a Retrofit Call can be executed only once, and
        // the timestamp is also computed again for each attempt. The logged try numbers start at
        // 0.
        while (!success && tryNumber < 5) {
            Call<ResponseBody> call = getApiService().postMetrics(getTimestamp(), metrics);
            Response<ResponseBody> response = null;
            try {
                // A network failure leaves response null, so the attempt counts as failed and the
                // loop continues.
                response = call.execute();
            } catch (IOException e) {
                logger.w("ForesterRecorder", String.format(Locale.getDefault(),
                        "Forester call unsuccessful on %d try, expected 204, got exception", tryNumber), e);
            }

            if (response != null) {
                if (response.code() == 204) {
                    success = true;
                    logger.i("ForesterRecorder", String.format(Locale.getDefault(),
                            "Forester call success (%d) on try %d: %s", response.code(), tryNumber, response.toString()));

                } else {
                    logger.w("ForesterRecorder", String.format(Locale.getDefault(),
                            "Forester call unsuccessful on try %d, expected 204, got %d: %s",
                            tryNumber, response.code(), response.toString()));
                }
            }

            if (!success) {
                // Waits before the next attempt, doubling each time. For example, after try 3 it
                // sleeps 1000 << 2 = 4000 ms. The sleep blocks the thread that is running the
                // upload.
                SystemClock.sleep(1000 << tryNumber - 1);
            }
            tryNumber++;
        }
    }

    public Completable createUploadTask(MetricsEvent metricsEvent) {
        // The action runs on the subscribing thread, including the retry sleeps, and each new
        // subscription sends the event again.
        return Completable.fromAction(() -> sendWithRetries(metricsEvent));
    }

    private String getEndpoint() {
        // A Forester server named by this system property (a base URL ending in '/') takes the
        // place of the marketplace's endpoint.
        String endpointOverride = System.getProperty(ENDPOINT_PROPERTY);
        if (endpointOverride != null) {
            return endpointOverride;
        }
        String marketplaceId = marketplaceProvider.getPreferredMarketplace();
        if (marketplaceId != null) {
            // A marketplace id that is missing or not in the table falls through to the warning
            // and the default URL.
            String endpoint = endpoints.get(marketplaceId);
            if (endpoint != null) {
                return endpoint;
            }
        }
        logger.w("ForesterRecorder", "Can't match forester endpoint for marketplace=" + marketplaceId);
        return "https://fls-na.amazon.com";
    }

    private String getTimestamp() {
        long timestamp = clock.currentTimeMillis();
        // Truncate to the hour, then add one minute.
        timestamp -= timestamp % oneHourMillis;
        timestamp += oneMinuteMillis;
        synchronized (dateFormat) {
            return dateFormat.format(timestamp);
        }
    }

    private ForesterApi getApiService() {
        synchronized (lock) {
            if (apiService == null) {
                Retrofit.Builder builder = this.retrofitBuilder;
                // Configures the builder passed to the constructor in place, so the base URL and
                // converter are added to that shared builder.
                builder.baseUrl(getEndpoint());
                builder.addConverterFactory(JacksonConverterFactory.create(mapper));
                apiService = builder.build().create(ForesterApi.class);
            }

            return apiService;
        }
    }

    interface ForesterApi {
        @POST("1/clouddrive-photos/1/OE/{datetime}")
        Call<ResponseBody> postMetrics(@Path("datetime") String datetime, @Body List<CustomerMetric> data);
    }
}
