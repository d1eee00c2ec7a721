/*
 * Forwards value, velocity and finished queries to the inner tween, which a subclass must assign
 * before these are called; advance is inherited unchanged.
 */
package app.animation;

/**
 * A wrapper tween
 */
public abstract class DelegatingTween extends Tween {
    protected Tween inner;

    public DelegatingTween(Curve curve, float duration) {
        super(curve, duration);
    }

    @Override
    protected float getValue() {
        return inner.getValue();
    }

    @Override
    protected float getVelocity() {
        return inner.getVelocity();
    }

    @Override
    public boolean isFinished() {
        return inner.isFinished();
    }

}
