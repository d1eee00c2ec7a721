/*
 * Glide request listener that records AdImageLoadFailed or AdImageLoadSucceeded on the given
 * AdMetricsReporter for each load outcome.
 */
package app.ads.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ads.metrics.AdMetricsReporter;
import app.ads.metrics.MetricEvent2;

public class ImageLoadListener implements RequestListener<Drawable> {
    private AdMetricsReporter metricsHelper;

    public ImageLoadListener(AdMetricsReporter metricsHelper) {
        this.metricsHelper = metricsHelper;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.metricsHelper.recordEvent(MetricEvent2.AdImageLoadFailed);
        // Returning false leaves the failure unconsumed, so Glide still applies its normal error
        // handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.metricsHelper.recordEvent(MetricEvent2.AdImageLoadSucceeded);
        // False lets Glide go on and set the drawable on the target itself.
        return false;
    }
}
