/*
 * Finishes a hide fade by setting the indicator to GONE, so the view stops taking layout space
 * once it is fully transparent.
 */
package com.amazon.ftv.screensaver.app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final ErrorStateIndicatorView indicator;

    HideAnimatorListener(ErrorStateIndicatorView owner) {
        this.indicator = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        indicator.logger.v("ErrorStateIndicatorView", "Indicator finished hiding");
        this.indicator.setVisibility(View.GONE);
    }
}
