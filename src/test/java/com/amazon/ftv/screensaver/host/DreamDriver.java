package com.amazon.ftv.screensaver.host;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.service.dreams.DreamService;
import android.view.View;
import android.view.Window;

import com.android.internal.policy.PhoneWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives a DreamService as the dream manager does: create, attach to a window (Robolectric gives a
 * dream none, so a PhoneWindow is made and added to the window manager where DreamService.attach
 * would do it; the window's attach then calls onAttachedToWindow), dreaming started; then dreaming
 * stopped, window removed (onDetachedFromWindow) and destroy. The device gets 2 GB of free storage,
 * a numeric OS version and a validated internet connection.
 */
public final class DreamDriver<T extends DreamService> {
    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;

    private final ServiceController<T> controller;
    private final Window window;

    private DreamDriver(Class<T> type) {
        prepareDevice();
        controller = Robolectric.buildService(type).create();
        T dream = controller.get();
        window = new PhoneWindow(dream);
        window.setCallback(dream);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowManager(null, null, "dream", true);
        ReflectionHelpers.setField(DreamService.class, dream, "mWindow", window);
        window.getWindowManager().addView(window.getDecorView(), window.getAttributes());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** 2 GB of free storage, a numeric OS version (Robolectric's is "unknown") and a validated internet connection. */
    static void prepareDevice() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        ShadowBuild.setVersionIncremental("123");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Creates the service, attaches it to its window and starts dreaming. */
    public static <T extends DreamService> DreamDriver<T> start(Class<T> type) {
        DreamDriver<T> driver = new DreamDriver<>(type);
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

    /** Whether the app has finished its dream (DreamService.finish(), which stops a dream that has no token). */
    public boolean isFinished() {
        return Shadows.shadowOf(get()).isStoppedBySelf();
    }

    /** Stops dreaming, removes the window (detaching it) and destroys the service. */
    public void stop() {
        get().onDreamingStopped();
        window.getWindowManager().removeViewImmediate(window.getDecorView());
        controller.destroy();
    }
}
