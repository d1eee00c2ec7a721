/*
 * Constant-acceleration motion; for example, start 0, initial velocity 4 and acceleration -2 give
 * a value of 4 and a velocity of 0 at t = 2, the turning point.
 */
package app.animation;

/**
 * Curve with constant acceleration: start + initialVelocity * t + acceleration * t^2 / 2.
 */
public class QuadraticCurve implements Curve {
    private final float start;
    private final float initialVelocity;
    private final float acceleration;

    public QuadraticCurve(final float start, final float initialVelocity, final float acceleration) {
        this.start = start;
        this.initialVelocity = initialVelocity;
        this.acceleration = acceleration;
    }

    @Override
    public float getValue(double t) {
        return (float) (start + initialVelocity * t + 0.5 * acceleration * t * t);
    }

    @Override
    public float getVelocity(double t) {
        // Velocity changes linearly, by the acceleration each second.
        return (float) (initialVelocity + acceleration * t);
    }
}
