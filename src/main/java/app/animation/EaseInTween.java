package app.animation;

import android.graphics.Matrix;

/**
 * A tween whose curve starts at zero with the velocity of a base tween.
 */
public class EaseInTween extends Tween {
    private EaseInTween(Curve curve, float durationSeconds) {
        super(curve, durationSeconds);
    }

    public static EaseInTween easeIn(final float durationSeconds, final float value, Tween base) {
        float baseValue = velocityOf(base);
        return easeInRange(durationSeconds, baseValue, value);
    }

    public static EaseInTween easeInRange(final float durationSeconds,
            final float baseValue,
            final float value) {
        // Curve x(t) = A/3*t^3 + B/2*t^2 + baseValue*t, where (A, B) solve
        // A*d^2 + B*d = value - baseValue and 2*A*d + B = 0.

        Vector3 vec = new Vector3(value - baseValue, 0, 0);
        Matrix transform = new Matrix();
        float d = durationSeconds;

        //@formatter:off
        float[] values = { 
                d * d, d, 0,
                d * 2, 1, 0,
                0, 0, 1
        };
        //@formatter:on
        transform.setValues(values);
        transform.invert(transform);
        vec = vec.transform(transform);

        Curve eInCurve = new PolynomialCurve(0, vec.x / 3, vec.y / 2, baseValue, 0);
        return new EaseInTween(eInCurve, durationSeconds);
    }
}
