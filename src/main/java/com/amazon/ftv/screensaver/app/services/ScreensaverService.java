package com.amazon.ftv.screensaver.app.services;

import android.service.dreams.DreamService;
import android.view.KeyEvent;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.BasicScreensaver;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;

import app.account.ScreenHost;
import app.account.ScreensaverContext;
import app.logging.Logger2;

/**
 * This class is instantiated by the system and subsequently called via life cycle
 * methods (onDetachedFromWindow, onDreamingStarted, etc).
 */
public class ScreensaverService extends DreamService {
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow. Every other use checks
     * for null.
     */
    private ScreenHost screensaverPresenter;
    private ScreensaverContext sessionComponent;
    private SessionMetricsHelper sessionTracker;
    private Logger2 logger;

    ScreenHost createPresenter() {
        return new BasicScreensaver(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (screensaverPresenter != null) {
            // The presenter gets the key first. If it consumes the key, the DreamService default
            // handling is skipped.
            return screensaverPresenter.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * This method is called by the system when the screensaver service has been attached to
     * a window.
     */
    @Override
    public void onAttachedToWindow() {
        logger.v("ScreensaverService", "onAttachedToWindow()");
        // A new presenter is built on every attach. The one from an earlier attach was already
        // hidden and cleared on detach.
        screensaverPresenter = createPresenter();

        // Interactive and fullscreen mode are taken from the presenter state before its container
        // becomes the content view.
        setInteractive(screensaverPresenter.isReady());
        setFullscreen(screensaverPresenter.isShowing());

        screensaverPresenter.release();
        setContentView(screensaverPresenter.getContainer());
    }

    @Override
    public void onCreate() {
        AppComponent appComponent = ScreensaverApplication.getComponent();
        // logger and sessionTracker are assigned only here, and every later lifecycle method uses
        // them without a null check.
        logger = appComponent.getLogger();
        sessionTracker = appComponent.getFeatureSet();

        logger.v("ScreensaverService", "onCreate()");

        sessionComponent = appComponent.getPowerManager();

        sessionComponent.getSettings().refreshSessionId();
        // The DreamService session started here is stopped in onDestroy.
        sessionTracker.startSession(SessionMetricsHelper.SessionType.DreamService);
        appComponent.getSyncProvider().setMode(SessionMetricsHelper.SessionType.DreamService);

        super.onCreate();
    }

    /**
     * This method is called by the system when the service is being destroyed.
     */
    @Override
    public void onDestroy() {
        logger.v("ScreensaverService", "onDestroy()");
        sessionTracker.stopSession();

        super.onDestroy();
    }

    /**
     * This method is called by the system when the screensaver service is about to be
     * detached from its controlling window.
     */
    @Override
    public void onDetachedFromWindow() {
        logger.v("ScreensaverService", "onDetachedFromWindow()");

        if (screensaverPresenter != null) {
            screensaverPresenter.hide();
            // Clearing the field makes later key events fall through to super, and makes the
            // dreaming callbacks do nothing.
            screensaverPresenter = null;
        }
    }

    /**
     * This method is called by the system when dreaming has started.
     */
    @Override
    public void onDreamingStarted() {
        logger.v("ScreensaverService", "onDreamingStarted()");

        if (screensaverPresenter != null) {
            screensaverPresenter.show();
        }
    }

    /**
     * This method is called by the system when dreaming has stopped.
     */
    @Override
    public void onDreamingStopped() {
        logger.v("ScreensaverService", "onDreamingStopped()");

        if (screensaverPresenter != null) {
            screensaverPresenter.onResume();
        }
    }
}
