package com.amazon.ftv.screensaver.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.clouddrive.cdasdk.EndpointConfiguration;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.identity.auth.device.api.RegisteredAccount;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.device.core.raltetra.RaltetraManager;
import app.metrics2.ForesterRecorder;
import app.metrics2.service.ForesterServer;
import app.raltetra.executor.RaltetraRegistry;
import app.raltetra.service.RaltetraServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * The app as the manifest starts it, pointed at the stand-in cloud service (through the endpoint
 * configuration it keeps in settings), online and signed in with the sign-in stand-in's test
 * account.
 * Customer metrics and weblabs go to their stand-in services. Background (io) work runs on a pool
 * that settle() waits out.
 */
public final class AppTestbed {
    public final CloudPhotoServer cloud = new CloudPhotoServer();
    public final CloudPhotoServer.Account account;
    public final AppComponent component;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final AtomicInteger running = new AtomicInteger();
    private final Executor background = task -> {
        running.incrementAndGet();
        pool.execute(() -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    };
    private final RaltetraServer weblab = new RaltetraServer();
    private final ForesterServer forester = ForesterServer.start(0);

    public AppTestbed() throws Exception {
        // The weblab registry outlives a test, as it would not outlive a process.
        Field registry = RaltetraRegistry.class.getDeclaredField("registry");
        registry.setAccessible(true);
        ((Map<?, ?>) registry.get(null)).clear();
        RegisteredAccount.reset();
        weblab.start(0);
        System.setProperty("raltetra.serviceUrl", weblab.baseUrl());
        System.setProperty(ForesterRecorder.ENDPOINT_PROPERTY, forester.getBaseUrl());
        AndroidMetricsFactoryImpl.getInstance(RuntimeEnvironment.getApplication()).clearRecordedEvents();
        // DefaultClientInfo wants a numeric OS version; Robolectric's is "unknown".
        ShadowBuild.setVersionIncremental("123");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(background));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        component = ScreensaverApplication.getComponent();
        cloud.start();
        account = cloud.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        EndpointConfiguration endpoints = new SpecificEndpointConfiguration(cloud.getMetadataUrl(),
                cloud.getContentUrl(), cloud.getContentUrl(), cloud.getPromptoUrl(), cloud.getApsUrl(),
                cloud.getCdrsUrl(), cloud.getDpsUrl(), cloud.getSuliUrl());
        component.getSettingsPreferences().saveEndpointConfiguration(endpoints);
        component.getCdClient().updateEndpointConfiguration(endpoints);
    }

    /** Puts the account in this treatment of the experiment, through the stand-in weblab service. */
    public void allocate(RaltetraManager.Experiment experiment, String treatment) throws Exception {
        weblab.putAllocation(experiment.name(), new RaltetraServer.Allocation(treatment, "1", true));
        component.getRaltetraClient().ensureClient();
        RaltetraRegistry.getRegisteredWeblabs().get("AmazonPhotos").get().refresh().get(10, TimeUnit.SECONDS);
    }

    /** A selection of one collection, as settings store it. */
    public CollectionsResponse2 selection(String id, String name, Collection2.CollectionType type) {
        return new BasicScreensaverCollectionSelection(Collections.singletonList(
                new BasicScreensaverCollection(name, id, type)), 0, component.getSystemUtil());
    }

    /** The device metric events recorded so far by this component (the event's source). */
    public static List<MetricEvent> metrics(String source) {
        return AndroidMetricsFactoryImpl.getInstance(RuntimeEnvironment.getApplication()).getRecordedEvents()
                .stream().filter(event -> source.equals(event.getSource())).collect(Collectors.toList());
    }

    /** Sends the broadcast to this app's receivers, as Android delivers it, and settles. */
    public void broadcast(Intent intent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(
                intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        settle();
    }

    /** Runs the main looper and the background work, and what each starts, until both are idle. */
    public void settle() throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (running.get() > 0) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("Background work did not finish");
                }
                Thread.sleep(5);
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** As settle, with the main looper's clock moved on by this much. */
    public void settle(Duration time) throws Exception {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** Stops the stand-ins and forgets the static component, as a new process would. */
    public void close() throws Exception {
        Field field = ScreensaverApplication.class.getDeclaredField("appComponent");
        field.setAccessible(true);
        field.set(null, null);
        cloud.stop();
        System.clearProperty("raltetra.serviceUrl");
        System.clearProperty(ForesterRecorder.ENDPOINT_PROPERTY);
        weblab.stop();
        forester.close();
        RxJavaPlugins.reset();
        pool.shutdownNow();
    }
}
