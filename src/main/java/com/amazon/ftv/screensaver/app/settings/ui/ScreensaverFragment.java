/*
 * Hosts a BasicScreensaver controller inside a fragment. The controller is created in onCreate,
 * its container is returned as the fragment's view, and it is hidden and dropped on detach. The
 * container is shown only after its first global layout pass, and key events are passed straight
 * to the controller.
 */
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
    public void onDetach() {
        logger.v("ScreensaverFragment", "onDetach()");
        super.onDetach();
        controller.hide();
        // After this the field is null, and only onCreate creates a controller again.
        controller = null;
    }

    @Override
    public void onStop() {
        logger.v("ScreensaverFragment", "onStop()");
        super.onStop();
        controller.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = ScreensaverApplication.getComponent().getLogger();
        logger.v("ScreensaverFragment", "onCreate()");
        controller = new BasicScreensaver(getActivity());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns whatever the controller reports as handled.
        return controller.dispatchKeyEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller.release();
        final ViewTreeObserver vto = controller.getContainer().getViewTreeObserver();
        // A one-shot layout listener delays show until the container has been laid out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before show so that later layout passes do not call show again.
                controller.getContainer().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                controller.show();
            }
        });
        return controller.getContainer();
    }

}
