package com.amazon.ftv.screensaver.app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.identity.auth.device.api.RegisteredAccount;

import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The stand-in cloud service with the sample account, and the settings menu as seen on screen. */
final class SettingsScreenTestbed {
    final CloudPhotoServer server = new CloudPhotoServer();

    void start() throws Exception {
        // A device with 1 GiB free, so the slideshow runs in its normal storage mode.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        server.start();
        server.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        SpecificEndpointConfiguration endpoints = new SpecificEndpointConfiguration(server.getMetadataUrl(),
                server.getContentUrl(), server.getContentUrl(), server.getPromptoUrl(), server.getApsUrl(),
                server.getCdrsUrl(), server.getDpsUrl(), server.getSuliUrl());
        ScreensaverApplication.getComponent().getSettingsPreferences().saveEndpointConfiguration(endpoints);
        ScreensaverApplication.getComponent().getCdClient().updateEndpointConfiguration(endpoints);
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper, with time passing, until the background work has landed. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    static View menuScreen(Activity activity) {
        return activity.findViewById(R.id.tv_settings_menu_screen);
    }

    static boolean isMenuShown(Activity activity) {
        View menu = menuScreen(activity);
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_header_view)).getText().toString();
    }

    /** The rows of the list on screen: title, or "title|subtitle" when a subtitle shows. */
    static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(activity)) {
            TextView title = row.findViewById(R.id.tv_menu_primary_title);
            TextView subtitle = row.findViewById(R.id.tv_menu_secondary_title);
            rows.add(subtitle.getVisibility() == View.VISIBLE
                    ? title.getText() + "|" + subtitle.getText() : title.getText().toString());
        }
        return rows;
    }

    /** Clicks the row with the given title, as the remote's select key does. */
    static void click(Activity activity, String title) {
        for (View row : rowViews(activity)) {
            TextView titleView = row.findViewById(R.id.tv_menu_primary_title);
            if (title.contentEquals(titleView.getText())) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("No row " + title + " in " + rows(activity));
    }

    private static List<View> rowViews(Activity activity) {
        ViewAnimator animator = activity.findViewById(R.id.tv_menu_view_animator);
        RecyclerView list = (RecyclerView) animator.getCurrentView();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private SettingsScreenTestbed() {
    }

    static SettingsScreenTestbed create() {
        return new SettingsScreenTestbed();
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(R.id.fragment_container);
    }
}
