/*
 * attachBaseContext installs MultiDex and builds the process-wide dependency component. onCreate
 * then takes the logger from it, runs library setup, installs a global RxJava error handler,
 * creates the notification channel and records an app-start metric. The component sits in a static
 * field so other classes reach it through getComponent. The RxJava handler logs, reports and drops
 * undeliverable and interrupt-related errors, and passes any other error to the current thread's
 * uncaught exception handler.
 */
package com.amazon.ftv.screensaver.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.di.component.AppComponentImpl;
import com.amazon.ftv.screensaver.app.metrics.ApplicationModule;
import com.amazon.ftv.screensaver.app.metrics.MetricsModule;
import com.amazon.ftv.screensaver.app.metrics.ExecutorModule;
import com.amazon.ftv.screensaver.app.metrics.ScreensaverMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.tv.util.NamedThreadFactory;

import androidx.multidex.MultiDex;

import app.net.errors.ServiceException;
import app.net.errors.ValidationException;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.InterruptedIOException;
import java.util.Objects;

public class ScreensaverApplication extends Application {

    /**
     * Null until buildComponent runs from attachBaseContext; callers that run earlier get null.
     */
    private static AppComponent appComponent;
    private Logger2 logger;
    private ComponentMetrics eventRecorder;

    public static AppComponent getComponent() {
        return appComponent;
    }

    private void initialize() {
        // Must run after buildComponent, and before registerRxErrorHandler, whose requireNonNull
        // fails if the logger is missing.
        logger = appComponent.getLogger();
        initLibraries();
        reserved();
        registerRxErrorHandler();
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26 (Oreo); older releases skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager appNotificationManager = getSystemService(NotificationManager.class);
            if (appNotificationManager != null) {
                NotificationChannel appChannel = new NotificationChannel(
                        getString(R.string.adrive_gallery_screensaver_notification_channel_id_general),
                        getString(R.string.ftv_screensaver_label),
                        NotificationManager.IMPORTANCE_HIGH);
                appNotificationManager.createNotificationChannel(appChannel);
            }
        }
    }

    private void registerRxErrorHandler() {
        Objects.requireNonNull(logger);
        // RxJava routes here the errors it can't deliver to a subscriber; the handler is global,
        // so it covers every Rx chain in the process.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                // The consumer is already disposed, so the error is logged as a warning and its
                // cause is reported as ignored instead of being passed on.
                if (e.getCause() instanceof ValidationException) {
                    logger.w(TAG, "Failed to propagate EmptyCollectionException. " +
                            "The consumer has already been disposed.", e);

                    reportIgnoredException(e.getCause());
                    return;
                }

                if (e.getCause() instanceof ServiceException) {
                    logger.w(TAG, "Failed to propagate DataLoadException. " +
                            "The consumer has already been disposed.", e);

                    reportIgnoredException(e.getCause());
                    return;
                }

                logger.e(TAG, "Undeliverable RxJava exception received, ignoring it", e);
                reportIgnoredException(e);
                // As the exception is ignored, we are not notifying the default handler.
                return;
            }
            // Interrupts, plain or from blocking I/O, are logged and reported but not rethrown, so
            // a cancelled blocking task does not end the process.
            if (e instanceof InterruptedException) {
                logger.e(TAG, "InterruptedException exception received, ignoring it", e);
                reportIgnoredException(e);
                // As the exception is ignored, we should not mess with the interrupt flag.
                return;
            }

            if (e instanceof InterruptedIOException) {
                logger.e(TAG, "InterruptedIOException exception received, ignoring it", e);
                reportIgnoredException(e);
                return;
            }

            // The report comes before the handover because the default uncaught handler on Android
            // ends the process, and no metric would follow.
            reportUnhandledException(e);
            // Hand everything else to the thread's uncaught exception handler.
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        });
    }

    private void initLibraries() {
        AppSetup.setUp(this);
    }

    /**
     * Synchronization together with the null check gives one component per process, even if this
     * is called more than once.
     */
    protected synchronized void buildComponent() {
        if (appComponent != null) {
            return;
        }

        final AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.setAppModule(new ApplicationModule(getBaseContext()));
        builder.setPlatformModule(new MetricsModule(getBaseContext()));
        builder.setConfigModule(new ExecutorModule(new NamedThreadFactory("screensaver-application: ")));
        builder.setStorageModule(new ScreensaverMetricsFactory());
        appComponent = builder.build();
    }
// attachBaseContext runs before onCreate()
    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files, so it must come before buildComponent,
        // whose classes may live in them.
        MultiDex.install(base);
        buildComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate start");
        initialize();

        // Created only after initialize, so until this line eventRecorder is null; the try-catch
        // in the report methods absorbs the resulting NullPointerException for errors that arrive
        // earlier.
        eventRecorder = new ComponentMetrics(TAG, getComponent().getMetricRecorder());
        eventRecorder.record(ScreensaverMetric.AppStarted);

        Log.d(TAG, "onCreate finish");
    }

    /**
     * Metric failures are swallowed so that reporting from inside the Rx error handler can't raise
     * a new error there.
     */
    private void reportIgnoredException(final Throwable throwable) {
        try {
            eventRecorder.record(ScreensaverMetric.RxJavaIgnoredException.withError(throwable));
        } catch (Exception ignored) {
        }
    }

    private void reportUnhandledException(final Throwable throwable) {
        try {
            eventRecorder.record(ScreensaverMetric.RxJavaUnhandledException.withError(throwable));
        } catch (Exception ignored) {
        }
    }

    private void reserved() { }

    private static final String TAG = "ScreensaverApplication";
}
