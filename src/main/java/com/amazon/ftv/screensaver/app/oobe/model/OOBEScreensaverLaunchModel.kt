/*
 * Runs the screensaver setup steps for the setup flow in the background as soon as the model is
 * constructed, then sets a LiveData flag to true on the main thread once they end. The steps run
 * in a fixed order, each starting only after the previous completes: account change,
 * initialization, non-member state sync, then cloud settings sync. A failure is logged and
 * recorded as a metric, then swallowed, so the completion path still runs. Other methods lazily
 * fetch and cache the mobile app registration and the photo count, send a notification, and store
 * a default collection selection if none exists.
 */
package com.amazon.ftv.screensaver.app.oobe.model

import androidx.lifecycle.MutableLiveData
import com.amazon.ftv.screensaver.app.AccountUsage
import com.amazon.ftv.screensaver.app.ScreensaverApplication
import com.amazon.ftv.screensaver.app.collections.AccountSettingsPreferenceHelper
import com.amazon.ftv.screensaver.app.collections.AlexaMobileAppHelper
import com.amazon.ftv.screensaver.app.collections.InitializationHelper
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper
import com.amazon.ftv.screensaver.app.di.component.AppComponent
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences
import app.logging.Logger2
import app.metrics2.ComponentMetrics
import app.metrics2.MetricRecorder
import app.metrics2.MetricTimer
import app.metrics2.MetricsEvent
import app.time.DeviceEnvironment
import app.time.Disposables
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Callable

class OOBEScreensaverLaunchModel {

    private val appComponent: AppComponent = ScreensaverApplication.getComponent()
    private val logger: Logger2 = appComponent.logger
    private val systemUtil: DeviceEnvironment = appComponent.systemUtil
    private val metricsClient: MetricRecorder = appComponent.metricRecorder
    private val metricsRecorder: ComponentMetrics = ComponentMetrics(TAG, metricsClient)
    private val accountSettingsPreferencesHelper: AccountSettingsPreferenceHelper = appComponent.accountSettingsPreferenceHelper
    /**
     * Handle to the running initialization chain, released in doFinally once the chain terminates.
     */
    private var initDisposable: Disposable? = null
    private val screensaverInitializationHelper: InitializationHelper = appComponent.initializationHelper
    private val screensaverEventRecorder: UssSyncHelper = appComponent.ussSyncHelper
    private val accountUsage: AccountUsage = appComponent.accountUsage
    private val alexaMobileAppHelper: AlexaMobileAppHelper = appComponent.alexaMobileAppHelper
    private val settingsPreferences: SettingsPreferences = appComponent.settingsPreferences
    /**
     * Filled on the first successful getter call, and null means not fetched yet. If the fetch
     * throws, the cache stays null, so the next call tries again.
     */
    private var cachedAlexaEnabled: Boolean? = null
    private var cachedPhotosCount: Long? = null

    /**
     * Only ever set to true, after the initialization chain ends, whether it succeeded or failed.
     */
    private val loadingState = MutableLiveData<Boolean>()

    init {
        // Creating the model is enough to start the background work, so no explicit start call is
        // needed.
        startInitialization()
    }

    private fun startInitialization() {
        logger.d(TAG, "OOBE Screensaver initialization start")
        // The timer is stopped only in the subscribe action, which also runs after a failure
        // because errors are turned into completion below.
        val timer = MetricTimer(metricsClient, systemUtil,
                TAG, null, ScreensaverMetric.OOBEInitializeSSLatency, false)
        timer.start()
        // Initialization runs off the main thread; the result is delivered on the main thread
        initDisposable = Completable.fromCallable(Callable { accountSettingsPreferencesHelper.handleAccountChange() })
                .andThen(Completable.fromCallable(Callable { screensaverInitializationHelper.initialize() }))
                .andThen(Completable.fromCallable(Callable { accountSettingsPreferencesHelper.syncNonMemberState() }))
                .andThen(Completable.fromCallable(Callable { screensaverEventRecorder.syncSettingsFromCloud("OOBELaunch") }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Consumer<Throwable> {
                    t -> logger.e(TAG, "Error during initialization", t)
                    val event = MetricsEvent()
                    event.addMetric(ScreensaverMetric.OOBEInitializeSSFail, 1)
                    event.addDimension("OOBEInitializationFailureReason", t.javaClass.simpleName)
                    // record event
                    metricsRecorder.record(event)
                })
                .onErrorComplete()
                .doFinally { Disposables.dispose(initDisposable) }
                .subscribe(Action {
                    logger.d(TAG, "OOBE Screensaver initialization complete")
                    timer.stop()
                    // Runs only after the cloud settings sync step has finished, on the main
                    // thread.
                    screensaverEventRecorder.syncSelectionUp("OOBELaunch")
                    // setValue must be called on the main thread, which observeOn guarantees here.
                    loadingState.value = true
                })
    }

    @Throws(Exception::class)
    fun isAlexaEnabled(): Boolean {
        if (cachedAlexaEnabled != null) {
            return cachedAlexaEnabled as Boolean
        }
        cachedAlexaEnabled = alexaMobileAppHelper.isMobileAppRegistered
        return cachedAlexaEnabled as Boolean
    }

    @Throws(Exception::class)
    fun getPhotosCount(): Long {
        if (cachedPhotosCount != null) {
            return cachedPhotosCount as Long
        }
        // blockingGet holds the calling thread until the count arrives, so a call from the main
        // thread blocks the UI for that time.
        cachedPhotosCount = accountUsage.fetchCount(AccountUsage.CountType.PHOTOS_COUNT).blockingGet()
        return cachedPhotosCount as Long
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    /**
     * Sends the notification only and leaves cachedAlexaEnabled untouched, so isAlexaEnabled keeps
     * returning the earlier value.
     */
    fun refreshAlexaState() {
        alexaMobileAppHelper.sendOobeNotification()
    }

    fun syncDefaultCollection() {
        // Writes only when no selection is stored yet, saving collectionOrDefault with the flag
        // true. If the save throws IOException, the sync up is skipped because it follows the save
        // inside the try.
        if (settingsPreferences.hasCollectionSelection()) {
            logger.d(TAG, "Default collection already set, no need to sync")
        } else {
            try {
                settingsPreferences.saveCollectionSelection(settingsPreferences.collectionOrDefault, true)
                screensaverEventRecorder.syncSelectionUp("OOBECollectionChange")
            } catch (e: IOException) {
                logger.e(TAG, "Exception occurred while attempting to set collection selection to Acme Collection", e)
            }
        }
    }

    companion object {
        private const val TAG = "OOBEScreensaverLaunchModel"
    }
}
