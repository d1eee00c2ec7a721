/*
 * Turns listener callbacks into metrics events recorded through a ComponentMetrics wrapper. Each
 * callback picks a suffix, namely a collection type name, ALL, MULTIPLE_COLLECTIONS or none, and
 * buildEvent adds a count of 1 under the bare event name plus, when a suffix or error exists, a
 * second count under a composed name. Errors collapse to a few coarse class labels with HTTP
 * status codes appended, and optional key/value details become dimensions.
 */
package app.metrics3;

import app.account.Collection2.CollectionType;
import app.account.CollectionsResponse2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricNames;
import app.metrics2.MetricRecorder;

import androidx.core.util.Pair;

import retrofit2.HttpException;

import java.io.IOException;

@Deprecated
public class MetricsReporter implements MetricsListener {

    private ComponentMetrics reporter;

    public MetricsReporter(MetricRecorder reporter) {
        // Every event goes out through this wrapper, tagged with the component name
        // UserMetricsHelper.
        this.reporter = new ComponentMetrics("UserMetricsHelper", reporter);
    }

    @Override
    public void onItemsRequestSuccess(final CollectionsResponse2 collectionsResponse) {
        logEvent(MetricsEvent.ItemsRequestSuccess, collectionsResponse, null);
    }

    @Override
    public void onItemsRequest(final CollectionsResponse2 collectionsResponse) {
        logEvent(MetricsEvent.ItemsRequest, collectionsResponse, null);
    }

    @Override
    public void onItemsEmptyResponse(final CollectionsResponse2 collectionsResponse) {
        logEvent(MetricsEvent.ItemsEmptyResponse, collectionsResponse, null);
    }

    @Override
    public void onCollectionSelectionEmpty() {
        // A null type leaves no suffix, so with no error only the bare event name is counted.
        logEventForCollection(MetricsEvent.CollectionSelectionIdMapEmpty, (CollectionType) null, (Throwable)null);
    }

    @Override
    public void onSourceCollectionIdMissing() {
        logEventForCollection(MetricsEvent.SourceCollectionIdNotInMediaItem, (CollectionType) null, (Throwable)null);
    }

    @Override
    public void onSourceCollectionNotInSelection() {
        logEventForCollection(MetricsEvent.SourceCollectionIdNotInCurrentSelection, (CollectionType) null, (Throwable)null);
    }

    @Override
    public void onCollectionsRequest() {
        // The ALL suffix adds a second metric, CollectionsRequest_ALL, next to the bare
        // CollectionsRequest.
        logEventWithDetails(MetricsEvent.CollectionsRequest, "ALL", null);
    }

    @Override
    public void onItemsRequestFailed(final CollectionsResponse2 collectionsResponse, final Throwable throwable) {
        logEvent(MetricsEvent.ItemsRequestFailed, collectionsResponse, throwable);
    }

    @Override
    public void onCollectionsRequestSuccess() {
        logEventWithDetails(MetricsEvent.CollectionsRequestSuccess, "ALL", null);
    }

    @Override
    public void onCollectionsEmpty() {
        logEventWithDetails(MetricsEvent.CollectionsEmptyResponse, "ALL", null);
    }

    @Override
    public void onImageLoadRequest() {
        logEventForCollection(MetricsEvent.ImageLoadRequest, (CollectionType) null, (Throwable)null);
    }

    /**
     * HttpException is tested before RuntimeException, which Retrofit's HttpException extends, so
     * it keeps its own label; other types outside these three report their simple class name, e.g.
     * OutOfMemoryError.
     */
    private String describeError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return "HttpException";
        } else if (throwable instanceof IOException) {
            return "IOException";
        } else if (throwable instanceof RuntimeException) {
            return "RuntimeException";
        }

        return throwable.getClass().getSimpleName();
    }

    @Override
    public void onItemsDataNotAvailable(final CollectionsResponse2 collectionsResponse) {
        logEvent(MetricsEvent.ItemsDataNotAvailable, collectionsResponse, null);
    }

    @Override
    public void onImageLoadRequestFailed(Throwable throwable) {
        // The dimension value repeats the error label and, for HttpException, the status code,
        // e.g. a 404 gives HttpException_404.
        Pair<String, String> details = new Pair<>(
                "ImageLoadRequestFailedErrorType",
                throwable instanceof HttpException
                        ? describeError(throwable) + "_" + ((HttpException) throwable).code()
                        : describeError(throwable));
        logEventForCollection(MetricsEvent.ImageLoadRequestFailed, (CollectionType) null, throwable, details);
    }

    @Override
    public void onCollectionsRequestFailed(Throwable throwable) {
        logEventWithDetails(MetricsEvent.CollectionsRequestFailed, "ALL", throwable);
    }

    @Override
    public void onImageLoadSuccess() {
        logEventForCollection(MetricsEvent.ImageLoadRequestSuccess, (CollectionType) null, (Throwable)null);
    }

    @SafeVarargs
    private final void logEvent(final MetricsEvent event, final CollectionsResponse2 collectionsResponse, Throwable throwable, final Pair<String, String>...details) {
        // Exactly one collection reports under that collection's type; zero or several both fall
        // to MULTIPLE_COLLECTIONS.
        if (collectionsResponse.getCollections().size() == 1) {
            logEventForCollection(event, collectionsResponse.getCollections().get(0).getType(), throwable, details);
        } else {
            logEventWithDetails(event, "MULTIPLE_COLLECTIONS", throwable, details);
        }
    }

    /**
     * The name is composed on each getEventName call: event, then suffix if any, then error label
     * and HTTP code, e.g. CollectionsRequestFailed with ALL and a 503 HttpException gives
     * CollectionsRequestFailed_ALL_HttpException_503.
     */
    private MetricName createEvent(MetricsEvent event, String name, Throwable throwable) {
        return new MetricName() {
            @Override
            public String getEventName() {
                String eventName = event.getEventName();
                if (name != null) {
                    // event for collections
                    eventName = String.format("%s_%s", eventName, name);
                }

                if (throwable != null) {
                    eventName = String.format("%s_%s", eventName, describeError(throwable));
                    if (throwable instanceof HttpException) {
                        eventName = String.format("%s_%s", eventName, ((HttpException) throwable).code());
                    }
                }
                return eventName;
            }

            @Override
            public MetricName withIndex(int index) {
                // Derived names use the same MetricNames helpers as MetricsEvent, so they stay
                // built alike.
                return MetricNames.withIndex(this, index);
            }

            @Override
            public String getErrorName(Throwable error) {
                return MetricNames.errorNameOf(this, error);
            }

            @Override
            public MetricName withError(Throwable error) {
                return MetricNames.withError(this, error);
            }
        };
    }

    @SafeVarargs
    private final void logEventForCollection(MetricsEvent event, final CollectionType collectionType, final Throwable throwable, Pair<String, String>... details) {
        // uses the collection type's name, if any
        logEventWithDetails(event, collectionType != null ? collectionType.name() : null, throwable, details);
    }

    @SafeVarargs
    private final void logEventWithDetails(MetricsEvent event, String eventName, final Throwable throwable, Pair<String, String>... details) {
        // general event
        final app.metrics2.MetricsEvent metricsEvent = buildEvent(event, eventName, throwable);
        // A detail with a null key or value is skipped rather than added; with no details the loop
        // does nothing.
        for (Pair<String, String> detail : details) {
            if (detail.first != null && detail.second != null) {
                metricsEvent.addDimension(detail.first, detail.second);
            }
        }
        // All dimensions are attached before this hand-off, so the recorder sees the finished
        // event.
        this.reporter.record(metricsEvent);
    }

    private app.metrics2.MetricsEvent buildEvent(MetricsEvent event, String name, final Throwable throwable) {
        final app.metrics2.MetricsEvent metricsEvent = new app.metrics2.MetricsEvent();
        // The first metric always uses the bare event name, so every call counts once under it
        // whatever the suffix or error.
        metricsEvent.addMetric(createEvent(event, null, null), 1);
        // With neither suffix nor error the second metric would repeat the first, so it is left
        // out; e.g. onImageLoadSuccess records only ImageLoadRequestSuccess.
        if (name != null || throwable != null) {
            metricsEvent.addMetric(createEvent(event, name, throwable), 1);
        }
        return metricsEvent;
    }
}
