/*
 * Checks that the first-run recording broadcast enqueues OOBEExperienceRecordingWorker and that
 * the worker records one metric. setUp installs a real WorkManagerImpl on a single-thread
 * executor, so the worker runs off the test thread, and awaitWork polls the work tagged with the
 * worker's class name until it finishes. The test fills a new album with 45 photos and expects the
 * worker to report the on-device experience on its first attempt.
 */
package com.amazon.ftv.screensaver.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.ftv.screensaver.app.workers.OOBEExperienceRecordingWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

/** The first-run recording broadcast and the worker it enqueues. */
@RunWith(RobolectricTestRunner.class)
public class OOBEExperienceRecordingBroadcastReceiverTest {
    private AppTestbed app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
        // A single-thread executor runs the work one item at a time on its own thread.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).build();
        // setDelegate makes WorkManager.getInstance return this instance for the rest of the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    @After
    public void tearDown() throws Exception {
        // The delegate is static, so it is cleared before closing the app to keep it out of later
        // tests.
        WorkManagerImpl.setDelegate(null);
        app.close();
    }

    @Test
    public void broadcastRunsTheWorkerWhichRecordsOnDeviceForFiftyPhotos() throws Exception {
        CloudPhotoServer.Collection album = app.account.addCollection("album-trip", "Trip", "ALBUM");
        // 45 small 8x8 photos, all with the same timestamp, each with its own node id and file
        // name.
        for (int i = 0; i < 45; i++) {
            album.addPhoto("node-trip-" + i, "trip" + i + ".jpg", 8, 8, "2022-05-01T10:00:00.000Z");
        }

        app.broadcast(new Intent("com.amazon.ftv.screensaver.OOBEExperienceRecordingBroadcast"));
        awaitWork();

        List<MetricEvent> recorded = AppTestbed.metrics("OOBEExperienceRecordingWorker");
        // Exactly one metric, so the worker recorded once and was not retried.
        assertEquals(1, recorded.size());
        assertEquals("OnDevice", recorded.get(0).getStrings().get("OOBEExpectedExperience"));
        // The attempt count is recorded as a label, here the first attempt.
        assertEquals("Attempt_1", recorded.get(0).getStrings().get("OOBEExpectedExperienceAttemptCount"));
    }

    private static void awaitWork() throws Exception {
        // At most 1000 polls with a 20 ms sleep each, so roughly twenty seconds before giving up.
        for (int i = 0; i < 1000; i++) {
            List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosByTag(OOBEExperienceRecordingWorker.class.getName()).get();
            // Only the first tagged work is inspected; once finished it must have succeeded, not
            // failed or been cancelled.
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
                return;
            }
            // WorkManager hands a worker's start to the main thread.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reached only when the work never finished within the polls.
        throw new AssertionError("The recording work did not finish");
    }
}
