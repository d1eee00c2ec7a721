package com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.q;
import androidx.lifecycle.w;

import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.oobe.OobeActivity;
import com.amazon.ftv.screensaver.app.oobe.model.CollectionSelectionModel;
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEPhotosCollectionSelectionErrorActivity;
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEScreensaverSetActivity;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;
import app.time.Disposables;

import h.a.u;
import h.a.b0.c_2;
import h.a.d0.f_2;

import j.a0.c.e_2;
import j.a0.c.j_2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives collection selection. It syncs the chosen collection through a Callable task, saves it
 * only when the sync reports success, and emits the next screen.
 */
public final class PhotosCollectionSelectionViewModel extends w {
    private final AppComponent appComponent;
    private final CollectionSelectionModel helper;
    private final ComponentMetrics metrics;
    private final q<Pair<Class<?>, Bundle>> navigationEvents;
    private c_2 subscription;
    private final DeviceEnvironment systemUtil;
    /**
     * Null until startTimer or resetTimer runs; a selection made before then records no timing
     * metric.
     */
    private Long selectionStartTime;

    private final class SyncSelectionTask implements Callable<Boolean> {
        private final CollectionsResponse collection;

        SyncSelectionTask(CollectionsResponse collection) {
            this.collection = collection;
        }

        @Override // java.util.concurrent.Callable
        public final Boolean call() {
            return PhotosCollectionSelectionViewModel.this.helper.syncSelection(collection);
        }
    }

    private final class SelectionResultConsumer implements f_2<Boolean> {
        private final String id;
        private final CollectionsResponse collection;

        SelectionResultConsumer(String id, CollectionsResponse collection) {
            this.id = id;
            this.collection = collection;
        }

        @Override // h.a.d0.f_2
        public void a(Boolean bool) {
            a(bool.booleanValue());
        }

        public final void a(boolean z) {
            // The selection is saved only after syncSelection returned true; a false result saves
            // nothing here.
            if (z) {
                PhotosCollectionSelectionViewModel.this.helper.saveSelection(collection);
                q<Pair<Class<?>, Bundle>> navigationEvents = PhotosCollectionSelectionViewModel.this.getNavigationEvents();
                // The set screen receives the id together with the source string
                // "CollectionSelection".
                navigationEvents.a(new Pair<>(OOBEScreensaverSetActivity.class, OOBEScreensaverSetActivity.Companion.buildExtras(id, "CollectionSelection")));
                return;
            }
            // On a false result, the error screen gets a click-event bundle built from the same
            // id.
            PhotosCollectionSelectionViewModel.this.getNavigationEvents().a(new Pair<>(OOBEPhotosCollectionSelectionErrorActivity.class, OobeActivity.Companion.sendClickEvent(id)));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }
    }

    public PhotosCollectionSelectionViewModel() {
        AppComponent component = ScreensaverApplication.getComponent();
        this.appComponent = component;
        AppComponent appComponent2 = this.appComponent;
        j_2.a((Object) appComponent2, "appComponent");
        this.systemUtil = appComponent2.getSystemUtil();
        AppComponent appComponent3 = this.appComponent;
        j_2.a((Object) appComponent3, "appComponent");
        MetricRecorder recorder = appComponent3.getTokenStore();
        this.metrics = new ComponentMetrics("OOBEPhotosCollectionSelectionViewModel", recorder);
        this.navigationEvents = new q<>();
        this.helper = new CollectionSelectionModel();
    }

    private final void logSelectionTime() {
        if (this.selectionStartTime != null) {
            long elapsedRealtime = this.systemUtil.elapsedRealtime();
            Long l = this.selectionStartTime;
            j_2.a(l);
            // Example: selectionStartTime 2000 and a click at 9500 give 7500.
            long longValue = elapsedRealtime - l.longValue();
            MetricsEvent metricsEvent = new MetricsEvent(null, null, null, null, null, null, 63, null);
            metricsEvent.a(ScreensaverMetric.OOBEPhotosColSelCollectionClicked, longValue);
            this.metrics.a(metricsEvent);
        }
    }

    public final q<Boolean> getLoadingFlag() {
        return this.helper.getLoading();
    }

    public final q<List<CollectionsResponse>> getCollectionsLiveData() {
        return this.helper.getCollections();
    }

    public final q<Pair<Class<?>, Bundle>> getNavigationEvents() {
        return this.navigationEvents;
    }

    /**
     * startTimer and resetTimer set the same start value, and either one enables the metric in
     * logSelectionTime.
     */
    public final void startTimer() {
        this.selectionStartTime = Long.valueOf(this.systemUtil.elapsedRealtime());
    }

    public final void resetTimer() {
        this.selectionStartTime = Long.valueOf(this.systemUtil.elapsedRealtime());
    }

    public final void selectCollection(CollectionsResponse collectionsResponse, String str) {
        // Timing is logged at click time, before the sync result is known, so it is recorded
        // whether or not the sync succeeds.
        logSelectionTime();
        // Each call replaces subscription with the newest one.
        this.subscription = u.c(new SyncSelectionTask(collectionsResponse)).b(h.a.i0.b.b()).a(h.a.a0.b.a.a()).e(new SelectionResultConsumer(str, collectionsResponse));
    }

    @Override // androidx.lifecycle.w
    protected void b() {
        super.b();
        this.helper.dispose();
        // subscription is still null here if selectCollection never ran.
        Disposables.dispose(this.subscription);
    }

    static {
        new Companion(null);
    }
}
