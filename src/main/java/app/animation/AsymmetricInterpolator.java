package app.animation;

import android.view.animation.Interpolator;

/**
 * Interpolator that uses one curve below the threshold and another one from the threshold on.
 */
public class AsymmetricInterpolator implements Interpolator {
    private final float threshold;

    public AsymmetricInterpolator(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public float getInterpolation(float input) {
        float value = 0;
        if (input < threshold) {
            value = (float) (1 - Math.pow(0.792d - input, 8) - 0.85);
        } else {
            value = (float) (0.08835 + Math.pow(input, 1.8));
        }
        return value;
    }
}
