/*
 * Serves stock-photo screensaver items for the one collection type fixed at construction. An
 * AMAZON_COLLECTION hands nearly every call to LegacyStockPhotoItemProvider; a MANUFACTURER
 * collection is handled here. For MANUFACTURER, the Completable from showItem loads the photo list
 * and sizes the IndexNavigator playlist. getItem and setDirection then keep one item queued in
 * preparedItems; each item is built by createItemAt at the index returned by playlist.next.
 * onResult walks the playlist against the rotation direction to restart preparation, and
 * pause2/resume save and restore the playlist index in SharedPreferences when resumable is set.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.Controller;
import app.account.ResultListener;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationControl;
import app.account.ScreensaverRotationDefaults;
import app.net.errors.ServiceException;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;
import app.time.IndexNavigator;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class StockPhotoItemProvider
    implements Controller, ResultListener, ScreensaverRotationControl {
  /**
   * Used as each new item's start delay until setDelayMillis replaces it. Items already built keep
   * the value they were given.
   */
  private static final long DEFAULT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(7L);
  /**
   * getRotations returns this for MANUFACTURER collections; nothing in this class emits on it.
   */
  private final Subject<ScreensaverRotation> subject;
  private long intervalMillis;
  private LegacyStockPhotoItemProvider amazonProvider;
  private StockPhotoCollectionProvider collectionLoader;
  private IndexNavigator playlist;
  private List<StockPhotoSource> items;
  private Collection2.CollectionType collectionType;
  private boolean shuffled;
  /**
   * Set by setPaused and returned by isRotating. That result is passed to every playlist.next
   * call.
   */
  private boolean ready;
  private RegionChecker configReader;
  /**
   * Gates both saving the index in setResumePoint and restoring it in resume.
   */
  private boolean resumable;
  private ScreensaverContext appProvider;
  private SharedPreferences prefs;
  /**
   * Every add follows either an emptiness check or a clear, so the queue holds one item ahead of
   * checkout.
   */
  private final Queue<StockPhotoScreensaverItem> preparedItems;
  private ComponentMetrics metrics;
  /**
   * Replaced in showItem by a selection over the shown collection. It is used as the metrics
   * dimension and is handed to every item built afterwards.
   */
  private CollectionsResponse2 collection;
  private final Logger2 logger;

  /**
   * Only the first collection in the response is examined. An empty list fails in get(0), and any
   * type other than the two accepted ones makes the constructor throw.
   */
  private Collection2.CollectionType resolveCollectionType(CollectionsResponse2 collectionsResponse) {
    Collection2.CollectionType type = ((Collection2)collectionsResponse.getCollections().get(0)).getType();
    if (type != Collection2.CollectionType.MANUFACTURER && type != Collection2.CollectionType.AMAZON_COLLECTION) {
      throw new IllegalArgumentException("Illegal collection type passed to stock photo item provider: " + type);
    } else {
      return type;
    }
  }

  // Restarts preparation at the playlist's current index.
  private boolean advanceToReadyItem() {
    // Returns false when the current index is outside the loaded list (createItemAt gives null).
    // In that case the queue is left as it was.
    StockPhotoScreensaverItem prepItem = this.createItemAt(this.playlist.getCurrentIndex());
    if (prepItem != null) {
      prepItem.startPreparing();
      // Clearing first replaces any queued item, so the next getItem hands out the item at the
      // repositioned index.
      this.preparedItems.clear();
      this.preparedItems.add(prepItem);
      return true;
    } else {
      return false;
    }
  }

  public StockPhotoItemProvider(LegacyStockPhotoItemProvider amazonProvider,
                                StockPhotoCollectionProvider collectionLoader, ScreensaverContext appProvider, MetricRecorder metricRecorder,
                                RegionChecker configReader,
                                Logger2 logger, DeviceEnvironment deviceEynes,
                                CollectionsResponse2 collectionsTemp) {
    // The collection type is fixed here from collectionsTemp. showItem() later refuses a
    // collection of any other type.
    this.subject = PublishSubject.create();
    this.intervalMillis = DEFAULT_DELAY_MILLIS;
    this.preparedItems = new ConcurrentLinkedQueue<StockPhotoScreensaverItem>();
    this.amazonProvider = amazonProvider;
    this.collectionLoader = collectionLoader;
    this.appProvider = appProvider;
    this.configReader = configReader;
    this.logger = logger;
    this.metrics = new ComponentMetrics("StockPhotoScreensaverItemProvider", metricRecorder);
    this.playlist = new IndexNavigator(deviceEynes, 50);
    // This file only ever receives the "index" key, written by setResumePoint; clearResumeState
    // wipes the whole file.
    this.prefs = appProvider.getContext().getSharedPreferences("stock_photo_playback_prefs", Context.MODE_PRIVATE);
    this.collection = collectionsTemp;
    // Runs last; an unsupported type throws here and no provider is returned.
    this.collectionType = resolveCollectionType(collection);
  }

  @Override
  public Completable showItem(Collection2 collection) {
    // this.collection is replaced by a selection over the single given collection before the
    // type-specific work. For MANUFACTURER, loadCollection runs through the returned Completable
    // rather than in this call.
    if (this.collectionType != collection.getType()) {
      throw new IllegalArgumentException(
          "Different collection passed on stock photo provider initialization and initial item fetch: "
              + this.collectionType);
    } else {
      // Built before the type branch, so AMAZON_COLLECTION calls also change the collection used
      // in this class's metric dimensions.
      this.collection = new BasicScreensaverCollectionSelection(Arrays.asList(collection), 768085, StockPhotoManager.getComponent().getSystemUtil());
      if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
        return this.amazonProvider.showItem(collection);
      }

      // If loadCollection throws, for instance the ServiceException for an empty list, the
      // Completable fails with that error.
      return Completable.fromAction(() -> loadCollection(collection));
    }
  }
  /**
   * Advances the playlist before building the item. The cursor therefore moves even when
   * createItemAt returns null for the new index.
   */
  StockPhotoScreensaverItem fetchItem(ScreensaverRotation.RotationDirection direction) {
    if (items != null && !items.isEmpty()) {
      int index = playlist.next(direction, isRotating());
      StockPhotoScreensaverItem item = createItemAt(index);
      if (item != null) {
        item.startPreparing();
      }

      return item;
    } else {
      MetricsEvent metricsEvent = new MetricsEvent();
      metricsEvent.addMetric(StockPhotoMetric.DataNotAvailable, 1);
      metricsEvent.addDimension(new CollectionDimension(this.collection));
      this.metrics.record(metricsEvent);
      return null;
    }
  }

  @Override
  public boolean isRotating() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.isRotating();
    }

    // For MANUFACTURER this is whatever setPaused last passed in, false until the first call.
    return this.ready;
  }

  @Override
  public boolean isEnabled() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.isEnabled();
    }

    return true;
  }

  @Override
  public boolean isAutoAdvancing() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.isAutoAdvancing();
    }

    return false;
  }

  @Override
  public void pause2() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      this.amazonProvider.pause2();
      return;
    }

    // Saves the current playlist index. setResumePoint writes it only when resumable is true.
    setResumePoint(getResumePoint());
  }

  @Override
  public void resume() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      this.amazonProvider.resume();
      return;
    }

    if (resumable) {
      // With nothing stored, the -1 default is handed to the playlist. Any
      // IndexOutOfBoundsException from setCurrentIndex wipes the saved state and restarts the
      // playlist.
      int storedIndex = prefs.getInt("index", -1);
      try {
        playlist.setCurrentIndex(storedIndex);
      } catch (IndexOutOfBoundsException e) {
        clearResumeState();
        playlist.reset();
      }
    } else {
      playlist.reset();
    }
  }

  public Controller.Observer getResumePoint() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.buildResumePoint();
    }

    // Produces the ResumePoint type, which is the only type setResumePoint accepts.
    LegacyStockPhotoItemProvider.ResumePoint.ResumePointBuilder resumePoint =
        LegacyStockPhotoItemProvider.ResumePoint.builder();
    resumePoint.setIndex(playlist.getCurrentIndex());
    return resumePoint.build();
  }

  @Override
  public Observable<ScreensaverRotation> getRotations() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.getRotations();
    }
    return this.subject;
  }

  // Returns to the "oldest" item, i.e. the most recently viewable item
  // that is still presentable (such as being prepared).
  private void resetToOldestItem(ScreensaverRotation.RotationDirection direction) {
    // peek leaves the item in the queue, so a prepared item stays available for the next getItem.
    StockPhotoScreensaverItem oldestReadyItem = preparedItems.peek();

    // Only need to reset to oldest ready item if currently in a not-ready state
    if (oldestReadyItem != null && oldestReadyItem.isLocked()) {
      logger.w("StockPhotoScreensaverIt", "Nothing to do. Prepared ready item available.");
      return;
    }

    // Recorded for every call that gets past the early return, including the empty-list case
    // below.
    MetricsEvent attemptEvent = new MetricsEvent();
    attemptEvent.addMetric(StockPhotoMetric.AttemptToResetToOldestItem, 1);
    attemptEvent.addDimension(new CollectionDimension(collection));
    metrics.record(attemptEvent);

    if (items != null && !items.isEmpty()) {
      // Step back at most five positions while history remains.

      boolean foundReadyItem = false;

      for (int i = 0; i < 5; i++) {
        if (playlist.hasNoHistory(direction)) {
          break;
        }

        // moveCursor walks against the given direction. With FORWARD, for example, up to five
        // steps go BACKWARDS, stopping early once hasNoHistory(direction) reports true.
        moveCursor(playlist, direction);
      }

      // Success means an item exists at the new index and has started preparing, not that it is
      // already prepared.
      foundReadyItem = advanceToReadyItem();

      // try to find a ready item starting from the beginning
      if (!foundReadyItem) {
        // resume re-applies the saved index when resumable is set and otherwise resets again. The
        // fallback is therefore the saved resume point or the start of the playlist.
        playlist.reset();
        resume();
        foundReadyItem = advanceToReadyItem();
      }

      if (foundReadyItem) {
        MetricsEvent successEvent = new MetricsEvent();
        successEvent.addMetric(StockPhotoMetric.SuccessfullyResetToOldestItem, 1);
        successEvent.addDimension(new CollectionDimension(collection));
        metrics.record(successEvent);
      } else {
        MetricsEvent failureEvent = new MetricsEvent();
        failureEvent.addMetric(StockPhotoMetric.FailedToResetToOldestItem, 1);
        failureEvent.addDimension("Reason", "NoReadyItemsFound");
        failureEvent.addDimension(new CollectionDimension(collection));
        metrics.record(failureEvent);
      }
    } else {
      logger.w("StockPhotoScreensaverIt", "No list of items available! Failed to reset to earliest ready item.");

      MetricsEvent failureEvent = new MetricsEvent();
      failureEvent.addMetric(StockPhotoMetric.FailedToResetToOldestItem, 1);
      failureEvent.addDimension("Reason", "EmptyProvider");
      failureEvent.addDimension(new CollectionDimension(collection));
      metrics.record(failureEvent);
    }
  }

  @Override
  public void setPaused(boolean ready) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      this.amazonProvider.setPaused(ready);
      return;
    }

    this.ready = ready;
  }

  public void setResumable(boolean resumable) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      this.amazonProvider.setResumeEnabled(resumable);
      return;
    }

    this.resumable = resumable;
  }

  /**
   * Runs on the caller's thread and blocks on collectionLoader. items and the playlist size are
   * updated before the empty check, so an empty result leaves isActive false and fetchItem
   * returning null.
   */
  void loadCollection(Collection2 collection)
      throws IOException, org.json.JSONException, InterruptedException, ServiceException {
    if (!Collection2.CollectionType.MANUFACTURER.equals(collection.getType())) {
      throw new IllegalArgumentException("Invalid collection type: " + collection.getType());
    } else {
      this.items = this.collectionLoader.getCollectionItems(collection);
      playlist.reset();
      // A null list becomes size 0 rather than failing here.
      playlist.setSize(items == null ? 0 : items.size());
      // Re-read on every load. createItemAt passes this value as each item's highQualityView
      // argument.
      shuffled = configReader.isIndia();
      if (items != null && !items.isEmpty()) {
        return;
      } else {
        throw new ServiceException("No items were loaded for the collection");
      }
    }
  }

  /**
   * Returns null before any load and for any index outside the list. With 10 items, for example,
   * index 10 or -1 gives null.
   */
  StockPhotoScreensaverItem createItemAt(int index) {
    if (items != null && index >= 0 && index < items.size()) {
      StockPhotoSource photoItem = items.get(index);

      final boolean shuffled = this.shuffled;

      // The item gets this provider as its rotation, the current collection selection, the current
      // interval as its display duration, and captions off.
      return new StockPhotoScreensaverItem(this,
          photoItem,
          appProvider,
          collection,
          index,
          intervalMillis,
          shuffled,
          false,
          StockPhotoManager.getComponent().getLogger(),
          StockPhotoManager.getComponent().getRepository());
    } else {
      return null;
    }
  }

  @Override
  public void onResult(ScreensaverRotation.RotationDirection direction) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(collectionType)) {
      amazonProvider.onResult(direction);
    } else {
      // Reset to the oldest ready item.
      resetToOldestItem(direction);
    }
  }

  public void clearResumeState() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      this.amazonProvider.clearResumePoint();
      return;
    }

    // Clears every key in the playback prefs file, not only "index".
    prefs.edit().clear().apply();
  }

  // Hands out a prepared item if there is one, then queues the next item
  // for preparation.
  @Override
  public ScreensaverItem getItem(ScreensaverRotation.RotationDirection direction) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.getItem(direction);
    }

    // Polling removes the item, so setDirection below finds the queue empty and fetches a
    // follow-up.
    StockPhotoScreensaverItem result = this.preparedItems.poll();
    if (result != null) {
      setDirection(direction);
      return result;
    } else {
      // Fallback when nothing was queued: the item is fetched now and may still be downloading
      // when it is shown.
      MetricsEvent metricsEvent = new MetricsEvent();
      metricsEvent.addMetric(StockPhotoMetric.NoPreparedItemOnCheckout, 1);
      metricsEvent.addDimension(new CollectionDimension(collection));
      metrics.record(metricsEvent);

      logger.w("StockPhotoScreensaverIt", "No prepared item available, checking out unprepared item!");
      result = this.fetchItem(direction);

      if (result != null) {
        result.startPreparing();
      }

      // The result is probably not prepared yet; queue the next item anyway.
      setDirection(direction);
      return result;
    }
  }

  // Queues one item for preparation if none is queued.
  @Override
  public void setDirection(ScreensaverRotation.RotationDirection direction) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      this.amazonProvider.setDirection(direction);
      return;
    }

    // Keeps the queue at one item; an item already queued is not replaced.
    if (!this.preparedItems.isEmpty()) {
      logger.w("StockPhotoScreensaverIt", "No prep needed. Item already prepped.");
      return;
    }

    // fetchItem moves the playlist and starts preparation; a null result (no items or an index
    // outside the list) leaves the queue empty.
    StockPhotoScreensaverItem item = fetchItem(direction);
    if (item == null) {
      logger.w("StockPhotoScreensaverIt", "No item available to prepare!");
      return;
    }

    this.preparedItems.add(item);
  }

  @Override
  public long getDelayMillis() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.getDelayMillis();
    }

    return this.intervalMillis;
  }

  @Override
  public long getRemainingMillis() {
    // Always 0, for both collection types.
    return 0;
  }

  @Override
  public void setCurrentItem(ScreensaverItem currentItem) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      // For MANUFACTURER the current item is not tracked.
      this.amazonProvider.setCurrentItem(currentItem);
    }
  }

  @Override
  public void setAutoAdvance(boolean autoAdvancing) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      // For MANUFACTURER auto-advance is not configurable; isAutoAdvancing stays false.
      this.amazonProvider.setAutoAdvance(autoAdvancing);
    }
  }

  @Override
  public void reset() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(collectionType)) {
      amazonProvider.reset();
    } else {
      // Keeps the loaded items; only the position and the queued item are dropped.
      playlist.reset();
      preparedItems.clear();
    }
  }

  @Override
  public void setDelayMillis(long millis) {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(collectionType)) {
      amazonProvider.setDelayMillis(millis);
    } else {
      intervalMillis = millis;
    }
  }

  public void setResumePoint(Controller.Observer resumePoint) {

    // Checked before the type branch, so AMAZON_COLLECTION also rejects other Observer types.
    if (!(resumePoint instanceof LegacyStockPhotoItemProvider.ResumePoint)) {
      throw new IllegalArgumentException("Unsupported resumePoint");
    }

    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(collectionType)) {
      amazonProvider.applyResumePoint(resumePoint);
    } else if (resumable) {
      int index = ((LegacyStockPhotoItemProvider.ResumePoint) resumePoint).getIndex();
      prefs.edit().putInt("index", index).apply();
    }
  }

  @Override
  public boolean isActive() {
    if (Collection2.CollectionType.AMAZON_COLLECTION.equals(this.collectionType)) {
      return this.amazonProvider.isActive();
    }

    // True only after loadCollection stored a non-empty list.
    return items != null && !items.isEmpty();
  }

  private int moveCursor(IndexNavigator cursor, ScreensaverRotation.RotationDirection direction) {
    // Walk opposite to the given direction
    ScreensaverRotation.RotationDirection traversalWanted =
        (direction == ScreensaverRotation.RotationDirection.FORWARD) ? ScreensaverRotation.RotationDirection.BACKWARDS
            : ScreensaverRotation.RotationDirection.FORWARD;
    // Passes isRotating() to the playlist exactly as fetchItem does.
    return cursor.next(traversalWanted, isRotating());
  }

  @Override
  public Completable startRotation(CollectionsResponse2 selection) {
    // These overrides delegate to ScreensaverRotationDefaults with this provider.
    return ScreensaverRotationDefaults.startRotation(this, selection);
  }

  @Override
  public Observable<ScreensaverRotation.RotationDirection> observeDirection() {
    return ScreensaverRotationDefaults.rotationObservable(this);
  }

  @Override
  public long getCadenceInterval() {
    return ScreensaverRotationDefaults.getShortDelayMillis(this);
  }

  @Override
  public void advance() {
  }

  @Override
  public void pause() {
    ScreensaverRotationDefaults.pauseRotation(this);
  }

}
