package com.amazon.ftv.screensaver.app.settings.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.BasicScreensaver;

import app.account.KeyEventTarget;
import app.logging.Logger2;

public class ScreensaverFragment extends Fragment implements KeyEventTarget {

    private Logger2 logger;
    private BasicScreensaver controller;

    @Override
    public void V() {
        logger.v("ScreensaverFragment", "onDetach()");
        super.V();
        controller.release();
        controller = null;
    }

    @Override
    public void Z() {
        logger.v("ScreensaverFragment", "onStop()");
        super.Z();
        controller.stop();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        logger = ScreensaverApplication.getComponent().getLogger();
        logger.v("ScreensaverFragment", "onCreate()");
        controller = new BasicScreensaver(i());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return controller.dispatchKeyEvent(event);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller.prepare();
        final ViewTreeObserver vto = controller.getView().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                controller.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                controller.start();
            }
        });
        return controller.getView();
    }

}
