/*
 * Advances a progress clock along a curve. Each advance call measures the time since the previous
 * call, caps the step, clamps progress to the duration and evaluates the curve at that progress in
 * seconds. getValue and getVelocity read the curve at the last progress without moving it. Time
 * comes from the frame clock unless this tween or all tweens are frozen, in which case a per-tween
 * fake clock is used.
 */
package app.animation;

import com.amazon.tv.util.FrameTimeUtils;
import com.amazon.tv.util.Refreshable;

import java.util.concurrent.TimeUnit;

/**
 * Base class for time-driven values that follow a curve.
 */
public abstract class Tween implements Refreshable {
    private static final long NANOS_PER_SECOND = TimeUnit.SECONDS.toNanos(1);
    /**
     * Longest step a single advance may take, 0.1 s; a 250 ms stall therefore moves progress only
     * 100 ms.
     */
    public static final long MAX_STEP_NANOS = Math.round(NANOS_PER_SECOND * 0.1);
    public static final long FRAME_NANOS = Math.round(NANOS_PER_SECOND / 60.0);
    public static boolean timeFrozen = false;
    /**
     * Clock used in frozen mode; each advance adds one 60 Hz frame to it, so frozen tweens step by
     * exactly one frame per call.
     */
    public long fakeTime = 0;
    protected Curve curve;
    protected boolean frozen;
    private long progressNanos = 0;
    protected long durationNanos;
    private long lastTimeNanos = 0;

    public Tween() {
    }

    public Tween(Curve curve, float duration) {
        this(curve, duration, false);
    }

    public Tween(Curve curve, float duration, boolean frozen) {
        this.curve = curve;
        // A duration such as Float.MAX_VALUE saturates at Long.MAX_VALUE when cast.
        this.durationNanos = (long) (duration * NANOS_PER_SECOND);
        this.progressNanos = 0;
        this.fakeTime = 0;
        this.frozen = frozen;
        this.lastTimeNanos = currentTimeNanos();
    }

    public static void prepare() {

    }

    protected static float velocityOf(Tween base) {
        return base == null ? 0 : base.getVelocity();
    }

    protected static float valueOf(Tween base) {
        return base == null ? 0 : base.getValue();
    }

    protected static void recycleIfNotNull(Tween tween) {
        if (tween != null) {
            tween.refresh();
        }
    }

    private long currentTimeNanos() {
        if (!this.frozen) {
            if (!timeFrozen) {
                return FrameTimeUtils.getFrameTimeNanos();
            }
        }
        return this.fakeTime;
    }

    public void setCurve(Curve curve) {
        this.curve = curve;
    }

    public boolean isFinished() {
        if (durationNanos < 0) {
            return false;
        }
        return progressNanos >= durationNanos;
    }

    /**
     * Resets the interpolator to start from the beginning of the interval again.
     */
    public void reset() {
        progressNanos = 0;
        fakeTime = 0;
        // The time base is re-read so that the next advance measures from now rather than from the
        // previous run.
        lastTimeNanos = currentTimeNanos();
    }

    /**
     * Supplies the next value in the interpolation sequence, based on frame time.
     * 
     * @return The next interpolation value in the sequence
     */
    public float advance() {
        fakeTime += FRAME_NANOS;
        long now = currentTimeNanos();

        long interval = now - lastTimeNanos;
        lastTimeNanos += interval;
        progressNanos += Math.min(interval, MAX_STEP_NANOS);
        // This clamp makes a finished tween keep returning the curve's end value.
        progressNanos = Math.min(progressNanos, durationNanos);
        return curve.getValue((double) progressNanos / NANOS_PER_SECOND);
    }

    public void setDuration(float durationSeconds) {
        this.durationNanos = (long) (durationSeconds * NANOS_PER_SECOND);
    }

    protected float getValue() {
        return curve.getValue((double) progressNanos / NANOS_PER_SECOND);
    }

    protected float getVelocity() {
        return curve.getVelocity((double) progressNanos / NANOS_PER_SECOND);
    }
    @Override
    public void refresh() {
    }
}
