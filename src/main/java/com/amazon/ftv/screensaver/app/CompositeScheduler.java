/*
 * Drives a layered screensaver in which each provider in the list given to setItems owns one
 * layer, identified by its list position. A main-thread tick runs once a second and moves each
 * layer's item through three maps: scheduledItems, which counts down the item's timeout;
 * readyItems, where it waits to be shown; and renderingItems, where it is on screen while its
 * start delay counts down. After updating the layers, each tick lets selectNextLayers promote
 * ready items, and applyLayers swaps views in the layer container against the last applied
 * snapshot. Provider, boundary and settings-visibility observers feed direction changes, resets
 * and start or stop calls into the same maps. Ticks begin only once requestUpdate emits, which
 * setItems forces through resetLayers.
 */
package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ftv.screensaver.app.basic.ProviderTypeChecker;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.basic.TakeoverOverlayItem;
import com.amazon.ftv.screensaver.app.collections.MemoryStatsHelper;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.providers.DateAndClockView;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.Controller;
import app.account.Preconditions;
import app.account.KeyEventTarget;
import app.account.ResultListener;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverItem.ScreensaverItemView;
import app.account.ScreensaverLifecycleListener;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotation.RotationDirection;
import app.account.ScreensaverRotationControl;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.time.Disposables;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CompositeScheduler implements ScreensaverView {

  private static final String TAG = "CompositeScheduler";

  /**
   * Length of one tick; each tick subtracts exactly this amount from a layer's scheduled or
   * rendering countdown.
   */
  private static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

  /**
   * Placeholder pushed into updateSubject. Only the emission matters, since the switchMap in the
   * constructor ignores the value and simply restarts the interval.
   */
  private static final Object updateToken = new Object();

  private final ScreensaverContext settingsProvider;
  private final ViewGroup layerContainer;
  private final ViewGroup rootContainer;

  /**
   * Each emission restarts the one-second tick through the switchMap built in the constructor.
   */
  private final PublishSubject<Object> updateSubject = PublishSubject.create();
  private final ComponentMetrics taskScheduler;
  private final Set<String> excludedNames;
  private final Logger2 logger;
  private List<ScreensaverRotation> itemProviders;
  private final LayoutInflater layoutInflater;
  private final CompositeDisposable subscriptions = new CompositeDisposable();

  /**
   * Cleared rather than disposed in setItems, so the same container can take the next provider
   * set's observers; clearItems disposes it for good.
   */
  private CompositeDisposable boundarySubscriptions;

  private DisposableObserver<Boolean> settingsVisibilityObserver;

  /**
   * Equals itemProviders.size() after setItems and is zero until then, so every per-layer loop
   * does nothing before the first setItems.
   */
  private int layerCount;

  private CompositeDisposable enabledStateSubscriptions;
  private Disposable schedulingTask;

  /**
   * Item per layer index from the last applyLayers call. The next snapshot is compared with it by
   * reference to decide which views to remove and which to add.
   */
  private SparseArray<ScreensaverItem> previousLayers;

  /**
   * Direction used to pull items from providers. It starts from the settings and is changed by
   * addItem on BACKWARD or FORWARD.
   */
  private RotationDirection direction;
  private SettingsPreferences appSettings;
  private NoOpListener providerTracker;

  /**
   * These three maps are keyed by layer index. A layer may hold an entry in at most one of them,
   * and runScheduling throws if it finds more.
   */
  private SparseArray<ScheduledItem> scheduledItems;
  private SparseArray<ScreensaverItem> readyItems;
  private SparseArray<ScheduledItem> renderingItems;

  /**
   * Set whenever the rendered set changes, which forces selectNextLayers to build a new snapshot;
   * applyLayers clears it.
   */
  private boolean redrawRequired;

  /**
   * Becomes true on the first forced requestUpdate and is never reset, so from then on non-forced
   * requests also restart the tick.
   */
  private boolean updateScheduled;

  private long schedulingTick;

  /**
   * Last item whose isPaused() was true when its rendering countdown ended. If the same item comes
   * back, matchesLastFinished stops its positive timeout alone from sending it to the countdown.
   */
  private ScreensaverItem lastFinishedItem;

  /**
   * Set by refresh. Once it is true, the tick's filter drops every interval value, so
   * runScheduling stops running while the subscription itself stays alive.
   */
  private boolean destroyed;

  private final ProviderTypeChecker itemChecker;
  /**
   * Sticky flag: setSponsoredContentShown only ORs into it, so once it becomes true it stays true.
   */
  private boolean sponsoredContentShown;
  private final MemoryStatsHelper lifecycleController;

  public CompositeScheduler(
      ScreensaverContext settingsProvider,
      ViewGroup rootContainer,
      ViewGroup renderArea,
      Set<String> excludedItemNames) {

    this.excludedNames = excludedItemNames;

    AppComponent appComponent = ScreensaverApplication.getComponent();

    this.rootContainer = rootContainer;
    this.layerContainer = renderArea;

    this.settingsProvider = settingsProvider;
    this.itemProviders = new ArrayList<>();
    this.layoutInflater =
        (LayoutInflater) settingsProvider.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.logger = appComponent.getLogger();

    this.taskScheduler = new ComponentMetrics("CompositeScreensaverScheduler", appComponent.getMetricRecorder());

    this.appSettings = appComponent.getSettingsPreferences();
    this.direction = this.appSettings.getPlaybackDirection();

    // layerCount is still zero at this point, so these arrays start with zero capacity and grow as
    // layers are added.
    this.readyItems = new SparseArray<>(layerCount);
    this.scheduledItems = new SparseArray<>(layerCount);
    this.renderingItems = new SparseArray<>(layerCount);

    this.enabledStateSubscriptions = new CompositeDisposable();
    this.boundarySubscriptions = new CompositeDisposable();
    this.lifecycleController = appComponent.getMemoryStatsHelper();
    this.itemChecker = new ProviderTypeChecker();

    // Each emission switches to a fresh interval that fires at once and then every second on the
    // main thread. A reset therefore gets a tick immediately instead of waiting out the rest of
    // the old second.
    this.schedulingTask =
        updateSubject
            .switchMap(updates -> Observable.interval(0L, ONE_SECOND_MILLIS, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<Long>) tick -> !destroyed)
                .doOnNext(tick ->
                    runScheduling()))
            .subscribe();

    providerTracker = new NoOpListener();
  }

  @Override
  public void refresh() {
    // Only sets the flag that the tick filter checks; subscriptions and views remain until
    // clearItems runs.
    destroyed = true;
  }

  public boolean isSponsoredContentShown() {
    return sponsoredContentShown;
  }

  /**
   * Depends on layerCount already matching itemProviders, which is why setItems assigns it before
   * calling this. A provider that returns no direction observable is skipped.
   */
  void subscribeBoundaryEvents() {
    for (int ii = 0; ii < layerCount; ii++) {
      ScreensaverRotation dataSource = itemProviders.get(ii);

      Observable<RotationDirection> observable = dataSource.observeDirection();
      if (observable == null) {
        continue;
      }

      DisposableObserver<RotationDirection> boundarySubscription =
          new DisposableObserver<RotationDirection>() {
            @Override
            public void onComplete() {
              logger.w(TAG, "Unexpected invocation of onComplete()! Ignoring.");
            }

            @Override
            public void onNext(RotationDirection direction) {
              logger.d(
                  TAG,
                  "Handling boundary reached from ScreensaverItemProvider.");
              // The reported direction is reversed: BACKWARDS switches the scheduler to FORWARD,
              // and any other value switches it to BACKWARD. addItem then prunes layers whose
              // items are paused.
              if (direction == RotationDirection.BACKWARDS) {
                addItem(ScreensaverEvent.FORWARD);
              } else {
                addItem(ScreensaverEvent.BACKWARD);
              }
            }

            @Override
            public void onError(Throwable e) {
              logger.e(TAG, "Error while publishing event", e);
            }
          };

      observable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(boundarySubscription);
      // Kept here so that setItems and clearItems can drop this observer.
      boundarySubscriptions.add(boundarySubscription);
    }
  }

  /**
   * Listens to each provider's rotation events. Layer state is cleared only when the event's
   * provider reports that it is disabled.
   */
  void subscribeEnabledState() {
    for (int ii = 0; ii < layerCount; ii++) {
      ScreensaverRotation dataSource = itemProviders.get(ii);

      DisposableObserver<ScreensaverRotation> enabledStateSubscription =
          new DisposableObserver<ScreensaverRotation>() {
            @Override
            public void onComplete() {
              logger.w(TAG, "Unexpected invocation of onComplete()! Ignoring.");
            }

            @Override
            public void onNext(ScreensaverRotation itemProvider) {
              logger.d(TAG, "Handling enabled state change from ScreensaverItemProvider.");

              if (itemProvider == null) {
                logger.w(TAG, "Null ItemProvider passed as source of event. Ignoring.");
                return;
              }

              if (!itemProvider.isEnabled()) {
                resetProviderState(itemProvider);
              }
            }

            @Override
            public void onError(Throwable e) {
              logger.e(TAG, "Error while publishing event", e);
            }
          };

      dataSource
          .getRotations()
          .subscribeOn(AndroidSchedulers.mainThread())
          .subscribe(enabledStateSubscription);

      enabledStateSubscriptions.add(enabledStateSubscription);
    }
  }

  void subscribeSettingsVisibility() {
    Observable<Boolean> observable = settingsProvider.getVisibilityObservable();

    // Fails through Preconditions when the context offers no visibility observable. setItems
    // disposes the previous observer before this one replaces it.
    Preconditions.checkWithMessage(
        observable != null, "Settings screen visibility observable unavailable!");

    settingsVisibilityObserver =
        new DisposableObserver<Boolean>() {
          @Override
          public void onComplete() {
            logger.w(TAG, "Unexpected invocation of onComplete()! Ignoring.");
          }

          @Override
          public void onNext(Boolean visible) {
            logger.d(TAG, "Notifying of settings screen visibility change (" + visible + ")");

            // Only items that are currently rendering are notified; scheduled and ready items get
            // no start or stop call.
            for (int ii = 0; ii < renderingItems.size(); ii++) {
              ScreensaverItem item = renderingItems.valueAt(ii).getItem();
              if (item instanceof ScreensaverLifecycleListener) {
                dispatchSettingsVisibility((ScreensaverLifecycleListener) item, visible);
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            logger.e(TAG, "Error while publishing event", e);
          }
        };

    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(settingsVisibilityObserver);
  }

  /**
   * Drops every layer's state so the next tick schedules all layers afresh. The forced
   * requestUpdate makes that tick run immediately.
   */
  void resetLayers() {
    assertMainThread();

    scheduledItems.clear();
    readyItems.clear();
    renderingItems.clear();

    requestUpdate(true);
  }

  /**
   * Removes from all three maps every entry whose item's isPaused() is true, so those layers are
   * refilled in the current direction on later ticks.
   */
  void pruneFinishedLayers() {
    assertMainThread();

    // Entries are removed from a clone while the original is iterated. Removing from the array
    // being walked would shift the valueAt and keyAt positions and skip entries.
    SparseArray<ScheduledItem> tmpScheduled = scheduledItems.clone();
    for (int ii = 0; ii < scheduledItems.size(); ii++) {
      if (scheduledItems.valueAt(ii).getItem().isPaused()) {
        tmpScheduled.remove(scheduledItems.keyAt(ii));
      }
    }
    this.scheduledItems = tmpScheduled;

    SparseArray<ScreensaverItem> tmpReady = readyItems.clone();
    for (int ii = 0; ii < readyItems.size(); ii++) {
      if (readyItems.valueAt(ii).isPaused()) {
        tmpReady.remove(readyItems.keyAt(ii));
      }
    }
    this.readyItems = tmpReady;

    SparseArray<ScheduledItem> tmpRendering = renderingItems.clone();
    for (int ii = 0; ii < renderingItems.size(); ii++) {
      if (renderingItems.valueAt(ii).getItem().isPaused()) {
        tmpRendering.remove(renderingItems.keyAt(ii));
      }
    }
    this.renderingItems = tmpRendering;

    // This request is not forced, so the tick restarts only if a forced request has happened
    // before.
    requestUpdate(false);
  }

  void updateSpeed() {
    // The delay is read once and pushed to every provider in itemProviders.
    long interval = appSettings.getTransitionDelay();
    for (ScreensaverRotation itemProvider : itemProviders) {
      itemProvider.setDelayMillis(interval);
    }
  }

  /**
   * Runs one tick. For each layer it first ages a layer that is only rendering, then either
   * schedules an empty layer or counts down a scheduled one; a layer holding only a ready or
   * rendering item is left as it is. After all layers are processed, selectNextLayers decides
   * whether any views change.
   */
  void runScheduling() {
    assertMainThread();

    lifecycleController.refreshMemoryStats();

    this.logger.v(TAG, "Running scheduling for time: " + (this.schedulingTick++));
    for (int ii = 0; ii < layerCount; ii++) {
      // A layer that is only rendering loses one second here. If that did not end it,
      // prepareRenderingLayer may pass the direction to its rotation. If it did end, the layer is
      // now empty, and the check below schedules a new item in this same tick.
      if (scheduledItems.get(ii) == null
          && readyItems.get(ii) == null
          && renderingItems.get(ii) != null
          && !finishHidingLayer(ii)) {
        prepareRenderingLayer(ii);
      }

      if (scheduledItems.get(ii) == null
          && readyItems.get(ii) == null
          && renderingItems.get(ii) == null) {
        scheduleLayer(ii);
      } else if (scheduledItems.get(ii) != null
          && readyItems.get(ii) == null
          && renderingItems.get(ii) == null) {
        activateScheduledLayer(ii);
      } else if (!hasSingleLayerState(ii)) {
        throw new IllegalStateException("More than one state set for layer index " + ii);
      }
    }

    SparseArray<ScreensaverItem> nextLayers = selectNextLayers();
    if (nextLayers != null) {
      applyLayers(nextLayers);
    }
  }

  @Override
  public boolean isActive() {
    // Returns true as soon as one rendering item passes isSupportedType, and false when nothing is
    // rendering.
    ProviderTypeChecker typeChecker = new ProviderTypeChecker();
    for (int ii = 0; ii < renderingItems.size(); ii++) {
      ScreensaverItem item = renderingItems.valueAt(ii).getItem();
      if (typeChecker.isSupportedType(item)) {
        return true;
      }
    }
    return false;
  }

  /**
   * When a rendering item's remaining time falls to its rotation's cadence interval or below, the
   * rotation is given the current direction. completedEvents prevents a repeat for the same
   * direction but lets a new direction fire again. Example: 3000 ms remaining with a 5000 ms
   * cadence triggers it, while 6000 ms remaining does not.
   */
  void prepareRenderingLayer(int index) {
    assertMainThread();

    ScheduledItem layerState = renderingItems.get(index);
    if (layerState == null) {
      return;
    } else if (layerState.hasCompleted(direction)) {
      return;
    }

    ScreensaverItem item = layerState.getItem();
    if (layerState.getRemainingTime() <= item.getRotation().getCadenceInterval()) {
      item.getRotation().setDirection(direction);
      layerState.addCompletedEvent(direction);
    }
  }

  /**
   * Counts a scheduled layer down by one second. At zero or below, a locked item moves to
   * readyItems. An unlocked item keeps waiting while its overdue time is less than its rotation's
   * remaining millis, then is handed back and the layer emptied. Example: timeout 2000 ms and
   * remaining millis 3000 ms give 1000, 0, -1000, -2000, then -3000, where the item is dropped.
   */
  void activateScheduledLayer(int index) {
    assertMainThread();

    // runScheduling calls this only when the layer has a scheduled entry, so no null check is
    // needed.
    ScheduledItem scheduledState = scheduledItems.get(index);

    scheduledState.subtractTime(ONE_SECOND_MILLIS);

    if (scheduledState.getRemainingTime() <= 0) {
      ScreensaverItem item = scheduledState.getItem();
      if (item.isLocked()) {
        scheduledItems.remove(index);

        logger.i(TAG, "Ready to composite " + item);
        readyItems.put(index, item);
      } else if (!scheduledState.isReadyToSchedule()) {
        scheduledItems.remove(index);
        item.getRotation().setCurrentItem(item);
      }
    }
  }

  /**
   * Pulls the provider's item for the current direction and places it in one of three states. An
   * item with a positive timeout that does not repeat the last finished item, or an unlocked item
   * from a provider that is not a ResultListener, goes to scheduledItems. An unlocked item from a
   * ResultListener triggers a replacement attempt. Every other item goes straight to readyItems.
   */
  void scheduleLayer(int index) {
    assertMainThread();

    ScreensaverRotation itemProvider = itemProviders.get(index);
    final ScreensaverItem item = itemProvider.getItem(direction);

    // Controller providers are paused before the item is checked, even when the item turns out to
    // be null or excluded.
    if (itemProvider instanceof Controller) {
      ((Controller) itemProvider).pause2();
    }

    // With no item, the layer stays empty and is asked again on the next tick.
    if (item == null) {
      return;
    } else if (excludedNames.contains(item.getName())) {
      // An excluded item is handed back to its provider and the layer stays empty, so the next
      // tick asks for another item.
      itemProvider.setCurrentItem(item);
      return;
    }

    // Because && binds tighter than ||, either clause on its own is enough to schedule the item.
    if (item.getTimeoutMillis() > 0L
            && !matchesLastFinished(item)
        || (!item.isLocked() && !(itemProvider instanceof ResultListener))) {

      logger.i(TAG, "Scheduled " + item);
      scheduledItems.put(index, new ScheduledItem(item, ScheduledItem.SCHEDULE));
    } else if (!item.isLocked() && itemProvider instanceof ResultListener) {
      logger.i(TAG, "Item is not ready to composite. Replacing with oldest ready item.");

      CollectionDimension dimension = new CollectionDimension(this.appSettings.getSelectedCollection());
      MetricsEvent attemptEvent = new MetricsEvent();
      attemptEvent.addMetric(ScreensaverMetric.UnreadyItemReplacementAttempt, 1);
      attemptEvent.addDimension(dimension);
      taskScheduler.record(attemptEvent);

      ResultListener resultListener = (ResultListener) itemProvider;

      // onResult is called with the current direction, and the item returned by the next getItem
      // call is taken as the replacement.
      resultListener.onResult(direction);
      ScreensaverItem replacement = itemProvider.getItem(direction);
      if (replacement != null && !excludedNames.contains(replacement.getName())) {
        // On success, the unready original is handed back to its provider and the replacement is
        // made ready in its place.
        itemProvider.setCurrentItem(item);
        readyItems.put(index, replacement);
        MetricsEvent successEvent = new MetricsEvent();
        successEvent.addMetric(ScreensaverMetric.UnreadyItemReplacementSuccess, 1);
        successEvent.addDimension(dimension);
        taskScheduler.record(successEvent);
      } else {
        // Without a usable replacement, the unready original is made ready anyway so the layer is
        // not left empty. A replacement that was excluded but not null is handed back to its
        // provider.
        if (replacement != null) {
          itemProvider.setCurrentItem(replacement);
        }
        logger.w(TAG, "No old items available for scheduling!");

        readyItems.put(index, item);

        MetricsEvent failureEvent = new MetricsEvent();
        failureEvent.addMetric(ScreensaverMetric.UnreadyItemReplacementFailure, 1);
        failureEvent.addDimension(dimension);
        taskScheduler.record(failureEvent);
      }
    } else {
      logger.i(TAG, "Ready to composite " + item);
      readyItems.put(index, item);
    }
  }

  /**
   * Ages a rendering layer by one second and removes it once the RENDER countdown, seeded from the
   * item's start delay, reaches zero. Returns true when the layer was emptied. A removed item
   * whose isPaused() is true becomes lastFinishedItem and forces a redraw. The caller must ensure
   * the layer is rendering.
   */
  boolean finishHidingLayer(int index) {
    assertMainThread();

    ScheduledItem renderingState = renderingItems.get(index);
    renderingState.subtractTime(ONE_SECOND_MILLIS);

    if (renderingState.getRemainingTime() <= 0) {
      ScreensaverItem item = renderingState.getItem();
      logger.i(TAG, "Done rendering (hiding) " + item);

      renderingItems.remove(index);
      if (item.isPaused()) {
        this.lastFinishedItem = item;
        redrawRequired = true;
      }

      return true;
    }

    return false;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    assertMainThread();

    // Offers the event from the highest layer index downward, only to rendering items that are
    // KeyEventTarget, and stops at the first one that returns true.
    int layer = layerCount - 1;
    boolean handled = false;
    while (!handled && layer >= 0) {
      ScheduledItem scheduledItem = renderingItems.get(layer);
      if (scheduledItem != null && scheduledItem.getItem() instanceof KeyEventTarget) {
        KeyEventTarget target = (KeyEventTarget) scheduledItem.getItem();
        handled = target.dispatchKeyEvent(event);
      }
      layer--;
    }
    return handled;
  }

  /**
   * Returns null when nothing needs redrawing. Otherwise it returns every rendering item keyed by
   * layer index, for applyLayers.
   */
  SparseArray<ScreensaverItem> selectNextLayers() {
    assertMainThread();

    // While an item whose isPaused() is true is rendering, ready items wait unless something else
    // has already flagged a redraw.
    if (hasFullScreenRendering() && !redrawRequired) {
      logger.v(
          TAG, "Already rendering a full-screen item and no redraw required. Skip advancing to next view.");
      return null;
    }

    // Walks from the top layer downward so that higher layers get the first claim.
    for (int ii = layerCount - 1; ii >= 0; ii--) {
      if (readyItems.get(ii) != null) {
        ScreensaverItem item = readyItems.get(ii);

        // A ready item is promoted if it is paused or every rendering item is active, and also if
        // it is active itself or nothing rendering blocks it while the settings screen is hidden.
        // The TakeoverOverlayItem and DateAndClockView pairing is exempt from both checks.
        if ((item.isPaused() || allowsRendering(item))
            && (item.isActive() || (!hasBlockingItem(item) && !settingsProvider.isVisible()))) {
          readyItems.remove(ii);
          renderingItems.put(ii, new ScheduledItem(item, ScheduledItem.RENDER));
          setSponsoredContentShown(itemChecker.isSupportedType(item));
          redrawRequired = true;

          // Once a paused item has been promoted, no lower layer is promoted in this pass.
          if (item.isPaused()) {
            break;
          }
        }
      }
    }

    SparseArray<ScreensaverItem> nextLayers = null;

    if (redrawRequired) {
      nextLayers = new SparseArray<>(layerCount);
      for (int ii = layerCount - 1; ii >= 0; ii--) {
        if (renderingItems.get(ii) != null) {
          nextLayers.put(ii, renderingItems.get(ii).getItem());
        }
      }
    }

    return nextLayers;
  }

  private boolean hasFullScreenRendering() {
    assertMainThread();

    // Returns true if any rendering item's isPaused() is true.
    for (int ii = 0; ii < renderingItems.size(); ii++) {
      ScreensaverItem item = renderingItems.valueAt(ii).getItem();
      if (item.isPaused()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void clearItems() {
    // Disposes the tick and all observers, so nothing runs afterwards. Views are removed at once,
    // without the delayed per-item cleanup that applyLayers performs.
    lifecycleController.reportMemoryUsage();

    this.layerContainer.removeAllViews();

    Disposables.dispose(schedulingTask);
    Disposables.dispose(enabledStateSubscriptions);
    Disposables.dispose(boundarySubscriptions);
    Disposables.dispose(settingsVisibilityObserver);
    Disposables.dispose(subscriptions);
  }

  @Override
  public void setItems(List<ScreensaverRotation> items) {
    assertMainThread();

    // Cleared rather than disposed so that the subscribe methods below can add the new observers
    // to the same containers.
    enabledStateSubscriptions.clear();
    boundarySubscriptions.clear();
    Disposables.dispose(settingsVisibilityObserver);

    itemProviders = items;
    for (ScreensaverRotation itemProvider : itemProviders) {
      if (itemProvider instanceof Controller) {
        ((Controller) itemProvider).resume();
      }

      if (itemProvider instanceof ScreensaverRotationControl) {
        ((ScreensaverRotationControl) itemProvider).setAutoAdvance(appSettings.isDisplayInfoEnabled());
      }
    }

    // Must be set before the subscribe methods run, since they loop up to layerCount.
    layerCount = items.size();

    subscribeEnabledState();
    subscribeBoundaryEvents();
    subscribeSettingsVisibility();

    // Forces an immediate tick with every layer empty.
    resetLayers();
  }

  @Override
  public void addItem(ScreensaverEvent action) {
    assertMainThread();

    // Any value not listed falls through with no effect. Direction changes prune paused layers so
    // they are refilled from the new direction.
    switch (action) {
      case THERMAL_STATE_CHANGE:
        updateSpeed();
        break;
      case SPEED_CHANGE:
      case STYLE_CHANGE:
        updateSpeed();
        pruneFinishedLayers();
        break;
      case BACKWARD:
        direction = RotationDirection.BACKWARDS;
        pruneFinishedLayers();
        break;
      case FORWARD:
        direction = RotationDirection.FORWARD;
        pruneFinishedLayers();
        break;
    }
  }

  @Override
  public boolean isEmpty() {
    // Returns true when nothing is rendering or every rendering item is focusable; a single
    // non-focusable rendering item makes it false.
    for (int ii = 0; ii < renderingItems.size(); ii++) {
      ScreensaverItem item = renderingItems.valueAt(ii).getItem();
      if (!item.isFocusable()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Visible calls onStart and hidden calls onStop. An exception from one listener is only logged,
   * so the loop over the remaining rendering items continues.
   */
  void dispatchSettingsVisibility(ScreensaverLifecycleListener listener, boolean visible) {
    try {
      if (visible) {
        listener.onStart();
      } else {
        listener.onStop();
      }
    } catch (Exception e) {
      logger.e(TAG, "Error notifying about settings screen visibility change.", e);
    }
  }

  /**
   * Acts only on a disabled provider that indexOf finds in itemProviders, and removes its layer
   * from all three maps. If the layer was rendering, a redraw is flagged so the next snapshot
   * leaves it out.
   */
  private void resetProviderState(ScreensaverRotation itemProvider) {
    assertMainThread();

    if (itemProvider.isEnabled()) {
      logger.w(TAG, "Attempting to reset state for enabled ScreensaverItemProvider. Ignoring.");
      return;
    }

    int index = itemProviders.indexOf(itemProvider);
    if (index < 0) {
      logger.w(
          TAG, "Unable to reset state for specified provider. It is not among those scheduled.");
      return;
    }

    scheduledItems.remove(index);
    readyItems.remove(index);
    if (renderingItems.get(index) != null) {
      redrawRequired = true;
      requestUpdate(false);
    }
    renderingItems.remove(index);
  }

  public void assertMainThread() {
    Preconditions.check(Thread.currentThread().equals(Looper.getMainLooper().getThread()));
  }

  void requestUpdate(boolean force) {
    assertMainThread();

    // Emits only when forced or after a forced request has set updateScheduled. Each emission
    // restarts the tick at time zero.
    if (updateScheduled || force) {
      updateScheduled = true;
      this.updateSubject.onNext(updateToken);
    }
  }

  boolean hasSingleLayerState(int index) {
    assertMainThread();

    // Counts how many maps hold an entry for the layer; a count of zero or one is valid.
    int active =
        ((scheduledItems.get(index) != null) ? 1 : 0)
            + ((readyItems.get(index) != null) ? 1 : 0)
            + ((renderingItems.get(index) != null) ? 1 : 0);

    return active <= 1;
  }

  /**
   * Returns true if any rendering item outside the special pairing has isPaused() false, and false
   * when nothing is rendering.
   */
  private boolean hasBlockingItem(ScreensaverItem item) {
    assertMainThread();

    for (int ii = 0; ii < renderingItems.size(); ii++) {
      ScreensaverItem otherItem = renderingItems.valueAt(ii).getItem();

      boolean specialCombination = (item instanceof TakeoverOverlayItem && otherItem instanceof DateAndClockView)
                  || (item instanceof DateAndClockView && otherItem instanceof TakeoverOverlayItem);
      if (!specialCombination && !otherItem.isPaused()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns false if any rendering item outside the special pairing has isActive() false, and true
   * when nothing is rendering.
   */
  private boolean allowsRendering(ScreensaverItem item) {
    assertMainThread();

    for (int ii = 0; ii < renderingItems.size(); ii++) {
      ScreensaverItem otherItem = renderingItems.valueAt(ii).getItem();

      boolean specialCombination = (item instanceof TakeoverOverlayItem && otherItem instanceof DateAndClockView)
              || (item instanceof DateAndClockView && otherItem instanceof TakeoverOverlayItem);
      if (!specialCombination && !otherItem.isActive()) {
        return false;
      }
    }

    return true;
  }

  /**
   * Returns the highest key, or 0 when the map is null or empty, so one loop bound can cover both
   * snapshots.
   */
  private int maxLayerIndex(SparseArray<ScreensaverItem> layers) {
    int max = 0;
    if (layers != null) {
      for (int ii = 0; ii < layers.size(); ii++) {
        int index = layers.keyAt(ii);
        if (index > max) {
          max = index;
        }
      }
    }
    return max;
  }

  boolean matchesLastFinished(ScreensaverItem nextItem) {
    assertMainThread();

    if (lastFinishedItem == null) {
      return false;
    } else {
      // The rotation is compared by reference and the id by equals.
      return nextItem.getRotation() == lastFinishedItem.getRotation()
          && nextItem.getId().equals(lastFinishedItem.getId());
    }
  }

  /**
   * Diffs the new snapshot against previousLayers index by index, leaving any index with the same
   * item instance untouched. An outgoing item is handed back to its rotation, and its view is
   * removed after the clamped duration, followed by reset, update and removal of its extra views.
   * An incoming item has its view created and added, its extra views attached, and start2 then
   * stop called.
   */
  void applyLayers(SparseArray<ScreensaverItem> nextLayers) {
    assertMainThread();

    int viewIndex = 0;
    // Example: previous layers at 0 and 3 and next layers at 0 and 1 make the loop visit indexes 0
    // through 3.
    int maxLayerIndex = Math.max(maxLayerIndex(nextLayers), maxLayerIndex(previousLayers));
    for (int ii = 0; ii <= maxLayerIndex; ii++) {
      ScreensaverItem previousView = (previousLayers != null) ? previousLayers.get(ii) : null;
      ScreensaverItem nextView = nextLayers.get(ii);

      if (previousView == nextView) {
        continue;
      }

      if (previousView != null) {
        providerTracker.onExit(previousView.getRotation());
        previousView.getRotation().setCurrentItem(previousView);
        final long duration = previousView.getDuration();
        final View previousRenderedView = previousView.getView();

        if (previousRenderedView != null) {
          final ScreensaverItem finishingItem = previousView;
          // The removal is posted on the outgoing view itself, so it runs on that view's thread
          // after the delay.
          previousRenderedView.postDelayed(
                  () -> {
                    layerContainer.removeView(previousRenderedView);
                    finishingItem.reset();
                    finishingItem.update();
                    List<ScreensaverItemView> extraViews = finishingItem.getViews();
                    if (extraViews != null) {
                      for (ScreensaverItemView prevItemView : extraViews) {
                        prevItemView.getContainer().removeView(prevItemView.getView());
                      }
                    }
                  },
                  clampDelay(duration));
        }

        if (previousView == null) {
          logger.w(TAG, "Found null while attempting to destroy view for " + previousView);
          Preconditions.check(previousRenderedView != null);
        }
      }

      if (nextView != null) {
        View newView = nextView.createView(layoutInflater, this.rootContainer);
        if (newView != null) {
          // Views of items that are not ready are hidden from accessibility services.
          if (!nextView.isReady()) {
            newView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
          }

          nextView.start2();
          // viewIndex restarts at 0 on every call, so the views added in one pass go to the start
          // of the container's child list in ascending layer order.
          layerContainer.addView(newView, viewIndex++);

          List<ScreensaverItemView> extraViews = nextView.getViews();
          if (extraViews != null) {
            for (ScreensaverItemView itemView : extraViews) {
              itemView.getContainer().addView(itemView.getView());
            }
          }

          nextView.stop();
        } else {
          // When no view could be created, the item goes back to its rotation and leaves
          // renderingItems.
          nextView.getRotation().setCurrentItem(nextView);
          renderingItems.remove(ii);
        }
        providerTracker.onEnter(nextView.getRotation());
      }
    }
    redrawRequired = false;
    // The snapshot just applied becomes the baseline for the next diff.
    previousLayers = nextLayers;
  }

  /**
   * Example: -200 becomes 0, and a duration above ScreensaverItem.LONG_DELAY_MILLIS is cut to that
   * limit.
   */
  private long clampDelay(long timeout) {
    if (timeout < 0) {
      timeout = 0;
    }
    if (timeout > ScreensaverItem.LONG_DELAY_MILLIS) {
      timeout = ScreensaverItem.LONG_DELAY_MILLIS;
    }
    return timeout;
  }

  private void setSponsoredContentShown(boolean shown) {
    sponsoredContentShown |= shown;
  }

  /**
   * Countdown for one layer in either the SCHEDULE or the RENDER state. The state is fixed at
   * construction and decides which item duration seeds the count.
   */
  static class ScheduledItem {
    static final int SCHEDULE = 1;
    static final int RENDER = 2;

    private final ScreensaverItem item;
    private final int state;
    private long remainingTime;
    private final Set<RotationDirection> completedEvents;

    ScheduledItem(ScreensaverItem item, int state) {
      this.item = item;
      this.state = state;
      remainingTime = computeDuration();
      int arrayLength = RotationDirection.values().length;
      // Sized for the number of RotationDirection values, which is the most completedEvents can
      // hold.
      completedEvents = new HashSet<>(arrayLength);
    }

    /**
     * If the item's duration has dropped below the time left, the countdown is cut to match; it
     * never grows back. Example: with 4000 left, a new duration of 2500 subtracts 1500, and a new
     * duration of 0 or below subtracts all 4000, reaching 0.
     */
    private void updateRemaining() {
      long oldRemainingTime = remainingTime;
      long newRemainingTime = computeDuration();
      if (oldRemainingTime > 0 && newRemainingTime < oldRemainingTime) {
        long delta = newRemainingTime > 0 ? (oldRemainingTime - newRemainingTime) : oldRemainingTime;
        subtractTime(delta);
      }
    }

    private long computeDuration() {
      long duration;
      switch (state) {
        case SCHEDULE:
          duration = item.getTimeoutMillis();
          break;
        case RENDER:
          duration = item.getStartDelay();
          break;
        default:
          throw new IllegalStateException("Invalid SchedulingState: " + state);
      }
      return duration;
    }

    void subtractTime(long timeMillis) {
      // Rejects zero or negative amounts with IllegalArgumentException. An item whose start delay
      // is Long.MAX_VALUE never counts down in either state.
      com.google.common.base.Preconditions.checkArgument(timeMillis > 0);
      if (item.getStartDelay() != Long.MAX_VALUE) {
        remainingTime -= timeMillis;
      }
    }

    long getRemainingTime() {
      // Applies any shortened duration before returning, so reading the value can change it.
      updateRemaining();
      return remainingTime;
    }

    ScreensaverItem getItem() {
      return item;
    }

    void addCompletedEvent(RotationDirection direction) {
      completedEvents.add(direction);
    }

    boolean isReadyToSchedule() {
      // Uses the stored value without calling updateRemaining, and takes the absolute value so
      // that overdue time counts.
      return Math.abs(remainingTime) < item.getRotation().getRemainingMillis();
    }

    boolean hasCompleted(RotationDirection direction) {
      return completedEvents.contains(direction);
    }
  }
}
