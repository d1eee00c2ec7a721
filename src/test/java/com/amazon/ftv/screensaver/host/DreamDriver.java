package com.amazon.ftv.screensaver.host;

import android.service.dreams.DreamService;
import android.view.View;
import android.view.Window;

import com.android.internal.policy.PhoneWindow;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives a DreamService as the dream manager does: create, attach to a window (Robolectric gives a
 * dream none, so a PhoneWindow is set where DreamService.attach would create it), dreaming
 * started; then dreaming stopped, detach and destroy.
 */
public final class DreamDriver<T extends DreamService> {
    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;

    private final ServiceController<T> controller;
    private final Window window;

    private DreamDriver(Class<T> type) {
        controller = Robolectric.buildService(type).create();
        T dream = controller.get();
        window = new PhoneWindow(dream);
        window.setCallback(dream);
        ReflectionHelpers.setField(DreamService.class, dream, "mWindow", window);
    }

    /** Creates the service, attaches it to its window and starts dreaming. */
    public static <T extends DreamService> DreamDriver<T> start(Class<T> type) {
        DreamDriver<T> driver = new DreamDriver<>(type);
        driver.get().onAttachedToWindow();
        driver.layout();
        driver.get().onDreamingStarted();
        return driver;
    }

    public T get() {
        return controller.get();
    }

    /** The window's view tree, measured and laid out at TV size. */
    public View layout() {
        View root = window.getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        return root;
    }

    /** Stops dreaming, detaches the window and destroys the service. */
    public void stop() {
        get().onDreamingStopped();
        get().onDetachedFromWindow();
        controller.destroy();
    }
}
