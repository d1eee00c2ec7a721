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
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Initialization starts as soon as an instance is constructed, so merely creating the model
 * triggers account and cloud syncs.
 */
class OOBEScreensaverLaunchModel {

    private val appComponent: AppComponent = ScreensaverApplication.getComponent()
    private val logger: Logger2 = appComponent.logger
    private val systemUtil: DeviceEnvironment = appComponent.systemUtil
    private val metricsClient: MetricRecorder = appComponent.tokenStore
    private val metricsRecorder: ComponentMetrics = ComponentMetrics(TAG, metricsClient)
    private val accountSettingsPreferencesHelper: AccountSettingsPreferenceHelper = appComponent.accountSettingsPreferencesHelper
    /**
     * This field is kept so the chain can pass it to Disposables.dispose from inside its own
     * handler.
     */
    private var initDisposable: h.a.b0.c_2? = null
    private val screensaverInitializationHelper: InitializationHelper = appComponent.screensaverInitializationHelper
    private val screensaverEventRecorder: UssSyncHelper = appComponent.featureFlags
    private val accountUsage: AccountUsage = appComponent.accountUsage
    private val alexaMobileAppHelper: AlexaMobileAppHelper = appComponent.alexaMobileAppHelper
    private val settingsPreferences: SettingsPreferences = appComponent.settingsPreferences
    /**
     * A null value means not fetched yet. A lookup that throws leaves the field null, so the next
     * call retries.
     */
    private var cachedAlexaEnabled: Boolean? = null
    private var cachedPhotosCount: Long? = null

    /**
     * In this class the only value ever set is true, after initialization completes. Observers see
     * no value before that.
     */
    private val loadingState = MutableLiveData<Boolean>()

    init {
        startInitialization()
    }

    private fun startInitialization() {
        logger.d(TAG, "OOBE Screensaver initialization start")
        val timer = MetricTimer(metricsClient, systemUtil,
                TAG, null, ScreensaverMetric.OOBEInitializeSSLatency, false)
        timer.start()
        // Initialization runs off the main thread; the result is delivered on the main thread
        initDisposable = h.a.b.b(Callable { accountSettingsPreferencesHelper.handleAccountChange() })
                .a(h.a.b.b(Callable { screensaverInitializationHelper.initialize() }))
                .a(h.a.b.b(Callable { accountSettingsPreferencesHelper.syncNonMemberState() }))
                .a(h.a.b.b(Callable { screensaverEventRecorder.syncSettingsFromCloud("OOBELaunch") }))
                .b(h.a.i0.b.b())
                .a(h.a.a0.b.a.a())
                .a(h.a.d0.f_2<Throwable> {
                    // The failure is counted once, and the exception's simple class name is
                    // recorded as the reason, e.g. "IOException".
                    t -> logger.e(TAG, "Error during initialization", t)
                    val event = MetricsEvent()
                    event.record(ScreensaverMetric.OOBEInitializeSSFail, 1)
                    event.record("OOBEInitializationFailureReason", t.javaClass.simpleName)
                    // record event
                    metricsRecorder.record(event)
                })
                .c()
                .b(h.a.d0.a { Disposables.dispose(initDisposable) })
                .c(h.a.d0.a {
                    logger.d(TAG, "OOBE Screensaver initialization complete")
                    timer.stop()
                    // The selection is pushed up before loadingState is set, so observers react
                    // only after the sync has been started.
                    screensaverEventRecorder.syncSelectionUp("OOBELaunch")
                    loadingState.value = true
                })
    }

    /**
     * After the first successful lookup, the cached value is returned even if registration
     * changes. refreshAlexaState does not clear it.
     */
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
        cachedPhotosCount = accountUsage.fetchCount(AccountUsage.CountType.PHOTOS_COUNT).value
        return cachedPhotosCount as Long
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun refreshAlexaState() {
        alexaMobileAppHelper.sendOobeNotification()
    }

    fun syncDefaultCollection() {
        // An existing selection is never overwritten here.
        if (settingsPreferences.hasCollectionSelection()) {
            logger.d(TAG, "Default collection already set, no need to sync")
        } else {
            // If saving throws an IOException, it is only logged and syncSelectionUp is skipped.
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
