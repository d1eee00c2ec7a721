/*
 * Creates tweens on a straight-line curve. easeOut starts the line at the base tween's current
 * value with its current velocity, so motion continues where the base left off. A null base gives
 * a flat line at zero.
 */
package app.animation;

/**
 * A tween that continues linearly from the value and velocity of a base tween.
 */
public class EaseOutTween extends Tween {
    private EaseOutTween(Curve curve, float durationSeconds) {
        super(curve, durationSeconds);
    }

    private EaseOutTween(Curve curve, float durationSeconds, boolean frozen) {
        super(curve, durationSeconds, frozen);
    }

    public static EaseOutTween easeOut(final float durationSeconds, Tween base) {
        float baseVelocity = velocityOf(base);
        return easeOutFrom(durationSeconds, baseVelocity, base);
    }

    public static EaseOutTween easeOutFrom(final float durationSeconds,
            final float baseVelocity,
            final Tween base) {
        Curve eOutCurve = new LinearCurve(baseVelocity, valueOf(base));
        return new EaseOutTween(eOutCurve, durationSeconds);
    }

    public static EaseOutTween easeOutCustom(
            final float durationSeconds,
            final float slope,
            final float value,
            boolean exponent) {
        Curve eOutCurve = new LinearCurve(slope, value);
        // The exponent argument becomes the tween's frozen flag, so the tween runs on its own fake
        // time.
        return new EaseOutTween(eOutCurve, durationSeconds, exponent);
    }
}
