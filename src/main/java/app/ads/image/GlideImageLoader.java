/*
 * Wraps Glide so ad images can be loaded into an ImageView, downloaded as a file, or cleared, each
 * through a RequestManager that a RequestManagerProvider resolves from the Context. loadInto
 * builds one request from the optional options and transition. It then attaches either the
 * caller's listener or an ImageLoadListener, which reports success and failure to the
 * AdMetricsReporter. The provider defaults to Glide.with(context), and same-package code can
 * supply another through the package-private constructor.
 */
package app.ads.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.ads.metrics.AdMetricsReporter;

import java.io.File;

public class GlideImageLoader {
    static {
        String logTag = "Hallow::" + GlideImageLoader.class.getSimpleName();
    }

    private final RequestManagerProvider requestManagerProvider;
    private final AdMetricsReporter metricsHelper;

    public GlideImageLoader(AdMetricsReporter metricsHelper) {
        this(new DefaultRequestManagerProvider(), metricsHelper);
    }

    /**
     * The model of type T is handed to Glide as is, so any model Glide accepts can be used, for
     * example a String URL or a File.
     */
    public <T> ViewTarget<ImageView, Drawable> loadInto(Context context, T url, ImageView target, RequestOptions options,
                                            DrawableTransitionOptions transition, RequestListener<Drawable> listener) {
        RequestBuilder requestBuilder = this.requestManagerProvider.getRequestManager(context)
                .load(url);

        if (options != null) {
            requestBuilder = requestBuilder.apply(options);
        }

        if (transition != null) {
            requestBuilder = requestBuilder.transition(transition);
        }

        // Exactly one listener is attached, so a caller-supplied listener takes the place of the
        // metrics listener and no AdImageLoad events are recorded for that load.
        requestBuilder = listener == null
                ? requestBuilder.listener(new ImageLoadListener(this.metricsHelper))
                : requestBuilder.listener(listener);

        return requestBuilder.into(target);
    }

    GlideImageLoader(RequestManagerProvider requestManagerProvider, AdMetricsReporter metricsHelper) {
        this.requestManagerProvider = requestManagerProvider;
        this.metricsHelper = metricsHelper;

    }

    /**
     * Downloads the source data at the given size into Glide's cache. The returned FutureTarget's
     * get() blocks until the File is ready, so it should be called off the main thread.
     */
    public <T> FutureTarget<File> downloadFile(Context context, T url, int width, int height) {
        return this.requestManagerProvider.getRequestManager(context)
                .downloadOnly()
                .load(url)
                .submit(width, height);
    }

    /**
     * Cancels any load running into target and releases the resources Glide holds for it.
     */
    public void clear(Context context, Target<?> target) {
        this.requestManagerProvider.getRequestManager(context).clear(target);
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
