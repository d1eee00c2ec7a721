/*
 * Drives the screensaver-choice screen through three LiveData outputs it observes: a loading flag,
 * a navigation target and an intent to start. The your-photos path has two stages: a
 * forever-observer waits for the model's loading state to turn true, then nextPage runs on an I/O
 * thread and the chosen activity is posted as navigation. The two fields holding those stages
 * define whether that path is pending. onBack, onResume and onCleared read that state, and
 * cancelling removes the observer and disposes the request together.
 */
package com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.logging.Logger2
import app.metrics2.ComponentMetrics
import app.metrics2.MetricName
import app.metrics2.MetricTimer
import app.metrics2.MetricsEvent
import app.time.Disposables
import com.amazon.ftv.screensaver.app.ScreensaverApplication
import com.amazon.ftv.screensaver.app.di.component.AppComponent
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric
import com.amazon.ftv.screensaver.app.oobe.OobeActivity
import com.amazon.ftv.screensaver.app.oobe.model.OOBEScreensaverLaunchModel
import com.amazon.ftv.screensaver.app.photos.ScreensaverIntents
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEAlexaMobileAppPersonalizationActivity
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEAmazonPhotosPersonalizationActivity
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEPhotosCollectionSelectionActivity
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEScreensaverSetActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Backs the choose-your-screensaver screen. "Your photos" waits for the model's initialization,
 * then picks the next page from the account; the default collection is saved and confirmed on the
 * set page. Back leaves the screen through the set-up flow's restore intent.
 */
class OOBEScreensaverLaunchViewModel : ViewModel() {
    private val appComponent: AppComponent = ScreensaverApplication.getComponent()
    private val logger: Logger2 = appComponent.logger
    private val metrics = ComponentMetrics(TAG, appComponent.metricRecorder)
    private val model = OOBEScreensaverLaunchModel()
    private val loading = MutableLiveData<Boolean>()
    /**
     * The activity class to open and the arguments built for it.
     */
    private val navigation = MutableLiveData<Pair<Class<*>, Bundle?>>()
    private val intent = MutableLiveData<Intent>()
    /**
     * Holds only default-collection saves; the your-photos request is kept apart so it can be
     * cancelled and checked for pending on its own.
     */
    private val disposables = CompositeDisposable()
    /** Set while "your photos" waits for the model's initialization. */
    private var initializationObserver: Observer<Boolean>? = null
    /**
     * Non-null and not yet disposed while nextPage runs; once RxJava delivers a result or error,
     * it marks the subscription disposed, which ends the pending state.
     */
    private var yourPhotosRequest: Disposable? = null

    fun isLoading(): LiveData<Boolean> = loading

    fun getNavigation(): LiveData<Pair<Class<*>, Bundle?>> = navigation

    fun getIntent(): LiveData<Intent> = intent

    fun selectYourPhotos(raltetraTreatment: String?, restoreAction: String?) {
        logEvent(ScreensaverMetric.OOBEYourPhotosClicked)
        // Set before waiting so progress shows through both stages.
        loading.value = true
        val timer = MetricTimer(appComponent.metricRecorder, appComponent.systemUtil, TAG, null,
                ScreensaverMetric.OOBEYourPhotosClickLatency, false)
        timer.start()
        val observer = object : Observer<Boolean> {
            override fun onChanged(initialized: Boolean?) {
                // Null and false are skipped; the observer stays registered until true arrives or
                // cancelYourPhotos removes it.
                if (initialized != true) {
                    return
                }
                // Removing itself here stops a later true from starting a second request.
                model.getLoadingState().removeObserver(this)
                initializationObserver = null
                // nextPage blocks on model calls, so it runs on an I/O thread, and the page is
                // delivered on the main thread, where LiveData values are set.
                yourPhotosRequest = Single.fromCallable { nextPage(raltetraTreatment) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ page ->
                            timer.stop()
                            // Loading stays on until this screen resumes, so no second choice
                            // starts on the way out.
                            navigation.value = Pair(page, OOBE_ACTIVITY.sendClickEvent(restoreAction))
                        }, { e ->
                            logger.e(TAG, "Error choosing the your-photos page", e)
                            val event = MetricsEvent()
                            event.addMetric(ScreensaverMetric.OOBEYourPhotosClickFailed, 1)
                            // The failure reason is the exception's simple class name; an
                            // IOException is recorded as "IOException".
                            event.addDimension("OOBEYourPhotoClickFailureReason", e.javaClass.simpleName)
                            metrics.record(event)
                            // Only a failure clears the flag here; after a success, onResume
                            // clears it.
                            loading.value = false
                        })
            }
        }
        // Must precede observeForever: LiveData calls onChanged at once if a value is already set,
        // and onChanged clears this field; in the other order the field would be set again
        // afterwards and the path would look pending forever.
        initializationObserver = observer
        model.getLoadingState().observeForever(observer)
    }

    fun selectDefaultCollection(restoreAction: String?) {
        logEvent(ScreensaverMetric.OOBEAmazonCollectionClicked)
        // This save is not tracked as pending: back does not cancel it, loading is untouched, and
        // a failure is only logged, leaving the screen where it is.
        disposables.add(Completable.fromAction { model.syncDefaultCollection() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // SELECTION_TYPE_DEFAULT tells the set page that the default collection was
                    // chosen.
                    navigation.value = Pair(OOBEScreensaverSetActivity::class.java,
                            SET_ACTIVITY.createArguments(restoreAction, SELECTION_TYPE_DEFAULT))
                }, { e -> logger.e(TAG, "Error saving the default collection", e) }))
    }

    fun onResume() {
        // While your-photos is still pending, resuming keeps its progress showing; after its
        // navigation the request has completed, so returning clears the flag.
        if (!isYourPhotosPending()) {
            loading.value = false
        }
    }

    /**
     * While "your photos" is pending, back cancels it; otherwise it returns to the previous step of
     * the set-up flow.
     */
    fun onBack(restoreAction: String?) {
        if (isYourPhotosPending()) {
            cancelYourPhotos()
            logEvent(ScreensaverMetric.OOBEYourPhotosClickCancelled)
            loading.value = false
            return
        }
        intent.value = RESTORE_INTENTS.createRestoreIntent(restoreAction, false)
    }

    override fun onCleared() {
        // A forever-observer is not removed by any lifecycle, so without this the model's LiveData
        // would keep calling into a cleared view model.
        cancelYourPhotos()
        disposables.clear()
    }

    private fun isYourPhotosPending(): Boolean {
        // A null request compares as null, not false, so it counts as not pending.
        return initializationObserver != null || yourPhotosRequest?.isDisposed == false
    }

    private fun cancelYourPhotos() {
        initializationObserver?.let { model.getLoadingState().removeObserver(it) }
        initializationObserver = null
        Disposables.dispose(yourPhotosRequest)
    }

    /**
     * Runs off the main thread. In the T1 treatment a registered Alexa app is sent the set-up
     * notification; otherwise an account with photos picks a collection, and one without is
     * offered the photos app.
     */
    private fun nextPage(raltetraTreatment: String?): Class<*> {
        // The constant sits on the left so a null treatment just fails the check; "T1" with the
        // Alexa check false and 12 photos goes on to collection selection.
        if ("T1" == raltetraTreatment && model.isAlexaEnabled()) {
            model.refreshAlexaState()
            return OOBEAlexaMobileAppPersonalizationActivity::class.java
        }
        // A count of zero or below, as from an unknown count, leads to the photos app offer.
        if (model.getPhotosCount() > 0) {
            return OOBEPhotosCollectionSelectionActivity::class.java
        }
        return OOBEAmazonPhotosPersonalizationActivity::class.java
    }

    private fun logEvent(metricName: MetricName) {
        val event = MetricsEvent()
        event.addMetric(metricName, 1)
        // Records a single count of the metric under TAG.
        metrics.record(event)
    }

    companion object {
        private const val TAG = "OOBEScreensaverLaunchViewModel"
        private const val SELECTION_TYPE_DEFAULT = "DefaultCollection"
        // The Java classes' static Companion fields; a qualified call would name the nested class.
        private val OOBE_ACTIVITY: OobeActivity.Companion = OobeActivity.Companion
        private val SET_ACTIVITY: OOBEScreensaverSetActivity.Companion = OOBEScreensaverSetActivity.Companion
        private val RESTORE_INTENTS: ScreensaverIntents.Companion = ScreensaverIntents.Companion
    }
}
