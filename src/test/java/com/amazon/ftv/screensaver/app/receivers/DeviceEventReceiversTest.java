/*
 * Sends device broadcasts into the app and checks what they leave behind: metrics recorded under a
 * component name, read back through AppTestbed.metrics, the thermal receiver's events and counter,
 * and the files removed when the account is removed. Any job a receiver queues runs under the
 * JobWork shadow only when runAll is called, which is why the account test calls it before
 * settling.
 */
package com.amazon.ftv.screensaver.app.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.ftv.screensaver.app.JobWork;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Boot and update, thermal events and account removal, as the device broadcasts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class DeviceEventReceiversTest {
    private AppTestbed app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void bootAndPackageUpdateRecordTheirMetric() throws Exception {
        app.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.broadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        // One metric per broadcast: boot and package replacement give two in all.
        assertEquals(2, AppTestbed.metrics("OperationalMetricsReporter").size());
    }

    @Test
    public void thermalLevelOnlyRisesAndEachRiseRetimesTheSlides() throws Exception {
        // As the app builds it on a device with the thermal event feature, which Robolectric lacks.
        ThermalNotificationBroadcastReceiver receiver =
                new ThermalNotificationBroadcastReceiver(app.component.getLogger(), app.component.getScreensaverEventSubject());
        // Subscribed before the first intent, so both expected events are seen.
        TestObserver<ScreensaverEvent> events = app.component.getScreensaverEventSubject().test();

        // Levels 1, 1, 0, 2: the first 1 rises from the start, the repeated 1 and the drop to 0
        // are ignored, and 2 rises again, giving two events and a count of 2.
        for (int level : new int[] {1, 1, 0, 2}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("amazon.intent.action.THERMAL_EVENT")
                    .putExtra("amazon.intent.extra.THERMAL_STATE", level));
        }

        events.assertValues(ScreensaverEvent.THERMAL_STATE_CHANGE, ScreensaverEvent.THERMAL_STATE_CHANGE);
        assertEquals(2, receiver.getCount());
        // For all four intents the receiver is expected to record a single metric.
        assertEquals(1, AppTestbed.metrics("ThermalNotificationBroadcastReceiver").size());
    }

    @Test
    public void accountRemovedWipesCachesAndSettings() throws Exception {
        // The parent of the files directory is the app's data directory, which holds shared_prefs
        // and databases.
        File data = RuntimeEnvironment.getApplication().getFilesDir().getParentFile();
        File[] stale = {new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"),
                new File(data, "shared_prefs/old_account.xml"), new File(data, "databases/old_account.db")};
        for (File file : stale) {
            // Creates the missing parent directories first, since createNewFile fails without
            // them.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }

        // The removal is done in queued jobs, hence runAll and then settle before checking the
        // files.
        app.broadcast(new Intent("com.amazon.dcp.sso.action.account.removed"));
        JobWork.runAll();
        app.settle();

        for (File file : stale) {
            // The file name is the assertion message, so a failure shows which file survived.
            assertEquals(file.getName(), false, file.exists());
        }
    }
}
