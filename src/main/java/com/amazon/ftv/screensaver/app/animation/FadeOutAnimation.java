/*
 * Fades a view out to full transparency with a decelerating interpolator and a hardware layer. The
 * duration comes from a resource read once in the constructor, and the item argument is ignored.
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

public class FadeOutAnimation implements AnimatorProvider {

    private static final TimeInterpolator INTERPOLATOR = new SingletonDecelerateInterpolator();

    private long duration;

    public FadeOutAnimation(final Context context) {
        duration = context.getResources().getInteger(R.integer.fade_out_animation_duration);
    }

    @Override
    public ViewPropertyAnimator createAnimator(final ScreensaverItem screensaverItem, final View view) {
        // Cancelling the running animation first means the fade starts from whatever alpha the
        // view has now, such as partway through a fade-in.
        view.animate().cancel();
        return view.animate()
                .alpha(0f)
                .withLayer()
                .setDuration(duration)
                .setInterpolator(INTERPOLATOR);
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
