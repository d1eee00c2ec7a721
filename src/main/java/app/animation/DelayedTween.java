package app.animation;

/**
 * Runs an ease-in tween and, once it has finished, continues with a linear tween from its final
 * value and velocity.
 */
public class DelayedTween extends DelegatingTween {
    private boolean completed = false;
    private final float switchThreshold;

    private DelayedTween(final float duration, final float value, final float threshold, Tween base) {
        super(null, 0);
        inner = EaseInTween.easeIn(duration, value, base);
        switchThreshold = threshold;
    }

    /**
     * Returns a DelayedTween whose follow-up linear tween lasts Float.MAX_VALUE seconds.
     */
    public static DelayedTween delayed(final float duration, final float value, Tween base) {
        return create(duration, value, Float.MAX_VALUE, base);
    }

    @Override
    public float advance() {
        float value = inner.advance();
        if (!completed && inner.isFinished()) {
            completed = true;
            inner = EaseOutTween.easeOut(switchThreshold, inner);
        }
        return value;
    }

    public static DelayedTween create(float duration, float value, float threshold, Tween base) {
        return new DelayedTween(duration, value, threshold, base);
    }

}
