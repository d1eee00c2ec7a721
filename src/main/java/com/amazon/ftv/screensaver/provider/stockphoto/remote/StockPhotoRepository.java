/*
 * Fetches stock photo manifests and photo files over HTTP and records a metrics event for each
 * call. The constructor wires a Retrofit client to the configured base URL. It takes the metrics
 * repository, clock and request counter from StockPhotoManager's component, which must already be
 * available. Both fetch methods build a lazy Single from StockPhotoApi, record request and
 * duration metrics while creating it, and return it for the caller to subscribe to.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.remote;

import static com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric.GetStockPhotoDuration;
import static com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric.GetStockPhotoManifestDuration;
import static com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric.GetStockPhotoManifestRequest;
import static com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric.GetStockPhotoRequest;

import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoDataSource;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoManager;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTracker;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoManifest;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;

import io.reactivex.Single;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class StockPhotoRepository implements StockPhotoDataSource {

    private final StockPhotoApi api;
    private final ComponentMetrics reporter;
    private final DeviceEnvironment clock;
    /**
     * Counts photo requests and is bumped once per openCollectionStream call.
     */
    private final StockPhotoTracker cache;

    public StockPhotoRepository() {
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.baseUrl(StockPhotoEndpoint.getBaseUri().toString());
        retrofitBuilder.client(new OkHttpClient.Builder().build());
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create());
        // Needed so Retrofit can return the Single types declared in StockPhotoApi instead of Call.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        api = retrofitBuilder.build().create(StockPhotoApi.class);
        reporter = new ComponentMetrics("StockPhotosNetworkCalls", StockPhotoManager.getComponent().getRepository());
        clock = StockPhotoManager.getComponent().getSystemUtil();
        cache = StockPhotoManager.getComponent().getPhotoController();
    }

    @Override
    public Single<StockPhotoManifest> fetchCollection(final String manifestFileName) {
        final MetricsEvent event = new MetricsEvent();
        final long startMs = clock.elapsedRealtime();

        try {
            // The HTTP request runs only when the Single is subscribed to, so the duration
            // recorded below covers creating the call, not the download.
            final Single<StockPhotoManifest> result = api.fetchManifest(manifestFileName);

            event.addMetric(GetStockPhotoManifestRequest, 1);
            event.addMetric(GetStockPhotoManifestDuration, clock.elapsedRealtime() - startMs);

            return result;
        } catch (final Exception e) {
            event.addMetric(GetStockPhotoManifestRequest, 0);
            throw e;
        } finally {
            reporter.record(event);
        }
    }

    @Override
    public Single<InputStream> openCollectionStream(final String itemFileName) {
        final MetricsEvent event = new MetricsEvent();
        final long startMs = clock.elapsedRealtime();

        try {
            // readBody runs when the response arrives and copies the whole body, so the returned
            // stream stays readable afterwards. Its IOException becomes an error of the Single.
            final Single<InputStream> result = api.fetchItem(itemFileName).map(ResponseBodyBuffer::readBody);

            event.addMetric(GetStockPhotoRequest, 1);
            event.addMetric(GetStockPhotoDuration, clock.elapsedRealtime() - startMs);
            // Counted when the Single is built, whether or not the fetch later succeeds.
            cache.incrementGetPhotoRequests();

            return result;
        } catch (final Exception e) {
            event.addMetric(GetStockPhotoRequest, 0);
            throw e;
        } finally {
            reporter.record(event);
        }
    }
}
