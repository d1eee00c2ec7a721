// Stand-in for the device's feature settings library (lib.app.common.FeatureSettings) of the
// TV launcher platform, which is not served. It reports the optional focus shimmer as off, the
// setting on devices without it.
package lib.app.common;

public class FeatureSettings {

    private static final FeatureSettings INSTANCE = new FeatureSettings();

    public static FeatureSettings getInstance() {
        return INSTANCE;
    }

    public boolean isShimmerEnabled() {
        return false;
    }
}
