/*
 * Fades a view in to full opacity with a decelerating interpolator, drawing through a hardware
 * layer while it runs. The duration is read from a resource once at construction, and the item
 * argument is not used.
 */
package com.amazon.ftv.screensaver.app.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.amazon.ftv.screensaver.R;
import com.amazon.tv.util.SingletonDecelerateInterpolator;

import app.account.AnimatorProvider;
import app.account.ScreensaverItem;

public class FadeInAnimation implements AnimatorProvider {

    private static final TimeInterpolator INTERPOLATOR = new SingletonDecelerateInterpolator();

    private long duration;

    public FadeInAnimation(final Context context) {
        duration = context.getResources().getInteger(R.integer.fade_in_animation_duration);
    }

    @Override
    public ViewPropertyAnimator createAnimator(final ScreensaverItem screensaverItem, final View view) {
        // Cancelling first halts any earlier animation on the view's shared animator, so the fade
        // starts from the view's current alpha.
        view.animate().cancel();
        return view.animate()
                .alpha(1f)
                .withLayer()
                .setDuration(duration)
                .setInterpolator(INTERPOLATOR);
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
