/*
 * Builds and tears down the process-wide environment the stock photo tests share, and gives them
 * ways to wait for background work. setUp must run before each test and tearDown after it. setUp
 * creates the one executor that both Room disk work and the RxJava io scheduler use, and installs
 * a WorkManager with its own worker thread. tearDown undoes these and clears the statics
 * StockPhotoManager fills, so the next test starts from nothing. awaitBackground and
 * awaitManifestWork depend on the executor setUp creates.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.account.AccountInfo;
import app.account.ClientInfo2;
import app.account.DeviceCategory;
import app.account.DeviceInfo;
import app.account.ScreensaverContext;
import app.account.ScreensaverContextImpl;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoCdnServer;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoEndpoint;
import com.bumptech.glide.Glide;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import lib.remote.config.manager.RemoteConfigurationManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Set-up shared by the stock photo tests: one stand-in CDN per JVM (the endpoint reads its URL
 * once), a host as the screensaver hands it over, Room queries and RxJava io work in order on one
 * background thread that a test can wait out, and WorkManager running workers on another.
 */
public final class StockPhotoTestbed {
    /**
     * Created in the static initializer, so the server starts and sets the base URL property the
     * first time any test touches this class, before the endpoint can read it.
     */
    public static final StockPhotoCdnServer cdn = startCdn();
    /**
     * Replaced in each setUp and shut down in each tearDown. With one thread and an unbounded
     * queue, tasks run one at a time in submission order and are never rejected.
     */
    private static ThreadPoolExecutor background;

    private StockPhotoTestbed() {
    }

    private static StockPhotoCdnServer startCdn() {
        StockPhotoCdnServer server = new StockPhotoCdnServer();
        try {
            server.start();
        } catch (IOException e) {
            // A checked exception cannot leave a static initializer, so a failed start surfaces as
            // an error when the class is first loaded.
            throw new UncheckedIOException(e);
        }
        System.setProperty(StockPhotoEndpoint.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static void setUp(Context context) {
        // The server outlives each test, so this removes the collections and photos an earlier
        // test put on it.
        cdn.clear();
        background = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { background.execute(runnable); }
        });
        // Every use of Schedulers.io() now runs on the same thread as Room's disk work, so
        // awaitBackground covers both.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(background));
        // Workers get their own single thread, so waiting on background never waits on a running
        // worker.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).build();
        // Installs this instance as the one WorkManager.getInstance returns until tearDown clears
        // it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    /** Forgets the process-wide state the app keeps in statics, as a new process would. */
    public static void tearDown() throws Exception {
        // Both fields are static, hence the null target object. Clearing them keeps the next test
        // from seeing this test's service and component.
        for (String name : new String[] {"component", "service"}) {
            Field field = StockPhotoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        RemoteConfigurationManager.reset();
        WorkManagerImpl.setDelegate(null);
        Glide.tearDown();
        RxJavaPlugins.reset();
        ArchTaskExecutor.getInstance().setDelegate(null);
        // shutdownNow drops queued tasks and interrupts a running one.
        background.shutdownNow();
    }

    /** Waits until the Room queries and io work started so far, and what they started, are done. */
    public static void awaitBackground() throws Exception {
        // The empty task runs only after every task queued before it, so get returns once those
        // are done, or throws after 20 seconds. The loop repeats because tasks that run before the
        // marker can queue more behind it. It stops when a marker completes with the queue empty.
        do {
            background.submit(() -> { }).get(20, TimeUnit.SECONDS);
        } while (!background.getQueue().isEmpty());
    }

    /** Waits until the manifest work enqueued so far has run, and checks that it succeeded. */
    public static void awaitManifestWork() throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosForUniqueWork("UpdateManifestWorker").get();
            // allMatch is true for an empty list, so if no such work was ever enqueued this
            // returns at once.
            if (infos.stream().allMatch(info -> info.getState().isFinished())) {
                for (WorkInfo info : infos) {
                    // Any finished state other than SUCCEEDED, such as FAILED or CANCELLED, fails
                    // the test.
                    if (info.getState() != WorkInfo.State.SUCCEEDED) {
                        throw new AssertionError("Manifest work ended " + info.getState());
                    }
                }
                // Work the worker queued on background may still be pending, so that is drained
                // too.
                awaitBackground();
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Manifest work did not finish: " + infos);
            }
            // WorkManager hands a worker's start to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A host on a device of the given type, signed in to the given marketplace. */
    public static ScreensaverContext host(Context context, String marketplace, String deviceType) {
        // The country of residence is fixed at US. Only the marketplace and device type vary
        // between callers.
        AccountInfo account = new AccountInfo() {
            @Override public String getCountryOfResidence() { return "US"; }
            @Override public String getAccountId() { return "amzn1.account.TEST"; }
            @Override public String getPreferredMarketplace() { return marketplace; }
            @Override public boolean isNonMember(String memberDescriptor) { return false; }
        };
        ClientInfo2 session = new ClientInfo2() {
            @Override public String getAppVersion() { return "1.0"; }
            @Override public String getSessionId() { return "session"; }
            @Override public void refreshSessionId() { }
            @Override public String getDeviceName() { return "Living room TV"; }
            @Override public String getDeviceType() { return deviceType; }
        };
        DeviceInfo device = new DeviceInfo() {
            @Override public DeviceCategory getDeviceCategory() { return null; }
            @Override public String getProduct() { return "tv"; }
            @Override public String getBuildVersion() { return "1"; }
            // The device type reaches the context twice: through the client info and through this
            // config.
            @Override public DeviceTypeConfig getDeviceTypeConfig() { return new DeviceTypeConfig(deviceType); }
            @Override public String getSerialName() { return "G000TEST"; }
        };
        // Drops every metric, so recording has no effect in these tests.
        MetricRecorder ignored = new MetricRecorder() {
            @Override public void record(String component, MetricsEvent event, RecordingType... types) { }
            @Override public void record(String component, MetricName name, RecordingType... types) { }
            @Override public void record(String component, MetricName name, double quantity) { }
        };
        return new ScreensaverContextImpl(context, account, session, device,
                new ClientMetricsRecorder(context), ignored, null, null);
    }
}
