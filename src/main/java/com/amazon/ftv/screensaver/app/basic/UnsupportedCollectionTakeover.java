/*
 * Drives the takeover shown when the selected collection cannot be used by the screensaver. The
 * title, hint and both button labels come from string resources, while the subtitle and footer are
 * composed by TakeoverStringsKt from this object. A SelectScreensaverOverlay created in the
 * constructor with this takeover's fixed name carries out the actions. onNegativeClick shows it
 * and onDismiss dismisses it. onHide runs its pre-launch step and then publishes a request to show
 * settings on the application's event subject.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.selection.SelectScreensaverOverlay;

import app.metrics2.MetricRecorder;

import io.reactivex.Single;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnsupportedCollectionTakeover extends TakeoverItem implements TakeoverItem.TakeoverActions, TakeoverItem.TakeoverStrings {
    /**
     * Assigned in the constructor and used by the show, dismiss and hide callbacks.
     */
    private SelectScreensaverOverlay overlay;

    @Override
    public TakeoverActions getActions() {
        return this;
    }

    @Override
    public String getErrorMessage() {
        return getContext().getString(R.string.adrive_gallery_screensaver_unsupported_collection_empty_state_takeover_positive_button);
    }

    @Override
    public String getActionHint() {
        return getContext().getString(R.string.adrive_gallery_screensaver_unsupported_collection_empty_state_takeover_body);
    }

    @Override
    public String getTitle() {
        String string = getContext().getString(R.string.adrive_gallery_screensaver_unsupported_collection_empty_state_takeover_title);
        return string;
    }

    @Override
    public String getBody() {
        return getContext().getString(R.string.adrive_gallery_screensaver_unsupported_collection_empty_state_takeover_negative_button);
    }

    @Override
    public boolean isDismissable() {
        // Whether it can be dismissed is decided by the shared TakeoverActionsKt rule applied to
        // this object.
        return TakeoverActionsKt.isTakeoverDismissable(this);
    }

    @Override
    public void onDismiss() {
        this.overlay.dismiss();
    }

    @Override
    public TakeoverStrings getStrings() {
        return this;
    }

    @Override
    public int getLayoutType() {
        // Layout type 0, like EmptyCollectionTakeover.
        return 0;
    }

    @Override
    public String getName() {
        return "UnsupportedCollectionTakeoverOverlayType";
    }

    @Override
    public void onShow(boolean z, int i, long j) {
    }

    @Override
    public void onNegativeClick() {
        this.overlay.show();
    }

    @Override
    public void onHide() {
        // The overlay's pre-launch step runs before the settings request is published.
        this.overlay.onBeforeLaunch();
        AppComponent appComponent = ScreensaverApplication.getComponent();
        appComponent.getScreensaverEventSubject().onNext(ScreensaverEvent.REQUEST_TO_SHOW_SETTINGS);
    }

    @Override
    public String getSubtitle() {
        return TakeoverStringsKt.getFooterText(this);
    }

    @Override
    public void onPositiveClick() {
        TakeoverActionsKt.onTakeoverShown(this);
    }

    @Override
    public String getFooter() {
        return TakeoverStringsKt.getBodyText(this);
    }

    @Override
    public Single<Boolean> observeVisibility() {
        return TakeoverActionsKt.getVisibilityStream(this);
    }

    public UnsupportedCollectionTakeover(Context context, MetricRecorder metricRecorder) {
        super(context, metricRecorder);
        // getPositiveButtonText is safe to call from the constructor because it returns a constant
        // and reads no field of this object.
        this.overlay = new SelectScreensaverOverlay(false, getPositiveButtonText());
    }

    @Override
    public String getPositiveButtonText() {
        return "UnsupportedCollectionTakeover";
    }

    @Override
    public String getNegativeButtonText() {
        // Returns null, so callers must cope with a missing negative label.
        return null;
    }

    static {
        new Companion(null);
    }

    /**
     * Has no fields or methods beyond its two constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores the marker argument and forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
