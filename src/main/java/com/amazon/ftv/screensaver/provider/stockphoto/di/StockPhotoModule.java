/*
 * Builds or hands out each object of the stock-photo graph, most from the ScreensaverContext given
 * to the constructor. Some methods return values read from that context, while others construct a
 * new object on every call; nothing here caches. The metric methods chain: provideClient's
 * MetricFactory feeds provideProcessor, whose backend joins the request handler and repository in
 * provideSource's composite recorder, and a recorder of that kind is what the image loader and
 * tracker methods take.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.CollectionFileNames;
import com.amazon.ftv.screensaver.provider.stockphoto.RegionChecker;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTracker;

import app.account.ScreensaverContext;
import app.collection.DisplayLatencyTracker;
import app.device.core.metrics.MetricFactory;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.logging.Logger2;
import app.logging.PrefixedLogger;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.CompositeMetricRecorder;
import app.metrics2.ForesterRecorder;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;
import app.time.DefaultDeviceEnvironment;
import app.time.DeviceEnvironment;

import retrofit2.Retrofit;

public class StockPhotoModule {
    /**
     * Sole state; every method that touches the context reads it from here.
     */
    private final ScreensaverContext sdk;

    public StockPhotoModule(ScreensaverContext sdk) {
        this.sdk = sdk;
    }

    ScreensaverContext provideSdk() {
        return this.sdk;
    }

    /**
     * New environment per call, built on the context's Android Context and the logger passed in.
     */
    DeviceEnvironment provideSystemUtil(Logger2 logger) {
        return new DefaultDeviceEnvironment(this.sdk.getContext(), logger);
    }

    Context provideContext() {
        return this.sdk.getContext();
    }

    DisplayLatencyTracker provideImageLoader(MetricRecorder recorder, DeviceEnvironment systemUtil) {
        return new DisplayLatencyTracker(recorder, systemUtil);
    }

    ImageLoader provideFetcher(MetricRecorder recorder, DeviceEnvironment systemUtil) {
        return new GlideImageLoader(recorder, systemUtil);
    }

    /**
     * Argument order to the tracker differs from the parameter order: the recorder goes third and
     * the logger last.
     */
    StockPhotoTracker provideController(Context context, DeviceEnvironment systemUtil, Logger2 logger, MetricRecorder repositoryAsPhotoSource) {
        return new StockPhotoTracker(context, systemUtil, repositoryAsPhotoSource, logger);
    }

    /**
     * The context's collection requester is what serves as the plain recorder.
     */
    MetricRecorder provideRepository() {
        return this.sdk.getCollectionRequester();
    }

    MetricFactory provideClient() {
        return new MetricFactory(this.sdk);
    }

    /**
     * New logger per call, each tagged with the same prefix.
     */
    Logger2 provideLogger() {
        return new PrefixedLogger("StockPhotos");
    }

    /**
     * New RegionChecker per call, built on the whole context.
     */
    RegionChecker provideCache() {
        return new RegionChecker(this.sdk);
    }

    CollectionFileNames provideSettingsStore() {
        return new CollectionFileNames();
    }

    /**
     * Reads the legacy repository from the context; this becomes the request-handler part of the
     * composite.
     */
    ClientMetricsRecorder provideRequestHandler() {
        return this.sdk.getLegacyRepository();
    }

    /**
     * Wraps a ForesterRecorder built with a new Retrofit.Builder. A new one is made on each call
     * unless the caller caches it.
     */
    PublishingMetricsBackend provideProcessor(MetricFactory client, Logger2 logger, DeviceEnvironment systemUtil) {
        ForesterRecorder tracker = new ForesterRecorder(this.sdk, client, new Retrofit.Builder(), logger, systemUtil);
        return new PublishingMetricsBackend(tracker);
    }

    /**
     * Joins the three recorders in one CompositeMetricRecorder, keeping the order request handler,
     * processor, repository.
     */
    MetricRecorder provideSource(ClientMetricsRecorder requestHandler, PublishingMetricsBackend processor, MetricRecorder repository) {
        return new CompositeMetricRecorder(requestHandler, processor, repository);
    }
}
