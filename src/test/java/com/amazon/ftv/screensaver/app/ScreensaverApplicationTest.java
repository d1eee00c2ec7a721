package com.amazon.ftv.screensaver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.minerva.client.api.AmazonMinerva;

import app.metrics2.ComponentMetrics;
import app.net.errors.ValidationException;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The Application as Android starts it from the manifest: its graph, Rx error handler and metrics. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverApplicationTest {

    @After
    public void tearDown() throws Exception {
        // The component is static and outlives the test's Application; the next test builds its own.
        Field field = ScreensaverApplication.class.getDeclaredField("appComponent");
        field.setAccessible(true);
        field.set(null, null);
        AndroidMetricsFactoryImpl.getInstance(null).clearRecordedEvents();
        RxJavaPlugins.reset();
    }

    @Test
    public void startsWithGraphChannelAndAppStartedAndEveryGetterWorks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ScreensaverApplication);
        AppComponent component = ScreensaverApplication.getComponent();
        assertSame(app, component.getContext().getApplicationContext());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(
                app.getString(R.string.adrive_gallery_screensaver_notification_channel_id_general)));
        // The metrics stand-in is shared by the tests of one run, so earlier starts may have recorded too.
        assertTrue(countRecorded("AppStarted") >= 1);

        for (Method getter : AppComponent.class.getMethods()) {
            Object value = getter.invoke(component);
            if (getter.getName().equals("getThermalMonitor") || getter.getName().equals("getMinervaClient")) {
                // Both need a device feature Robolectric does not declare.
                assertNull(getter.getName(), value);
            } else {
                assertNotNull(getter.getName(), value);
                assertSame(getter.getName(), value, getter.invoke(component));
            }
        }
    }

    @Test
    public void rxErrorHandlerOnlySwallowsUndeliverableAndInterruptedErrors() throws Throwable {
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        int ignored = countRecorded("RxJavaIgnoredException");
        int unhandled = countRecorded("RxJavaUnhandledException");
        handler.accept(new UndeliverableException(new ValidationException("empty collection")));
        handler.accept(new UndeliverableException(new IllegalStateException("disposed")));
        handler.accept(new InterruptedException());
        handler.accept(new InterruptedIOException());
        assertEquals(ignored + 4, countRecorded("RxJavaIgnoredException"));

        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            IllegalArgumentException other = new IllegalArgumentException("other");
            handler.accept(other);
            assertSame(other, handedOn.get());
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        assertEquals(unhandled + 1, countRecorded("RxJavaUnhandledException"));
    }

    @Test
    public void withMinervaTheMetricRecorderRoutesToItsWriters() throws Exception {
        ScreensaverApplication app = (ScreensaverApplication) RuntimeEnvironment.getApplication();
        // Minerva exists only with the device feature; rebuild the graph with it declared.
        shadowOf(app.getPackageManager()).setSystemFeature("com.fireos.sdk.minerva", true);
        tearDown();
        app.buildComponent();
        AmazonMinerva.clearRecordedEvents();

        new ComponentMetrics("ScreensaverMetrics", ScreensaverApplication.getComponent().getMetricRecorder())
                .record(ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeStarted);

        List<com.amazon.minerva.client.api.MetricEvent> events = AmazonMinerva.getRecordedEvents();
        assertEquals(1, events.size());
        assertEquals(Long.valueOf(1), events.get(0).getLongs()
                .get(ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeStarted.name()));
    }

    /** Counters of the given name among the events the DCM stand-in kept. */
    private static int countRecorded(String counter) {
        List<MetricEvent> events = AndroidMetricsFactoryImpl.getInstance(null).getRecordedEvents();
        int count = 0;
        for (MetricEvent event : events) {
            count += event.getCounters().keySet().stream().filter(name -> name.startsWith(counter)).count();
        }
        return count;
    }
}
