/*
 * Builds a linear fade-out of an item's view from opaque to fully transparent over a fixed
 * duration.
 */
package app.ui.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import app.account.AnimatorProvider;
import app.account.ScreensaverItem;

public class FadeOutAnimation implements AnimatorProvider {

    private static final TimeInterpolator INTERPOLATOR = new LinearInterpolator();
    private long duration;

    public FadeOutAnimation(final Context context, final long duration) {
        this.duration = duration;
    }

    @Override
    public ViewPropertyAnimator createAnimator(final ScreensaverItem item, final View view) {
        // Alpha is forced to 1 first so the fade always starts fully visible, even if an earlier
        // animation left the view partly faded.
        view.setAlpha(1);
        return view.animate().alpha(0.0f).withLayer().setDuration(duration).setInterpolator(INTERPOLATOR);
    }

    @Override
    public long getDuration() {
        return duration;
    }

}
