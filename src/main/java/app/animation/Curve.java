package app.animation;

/**
 * Maps a time in seconds to a value and a velocity.
 */
public interface Curve {
    public float getValue(double d);
    public float getVelocity(double d);
}
