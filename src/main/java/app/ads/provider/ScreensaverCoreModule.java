package app.ads.provider;

import app.ads.image.GlideImageLoader;
import app.ads.metrics.AdMetricsReporter;
import f.a.e.a.b.a.screensaver.NavigationState;

/**
 * Builds the ad-side objects that need nothing from the screensaver context. Every method returns
 * a new instance; the component decides what is shared.
 */
public class ScreensaverCoreModule {

    public AdMetricsReporter provideMetricsReporter() {
        return new AdMetricsReporter();
    }

    public NavigationState provideNavigationState() {
        return new NavigationState();
    }

    public GlideImageLoader provideImageLoader(AdMetricsReporter metrics) {
        return new GlideImageLoader(metrics);
    }
}
