/*
 * Handles choosing a photo collection during setup. The loading state and the collection list are
 * LiveData owned by the helper and passed through unchanged. selectCollection records how long the
 * user took, then runs helper.syncSelection on an io thread. On the main thread, a true result
 * saves the selection and posts navigation to the set screen, and a false result posts navigation
 * to the error screen. Only the newest sync subscription is kept, and onCleared disposes it
 * together with the helper.
 */
package com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.Callable;

public final class PhotosCollectionSelectionViewModel extends ViewModel {
    private final AppComponent appComponent;
    private final CollectionSelectionModel helper;
    private final ComponentMetrics metrics;
    private final MutableLiveData<Pair<Class<?>, Bundle>> navigationEvents;
    /**
     * Null until the first selectCollection call; afterwards it holds only the latest sync.
     */
    private Disposable subscription;
    private final DeviceEnvironment systemUtil;
    /**
     * Null until startTimer or resetTimer is called; while it is null, selections record no timing
     * metric.
     */
    private Long selectionStartTime;

    /**
     * Performs the sync call off the main thread; its Boolean result decides which screen comes
     * next.
     */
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

    /**
     * Keeps the caller's string and the chosen collection so the result handler can save the
     * collection and build navigation arguments.
     */
    private final class SelectionResultConsumer implements Consumer<Boolean> {
        private final String id;
        private final CollectionsResponse collection;

        SelectionResultConsumer(String id, CollectionsResponse collection) {
            this.id = id;
            this.collection = collection;
        }

        @Override // io.reactivex.functions.Consumer
        public void accept(Boolean bool) {
            a(bool.booleanValue());
        }

        public final void a(boolean z) {
            if (z) {
                // The selection is saved only after the sync returns true, before the navigation
                // is posted.
                PhotosCollectionSelectionViewModel.this.helper.saveSelection(collection);
                MutableLiveData<Pair<Class<?>, Bundle>> navigationEvents = PhotosCollectionSelectionViewModel.this.getNavigationEvents();
                // The set screen receives the restore action together with the source string
                // "CollectionSelection".
                navigationEvents.postValue(new Pair<>(OOBEScreensaverSetActivity.class, OOBEScreensaverSetActivity.Companion.createArguments(id, "CollectionSelection")));
                return;
            }
            // On a false result, the error screen gets a click-event bundle built from the same
            // restore action.
            PhotosCollectionSelectionViewModel.this.getNavigationEvents().postValue(new Pair<>(OOBEPhotosCollectionSelectionErrorActivity.class, OobeActivity.Companion.sendClickEvent(id)));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PhotosCollectionSelectionViewModel() {
        AppComponent component = ScreensaverApplication.getComponent();
        this.appComponent = component;
        AppComponent appComponent2 = this.appComponent;
        Intrinsics.checkNotNullExpressionValue(appComponent2, "appComponent");
        this.systemUtil = appComponent2.getSystemUtil();
        AppComponent appComponent3 = this.appComponent;
        Intrinsics.checkNotNullExpressionValue(appComponent3, "appComponent");
        MetricRecorder recorder = appComponent3.getMetricRecorder();
        this.metrics = new ComponentMetrics("OOBEPhotosCollectionSelectionViewModel", recorder);
        this.navigationEvents = new MutableLiveData<>();
        this.helper = new CollectionSelectionModel();
    }

    /**
     * For example, startTimer at 5000 and a selection at 7200 record 2200. The timer is not reset
     * here, so a later selection measures from the same start.
     */
    private final void logSelectionTime() {
        if (this.selectionStartTime != null) {
            long elapsedRealtime = this.systemUtil.elapsedRealtime();
            Long l = this.selectionStartTime;
            // Cannot fail, because the null check above guards this read.
            Intrinsics.checkNotNull(l);
            long longValue = elapsedRealtime - l.longValue();
            MetricsEvent metricsEvent = new MetricsEvent();
            metricsEvent.addMetric(ScreensaverMetric.OOBEPhotosColSelCollectionClicked, longValue);
            this.metrics.record(metricsEvent);
        }
    }

    public final MutableLiveData<Boolean> getLoadingFlag() {
        return this.helper.getLoading();
    }

    public final MutableLiveData<List<CollectionsResponse>> getCollectionsLiveData() {
        return this.helper.getCollections();
    }

    public final MutableLiveData<Pair<Class<?>, Bundle>> getNavigationEvents() {
        return this.navigationEvents;
    }

    /**
     * Does the same as resetTimer; either one enables timing in logSelectionTime.
     */
    public final void startTimer() {
        this.selectionStartTime = Long.valueOf(this.systemUtil.elapsedRealtime());
    }

    public final void resetTimer() {
        this.selectionStartTime = Long.valueOf(this.systemUtil.elapsedRealtime());
    }

    /**
     * The timing metric is recorded before the sync starts, so it is logged even if the sync later
     * fails or is cancelled by another selection.
     */
    public final void selectCollection(CollectionsResponse collectionsResponse, String str) {
        logSelectionTime();
        // Each call disposes the previous subscription and replaces it with the newest one.
        Disposables.dispose(this.subscription);
        this.subscription = Single.fromCallable(new SyncSelectionTask(collectionsResponse)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelectionResultConsumer(str, collectionsResponse));
    }

    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        super.onCleared();
        this.helper.dispose();
        Disposables.dispose(this.subscription);
    }

    static {
        new Companion(null);
    }
}
