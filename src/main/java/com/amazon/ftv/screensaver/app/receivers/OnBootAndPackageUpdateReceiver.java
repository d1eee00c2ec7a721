/*
 * Notifies the metrics sink after the device boots or this app's package is replaced; every other
 * action is ignored.
 */
package com.amazon.ftv.screensaver.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class OnBootAndPackageUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!watchedActions.contains(intent.getAction())) {
            return;
        }
        AppComponent component = ScreensaverApplication.getComponent();
        component.getMetricsSink().onBootOrUpdate();
    }

    public static final Companion Companion = new Companion();

    /**
     * onReceive matches the intent action exactly against these two entries; a null action is not
     * in the list, so it is ignored too.
     */
    private static final List<String> watchedActions = CollectionsKt.listOf(new String[]{"android.intent.action.BOOT_COMPLETED", "android.intent.action.MY_PACKAGE_REPLACED"});
    public static final class Companion {
        private Companion()
        {
        }
    }
}
