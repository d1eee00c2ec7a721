/*
 * Implements image loading on Glide and attaches a metrics listener to each request. loadImage
 * builds a drawable request from the request manager the provider returns, applies the optional
 * options and transition, and loads the result into the view. preload submits a download-only
 * request that produces a file future. Both methods read a start time before building the request,
 * and their listeners use it to compute durations when they fire. All metrics go to the recorder
 * under the ImageLoader component. Every listener returns false, so Glide still runs its normal
 * target handling.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.metrics2.HasSource;
import app.metrics2.ImageMetric;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
  private final MetricRecorder metrics;
  private final DeviceEnvironment clock;
  /**
   * Supplies a RequestManager for each call. The public constructor uses Glide.with(context), and
   * the package-private constructor accepts another provider.
   */
  private final RequestManagerProvider providers;

  public GlideImageLoader(MetricRecorder metrics,
                          DeviceEnvironment clock) {
    this(metrics, clock, new DefaultRequestManagerProvider());
  }

  GlideImageLoader(MetricRecorder metrics, DeviceEnvironment clock,
                   RequestManagerProvider requestManagerProvider) {
    this.metrics = metrics;
    this.clock = clock;
    this.providers = requestManagerProvider;
  }

  @Override
  public <T extends HasSource> ViewTarget<ImageView, Drawable> loadImage(
      final Context context,
      final T uri,
      final ImageView imageView,
      final RequestOptions options,
      final DrawableTransitionOptions thumbnail) {

    // Read once per call and captured by the listener below, so each request's duration is
    // measured from this call.
    final long startTime = clock.elapsedRealtime();

    RequestBuilder<Drawable> request = providers.getRequestManager(context).load(uri);

    // Null options or a null transition are skipped and leave Glide's defaults in place. The
    // builder is reassigned so the chain continues from the builder that apply returns.
    if (options != null) {
      request = request.apply(options);
    }

    if (thumbnail != null) {
      request = request.transition(thumbnail);
    }

    return request
        .addListener(new RequestListener<Drawable>() {
          // Records a plain failure count and a count under an error-specific name, with the
          // source, error name and message as dimensions. When e is null, the Error dimension is
          // the literal string "null".
          @Override public boolean onLoadFailed(
              GlideException e, Object model,
              Target<Drawable> target,
              boolean isFirstResource) {

            MetricsEvent event = new MetricsEvent();
            event.addMetric(ImageMetric.ImageLoadFailed, 1);
            event.addMetric(ImageMetric.ImageLoadFailed.withError(e), 1);
            event.addDimension("Source", uri.getSource());
            event.addDimension("ErrorName", ImageMetric.ImageLoadFailed.getErrorName(e));
            event.addDimension("Error", e != null ? e.getMessage() : "null");
            metrics.record("ImageLoader", event);

            return false;
          }

          @Override public boolean onResourceReady(
              Drawable resource, Object model,
              Target<Drawable> target,
              DataSource dataSource,
              boolean isFirstResource) {

            long durationMillis = clock.elapsedRealtime() - startTime;
            // Local data and every cache source count as a cache hit, with the source name as a
            // dimension. REMOTE counts as a miss. Any other DataSource value records neither.
            switch (dataSource) {
              case LOCAL:
              case MEMORY_CACHE:
              case DATA_DISK_CACHE:
              case RESOURCE_DISK_CACHE:
                MetricsEvent cacheEvent = new MetricsEvent();
                cacheEvent.addMetric(ImageMetric.DiskCacheHit, 1);
                cacheEvent.addDimension("Source", dataSource.name());
                metrics.record("ImageLoader", cacheEvent);
                break;
              case REMOTE:
                metrics.record("ImageLoader", ImageMetric.DiskCacheMiss);
                break;
            }

            // The success timer is recorded for every data source, so cache hits add short
            // durations too; for example, a memory hit 5 ms after the call records 5.
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ImageMetric.ImageLoadSucceeded, (double) durationMillis);
            event.addDimension("Source", uri.getSource());
            metrics.record("ImageLoader", event);

            return false;
          }
        }).into(imageView);
  }

  @Override public <T extends HasSource> FutureTarget<File> preload(
      final Context context,
      final T uri,
      RequestOptions options) {

    final long startTime = clock.elapsedRealtime();

    // Download-only loading fetches the source into Glide's cache and returns the file, without
    // decoding it into a drawable.
    RequestBuilder<File> request = providers.getRequestManager(context)
        .downloadOnly()
        .load(uri)
        .addListener(new RequestListener<File>() {
          @Override
          public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ImageMetric.ImagePreCacheFailed.withError(e), 1);
            event.addDimension("Source", uri.getSource());
            event.addDimension("Error", e != null ? e.getMessage() : "null");
            metrics.record("ImageLoader", event);
            return false;
          }

          @Override
          public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
            long durationMillis = clock.elapsedRealtime() - startTime;
            // Only remote fetches record precache success timing. A file that is already cached
            // records nothing here.
            if (DataSource.REMOTE.equals(dataSource)) {
              MetricsEvent event = new MetricsEvent();
              event.addMetric(ImageMetric.ImagePreCacheSucceeded, (double) durationMillis);
              event.addDimension("Source", uri.getSource());
              metrics.record("ImageLoader", event);
            }
            return false;
          }
        });

    if (options != null) {
      request = request.apply(options);
    }

    // submit starts the request with no view attached and returns the future the caller can wait
    // on or pass to clear.
    return request.submit();
  }

  @Override
  public void clear(Context context, Target<?> target) {
    // Clearing through the request manager cancels the target's pending load and releases what it
    // holds.
    providers.getRequestManager(context).clear(target);
  }

  interface RequestManagerProvider {
    RequestManager getRequestManager(Context context);
  }

  private static class DefaultRequestManagerProvider implements RequestManagerProvider {
    @Override
    public RequestManager getRequestManager(Context context) {
      return Glide.with(context);
    }
  }
}
