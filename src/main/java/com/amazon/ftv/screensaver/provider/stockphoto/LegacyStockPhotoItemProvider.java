/*
 * Serves stock photo screensaver items from the local database, one playlist position at a time.
 * showItem clears state, picks the compressed or normal query by region, keeps a live database
 * subscription that replaces the item list, and blocks for the first non-empty list. setDirection
 * keeps at most one item preparing in a queue, getItem hands it out (or picks one on the spot) and
 * then queues the next, and onResult steps back through playlist history to re-prepare an item
 * when the queued one is not locked. The item list is replaced only while holding lock, and an
 * optional resume index lives in private shared preferences.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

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

import app.logging.Logger2;

import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import app.time.DeviceEnvironment;
import app.time.Disposables;
import app.time.IndexNavigator;

import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class LegacyStockPhotoItemProvider implements Controller,
                                              ResultListener,
                                              ScreensaverRotationControl
{
    private final ScreensaverContext host;
    /**
     * Private preferences file holding the resume key "index"; clearResumePoint wipes the whole
     * file, not just that key.
     */
    private final SharedPreferences prefs;
    private final Logger2 logger;
    private final RegionChecker regionChecker;
    private final StockPhotoDao database;
    private final ComponentMetrics metrics;
    /**
     * Guards items and the playlist size derived from it; pickItem and onResult hold it while
     * reading items and moving the playlist.
     */
    private final Object lock = new Object();
    /**
     * Set by setPaused, reported by isRotating and passed to every playlist.next call.
     */
    private boolean primed = false;
    private boolean enabled = true;
    /**
     * When false, resume points are neither saved nor restored; only setResumeEnabled changes it.
     */
    private boolean resumeEnabled = false;
    /**
     * Set by the region check at the start of showItem's chain; it selects the compressed query
     * and is passed to each new item.
     */
    private boolean useCache;
    /**
     * Auto-advance flag, pushed to existing items by setAutoAdvance and given to new ones when
     * they are created.
     */
    private boolean shuffleEnabled;
    /**
     * Playlist index of the most recently picked item; it stays -1 until pickItem first runs, and
     * that -1 is what pause2 or buildResumePoint would store before then.
     */
    private int currentIndex = -1;

    /**
     * Selection built from the request in showItem; attached as a collection dimension to the
     * metric events and passed to every new item.
     */
    private CollectionsResponse2 source;
    private Collection2 listener;
    /**
     * Navigator over item positions; its size follows the item list through setItems.
     */
    private IndexNavigator playlist;
    /**
     * Latest list from the database; null after clearState until setItems runs, which itemCount
     * and getItemAt treat as an empty list.
     */
    private List<StockPhotoSource> items;
    /**
     * Copied into each item at creation, so setDelayMillis affects only items created afterwards.
     */
    private long timeout;
    /**
     * Items whose preparation has started but that have not been handed out; setDirection keeps it
     * at most one deep, and prepareFirstReady replaces its contents.
     */
    private final Queue<StockPhotoScreensaverItem> preparedItems;
    /**
     * Items handed out by getItem and not yet reported back through setCurrentItem.
     */
    private final Set<StockPhotoScreensaverItem> checkedOutItems;
    /**
     * Live database subscription opened by showItem; clearState disposes and nulls it so a new
     * showItem does not leave two subscriptions feeding setItems.
     */
    private Disposable querySubscription;

    private final Subject<ScreensaverRotation> stateSubject = PublishSubject.create();

    /**
     * 7 seconds, which is 7000 ms. It is passed to each new item until setDelayMillis changes it.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(7);

    /**
     * Only wires dependencies and defaults; no items are loaded until showItem's chain runs.
     */
    LegacyStockPhotoItemProvider(
            ScreensaverContext host,
            StockPhotoDao database,
            MetricRecorder metrics,
            RegionChecker regionChecker,
            Logger2 logger,
            DeviceEnvironment systemUtil)
    {
        this.host = host;
        this.prefs = host.getContext().getSharedPreferences("stock_photo_playback_prefs", android.content.Context.MODE_PRIVATE);
        this.database = database;
        // Metrics go through the given recorder under this component name.
        this.metrics = new ComponentMetrics("StockPhotoScreensaverItemProvider", metrics);
        this.regionChecker = regionChecker;
        this.logger = logger;
        this.playlist = new IndexNavigator(systemUtil, 50);

        this.timeout = DEFAULT_TIMEOUT_MILLIS;
        this.preparedItems = new ConcurrentLinkedQueue<>();
        this.checkedOutItems = new HashSet<>();
    }

    /**
     * The flag stored here is what isRotating returns and what pickItem and nextIndex pass to
     * playlist.next.
     */
    @Override
    public void setPaused(boolean primed) {
        this.primed = primed;
    }

    @Override
    public boolean isRotating() {
        return primed;
    }

    /**
     * Returns a lazy chain: the selection, the metrics report and clearState happen at call time,
     * but nothing in the chain runs until the Completable is subscribed.
     */
    @Override
    public Completable showItem(Collection2 request) {
        this.listener = request;
        // Wraps the single request as the selection used for metrics and for every item created
        // later.
        this.source = new BasicScreensaverCollectionSelection(Arrays.asList(this.listener), 768085, StockPhotoManager.getComponent().getSystemUtil());

        StockPhotoManager.getComponent().getPhotoController().reportMetricsIfDue();
        // Cleared eagerly, before the returned chain runs, so old prepared and checked-out items
        // and the old subscription are dropped at once.
        clearState();

        // Must run first: queryCollectionItems reads useCache to choose between the compressed and
        // normal query.
        Completable check =
                Completable.fromAction(() -> useCache = regionChecker.isIndia());

        // Keeps the subscription open so each later database emission replaces the item list on an
        // io thread; a query error is logged and counted once and ends that subscription.
        Completable subscribeForResults =
                Completable.fromAction(() ->
                        querySubscription = queryCollectionItems()
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(
                                        (Consumer<List<StockPhotoSource>>) this::setItems,
                                        e -> {
                                            logger.e("LegacyStockPhotoScreens", "Failed to query the database", e);
                                            metrics.record(StockPhotoMetric.FailedToLoadData, RecordingType.STANDARD);
                                        }
                                ));

        // Enqueues a manifest update with both flags false, only after the live subscription is in
        // place so its results reach setItems.
        Completable seedDatabase = Completable.fromAction(() -> UpdateManifestWorker.enqueue(false, false));

        // Blocks the subscribing thread until the query yields its first non-empty list; an error
        // yields an empty list, and a query that completes with only empty lists also ends in an
        // empty list, so setItems never gets null here.
        Completable setInitialItems =
                Completable.fromAction(() ->
                        setItems(observeNonEmptyItems()
                                .defaultIfEmpty(new ArrayList<>())
                                .doOnError((Consumer<Throwable>) e -> logger.e("LegacyStockPhotoScreens", "Error on fetching initial valid stock photo items from database", e))
                                .blockingGet())
                );

        // Order matters: region check, live subscription, manifest update, then the blocking first
        // load.
        return check.andThen(subscribeForResults).andThen(seedDatabase).andThen(setInitialItems);
    }

    /**
     * items goes to null under lock so pickItem sees zero items; the playlist, subscription and
     * both item collections are reset outside the lock.
     */
    private void clearState() {
        synchronized (lock) {
            items = null;
        }
        playlist.reset();
        Disposables.dispose(querySubscription);
        querySubscription = null;
        checkedOutItems.clear();
        preparedItems.clear();
    }

    /**
     * Called from the live subscription on io threads and from showItem's first load on the
     * subscribing thread, hence the lock; newItems must not be null because its size becomes the
     * playlist size.
     */
    void setItems(List<StockPhotoSource> newItems) {
        synchronized (lock) {
            this.items = newItems;
            playlist.setSize(this.items.size());
        }
    }

    /**
     * A null list counts as zero items; pickItem calls this while holding lock.
     */
    private int itemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Returns null for a negative index, a missing list or an index past the end, for example
     * index 5 in a list of 5 items.
     */
    private StockPhotoSource getItemAt(int index) {
        if (index < 0) {
            return null;
        }
        if (items == null || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public long getDelayMillis() {
        return timeout;
    }

    @Override
    public boolean isActive() {
        // return true if there is at least one item
        return itemCount() > 0;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isAutoAdvancing() {
        return shuffleEnabled;
    }

    /**
     * Unlike the delay, this flag is pushed to items already prepared or checked out, not only to
     * ones created later.
     */
    @Override
    public void setAutoAdvance(boolean enabled) {
        this.shuffleEnabled = enabled;
        for (StockPhotoScreensaverItem item : checkedOutItems) {
            item.setSelected(this.shuffleEnabled);
        }

        for (StockPhotoScreensaverItem item : preparedItems) {
            item.setSelected(this.shuffleEnabled);
        }
    }

    /**
     * Writes the given point's index straight to preferences. When resume is disabled the call
     * returns at once, so a non-ResumePoint argument only throws IllegalArgumentException while
     * resume is enabled.
     */
    public void applyResumePoint(Observer resumePoint) {
        if (!resumeEnabled) {
            return;
        }

        if (!(resumePoint instanceof ResumePoint)) {
            throw new IllegalArgumentException("Unsupported resumePoint");
        }

        prefs.edit().putInt("index", ((ResumePoint) resumePoint).getIndex()).apply();
    }

    /**
     * Persists the most recently picked index, which is what resume restores.
     */
    @Override
    public void pause2() {
        if (!resumeEnabled) {
            return;
        }

        prefs.edit().putInt("index", currentIndex).apply();
    }

    /**
     * Always resets the playlist; the saved index is restored only when resume is enabled, and an
     * index the playlist rejects with IndexOutOfBoundsException wipes the saved point. With no
     * saved value, the default -1 is passed on as is.
     */
    @Override
    public void resume() {
        playlist.reset();
        if (resumeEnabled) {
            int index = prefs.getInt("index", -1);
            try {
                playlist.setCurrentIndex(index);
            } catch (IndexOutOfBoundsException e) {
                clearResumePoint();
            }
        }
    }

    public void clearResumePoint() {
        prefs.edit().clear().apply();
    }

    /**
     * Starts preparing the next item in the given direction unless one is already queued, so at
     * most one item waits; each pick also advances the playlist and currentIndex.
     */
    @Override
    public void setDirection(ScreensaverRotation.RotationDirection direction) {
        if(!preparedItems.isEmpty())
        {
            // An item is already queued; don't prepare another one
            logger.i("LegacyStockPhotoScreens", "No prep needed. Item already prepped.");
            return;
        }

        StockPhotoScreensaverItem item = pickItem(direction);
        if (item == null) {
            logger.w("LegacyStockPhotoScreens", "No item available to prepare!");
            return;
        }

        preparedItems.add(item);
    }

    /**
     * Example: with an empty queue, item A is picked on the spot, recorded as
     * NoPreparedItemOnCheckout and checked out, then setDirection prepares B, so the next call
     * takes B from the queue without that metric.
     */
    @Override
    public ScreensaverItem getItem(ScreensaverRotation.RotationDirection direction) {
        StockPhotoScreensaverItem item = preparedItems.poll();
        if (item == null) {
            MetricsEvent event = new MetricsEvent();
            event.addMetric(StockPhotoMetric.NoPreparedItemOnCheckout, 1);
            event.addDimension(new CollectionDimension(source));
            metrics.record(event);
            logger.w("LegacyStockPhotoScreens", "No prepared item available, checking out unprepared item!");
            // This pick advances the playlist, and the setDirection call below advances it again
            // for the queued follow-up.
            item = pickItem(direction);
            // returned item may just be null
            if (item != null) {
                checkedOutItems.add(item);
            }
        } else {
            checkedOutItems.add(item);
        }

        // Queue up the item for the next checkout
        setDirection(direction);

        return item;
    }

    /**
     * Holds lock across the count check, playlist move and item creation so a concurrent setItems
     * cannot swap the list in between. With no items it records DataNotAvailable and returns null
     * without moving the playlist.
     */
    StockPhotoScreensaverItem pickItem(ScreensaverRotation.RotationDirection direction) {
        synchronized (lock) {
            if (itemCount() == 0) {
                MetricsEvent event = new MetricsEvent();
                event.addMetric(StockPhotoMetric.DataNotAvailable, 1);
                event.addDimension(new CollectionDimension(source));
                metrics.record(event);
                return null;
            }

            // currentIndex changes on every pick, including picks for the queue, so after getItem
            // queues a follow-up it points at that queued item rather than the one just handed
            // out.
            currentIndex = playlist.next(direction, isRotating());
            StockPhotoScreensaverItem item = createItemAt(currentIndex);
            if (item != null) {
                item.startPreparing();
            }
            return item;
        }
    }

    /**
     * Removing the item here also stops setAutoAdvance from updating it.
     */
    @Override
    public void setCurrentItem(ScreensaverItem item) {
        if (item != null) {
            checkedOutItems.remove(item);
        }
    }

    @Override
    public void reset() {
        clearState();
    }

    /**
     * Re-prepares an item only when the queue is empty or its head is not locked. It steps the
     * playlist back against the direction up to five times, stopping early once hasNoHistory
     * reports none, then prepares the item at the current index; if that index has no item it
     * resets the playlist, reapplies the saved resume point and tries once more. A success or
     * failure metric is recorded either way.
     */
    @Override
    public void onResult(ScreensaverRotation.RotationDirection direction) {
        StockPhotoScreensaverItem nextItem = preparedItems.peek();
        if(nextItem!=null && nextItem.isLocked())
        {
            logger.w("LegacyStockPhotoScreens", "Nothing to do. Prepared ready item available.");
            return;
        }

        MetricsEvent attemptEvent = new MetricsEvent();
        attemptEvent.addMetric(StockPhotoMetric.AttemptToResetToOldestItem, 1);
        attemptEvent.addDimension(new CollectionDimension(source));
        metrics.record(attemptEvent);

        synchronized (lock) {
            if (items == null || items.isEmpty()) {
                logger.w("LegacyStockPhotoScreens", "No list of items available! Failed to reset to earliest ready item.");

                MetricsEvent emptyEvent = new MetricsEvent();
                emptyEvent.addMetric(StockPhotoMetric.FailedToResetToOldestItem, 1);
                emptyEvent.addDimension("Reason", "EmptyProvider");
                emptyEvent.addDimension(new CollectionDimension(source));
                metrics.record(emptyEvent);

                return;
            }

            boolean nextFound = false;
            // Bounds how far back the reset can go: five steps at most, fewer once the history
            // runs out.
            int checkCount = 5;

            // Step back through the playlist history, at most checkCount times
            for (int i = 0; i < checkCount; ++i) {
                if (playlist.hasNoHistory(direction)) {
                    break;
                }
                // nextIndex reverses the direction, so each step moves backwards relative to the
                // rotation; its returned index is not used here because the playlist keeps the
                // position.
                nextIndex(playlist, direction);
            }

            // Succeeds whenever the playlist's current index maps to an entry in the item list.
            if (prepareFirstReady()) {
                nextFound = true;
            } else {
                // Fall back to the saved resume point and try once more
                playlist.reset();
                // resume resets the playlist again and, only when resume is enabled, moves it to
                // the saved index; with resume disabled the retry uses the freshly reset position.
                resume();
                if (prepareFirstReady()) {
                    nextFound = true;
                }
            }

            if (nextFound) {
                MetricsEvent successEvent = new MetricsEvent();
                successEvent.addMetric(StockPhotoMetric.SuccessfullyResetToOldestItem, 1);
                successEvent.addDimension(new CollectionDimension(source));
                metrics.record(successEvent);
            } else {
                MetricsEvent failedEvent = new MetricsEvent();
                failedEvent.addMetric(StockPhotoMetric.FailedToResetToOldestItem, 1);
                failedEvent.addDimension("Reason", "NoReadyItemsFound");
                failedEvent.addDimension(new CollectionDimension(source));
                metrics.record(failedEvent);
            }
        }
    }

    /**
     * Called with lock held from onResult. On success the queue holds only the new item,
     * discarding anything prepared earlier; checked-out items are left alone.
     */
    private boolean prepareFirstReady() {
        StockPhotoScreensaverItem item = createItemAt(playlist.getCurrentIndex());

        if (item != null) {
            item.startPreparing();
            preparedItems.clear();
            preparedItems.add(item);

            return true;
        } else {
            return false;
        }
    }

    /**
     * The new item takes timeout, useCache and shuffleEnabled as they are at this moment. Returns
     * null when the index has no entry, and starting preparation is left to the caller.
     */
    StockPhotoScreensaverItem createItemAt(int index) {
        StockPhotoSource item = getItemAt(index);
        if (item == null) {
            return null;
        }

        return new StockPhotoScreensaverItem(
                this,
                item,
                host,
                source,
                index,
                timeout,
                useCache,
                shuffleEnabled,
                StockPhotoManager.getComponent().getLogger(),
                StockPhotoManager.getComponent().getRepository()
        );
    }

    @Override
    public void setDelayMillis(long millis) {
        timeout = millis;
    }


    /**
     * Moves the playlist one step opposite to direction: FORWARD steps BACKWARDS, any other value
     * steps FORWARD.
     */
    private int nextIndex(IndexNavigator indexProvider, ScreensaverRotation.RotationDirection direction) {
        return indexProvider.next(
                direction == ScreensaverRotation.RotationDirection.FORWARD ?
                        ScreensaverRotation.RotationDirection.BACKWARDS:
                        ScreensaverRotation.RotationDirection.FORWARD,
                isRotating());
    }

    /**
     * Both database queries use this fixed collection name.
     */
    private String collectionName() {
        return "AMAZON_COLLECTION";
    }

    public void setResumeEnabled(boolean resumeEnabled) {
        this.resumeEnabled = resumeEnabled;
    }


    /**
     * Value object for a saved playlist index; equality and hash depend only on the index, so two
     * points for the same index are interchangeable.
     */
    static final class ResumePoint implements Observer {
        private final int index;

        ResumePoint(int index) {
            this.index = index;
        }

        public static LegacyStockPhotoItemProvider.ResumePoint.ResumePointBuilder builder() {
            return new LegacyStockPhotoItemProvider.ResumePoint.ResumePointBuilder();
        }

        public int getIndex() {
            return this.index;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof LegacyStockPhotoItemProvider.ResumePoint)) {
                return false;
            } else {
                LegacyStockPhotoItemProvider.ResumePoint other = (LegacyStockPhotoItemProvider.ResumePoint)o;
                return this.getIndex() == other.getIndex();
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For index 3 the hash is 1 * 59 + 3 = 62.
            result = result * 59 + this.getIndex();
            return result;
        }

        @Override
        public String toString() {
            return "LegacyStockPhotoScreensaverItemProvider.StockPhotosProviderResumePoint(index=" + this.getIndex() + ")";
        }

        /**
         * index defaults to 0 when build is called without setIndex.
         */
        public static class ResumePointBuilder {
            private int index;

            ResumePointBuilder() {
            }

            public LegacyStockPhotoItemProvider.ResumePoint build() {
                return new LegacyStockPhotoItemProvider.ResumePoint(this.index);
            }

            @Override
            public String toString() {
                return "LegacyStockPhotoScreensaverItemProvider.StockPhotosProviderResumePoint.StockPhotosProviderResumePointBuilder(index=" + this.index + ")";
            }

            public LegacyStockPhotoItemProvider.ResumePoint.ResumePointBuilder setIndex(int index) {
                this.index = index;
                return this;
            }
        }
    }



    /**
     * Snapshots currentIndex, which is -1 before any item has been picked.
     */
    public Observer buildResumePoint() {
        return LegacyStockPhotoItemProvider.ResumePoint.builder()
                .setIndex(currentIndex)
                .build();
    }

    /**
     * useCache must already be set; showItem's chain guarantees this by running the region check
     * first.
     */
    private Flowable<List<StockPhotoSource>> queryCollectionItems() {
        if (useCache) {
            return database.loadCompressedItems(collectionName());
        } else {
            return database.loadItems(collectionName());
        }
    }

    /**
     * The filter comes before onErrorReturn, so empty emissions are skipped but an error still
     * produces an empty list as the first element; if the source completes with only empty lists,
     * the Maybe completes empty.
     */
    private Maybe<List<StockPhotoSource>> observeNonEmptyItems() {
        return queryCollectionItems()
                .filter((Predicate<List<StockPhotoSource>>) items -> !items.isEmpty())
                .onErrorReturn(e -> new ArrayList<>())
                .firstElement();
    }

    @Override
    public Observable<ScreensaverRotation> getRotations() {
        return this.stateSubject;
    }

    /**
     * Rotation start, direction, cadence and pause are delegated to ScreensaverRotationDefaults
     * with this provider passed in.
     */
    @Override
    public Completable startRotation(CollectionsResponse2 selection) {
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
    public long getRemainingMillis() {
        return 0;
    }

    @Override
    public void advance() {
    }

    @Override
    public void pause() {
        ScreensaverRotationDefaults.pauseRotation(this);
    }
}
