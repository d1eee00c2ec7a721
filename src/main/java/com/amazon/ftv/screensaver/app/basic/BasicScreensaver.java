/*
 * Hosts a screensaver inside either a DreamService or an Activity and coordinates settings sync,
 * resource preparation, slideshow playback and key handling. show() runs a chain of
 * initialization, cloud sync and remote-config sync on an IO thread and builds the providers. On
 * the main thread it then either starts playback, shows a refreshing state or hides the
 * collection. startWhenReady() prepares the selected and the default collection in parallel, and
 * the first one that reports ready calls startScreensaver(); the started flag keeps this to at
 * most once. After the start, events on the shared screensaverEvents subject come from key
 * navigation, the network callback and other components, and handleEvent() handles them one at a
 * time on the main thread. onResume() disposes every pending subscription, and hide() tears down
 * the providers, the settings menu, the renderer and the network callback.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.service.dreams.DreamService;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.CompositeScheduler;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.collections.AccountSettingsPreferenceHelper;
import com.amazon.ftv.screensaver.app.collections.CollectionNameUpdater;
import com.amazon.ftv.screensaver.app.collections.CollectionSelectionManager;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.collections.InitializationHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.animation.FadeInAnimation;
import com.amazon.ftv.screensaver.app.animation.FadeOutAnimation;
import com.amazon.ftv.screensaver.app.animation.PanAndZoomAnimation;
import com.amazon.ftv.screensaver.app.exception.AppException;
import com.amazon.ftv.screensaver.app.experiment.RaltetraExperimentManager;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.photos.StorageModeTracker;
import com.amazon.ftv.screensaver.app.photos.TimestampSource;
import com.amazon.ftv.screensaver.app.providers.DateAndClockController;
import com.amazon.ftv.screensaver.app.providers.alexahint.AlexaHintProvider;
import com.amazon.ftv.screensaver.app.settings.CollectionSettingsMenu;
import com.amazon.ftv.screensaver.app.settings.ScreensaverSettingsMenu;
import com.amazon.ftv.screensaver.app.settings.ScreensaverView;
import com.amazon.ftv.screensaver.app.settings.SetAsScreensaverActivity;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settings.SlideStyle;
import com.amazon.ftv.screensaver.app.settings.ui.TvAbstractMenu;
import com.amazon.ftv.screensaver.app.ui.ErrorStateIndicatorView;

import app.account.Action;
import app.account.CollectionsResponse2;
import app.account.DeviceInfoImpl;
import app.account.KeyEventTarget;
import app.account.ResultListener;
import app.account.ScreenHost;
import app.account.ScreensaverContext;
import app.account.ScreensaverContextImpl;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationControl;
import app.account.ScreensaverVisibility;
import app.net.errors.ProcessingException;
import app.net.errors.ValidationException;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.CompositeMetricRecorder;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;
import app.time.Disposables;
import app.time.NetworkMonitor;
import app.device.core.raltetra.RaltetraManager.Experiment;
import userphotos.screensaver.UserContentScreensaverItemProvider;

import com.google.common.base.Preconditions;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Flowable;
import io.reactivex.CompletableSource;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementation of {@link ScreenHost} which runs in a dream service or an activity.
 */
public class BasicScreensaver implements ScreenHost, View.OnClickListener {

    /**
     * Minimum time in milliseconds between two handled navigation key events.
     */
    private static final long KEY_DEBOUNCE_MS =
            TimeUnit.MILLISECONDS.toMillis(275);

    /**
     * Whether or not this screensaver will be launched via an activity.
     */
    private boolean launchedFromActivity;

    /**
     * Reference to the dream service launching this screensaver.
     */
    private final WeakReference<DreamService> dreamServiceRef;
    /**
     * Weak reference to the hosting activity, paired with dreamServiceRef. The constructor
     * requires exactly one of the two to be non-null, and hide() clears both.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Determines which providers can instantiate.
     */
    private final ItemProviderFactory providerRegistry;

    /**
     * Whether or not the screensaver has started. Used to prevent duplicate starts.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private Context context;
    private Logger2 logger;
    private SessionMetricsHelper sessionTracker;
    private ComponentMetrics errorReporter;
    private DeviceEnvironment clock;
    private CDClient cloudDriveClient;
    /**
     * ScreensaverContext taken from the component. It receives the key handler, the visibility
     * callbacks, the ready subject and the primary and secondary transition animations set by
     * configureTransitions().
     */
    private ScreensaverContext transitionRegistry;
    private EndpointConfigHelper dataSource;
    /**
     * Renderer built in startScreensaver() for the current style and null until then.
     * dispatchKeyEvent() treats a null renderer like an empty one and lets the settings menu take
     * keys.
     */
    private com.amazon.ftv.screensaver.app.ScreensaverView renderer;
    /**
     * Handed to the ScreensaverContextImpl as its ready subject. Every emission, whatever its
     * value, triggers a collection-name update in subscribeToSettingsChanges().
     */
    private Subject<Boolean> resultSubject;
    private ScreensaverSettingsMenu settingsMenu;
    /**
     * Shared event subject from the component. This class emits into it (navigation keys, network
     * loss, settings closed, Alexa hint init) and consumes it in handleEvent() once
     * startScreensaver() subscribes.
     */
    private Subject<ScreensaverEvent> screensaverEvents;

    /**
     * Handles for the asynchronous work started here, and onResume() disposes all of them.
     * loadItems(), prepareResources() and syncRemoteConfig() also dispose their handle before
     * reassigning it.
     */
    private Disposable screensaverEventSubscription;
    private Disposable loadItemsSubscription;
    private Disposable keyTimeoutSubscription;
    private Disposable dialogSubscription;
    private Disposable syncSubscription;
    private Disposable resourceDisposable;
    private Disposable configSyncDisposable;
    private Disposable cloudSyncSubscription;
    private Disposable storageStatsDisposable;

    /**
     * The timestamp of the most recent key event.
     */
    private long lastKeyTimeMs = 0L;
    /**
     * Settings-view helper from the component. It receives the provider lists, navigation updates,
     * selection changes and collection load errors produced in this class.
     */
    private ScreensaverView collectionView;
    /**
     * Whether or not the most recently loaded collection is a non-default collection and
     * is empty.
     */
    private boolean collectionEmpty = false;

    /**
     * Set in handleLoadError() when a generic load error hits a collection for which
     * isCollectionAmazonOrManufacturer() is false. It is exposed through
     * ScreensaverCallbacks.isActive() and stops a later successful load from hiding the
     * collection; reloadCollection() and the other two error branches reset it.
     */
    private boolean loadFailed = false;
    /**
     * Guards reloadItems() so the fallback providers are loaded at most once per failure chain. A
     * failing fallback load reaches handleLoadError() again, finds this true and stops there; a
     * successful load or reloadCollection() clears it.
     */
    private boolean fallbackAttempted = false;
    private SettingsPreferences screensaverSettings;
    private StorageModeTracker storageStateProvider;
    private AccountSettingsPreferenceHelper storageMonitor;
    /**
     * Collection being played. It is set from the selected collection on start and on reload,
     * switched to the collection-or-default on fallback, and passed to every provider's
     * startRotation().
     */
    private CollectionsResponse2 currentSelection;
    /**
     * Style that the current transitions and renderer were built for. STYLE_CHANGE compares
     * against it, so an unchanged style causes no rebuild.
     */
    private SlideStyle displayStyle;
    private ViewGroup container;
    /**
     * Providers for current playback. It starts as an empty list, so loops over it do nothing
     * before show() builds the real list.
     */
    private List<ScreensaverRotation> providers;
    private UssSyncHelper ussSyncHelper;
    private ConnectivityManager.NetworkCallback networkCallback;
    private NetworkMonitor networkMonitor;
    /**
     * True when show() found no connection, or after the network-loss fade has finished. While it
     * is true, any key press on a hosted screensaver exits at once.
     */
    private boolean networkLost;
    /**
     * Error indicator looked up in the inflated container. It is null until getContainer() runs,
     * hence the null check in onResume().
     */
    private ErrorStateIndicatorView errorIndicator;

    /**
     * Constructor for launching screensaver.
     */
    public BasicScreensaver(DreamService screensaver) {
        // Dream-service hosting: there is no activity and the blackout flag is false. The full
        // settings menu is still chosen because service is non-null.
        this(screensaver, null, false);
    }

    /**
     * Used for DreamService's onStart() callback.
     */
    @Override
    public void show() {
        logger.v(TAG, "onStart()");

        sessionTracker.recordMinervaAvailability();

        AppComponent component = ScreensaverApplication.getComponent();
        RemoteConfigManager2 pingService = component.getRemoteConfigManager();
        TimestampSource task = component.getTimestampSource();
        StorageModeTracker storageMonitor = component.getStorageModeTracker();
        InitializationHelper prefsStore = component.getInitializationHelper();

        // Ensure display settings are reset
        if (screensaverSettings.shouldResetOnNextSession()) {
            // The reset runs synchronously, before the asynchronous chain below is subscribed and
            // before providers are created in it.
            screensaverSettings.resetOverlayState();
        }

        // The steps run in sequence on an IO thread. Each onErrorComplete turns a failure into
        // completion, so a failing sync lets the next step run, and the main-thread callback runs
        // even if the last stage throws. A failure in initialize also skips syncIfNeeded, because
        // both sit before the same onErrorComplete.
        cloudSyncSubscription = Completable.fromAction(prefsStore::initialize)
                .andThen(Completable.fromAction(this::syncIfNeeded)).onErrorComplete()
                .andThen(Completable.fromAction(this::syncRemoteConfig)).onErrorComplete()
                .andThen(Completable.fromAction(() -> ussSyncHelper.syncSettingsFromCloud("ScreensaverStart")))
                .doOnError((Consumer<Throwable>) e -> {
                    logger.e(TAG, "Error syncing from cloud to device using DPS", e);
                }).onErrorComplete()
                .andThen(Completable.fromAction(() -> {
                    // Applied after syncRemoteConfig() has refreshed the config; that refresh ran
                    // on this same thread through the trampoline scheduler.
                    applyRemoteConfig();

                    storageMonitor.update(pingService, task);

                    // Providers are built only after initialization and all syncs have run or
                    // failed.
                    providers = providerRegistry.createProviders();

                    collectionView.appendItems(providers);
                    collectionView.clearSelection();
                    // Connectivity is sampled once here. The main-thread callback uses this value
                    // to choose between starting, showing the refreshing state or hiding the
                    // collection.
                    networkLost = !networkMonitor.isConnected();
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorComplete()
                .subscribe(() -> {
                    // The menu is attached only if it exists. getContainer() inflates the
                    // container on its first call.
                    if (settingsMenu != null) {
                        settingsMenu.attachToView(getContainer());

                        subscribeSettingsSync();
                    }

                    // Experiments are triggered whether or not playback starts.
                    fetchExperiments();

                    // Start immediately only if the network is still connected and the
                    // storage state is not 3
                    if (!networkLost && getStorageState() != 3) {
                        // A lost network and storage state 3 both block the start. For example,
                        // with networkLost false and storage state 1, preparation begins; with
                        // networkLost true, the refreshing state is shown whatever the storage
                        // state is.
                        startWhenReady();
                    } else if (networkLost) {
                        collectionView.setRefreshing(hasHost());
                    } else {
                        // Reached only when the network is up but the storage state is 3.
                        collectionView.setCollectionHidden(hasHost(), screensaverSettings.getSelectedCollection());
                    }
                });

        // Storage stats are recorded independently of the start chain, on IO; failures are logged
        // and swallowed.
        storageStatsDisposable = Completable.fromAction(component.getStorageStatsHelper()::recordStorageStats)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnError((Consumer<Throwable>) e -> {
                    logger.e(TAG, "Error when attempting to recordStorageStats", e);
                }).onErrorComplete()
                .subscribe();
    }

    private void registerNetworkCallback() {
        // onLost only emits an event. The fade and the cleanup happen on the main thread when
        // handleEvent() receives NO_NETWORK.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                logger.i(TAG, "Network connection lost.");
                sessionTracker.recordNetworkLost();
                screensaverEvents.onNext(ScreensaverEvent.NO_NETWORK);
            }
        };

        // The request names only the Wi-Fi transport, so the callback watches Wi-Fi networks.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        // Registered from startScreensaver() and unregistered in releaseResources(). That method
        // also nulls the field, so a second release does not unregister twice.
        networkMonitor.registerCallback(networkRequest, networkCallback);
    }

    private void fadeOutOnNetworkLoss() {
        logger.d(TAG, "Network was lost, fading to black screen.");

        // container is null if getContainer() was never called, and then there is nothing to fade.
        if (container == null) {
            logger.d(TAG, "screensaverContainer is null. Cancel fade to black.");
            return;
        }

        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        // Forcing the container visible and opaque first makes the fade run from alpha 1 to 0 over
        // the configured duration.
        container.setVisibility(View.VISIBLE);
        container.setAlpha(1f);
        container.animate().alpha(0f).withLayer().setInterpolator(interpolator)
                .setDuration(context.getResources().getInteger(R.integer.fade_out_animation_duration)).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        logger.d(TAG, "Network was lost, destroying screensaver objects.");

                        sessionTracker.recordNoNetworkBlackScreen();
                        // Resources are released only after the fade ends. Setting networkLost
                        // then makes the next key press exit through dispatchKeyEvent().
                        releaseResources();
                        networkLost = true;
                    }
                });
    }

    private void reloadItems() {
        // The fallback runs at most once, until a successful load or reloadCollection() clears the
        // flag.
        if (fallbackAttempted) {
            return;
        }
        fallbackAttempted = true;

        // The fallback providers replace the list before the load, so loadItems() starts them
        // instead of the failed ones.
        providers = providerRegistry.createFallbackProviders();

        collectionView.removeItems(providers);

        // The collection-or-default becomes the selection that loadItems() passes to every
        // fallback provider.
        currentSelection = screensaverSettings.getCollectionOrDefault();

        loadItems(false);
    }

    private boolean isCollectionUnavailable() {
        // True when playback is on a single Amazon collection while the stored selection is not
        // one. The result is passed to the settings view with each provider update.
        return screensaverSettings.isSingleAmazonCollection(currentSelection)
                && !screensaverSettings.isSingleAmazonCollection(
                screensaverSettings.getSelectedCollection());
    }

    /**
     * Initialize injected fields being used throughout the lifecycle of the
     * screensaver.
     */
    private void initDependencies() {
        AppComponent component = ScreensaverApplication.getComponent();

        context = component.getContext();
        logger = component.getLogger();

        // Created before the context is configured so it can be handed to the
        // ScreensaverContextImpl below.
        resultSubject = PublishSubject.create();

        transitionRegistry = component.getPowerManager();
        // This ScreensaverCallbacks instance becomes the key handler. A second instance goes to
        // the provider factory, and both read the same outer fields.
        transitionRegistry.setKeyHandler(new ScreensaverCallbacks());
        // Visibility follows the settings menu. A null menu, for example after releaseResources(),
        // counts as hidden, and its observable emits false.
        transitionRegistry.setVisibility(new ScreensaverVisibility() {
            @Override
            public boolean isVisible() {
                return settingsMenu != null && settingsMenu.isShown();
            }

            @Override
            public Observable<Boolean> getVisibilityObservable() {
                return settingsMenu != null ? settingsMenu.getVisibilityObservable() : Observable.just(Boolean.FALSE);
            }
        });
        ScreensaverContext controller = transitionRegistry;
        // Only a ScreensaverContextImpl receives the ready subject and the recorder. The recorder
        // is passed only when it is a CompositeMetricRecorder and is null otherwise.
        if (controller instanceof ScreensaverContextImpl) {
            ScreensaverContextImpl impl = (ScreensaverContextImpl) controller;
            impl.setReadySubject(resultSubject);
            MetricRecorder holder = component.getMetricRecorder();
            impl.setViewModel(holder instanceof CompositeMetricRecorder
                    ? (CompositeMetricRecorder) holder : null);
        } else {
            logger.wtf(TAG, "Screensaver Context is not instance of DefaultScreensaverContext");
        }

        this.clock = component.getSystemUtil();
        this.cloudDriveClient = component.getCdClient();

        this.screensaverEvents = component.getScreensaverEventSubject();

        // Initialize settings interface.
        screensaverSettings = component.getSettingsPreferences();

        // Initialize state tracker.
        storageStateProvider = component.getStorageModeTracker();

        storageMonitor = component.getAccountSettingsPreferenceHelper();
        storageMonitor.handleAccountChange();

        // Initialize metric recorder.
        errorReporter = new ComponentMetrics(TAG, component.getMetricRecorder());

        // Initialize settings view manager.
        collectionView = component.getSettingsView();

        // Initialize session tracker.
        sessionTracker = component.getFeatureSet();

        // Initialize data source.
        dataSource = component.getEndpointConfigHelper();

        networkMonitor = component.getNetworkMonitor();

        ussSyncHelper = component.getUssSyncHelper();
    }

    /**
     * Creates an instance of {@link BasicScreensaver} hosted by either a
     * dream service or an activity.
     *
     * @param service The dream service hosting the screensaver.
     */
    private BasicScreensaver(DreamService service, Activity activity, boolean disabledKeyBlackout) {
        // XOR is true only when exactly one argument is null, so a host must be either a service
        // or an activity, never both or neither.
        Preconditions.checkArgument((service == null) ^ (activity == null),
                "Both dream service and activity together cannot be null or non-null");

        // Must run before the lines below, because the provider factory and the settings menu use
        // the settings, context, logger, client and context object it sets.
        initDependencies();

        dreamServiceRef = new WeakReference<>(service);
        activityRef = new WeakReference<>(activity);

        providerRegistry = new ItemProviderFactory(screensaverSettings, transitionRegistry,
                cloudDriveClient, logger, new ScreensaverCallbacks(), ScreensaverApplication.getComponent().getMetricRecorder());
        providers = Collections.emptyList();

        // A dream service always gets the full menu built with true. An activity gets the
        // flow-specific menu unless the blackout flag is set.
        settingsMenu = createSettingsMenu(disabledKeyBlackout || service != null);
        // Both public constructors pass false here, so hasHost() then depends only on
        // dreamServiceRef.
        launchedFromActivity = disabledKeyBlackout;

        logger.v(TAG, "BasicScreensaver constructor");
    }

    /**
     * Constructor for launching with screensaver dialog (in SetAsScreensaverActivity)
     * in addition to launching screensaver (in MainActivity).
     * @param activity The activity that launched the screensaver.
     */
    public BasicScreensaver(Activity activity) {
        this(null, activity, false);
    }

    /**
     * Starts the screensaver only when the user's resources are ready.
     */
    void startWhenReady() {
        // Starts the timing that onResourcesReady() records once a selection is ready.
        sessionTracker.startPreliminaryResourcePrep();

        CollectionsResponse2 selection = screensaverSettings.getSelectedCollection();
        CollectionsResponse2 defaultSelection = screensaverSettings.getCollectionOrDefault();

        // Both the selected collection and its collection-or-default are prepared, so playback can
        // start from whichever becomes ready first.
        CollectionsResponse2[] selections = new CollectionsResponse2[]{selection, defaultSelection};

        // Each selection gets its own IO rail and blocks there in prepareSelection(). Results are
        // merged and delivered on the main thread in completion order, one onResourcesReady() call
        // per selection.
        resourceDisposable = Flowable.fromArray(selections)
                .parallel(selections.length)
                .runOn(Schedulers.io())
                .map(this::prepareSelection)
                .doOnError(e -> {
                    logger.e(TAG, "Failed to prepare resources.", (Throwable) e);
                }).sequential()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ready -> onResourcesReady((boolean) ready));
    }

    /**
     * Handles when a key event occurs in the dream service.
     *
     * @param event The key event passed by the dream service.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Exit immediately on a key press while the storage state is 3 or the network was lost.
        if (hasHost() && event.getAction() == KeyEvent.ACTION_DOWN
                && (getStorageState() == 3 || networkLost)) {
            // Even with zero delay the exit goes through the timer in scheduleExit(), so finish()
            // happens on a later main-thread pass.
            scheduleExit(event, 0, false);

            return true;
        }

        // Every ACTION_DOWN pauses all providers before any handler decides what the key does.
        dispatchToProviders(event);

        // Let the settings menu handle the key event when there is no renderer or it allows it.
        if ((renderer == null || renderer.isEmpty()) && settingsMenu != null) {
            // The menu gets the key only when it is already open or the key is MENU. Other keys
            // pressed with the menu closed fall through to the renderer and the exit logic.
            boolean dispatched = (settingsMenu.isShown() || event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                    && settingsMenu.handleKeyEvent(event);

            if (dispatched) {
                ScreensaverRotation rotation = getCurrentProvider();

                // While the menu stays open and the first provider is not active, the settings
                // view is refreshed.
                if (settingsMenu.isShown() && rotation != null && !rotation.isActive()) {
                    collectionView.refreshView();
                }

                if (!settingsMenu.isShown()) {
                    // A key that closed the menu announces SETTINGS_CLOSED on the shared subject.
                    screensaverEvents.onNext(ScreensaverEvent.SETTINGS_CLOSED);
                }

                return true;
            }
        }

        // The renderer sees keys only while a menu exists and is hidden. After releaseResources()
        // nulls the menu, this step is skipped.
        if (settingsMenu != null && !settingsMenu.isShown()) {
            KeyEventTarget target = renderer;
            if (target != null && target.dispatchKeyEvent(event)) {
                return true;
            }
        }

        // A first press (repeat count 0) of any key outside the pass-through list in
        // isUnhandledKey() exits, for example DPAD_UP with the menu hidden. Held keys, with a
        // repeat count above 0, skip this step.
        if (event.getRepeatCount() == 0 && shouldHandleAsKey(event)) {
            scheduleExit(event, 0, false);

            return true;
        }

        // Remaining keys, including left/right and rewind/fast-forward, are tried as navigation.
        return handleNavigationKey(event);
    }

    /**
     * Returns whether or not the screensaver was launched from an activity or is running
     * as the currently assigned dream service.
     */
    private boolean hasHost() {
        // Becomes false once hide() clears the dream-service reference, unless
        // launchedFromActivity is set.
        return launchedFromActivity || dreamServiceRef.get() != null;
    }

    /**
     * Used for DreamService's onPrepareToStop() callback.
     */
    @Override
    public void onResume() {
        logger.v(TAG, "onPrepareToStop()");

        // Metrics are recorded first, while the renderer and the selection still hold the
        // session's last state.
        sessionTracker.recordQuitContent(renderer, currentSelection);
        sessionTracker.recordSponsoredContentDisplay(renderer);

        if (errorIndicator != null) {
            errorIndicator.hide2();
        }

        // started stays false when no prepared selection reported ready, so the blank time is
        // recorded.
        if (!started.get()) {
            logger.w(TAG, "The screensaver never started displaying content.");
            sessionTracker.recordBlankScreenDuration();
        }

        // Shuts down the initialization helper that show() initialized.
        ScreensaverApplication.getComponent().getInitializationHelper().shutdown();

        // Every pending asynchronous chain is disposed, so none delivers to the main thread after
        // stopping. Providers, the menu and the network callback are released later, in hide().
        Disposables.dispose(cloudSyncSubscription);
        Disposables.dispose(resourceDisposable);
        Disposables.dispose(screensaverEventSubscription);
        Disposables.dispose(loadItemsSubscription);
        Disposables.dispose(keyTimeoutSubscription);
        Disposables.dispose(dialogSubscription);
        Disposables.dispose(syncSubscription);
        Disposables.dispose(configSyncDisposable);
        Disposables.dispose(storageStatsDisposable);

        if (storageMonitor != null) {
            storageMonitor.clearSubscriptions();
        }
    }

    /**
     * Used for DreamService's onStop() callback.
     */
    @Override
    public void hide() {
        logger.v(TAG, "onStop()");

        // Must come before releaseResources(), which nulls the settingsMenu that stopSettings()
        // needs.
        stopSettings();
        // Stop all other activity.
        releaseResources();

        storageMonitor.syncNonMemberState();

        // Clearing the references makes hasHost() false (unless launchedFromActivity is set) and
        // turns any later scheduleExit() timer into a no-op.
        if (dreamServiceRef.get() != null) {
            dreamServiceRef.clear();
        }
        if (activityRef.get() != null) {
            activityRef.clear();
        }
    }

    /**
     * Returns the screensaver container, inflating it on first use.
     */
    @Override
    public ViewGroup getContainer() {
        // Inflated once with no parent; later calls return the same instance.
        if (container == null) {
            container = (ViewGroup) Objects.requireNonNull(
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.basic_screensaver_container, null, false);
            // Clicks on the item frame are routed to onClick(). The error indicator is looked up
            // here because it exists only after inflation.
            container.findViewById(R.id.itemFrame).setOnClickListener(this);
            errorIndicator = (ErrorStateIndicatorView) container.findViewById(R.id.error_state_indicator);
        }
        return container;
    }

    /**
     * Used for DreamService's onPrepareToStart() callback.
     */
    @Override
    public void release() {
        logger.v(TAG, "onPrepareToStart()");
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        if (isItemFrame(view)) {
            // Close the settings menu if it is shown, otherwise exit.
            if (settingsMenu != null && settingsMenu.isShown()) {
                settingsMenu.handleBackPress(true);
            } else if (hasHost()) {
                // A null event and selection true go to the exit metric. Without a host, nothing
                // happens.
                scheduleExit(null, 0, true);
            }
        }
    }

    /**
     * Starts the slideshow.
     */
    void startScreensaver() {
        // Selection and style are read first, because configureTransitions() and createRenderer()
        // switch on displayStyle.
        currentSelection = screensaverSettings.getSelectedCollection();
        displayStyle = screensaverSettings.getStyle();

        // Transitions are set on the context before the renderer is built with that context.
        configureTransitions();
        updateDissolveMode();

        // Throws for styles other than PANZOOM and DISSOLVE, as configureTransitions() does.
        renderer = createRenderer();

        Observable<ScreensaverEvent> events = screensaverEvents.observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<ScreensaverEvent> eventObserver = new DisposableObserver<ScreensaverEvent>() {
                    // The shared subject is not expected to terminate, so completion or an error
                    // is rethrown as an exception.
                    @Override
                    public void onComplete() {
                        UnsupportedOperationException exception = new UnsupportedOperationException(
                                "onComplete should not be called in the current flow.");
                        throw exception;
                    }

                    @Override
                    public void onError(Throwable exception) {
                        UnsupportedOperationException exception2 =
                                new UnsupportedOperationException(
                                        "onError should not be called in the current flow.");
                        throw exception2;
                    }

                    @Override
                    public void onNext(ScreensaverEvent event) {
                        handleEvent(event);
                    }
                };
        events.subscribeWith(eventObserver);
        // Stored so that onResume() can dispose it.
        screensaverEventSubscription = (Disposable) eventObserver;

        // The network callback is registered after the event observer, so its NO_NETWORK emission
        // reaches handleEvent().
        registerNetworkCallback();
        subscribeToSettingsChanges();

        dismissSettingsMenu();
        ussSyncHelper.syncSelectionUp("ScreensaverStart");

        refreshSettingsMenu();
        // handleEvent() has no case for this event, so there it falls into the default branch and
        // does nothing.
        notifyAlexaHintsRaltetra();

        // true: the endpoint configuration is refreshed and playback is stopped before the
        // providers start.
        loadItems(true);

        reportAttached();

        // Log the screensaver setup duration now that it's finished starting.
        sessionTracker.recordInitializationDuration();
    }

    /**
     * Release any resources on the screensaver or contained utilities.
     */
    private void releaseResources() {
        // Each provider is advanced before the list is emptied.
        if (providers != null) {
            for (ScreensaverRotation rotation : providers) {
                rotation.advance();
            }

            providers.clear();
        }

        if (dataSource != null) {
            dataSource = null;
        }

        // The menu is reset and dropped, and the code elsewhere treats a null menu as closed.
        if (settingsMenu != null) {
            settingsMenu.reset();
            settingsMenu = null;
        }

        if (renderer != null) {
            renderer.clearItems();
        }

        if (networkCallback != null) {
            networkMonitor.unregisterCallback(networkCallback);

            networkCallback = null;
        }
    }

    /**
     * Applies a new set of remote configuration options.
     */
    private void applyRemoteConfig() {
        AppComponent component = ScreensaverApplication.getComponent();
        RemoteConfigManager2 remoteConfig = component.getRemoteConfigManager();
        // The cast requires the component's device info to be a DeviceInfoImpl.
        DeviceInfoImpl deviceTypeConfig = (DeviceInfoImpl) component.getDeviceInfo();

        // The four device-type lists come from the remote config that syncRemoteConfig() refreshed
        // earlier in show().
        deviceTypeConfig.updateDeviceTypeConfig(
                remoteConfig.getTakeoverBlockedDeviceTypes(),
                remoteConfig.getAlexaHintBlockedDeviceTypes(),
                remoteConfig.getWakewordDeviceTypes(),
                remoteConfig.getToastBlockedDeviceTypes());
    }

    /**
     * Triggers the raltetra experiments used by the screensaver.
     */
    private void fetchExperiments() {
        // Each of the five experiments is triggered on every run of show()'s main-thread callback,
        // whether or not playback starts.
        final RaltetraExperimentManager manager = ScreensaverApplication.getComponent().getExperimentManager();
        manager.triggerCohort(Experiment.AMAZON_PHOTOS_SCREENSAVER_INCENTIVE_REMOTE_CONFIG_264221);
        manager.triggerCohort(Experiment.AMAZON_PHOTOS_SCREENSAVER_CONTINUOUS_PLAYBACK_STOCK_319274);
        manager.triggerCohort(Experiment.AMAZON_PHOTOS_SCREENSAVER_STUCK_TAKEOVER_RESET_PERIOD_304839);
        manager.triggerCohort(Experiment.AMAZON_PHOTOS_SCREENSAVER_DAILY_MEMORIES_CONFIRMATION_PAGE_366397);
        manager.triggerCohort(Experiment.AMAZON_PHOTOS_SCREENSAVER_95_QUALITY_543217);
    }

    /**
     * Clears the account provider's subscriptions when the remote config enables it.
     */
    private void syncIfNeeded() {
        // Only the temp-file-removal flag in remote config decides whether the account helper's
        // subscriptions are cleared here.
        if (ScreensaverApplication.getComponent().getRemoteConfigManager().isTempFileRemovalEnabled()) {
            ScreensaverApplication.getComponent().getAccountSettingsPreferenceHelper().clearSubscriptions();
        }
    }

    /**
     * Sends a remote config sync and applies the result.
     */
    private void syncRemoteConfig() {
        // Any earlier config sync is disposed before a new one starts.
        Disposables.dispose(configSyncDisposable);

        AppComponent component = ScreensaverApplication.getComponent();
        RemoteConfigManager2 remoteConfig = component.getRemoteConfigManager();
        ArcusDimensionValidator cacheResolver = component.getArcusDimensionValidator();
        ArcusSamplingRateControllerProvider samplingRateController = component.getArcusSamplingRateControllerProvider();

        // The trampoline scheduler runs the three refreshes on the calling thread before
        // subscribe() returns, so within show() they finish before applyRemoteConfig(). Failures
        // are logged, counted as RemoteConfigSyncError and swallowed.
        configSyncDisposable = Completable.fromAction(remoteConfig::refreshRemoteConfig)
                .andThen(Completable.fromAction(cacheResolver::refreshConfig))
                .andThen(Completable.fromAction(samplingRateController::refreshConfig))
                .doOnError((Consumer<Throwable>) e -> {
                    logger.e(TAG, "Error while attempting to sync remote configurations", e);
                    errorReporter.record(ScreensaverMetric.RemoteConfigSyncError);
                }).onErrorComplete()
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Reloads the current collection into the playback slots.
     */
    private void reloadCollection() {
        // Reads the new selection after a change event.
        currentSelection = screensaverSettings.getSelectedCollection();

        List<ScreensaverRotation> nextProviders = providerRegistry.createProviders();

        // Advance old providers if they are not in list of next providers
        for (ScreensaverRotation provider : providers) {
            // Providers that carry over, compared with equals(), keep running and only dropped
            // ones are advanced. For example, old [A, B] and new [B, C] advances only A.
            if (!nextProviders.contains(provider)) {
                provider.advance();
            }
        }

        this.providers = nextProviders;
        collectionView.showItems(providers);

        // Reset the collection state now that the selection has changed.
        collectionEmpty = false;
        // The new selection gets a fresh fallback chance and clean error flags.
        fallbackAttempted = false;
        loadFailed = false;

        loadItems(false);
    }

    /**
     * Creates a screensaver renderer for the current style.
     */
    com.amazon.ftv.screensaver.app.ScreensaverView createRenderer() {
        // Both supported styles share one renderer type; the difference between the styles comes
        // from configureTransitions().
        switch (displayStyle) {
            case PANZOOM:
            case DISSOLVE:
                return new CompositeScheduler(transitionRegistry, container,
                        (ViewGroup) container.findViewById(R.id.itemFrame),
                        ScreensaverApplication.getComponent().getRemoteConfigManager().getDisabledItems());
            default:
                throw new UnsupportedOperationException("Unsupported style " + displayStyle);
        }
    }

    /**
     * Updates the collection names whenever the result subject emits.
     */
    private void subscribeToSettingsChanges() {
        // Emissions are handled on an IO thread, and the Boolean value is ignored.
        Observable<Boolean> results = resultSubject.observeOn(Schedulers.io());
        DisposableObserver<Boolean> resultObserver = new DisposableObserver<Boolean>() {
                    @Override
                    public void onComplete() {
                        UnsupportedOperationException exception = new UnsupportedOperationException(
                                "onComplete should not be called in the current flow.");
                        throw exception;
                    }

                    @Override
                    public void onError(Throwable exception) {
                        UnsupportedOperationException exception2 =
                                new UnsupportedOperationException(
                                        "onError should not be called in the current flow.");
                        throw exception2;
                    }

                    @Override
                    public void onNext(Boolean success) {
                        new CollectionNameUpdater().updateCollectionNames();
                    }
                };
        results.subscribeWith(resultObserver);
        dialogSubscription = (Disposable) resultObserver;
    }

    private void subscribeSettingsSync() {
        // The collection selection is updated on IO. Failures are recorded in the
        // invalid-selection metrics and swallowed.
        syncSubscription = Completable.fromAction(() -> new CollectionSelectionManager().updateCollectionSelection())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) e -> {
                    ScreensaverApplication.getComponent().getInvalidSelectionMetrics().recordFixFailed(e);
                }).onErrorComplete()
                .subscribe();
    }

    private Completable stopPlaybackCompletable() {
        // Deferred: setPlaying(false) runs only when the returned Completable is subscribed, which
        // in loadItems() is after the endpoint refresh.
        return Completable.fromAction(() -> ScreensaverApplication.getComponent().getAccountFeatures().setPlaying(false));
    }

    /**
     * Resets all providers.
     */
    private void pauseProviders() {
        // Calls reset() on each provider. It is used before preparing resources for a changed
        // collection or provider.
        for (ScreensaverRotation rotation : providers) {
            rotation.reset();
        }
    }

    private void notifyAlexaHintsRaltetra() {
        screensaverEvents.onNext(ScreensaverEvent.ALEXA_HINTS_RALTETRA_INITIALIZED);
    }

    void handleEvent(ScreensaverEvent event) {
        switch (event) {
            case FORWARD:
                // The direction is stored before forwarding, so prepareSelection(), which reads
                // the stored direction, follows the last navigation.
                screensaverSettings.setPlaybackDirectionValue(ScreensaverRotation.RotationDirection.FORWARD);
                renderer.addItem(event);
                break;
            case BACKWARD:
                screensaverSettings.setPlaybackDirectionValue(ScreensaverRotation.RotationDirection.BACKWARDS);
                renderer.addItem(event);
                break;
            case SPEED_CHANGE:
                renderer.addItem(event);
                collectionView.showItemsWithState(providers, isCollectionUnavailable());
                break;
            case THERMAL_STATE_CHANGE:
                renderer.addItem(event);
                break;
            case STYLE_CHANGE:
                // The style is rebuilt only when it really changed, in the same order as
                // startScreensaver(): transitions, then dissolve mode, then the renderer.
                SlideStyle style = screensaverSettings.getStyle();

                if (!displayStyle.equals(style)) {
                    displayStyle = style;

                    configureTransitions();
                    updateDissolveMode();

                    renderer.addItem(event);
                    collectionView.removeCollectionItem(displayStyle);
                }
                break;
            case COLLECTION_CHANGE:
                // The selection is pushed up unless the helper reports cloud auth gating.
                if (!ussSyncHelper.isT1InCloudAuthGating()) {
                    ussSyncHelper.syncSelectionUp("CollectionChange");
                }

                // Reset playback direction.
                screensaverSettings.clearPlaybackDirection();

                // Providers are reset and a set-as activity is finished if that flow is active.
                // The new selection is then prepared, and prepareResources() ends in
                // reloadCollection().
                pauseProviders();
                finishSetAsScreensaver();
                prepareResources();

                break;
            case USS_COLLECTION_CHANGE:
            // USS-driven changes do the same reset and preparation, but neither push the selection
            // up nor finish the set-as activity.
            case USS_PROVIDER_CHANGE:
                // Reset playback direction.
                screensaverSettings.clearPlaybackDirection();

                pauseProviders();
                prepareResources();

                break;
            case SPONSORED_CONTENT_CHANGE:
                prepareResources();
                break;
            case SHUFFLE_CHANGE:
                // Shuffle affects only the first provider, whose paused flag is set to the shuffle
                // setting itself. Nothing happens when there are no providers.
                ScreensaverRotation rotation = getCurrentProvider();

                if (rotation != null) {
                    boolean shuffleEnabled = screensaverSettings.isShuffleEnabled();
                    rotation.setPaused(shuffleEnabled);
                    collectionView.setItemSelected(rotation, isCollectionUnavailable());
                    renderer.addItem(event);
                }
                break;
            case DATE_AND_CLOCK_CHANGE:
                refreshProviderStatus();
                break;
            case ALEXA_HINTS_LOADED:
                // refresh() throws IllegalStateException before the menu is attached; that case is
                // logged and ignored.
                try {
                    if (settingsMenu != null) {
                        settingsMenu.refresh();
                    }
                } catch (IllegalStateException exception) {
                    logger.w(TAG, "Ignoring failure to refresh settings menu. It has not been attached yet");
                }
                break;
            case ALEXA_HINTS_CHANGE:
                // Only Alexa hint providers are toggled and reported to the settings view.
                for (ScreensaverRotation r : providers) {
                    if (r instanceof AlexaHintProvider) {
                        AlexaHintProvider p = (AlexaHintProvider) r;
                        p.setEnabled(screensaverSettings.isAlexaHintsEnabled());
                        collectionView.setProviderDetailSelected(p, isCollectionUnavailable());
                    }
                }
                break;
            case DISPLAY_INFO_CHANGE:
                // Only providers implementing ScreensaverRotationControl receive the display-info
                // setting, as their auto-advance flag.
                for (ScreensaverRotation r : providers) {
                    if (r instanceof ScreensaverRotationControl) {
                        ScreensaverRotationControl p = (ScreensaverRotationControl) r;
                        p.setAutoAdvance(screensaverSettings.isDisplayInfoEnabled());
                        collectionView.setSetAsSelected(p, isCollectionUnavailable());
                    }
                }
                break;
            case SMART_CAPTIONS_CHANGE:
                updateSmartCaptions();
                break;
            case COLLECTION_NAME_UPDATED:
                // Only the cached selection is refreshed; no reload happens.
                currentSelection = screensaverSettings.getSelectedCollection();
                break;
            case NO_NETWORK:
                // Runs on the main thread because the subject is observed there.
                fadeOutOnNetworkLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Starts foreground package tracking when the screensaver has a host.
     */
    private void reportAttached() {
        // Tracking starts only for a hosted screensaver.
        if (hasHost()) {
            screensaverSettings.startForegroundPackageTracking();
        }
    }

    /**
     * The date and clock providers are updated before the menu refresh.
     */
    private void refreshSettingsMenu() {
        refreshProviderStatus();

        TvAbstractMenu settings = settingsMenu;

        if (settings != null) {
            settings.refresh();
        }
    }

    private void loadItems(boolean restoreDirection) {
        // Any earlier load is cancelled, so only the latest load's result reaches the UI.
        Disposables.dispose(loadItemsSubscription);

        // After the optional preparation step, every provider's startRotation() runs for
        // currentSelection. flatMapCompletable subscribes them concurrently, and the load succeeds
        // only if all of them complete; the first error cancels the rest and goes to
        // handleLoadError().
        loadItemsSubscription = prepareCollectionCompletable(restoreDirection)
                .andThen(Observable.fromIterable(providers))
                .flatMapCompletable((Function<ScreensaverRotation, CompletableSource>) rotation -> rotation.startRotation(currentSelection))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    errorReporter.record(ScreensaverMetric.LoadItemsSucceeded);
                    // A successful load re-arms the fallback for future failures.
                    fallbackAttempted = false;

                    if (settingsMenu != null) {
                        settingsMenu.refresh();
                    }

                    collectionView.removeCollectionItem(screensaverSettings.getStyle());

                    // Hide the collection only if it isn't empty and didn't fail to load.
                    if (!collectionEmpty && !loadFailed) {
                        // The collection is hidden only when the previous failure handling left
                        // neither the empty flag nor the failed flag set.
                        collectionView.setCollectionHidden(hasHost(),
                                currentSelection);
                    }

                    // The renderer receives the providers only after all of them have started.
                    renderer.setItems(providers);
                }, this::handleLoadError);
    }

    private Completable prepareCollectionCompletable(boolean restoreDirection) {
        // Only a load with restoreDirection true, which is the one from startScreensaver(),
        // refreshes the endpoint and stops playback; reloads go straight to the providers. The
        // step is also skipped once dataSource has been released.
        if (restoreDirection && dataSource != null) {
            return Completable.fromAction(dataSource::refreshEndpointConfiguration)
                    .andThen(stopPlaybackCompletable());
        }

        return Completable.complete();
    }

    private void handleLoadError(Throwable error) {
        // Every failure is recorded with its error before a branch is chosen.
        errorReporter.record(ScreensaverMetric.LoadItemsFailed.withError(error));

        // There are three cases. A ProcessingException clears the endpoint configuration and falls
        // back. A ValidationException on a single Amazon collection only shows the
        // empty-collection error, while on any other collection it marks the collection empty and
        // falls back. Anything else shows a data-load error and falls back.
        if (error instanceof ProcessingException) {
            collectionEmpty = false;
            loadFailed = false;

            if (dataSource != null) {
                dataSource.clearEndpointConfiguration();
            }

            reloadItems();
        } else if (error instanceof ValidationException) {
            if (screensaverSettings.isSingleAmazonCollection(currentSelection)) {
                collectionView.showCollectionError(hasHost(), currentSelection,
                        ScreensaverView.CollectionLoadError.AmazonCollectionEmpty);
            } else {
                collectionEmpty = true;
                loadFailed = false;

                logger.i(TAG, "Current non-default collection is empty.");

                collectionView.setCollectionActive(hasHost(), currentSelection);
                reloadItems();
            }
        } else {
            // For example, a failure on an Amazon collection leaves loadFailed false, so the
            // collection can still be hidden after the fallback succeeds.
            loadFailed = !screensaverSettings.isCollectionAmazonOrManufacturer(currentSelection);
            collectionEmpty = false;

            collectionView.showCollectionError(hasHost(), currentSelection,
                    ScreensaverView.CollectionLoadError.DataLoadError);
            logger.e(TAG, "Error when trying to load items", error);
            // If the fallback was already tried, reloadItems() returns at once and the error stays
            // shown.
            reloadItems();
        }
    }

    private ScreensaverRotation getCurrentProvider() {
        // Returns the first provider, or null when there are none.
        return providers != null && !providers.isEmpty() ? providers.get(0) : null;
    }

    private void configureTransitions() {
        // PANZOOM sets a pan-and-zoom primary view with a fade-out secondary; DISSOLVE sets
        // fade-in with fade-out. Any other style throws.
        switch (displayStyle) {
            case PANZOOM:
                transitionRegistry.setPrimaryView(
                        new PanAndZoomAnimation(context, container));
                transitionRegistry.setSecondaryView(new FadeOutAnimation(context));
                break;
            case DISSOLVE:
                transitionRegistry.setPrimaryView(new FadeInAnimation(context));
                transitionRegistry.setSecondaryView(new FadeOutAnimation(context));
                break;
            default:
                throw new UnsupportedOperationException("Unsupported style " + displayStyle);
        }
    }

    /**
     * Returns false for keys that must not exit: unknown, menu, left/right, volume, mute and
     * rewind/fast-forward. Every other key code returns true and, through shouldHandleAsKey(),
     * leads to an exit.
     */
    private boolean isUnhandledKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_UNKNOWN:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MUTE:
                return false;
            default:
                return true;
        }
    }

    boolean isItemFrame(View view) {
        return view != null && view.getId() == R.id.itemFrame;
    }

    /**
     * Prepares the given collection selection by creating the appropriate provider.
     *
     * <p>WARNING: This call blocks until the provider has started for the selection.
     *
     * @return true if content is prepared
     */
    private boolean prepareSelection(CollectionsResponse2 selection) {
        // The provider is created only for this selection, apart from the playback list.
        ScreensaverRotation provider = providerRegistry.createProviderForSelection(selection);

        if (provider == null) {
            logger.i(TAG, "Unable to prepare resources. No provider available for specified selection.");
            return false;
        }

        try {
            // Blocks the calling IO thread. Any error while starting is logged and reported as not
            // ready.
            provider.startRotation(selection).blockingAwait();
        } catch (Exception e) {
            logger.e(TAG, "An exception occurred while preparing resources for selection.", e);
            return false;
        }

        // Providers that listen for results receive the stored playback direction before the item
        // is requested.
        if (provider instanceof ResultListener) {
            ((ResultListener) provider).onResult(screensaverSettings.getPlaybackDirection());
        }

        // Fetches the item for the stored direction; an item that is an Action is run immediately.
        ScreensaverItem playback = provider.getItem(screensaverSettings.getPlaybackDirection());

        if (playback instanceof Action) {
            ((Action) playback).run();
        }

        // Ready means a non-null item whose isLocked() is true; a null item counts as not ready.
        return playback != null && playback.isLocked();
    }

    private void onResourcesReady(boolean ready) {
        if (!ready) {
            logger.w(TAG, "Failed to load resources. Ignoring request to start screensaver.");
            return;
        }

        // compareAndSet lets only the first ready result start playback. For example, if both the
        // selected and the default collection prepare successfully, the second call only logs and
        // returns.
        if (started.compareAndSet(false, true)) {
            logger.i(TAG, "Resources are ready, starting screensaver.");

            sessionTracker.recordPreliminaryResourcePrepDuration();

            startScreensaver();
        } else {
            logger.d(TAG, "Screensaver already started. Ignoring redundant request to start.");
        }
    }

    /**
     * Prepares only the selected collection, without the parallel default.
     */
    private void prepareResources() {
        CollectionsResponse2 selection = screensaverSettings.getSelectedCollection();

        // Cancels any preparation still in flight.
        Disposables.dispose(resourceDisposable);

        // Errors become false, and the result itself is ignored. doOnComplete calls
        // reloadCollection() on the main thread after the single item, whether preparation
        // returned true or false.
        resourceDisposable = Observable.fromArray(new CollectionsResponse2[]{selection})
                .map(this::prepareSelection)
                .doOnError((Consumer<Throwable>) e -> {
                    logger.e(TAG, "Failed to prepare resources.", e);
                })
                .onErrorReturnItem(Boolean.FALSE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Reload available playback items on return to the UI thread.
                .doOnComplete(this::reloadCollection)
                .subscribe();
    }

    /**
     * Ambient mode on user content providers is on only for DISSOLVE. It is applied at start and
     * on style change.
     */
    private void updateDissolveMode() {
        for (ScreensaverRotation provider : providers) {
            if (provider instanceof UserContentScreensaverItemProvider) {
                UserContentScreensaverItemProvider cloudProvider =
                        (UserContentScreensaverItemProvider) provider;
                cloudProvider.setAmbient(displayStyle == SlideStyle.DISSOLVE);
            }
        }
    }

    /**
     * Applies the smart captions setting to user content providers and updates their entry in the
     * settings view.
     */
    private void updateSmartCaptions() {
        for (ScreensaverRotation provider : providers) {
            if (provider instanceof UserContentScreensaverItemProvider) {
                UserContentScreensaverItemProvider cloudProvider =
                        (UserContentScreensaverItemProvider) provider;
                cloudProvider.setSmartCaptions(screensaverSettings.isSmartCaptionsEnabled());
                collectionView.setPlaylistSelected(cloudProvider, isCollectionUnavailable());
            }
        }
    }

    /**
     * Compares elapsed realtime with the last accepted key. A debounced key does not move that
     * timestamp.
     */
    private boolean isDebounced(KeyEvent event) {
        long time = clock.elapsedRealtime();
        // Example: keys at 1000 ms and 1200 ms give 200 < 275, so the second is dropped. A key at
        // 1300 ms gives 300 ≥ 275, so it is accepted and becomes the new reference. The first key
        // is compared with 0.
        boolean debounced = (time - lastKeyTimeMs) < KEY_DEBOUNCE_MS;

        if (debounced) {
            String message = String.format(
                    Locale.US, "Key event with code %d debounced", event.getKeyCode());

            logger.i(TAG, message);

            return true;
        } else {
            lastKeyTimeMs = time;

            return false;
        }
    }

    /**
     * A key counts toward an exit only when there is a host and the menu is hidden; the key list
     * then decides.
     */
    private boolean shouldHandleAsKey(KeyEvent event) {
        if (!hasHost()) {
            return false;
        } else if (settingsMenu != null && settingsMenu.isShown()) {
            return false;
        } else {
            return isUnhandledKey(event);
        }
    }

    /**
     * Only key releases navigate, so presses return false here.
     */
    private boolean handleNavigationKey(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        // Navigation is handled on key release.
        ScreensaverEvent navigation;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                navigation = ScreensaverEvent.FORWARD;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                navigation = ScreensaverEvent.BACKWARD;
                break;
            default:
                return false;
        }

        // A debounced key is still reported as consumed.
        if (isDebounced(event)) {
            return true;
        }

        collectionView.updateScreensaverState(hasHost(), navigation, renderer, currentSelection);
        // The event reaches handleEvent(), which stores the direction and forwards the event to
        // the renderer.
        screensaverEvents.onNext(navigation);

        return true;
    }

    /**
     * The set-as flow means a SetAsScreensaverActivity host launched without a collection id
     * extra.
     */
    private boolean isSetAsScreensaverFlow() {
        Activity activity = activityRef.get();
        return activity instanceof SetAsScreensaverActivity
                && activity.getIntent().getStringExtra("SCREENSAVER_COLLECTION_ID") == null;
    }

    private void dismissSettingsMenu() {
        if (settingsMenu != null) {
            settingsMenu.refresh();
        }
    }

    /**
     * Differentiates the child class to create based on the current invocation flow.
     *
     * @return set-as settings flow: collection menu flow, default: full screensaver menu flow.
     */
    private ScreensaverSettingsMenu createSettingsMenu() {
        // The collection-only menu is used in the set-as flow. Other activity launches get the
        // full menu built with false.
        return isSetAsScreensaverFlow()
                ? new CollectionSettingsMenu(context)
                : new ScreensaverSettingsMenu(transitionRegistry.getContext(), false);
    }

    /**
     * The instanceof check in isSetAsScreensaverFlow() makes the cast hold. Success is marked
     * before the activity finishes.
     */
    private void finishSetAsScreensaver() {
        if (isSetAsScreensaverFlow()) {
            Activity activity = activityRef.get();
            ((SetAsScreensaverActivity) activity).setScreensaverSetSuccessfully(true);
            activity.finish();
        }
    }

    /**
     * The pending start time is applied only when the storage state is not 3.
     */
    private void stopSettings() {
        if (settingsMenu != null && getStorageState() != 3) {
            settingsMenu.applyPendingStartTime();
        }
    }

    private void refreshProviderStatus() {
        for (ScreensaverRotation provider : providers) {
            if (provider instanceof DateAndClockController) {
                DateAndClockController date = (DateAndClockController) provider;
                // The date and clock provider is enabled only when the setting is on and reported
                // accurate.
                date.setEnabled(screensaverSettings.isDateAndClockEnabled()
                        && screensaverSettings.isDateAndClockAccurate());
                collectionView.setProviderDetailSelected(date, isCollectionUnavailable());
            }
        }
    }

    /**
     * Looks up the storage state, or returns the normal state (1) if it is unknown.
     */
    private int getStorageState() {
        int storageState = 1;

        try {
            storageState = storageStateProvider.getMode();
        } catch (AppException e) {
            logger.w(TAG, "Current Storage state is unknown; assuming NORMAL state");
        }
        return storageState;
    }

    // Notify every provider of a key press.
    private void dispatchToProviders(KeyEvent event) {
        // Pauses every provider on key down only, so a press-and-release pauses once.
        if (providers != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            for (ScreensaverRotation provider : providers) {
                provider.pause();
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Both isShowing() and isReady() return true unconditionally.
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Gives the context and the provider factory access to this instance's menu, host status, load
     * flags and exit scheduling. isActive() reports loadFailed, and isVisible() reports
     * collectionEmpty.
     */
    class ScreensaverCallbacks implements ScreensaverAccess {
        @Override
        public ScreensaverSettingsMenu getSettings() {
            return settingsMenu;
        }

        @Override
        public boolean isKeyHandlingEnabled() {
            return hasHost();
        }

        @Override
        public void handleKeyEvent(KeyEvent event, long delay) {
            BasicScreensaver.this.scheduleExit(event, delay, false);
        }

        @Override
        public void dispatchKeyEvent2(KeyEvent event) {
            // Same as handleKeyEvent() with zero delay.
            handleKeyEvent(event, 0);
        }

        @Override
        public boolean isActive() {
            return loadFailed;
        }

        @Override
        public boolean isVisible() {
            return collectionEmpty;
        }
    }

    private static final String TAG = "BasicScreensaver";

    void scheduleExit(final KeyEvent event, long delayMillis, boolean selection) {
        // With a positive delay and an existing renderer, the renderer is refreshed before the
        // timer starts.
        if (delayMillis > 0 && renderer != null) {
            renderer.refresh();
        }

        // Replaces keyTimeoutSubscription, which onResume() disposes. The exit runs on the main
        // thread when the timer fires.
        keyTimeoutSubscription = Observable.timer(delayMillis,
                TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            // The dream service takes precedence, and only that path records the exit metric. The
            // activity is finished only when launchedFromActivity is set.
            if (dreamServiceRef.get() != null) {
                sessionTracker.recordExitKeyEvent(event, selection);
                dreamServiceRef.get().finish();
            } else if (launchedFromActivity && activityRef.get() != null) {
                activityRef.get().finish();
            }
        });
    }

    /**
     * Creates the settings menu: the full menu when attached, otherwise the menu for the
     * current flow.
     */
    private ScreensaverSettingsMenu createSettingsMenu(boolean attached) {
        // Attached hosts get the full menu built with true; otherwise the flow-dependent menu is
        // chosen.
        return attached
                ? new ScreensaverSettingsMenu(transitionRegistry.getContext(), true)
                : createSettingsMenu();
    }
}
