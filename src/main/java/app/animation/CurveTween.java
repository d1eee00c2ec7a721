/*
 * Builds constant-acceleration tweens from a start value, a target, and start and end speeds. The
 * acceleration comes from v_f^2 = v_i^2 + 2*a*distance and the duration from (v_f - v_i)/a.
 */
package app.animation;

/**
 * A tween with constant acceleration between two values; its duration follows from the
 * initial and final velocities.
 */
public class CurveTween extends Tween {
    private final float duration;

    private CurveTween(Curve curve, float durationSeconds) {
        super(curve, durationSeconds);
        this.duration = durationSeconds;
    }

    public static CurveTween ofRange(float initialValue, float targetValue, Tween base) {
        return quadraticFromVelocities(initialValue, targetValue, velocityOf(base), 0);
    }

    public float getDuration() {
        return this.duration;
    }

    public static CurveTween quadraticFromVelocities(final float initialValue, 
            final float targetValue,
            final float initialVelocity, 
            final float finalVelocity) {
        float b = targetValue - initialValue;
        float duration = 0;
        float a = 0;
        // A distance within 1e-6 leaves both the duration and the acceleration at zero.
        if (Math.abs(b) > 0.000001f) {
            // For example, going from 0 to 100 with speeds 200 and 0 gives a = -40000/200 = -200
            // and a duration of -200/-200 = 1 s; then 200*1 - 100*1 = 100 lands on the target.
            a = (finalVelocity * finalVelocity - initialVelocity * initialVelocity) / (2 * b);
            if (a != 0) {
                duration = (finalVelocity - initialVelocity) / a;
            } else if (initialVelocity != 0) {
                duration = b / initialVelocity;
            } else {
                duration = Float.MAX_VALUE;
            }
        }

        Curve quadraticCurve = new QuadraticCurve(initialValue, initialVelocity, a);
        return new CurveTween(quadraticCurve, duration);
    }
}
