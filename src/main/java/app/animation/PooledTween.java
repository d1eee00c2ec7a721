/*
 * Produces quartic tweens that end at a target with zero velocity and zero acceleration, solving
 * for the coefficients with a 3x3 matrix inverse. Instances come from a static pool of 25. obtain
 * starts from rest, obtainWithBase starts with another tween's velocity, and refresh hands an
 * instance back to the pool.
 */
package app.animation;

import android.graphics.Matrix;

/**
 * A pooled tween that adapts to a new call by recycling previously used instances.
 */
public class PooledTween extends Tween {
    private static final Pool<PooledTween> POOL = new Pool<>(
            PooledTween.class,
            25,
            new Pool.Factory<PooledTween>() {
                @Override
                public PooledTween create() {
                    return new PooledTween();
                }
            });

    /**
     * These scratch objects are shared by every call, so obtainWithOffset must not run on two
     * threads at once.
     */
    private static final Vector3 sScratchVector = new Vector3(0, 0, 0);
    private static final Matrix sScratchMatrix = new Matrix();
    private static final float[] sScratchValues = new float[9];

    /**
     * Interpolates from value to base over durationSeconds, starting with zero velocity.
     */
    public static PooledTween obtain(float durationSeconds, float value, float base, Tween baseTween) {
        return obtainWithOffset(durationSeconds, value, base, 0, baseTween);
    }

    private PooledTween() {
    }

    public static PooledTween obtainWithBase(float durationSeconds, float value, float initialValue, Tween baseTween, Tween result) {
        if (baseTween != result) {
            recycleIfNotNull(baseTween);
        }
        return obtainWithOffset(durationSeconds, value, initialValue, velocityOf(baseTween), result);
    }

    public static PooledTween obtainWithOffset(final float durationSeconds,
            final float value,
            final float initialValue,
            final float initialVelocity,
            final Tween base) {
        // Solves for a quartic curve that starts at value with initialVelocity and reaches
        // initialValue after durationSeconds with zero velocity and zero acceleration.

        Vector3 v = sScratchVector;
        v.x = -initialVelocity;
        v.y = 0.0f;
        v.z = (initialValue - value) - initialVelocity * durationSeconds;
        sScratchMatrix.reset();

        float[] values = sScratchValues;
        // The three rows require, at time d, zero velocity, zero acceleration, and a displacement
        // equal to the gap left after the linear term. For example, d = 1, value 0, initialValue 1
        // and no start velocity solve to 12, -24 and 12, giving 3t^4 - 8t^3 + 6t^2, which reaches
        // 1 with zero slope at t = 1.
        float d = durationSeconds;
        float d2 = d * d;
        float d3 = d2 * d;
        //@formatter:off
        values[0] = d3    ; values[1] = d2    ; values[2] = d;
        values[3] = 3*d*d ; values[4] = d*2   ; values[5] = 1;
        values[6] = d3*d/4; values[7] = d3/3  ; values[8] = d2/2;
        //@formatter:on
        sScratchMatrix.setValues(values);
        sScratchMatrix.invert(sScratchMatrix);
        sScratchVector.transformInPlace(sScratchMatrix);
        Curve eOutCurve =
                new PolynomialCurve(v.x / 4, v.y / 3, v.z / 2, initialVelocity, value);

        return POOL.obtain(base, eOutCurve, durationSeconds);
    }

    @Override
    public void refresh() {
        POOL.release(this);
    }
}
