/*
 * Straight line in time: the value is slope*t plus b, and the velocity is the slope at every t;
 * for example, slope 2 and b 5 give 11 at t = 3.
 */
package app.animation;

/**
 * Curve following value = slope * t + intercept, with constant velocity.
 */
public class LinearCurve implements Curve {
    private final float slope;
    private final float intercept;

    public LinearCurve(final float slope, final float b) {
        this.slope = slope;
        this.intercept = b;
    }

    @Override
    public float getValue(double t) {
        return (float) (slope * t + intercept);
    }

    @Override
    public float getVelocity(double t) {
        return slope;
    }
}
