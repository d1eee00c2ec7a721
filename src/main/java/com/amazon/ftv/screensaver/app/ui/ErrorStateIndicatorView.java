/*
 * Image-and-text indicator view that can fade itself out over two seconds; HideAnimatorListener
 * then sets it to GONE.
 */
package com.amazon.ftv.screensaver.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.framework.ui.ImageTextView;

import app.logging.Logger2;

import java.util.concurrent.TimeUnit;

public class ErrorStateIndicatorView extends ImageTextView {
    private static final long HIDE_DURATION_MS;
    Logger2 logger;
    static {
        HIDE_DURATION_MS = TimeUnit.SECONDS.toMillis(2L);
    }
    public ErrorStateIndicatorView(Context context) {
        super(context);
        initLogger();
    }

    public ErrorStateIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLogger();
    }

    public ErrorStateIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLogger();
    }

    private void initLogger() {
        // Every constructor calls this, so logger is set before hide2 or the listener reads it.
        logger = ScreensaverApplication.getComponent().getLogger();
    }

    public void hide2() {
        logger.v("ErrorStateIndicatorView", "hide()");
        // Cancelling first stops any running fade so two animations do not fight over alpha. The
        // new fade is then posted, so it starts after the current message has been handled.
        animate().cancel();
        post(
            () -> animate().alpha(0.0f).setDuration(HIDE_DURATION_MS)
                .setListener(new HideAnimatorListener(this)).start());
    }
}
