/*
 * Runs a press effect on a host view: startClick launches the bounce animation, whose start
 * callback begins a press phase that fades a nine-patch overlay in over the click-down duration.
 * After that duration a timer switches to a release phase that fades the overlay out over the
 * click-up duration. The host must call draw from its own drawing for the overlay to appear, and
 * draw keeps invalidating the view while a phase is active. When the bounce animation ends, the
 * state returns to idle and the listener is notified on a later pass of the view's message queue.
 */
package app.animation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ui.resources.AnimationRes;
import app.ui.resources.IntegerResources;
import app.ui.resources.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a bounce animation on a view when it is clicked and fades a nine-patch overlay in and
 * out while the click is in progress.
 */
public class ClickAnimator {

    private final View view;
    private final int clickDownDurationMs;
    private final int clickUpDurationMs;
    private final Animation bounceAnimation;

    /**
     * Phase marker: 0 is idle, 1 is press (fading in) and -1 is release (fading out); only 0 lets
     * startClick begin a new click.
     */
    private int state = 0;
    private long startTime = 0;
    /**
     * Length of the current phase, which draw uses to turn elapsed time into a fraction.
     */
    private long durationMs = 0;

    private EndListener listener = null;
    private NinePatchDrawable background = null;
    private final Rect bounds = new Rect();

    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            startPress();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Because the state is reset to idle before the posted notification runs, the listener
            // can start another click from inside onEnd.
            state = 0;
            view.post(new Runnable() {
                public void run() {
                    notifyEnd();
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public ClickAnimator(View host, AttributeSet attrs) {
        final Context context = host.getContext();
        final Resources r = host.getResources();

        view = host;
        bounceAnimation = AnimationUtils.loadAnimation(context, AnimationRes.click_bounce_animation);

        clickDownDurationMs = r.getInteger(IntegerResources.click_down_duration_ms);
        clickUpDurationMs = r.getInteger(IntegerResources.click_up_duration_ms);

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ClickAnimation);
        // The -1 default means a missing attribute reaches setBackgroundResource as a non-positive
        // id and leaves no overlay.
        setBackgroundResource(ta.getResourceId(ResourceIds.ClickAnimation_click_background, -1));
        ta.recycle();
    }

    private void startPress() {
        state = 1;
        durationMs = clickDownDurationMs;
        startTime = System.currentTimeMillis();

        // Switches to the release phase once the press duration has elapsed.
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling the timer inside its single task ends the timer's thread after this
                // one run.
                timer.cancel();
                view.post(new Runnable() {
                    public void run() {
                        // The phase may already be idle if the bounce animation ended first; this
                        // check keeps a late timer from starting a release afterwards.
                        if (state == 1) {
                            startRelease();
                        }
                    }
                });
            }
        };
        timer.schedule(task, durationMs);
    }

    private void startRelease() {
        state = -1;
        durationMs = clickUpDurationMs;
        startTime = System.currentTimeMillis();
    }

    public void setBackground(NinePatchDrawable bg) {
        background = bg;
    }

    public void setBackgroundResource(int resId) {
        if (resId > 0) {
            // The drawable behind this id must be a nine-patch for this cast to succeed.
            setBackground((NinePatchDrawable) view.getResources().getDrawable(resId));
        } else {
            setBackground((NinePatchDrawable) null);
        }
    }

    /**
     * Starts the click animation, if possible. If no bounce animation is loaded or if another
     * click animation is already in progress, this method will return false.
     * 
     * @return True if the animation has started and will later notify the listener.
     */
    public boolean startClick(EndListener obj) {
        if (state != 0) {
            return false;
        }
        // The listener is stored even when no animation is loaded and false is returned.
        listener = obj;

        if (bounceAnimation != null) {
            // Resetting lets the same Animation instance replay from its start on each click.
            bounceAnimation.reset();
            bounceAnimation.setAnimationListener(animationListener);
            view.startAnimation(bounceAnimation);
            return true;
        }

        return false;
    }

    public void draw(Canvas canvas) {
        if (background != null && state != 0) {
            // Elapsed time is capped at the phase length, so f stays within 0..1. For example, 50
            // ms into a 200 ms phase gives 0.25, and during release it is flipped to 0.75 so that
            // the overlay fades out.
            long now = Math.min(System.currentTimeMillis() - startTime, durationMs);
            float f = (float) now / durationMs;

            if (state < 0) {
                f = 1 - f;
            }

            // The overlay alpha follows the bounce animation's own interpolator curve; a result of
            // zero or less skips drawing for this frame.
            int alpha = (int) (255 * bounceAnimation.getInterpolator().getInterpolation(f));
            if (alpha > 0) {
                background.setAlpha(alpha);

                // The overlay is stretched over the canvas clip area.
                canvas.getClipBounds(bounds);
                background.setBounds(bounds);
                background.draw(canvas);
            }

            // Requests another frame while a phase is active, which keeps the fade moving until
            // the state returns to idle.
            view.invalidate();
        }
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.onEnd(view);
        }
    }

    public interface EndListener {
        public void onEnd(View v);
    }
}
