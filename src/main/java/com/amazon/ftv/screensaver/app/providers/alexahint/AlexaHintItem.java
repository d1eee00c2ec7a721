/*
 * Shows one Alexa hint text as a screensaver item. createView inflates an empty fullscreen
 * placeholder, inflates the hint layout for the tagged HINT_FRAME container and finds the tagged
 * caption gradient; the hint view reaches the caller through getViews. setTransition sets the text
 * fully transparent, stop fades it in, and getDuration starts the secondary view's animators and
 * the caption show-then-hide.
 */
package com.amazon.ftv.screensaver.app.providers.alexahint;

import android.animation.TimeInterpolator;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.amazon.ftv.screensaver.R;

import app.account.AnimatorProvider;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverRotation;
import app.imageloader.Priority;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

public class AlexaHintItem implements ScreensaverItem {

    /**
     * Returned as both the start delay and the timeout, in milliseconds.
     */
    private final long delay;
    private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Spanned text;
    private final ScreensaverRotation provider;
    @Getter
    private final String id;
    private final ScreensaverContext services;
    private View hintView;
    private TextView hintText;
    private ViewGroup captionGradient;
    @Getter
    private ViewGroup view;
    private final List<ScreensaverItemView> childViews;


    AlexaHintItem(Spanned text, ScreensaverRotation provider, ScreensaverContext services, long delay) {
        this.text = text;
        this.provider = provider;
        this.services = services;
        // Derived from the text's hash, so two items with equal text share an id.
        this.id = String.valueOf(text.hashCode());
        this.delay = delay;
        childViews = new ArrayList<>();
    }

    /**
     * Makes the caption gradient visible, then after the secondary animator's duration hides it
     * and resets alpha to 1, so the next showing starts opaque.
     */
    private void showCaptionThenHide() {
        AnimatorProvider animatorProvider = services.getSecondaryView();
        captionGradient.setVisibility(View.INVISIBLE);
        if (captionGradient.getVisibility() == View.INVISIBLE) {
            animatorProvider.createAnimator(this, captionGradient);
        }
        captionGradient.setVisibility(View.VISIBLE);
        captionGradient.postDelayed(() -> {
            captionGradient.setVisibility(View.INVISIBLE);
            captionGradient.setAlpha(1F);
        }, animatorProvider.getDuration());
    }

    /**
     * Has side effects: each call creates an animator for the hint view and restarts the caption
     * show-then-hide, so calling it twice runs them twice.
     */
    @Override
    public long getDuration() {
        AnimatorProvider animatorProvider = services.getSecondaryView();
        animatorProvider.createAnimator(this, hintView);
        showCaptionThenHide();
        return animatorProvider.getDuration();
    }

    @Override
    public long getStartDelay() {
        return delay;
    }

    @Override
    public int getPriority() {
        return view.getHeight();
    }

    @Override
    public int getIndex() {
        return view.getWidth();
    }

    @Override
    public void start2() {
        ScreensaverItemDefaults.applyNormalTransition(this);
    }

    /**
     * Fades the hint text to full opacity over a quarter of the primary view's duration, after a
     * 1000 ms delay. For example, a 4000 ms duration gives a 1000 ms fade.
     */
    @Override
    public void stop() {
        long duration = (long) (0.25F * services.getPrimaryView().getDuration());
        hintText.animate().alpha(1F).setDuration(duration).setInterpolator(interpolator).setStartDelay(1000).start();
    }

    @Override
    public void reset() {
        // empty
    }

    /**
     * Must run before setTransition, stop and getDuration, which use the hintText, hintView and
     * captionGradient set here.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup primaryViewContainer) {
        this.view = (ViewGroup) inflater.inflate(R.layout.fullscreen_empty_view_placeholder, primaryViewContainer, false);
        ViewGroup hintFrame = (ViewGroup) primaryViewContainer.findViewWithTag("HINT_FRAME");
        // Inflated with hintFrame for layout params only and not attached; HintChildView names
        // hintFrame as its container.
        hintView = inflater.inflate(R.layout.basic_screensaver_hint_view, hintFrame, false);
                hintText = hintView.findViewById(R.id.hint_text);
                // Cleared first so that repeated createView calls keep exactly one child view.
                childViews.clear();
                childViews.add(new HintChildView(hintView, hintFrame));
                captionGradient = primaryViewContainer.findViewWithTag("CAPTION_HINT_GRADIENT");
        return view;
    }

    @Override
    public List<ScreensaverItemView> getViews() {
        return childViews;
    }

    /**
     * The text starts transparent and stays hidden until stop fades it in.
     */
    @Override
    public void setTransition(Priority priority) {
        hintText.setText(text);
        hintText.setAlpha(0F);
        captionGradient.setVisibility(View.VISIBLE);
        captionGradient.setAlpha(1F);
    }

    @Override
    public boolean isLocked() {
        return ScreensaverItemDefaults.isDefaultEnabled(this);
    }

    @Override
    public ScreensaverRotation getRotation() {
        return provider;
    }

    @Override
    public boolean isFocusable() {
        return ScreensaverItemDefaults.isDefaultActive(this);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isReady() {
        return ScreensaverItemDefaults.isDefaultLocked(this);
    }

    /**
     * Drops the view and text references; createView must run again before any member that uses
     * them.
     */
    @Override
    public void update() {
        this.view = null;
        this.hintText = null;
    }

    @Override
    public String getName() {
        return "AlexaHint";
    }

    @Override
    public long getTimeoutMillis() {
        return delay;
    }

    /**
     * Pairs the hint view with the container it belongs in; Lombok's NonNull rejects null for
     * either at construction.
     */
    @Value
    private static class HintChildView implements ScreensaverItemView {
        @NonNull
        private View view;
        @NonNull
        private ViewGroup preferredParentView;

        @Override
        public ViewGroup getContainer() {
            return preferredParentView;
        }

        @Override
        public String toString() {
            return "AlexaHintScreensaverItem.AlexaHintScreensaverItemChildView(view=" + getView()
                    + ", preferredParentView=" + getContainer() + ")";
        }
    }
}
