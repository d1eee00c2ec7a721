/*
 * Wraps each service call in a deferred Single. At subscription, the subclass fills the request's
 * shared fields, and the Retrofit call is built from the request itself or from its fields
 * flattened into query parameters, then timed. Success times and errors go to the config's
 * SdkMetrics when one is set. An HttpException is first offered to parseHttpException, so a
 * subclass can turn a known error body into a CloudDriveException. Subclasses supply the metrics
 * service and the request filling.
 */
package com.amazon.clouddrive.cdasdk;

import com.amazon.clouddrive.cdasdk.util.Logger;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Wraps each service call: fills the request's common fields, times the call and reports it to
 * SdkMetrics, and turns HTTP errors a service explains into a CloudDriveException.
 *
 * @param <R> the request type of the service
 */
public abstract class CallUtil<R> {
    private static final String TAG = "CallUtil";

    /**
     * Uses the same settings as the client's body converter: null fields are dropped, so they
     * never become parameters, and unknown properties are ignored.
     */
    private static final ObjectMapper QUERY_MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final ClientConfig clientConfig;

    protected CallUtil(final ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    protected abstract SdkMetrics.Service getMetricsService();

    /**
     * Runs on every subscription before the call is built and may change the request in place, so
     * a request reused across calls keeps the values filled the first time.
     */
    protected abstract void initRequest(R request);

    /**
     * Reads a service's error body. Null leaves the HttpException as it is, body unread.
     */
    protected CloudDriveException parseHttpException(final HttpException httpException,
                                                     final ResponseBody responseBody) {
        return null;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public Logger getLogger() {
        return clientConfig.getLogger();
    }

    /**
     * The call gets the request itself, which it sends as body or reads path values from.
     */
    public <T, Q extends R> Single<T> createCall(final String name, final Q request,
                                                 final Function<Q, Single<T>> call) {
        // Deferring makes each subscription fill the request and build a fresh call, so
        // resubscribing to the Single repeats the filling and the timing.
        return Single.defer(() -> {
            initRequest(request);
            return measure(name, call.apply(request));
        });
    }

    /**
     * The call gets the request's non-null JSON fields as query parameters.
     */
    public <T> Single<T> createCallWithQueryParameters(final String name, final R request,
                                                       final Function<Map<String, String>, Single<T>> call) {
        return Single.defer(() -> {
            initRequest(request);
            return measure(name, call.apply(toQueryParameters(request)));
        });
    }

    private <T> Single<T> measure(final String name, final Single<T> call) {
        // Taken when the deferred body runs, after the call object is built but before anyone
        // subscribes to it, so the measured time covers the network exchange.
        final long start = System.currentTimeMillis();
        return call
                .doOnSuccess(result -> recordSuccess(name, System.currentTimeMillis() - start))
                .onErrorResumeNext(error -> {
                    final Throwable mapped = mapError(error);
                    // Only Exceptions are reported, because recordCallError takes an Exception; an
                    // Error is passed on unrecorded.
                    if (mapped instanceof Exception) {
                        recordError(name, (Exception) mapped);
                    }
                    return Single.error(mapped);
                });
    }

    private Throwable mapError(final Throwable error) {
        if (error instanceof HttpException) {
            final HttpException httpException = (HttpException) error;
            // The error body can be absent; parseHttpException then receives null.
            final ResponseBody errorBody = httpException.response() == null
                    ? null : httpException.response().errorBody();
            final CloudDriveException parsed = parseHttpException(httpException, errorBody);
            if (parsed != null) {
                return parsed;
            }
        }
        return error;
    }

    // A metrics recorder that fails must not change the call's outcome.
    private void recordSuccess(final String name, final long millis) {
        final SdkMetrics metrics = clientConfig.getSdkMetrics();
        // With no metrics sink set, calls run normally but are not measured.
        if (metrics == null) {
            return;
        }
        try {
            metrics.recordCallSuccess(getMetricsService(), name, millis);
        } catch (RuntimeException | AssertionError e) {
            getLogger().w(TAG, "Recording success of " + name + " failed", e);
        }
    }

    private void recordError(final String name, final Exception exception) {
        final SdkMetrics metrics = clientConfig.getSdkMetrics();
        if (metrics == null) {
            return;
        }
        try {
            metrics.recordCallError(getMetricsService(), name, exception);
        } catch (RuntimeException | AssertionError e) {
            getLogger().w(TAG, "Recording error of " + name + " failed", e);
        }
    }

    /**
     * Lists become comma-separated values; nested objects are sent as JSON.
     */
    private Map<String, String> toQueryParameters(final R request) throws Exception {
        // A LinkedHashMap keeps the field order Jackson produced, so the parameters reach the call
        // in that order.
        final Map<String, String> parameters = new LinkedHashMap<>();
        // A null request gives no parameters.
        if (request == null) {
            return parameters;
        }
        // Jackson turns the request into a map from property names to plain values: numbers,
        // booleans, strings, enum names, lists and nested maps.
        final Map<?, ?> fields = QUERY_MAPPER.convertValue(request, Map.class);
        for (final Map.Entry<?, ?> field : fields.entrySet()) {
            final Object value = field.getValue();
            if (value == null) {
                continue;
            }
            final String text;
            // For example, the list [3, 7] becomes "3,7", and a list holding the map {a=1} becomes
            // {"a":1}. An empty list gives an empty string, which is still sent.
            if (value instanceof Collection) {
                final StringBuilder joined = new StringBuilder();
                for (final Object item : (Collection<?>) value) {
                    if (joined.length() > 0) {
                        joined.append(',');
                    }
                    joined.append(item instanceof Map ? QUERY_MAPPER.writeValueAsString(item) : String.valueOf(item));
                }
                text = joined.toString();
            } else if (value instanceof Map) {
                text = QUERY_MAPPER.writeValueAsString(value);
            } else {
                // The number 5 becomes "5", and a boolean becomes "true" or "false".
                text = String.valueOf(value);
            }
            parameters.put(String.valueOf(field.getKey()), text);
        }
        return parameters;
    }
}
