/*
 * Builds a decelerating slide that moves an item's view vertically from an offset back to its
 * laid-out position.
 */
package app.ui.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import app.account.AnimatorProvider;
import app.account.ScreensaverItem;

public class SlideInAnimation implements AnimatorProvider {

    private static final TimeInterpolator INTERPOLATOR = new DecelerateInterpolator(1.72f);
    private float offsetY;
    private long duration;

    public SlideInAnimation(final Context context, final float offsetY, final long duration) {
        this.offsetY = offsetY;
        this.duration = duration;
    }

    @Override
    public ViewPropertyAnimator createAnimator(final ScreensaverItem item, final View view) {
        // The view jumps to offsetY before animating to a translation of 0; on Android's downward
        // y axis, an offset of 100 starts the view 100 pixels below and slides it up.
        view.setTranslationY(offsetY);
        return view.animate().translationY(0.0f).setDuration(duration).setInterpolator(INTERPOLATOR);
    }

    @Override
    public long getDuration() {
        return duration;
    }

}
