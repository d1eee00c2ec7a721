/*
 * Supplies screensaver items from a paged list of media for the selected collections.
 * startRotation stores the selection, clears the list and returns a Completable; when it runs, the
 * Completable fetches the first page with a blocking call and installs it together with a cursor
 * restored from preferences. Navigation keeps that cursor in currentIndex and two single-item
 * queues of prebuilt ContentItems for its two neighbours. getItem takes the queued item for a
 * direction, moves the cursor and refills both queues, and onResult re-anchors the cursor when no
 * ready item is queued. pause2 and resume keep offset, paging token and node id in
 * SharedPreferences when persistence is enabled.
 */
package userphotos.screensaver;

import android.content.SharedPreferences;

import app.paging.PagedDataFetcherRequest;
import app.paging.PagedDataSource;
import app.photos.model.MediaItem;
import app.search.collection.CollectionCriteria;
import app.search.collection.CollectionPreset;
import app.search.collection.SearchConfiguration;
import app.cache.paging.PageKeyedDataFetcherSource;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ResultListener;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.Controller;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotation.RotationDirection;
import app.account.ScreensaverRotationDefaults;
import app.net.errors.ErrorUtils;
import app.net.errors.ProcessingException;
import app.net.errors.ServiceException;
import app.net.errors.ValidationException;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.time.Disposables;
import app.time.InvalidIdException;
import app.collection.mapping.CollectionTypeMapper;
import static app.metrics3.MetricsEvent.*;
import app.metrics3.MetricsListener;
import app.metrics3.MetricsReporter;

import androidx.paging.DataSource;
import androidx.paging.PagedList;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Provides screensaver items from the user's photo collections, paging through the items of the
 * selected collections.
 */
public class UserContentScreensaverItemProvider implements Controller, ResultListener {

    /**
     * Seeds timeoutMillis in the constructor, so each built ContentItem gets this delay until
     * setDelayMillis replaces it.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS;
    // Default timeout is 7 seconds

    static {
        DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(7);
    }

    /**
     * Key of the page that holds currentIndex, set by loadTokenAt. pause2 saves it under "token",
     * and fetchCollectionItems reads that saved value to start the next fetch at that page.
     */
    private String pagingToken;

    private boolean smartCaptionsEnabled;
    /**
     * Starts as the fallback store; fetchCollectionItems replaces it with the customer store
     * before every fetch.
     */
    private PagedDataSource<MediaItem, SearchConfiguration> contentClient;
    private PagedList<MediaItem> collectionItems;

    /**
     * prepareItems clears each queue before adding to it, and it is the only code that adds, so
     * each queue holds at most one item: the next forward or backward neighbour of currentIndex.
     */
    private final Queue<ContentItem> forwardQueue = new ConcurrentLinkedQueue<>();
    private final Queue<ContentItem> backwardQueue = new ConcurrentLinkedQueue<>();
    private Disposable shuffleSubscription;
    /**
     * Last item handed out by getItem, kept so that setAmbient and setSmartCaptions can update it
     * as well as the queued items.
     */
    private ContentItem checkedOutItem;
    private final ScreensaverContext contextProvider;

    /**
     * Set by startRotation; fetchCollectionItems, loadItems and createFetchRequest call
     * requireNonNull on it and throw NullPointerException while it is unset.
     */
    private CollectionsResponse2 selection;

    // Logging
    private final Logger2 logger;
    private final MetricsListener collectionState;
    private final ComponentMetrics eventLogger;

    private final SharedPreferences prefs;
    private boolean persistEnabled;
    private boolean shuffle;
    private String nodeId;

    /**
     * Read back by resume and saved by pause2; fetchCollectionItems takes the offset from the
     * "offset" preference rather than from this field.
     */
    private int offset;

    /**
     * Guards collectionItems and currentIndex, so a new or cleared list is never seen with the
     * index from the old one.
     */
    private final Object lock = new Object();
    private boolean ambient;
    /**
     * -1 means no position. From -1, computeNextIndex gives 0 forward and size-1 backward, so a
     * fresh list queues its first and last items.
     */
    private int currentIndex;
    private boolean enabled;

    private final Subject<ScreensaverRotation> itemsSubject;
    private final Subject<RotationDirection> directionSubject;

    private long timeoutMillis;


    /**
     * Construct a new ItemProvider for user content
     * @param contextProvider The screensaver context
     */
    UserContentScreensaverItemProvider(final ScreensaverContext contextProvider) {
        enabled = true;
        persistEnabled = false;
        shuffle = false;
        itemsSubject = PublishSubject.create();
        directionSubject = PublishSubject.create();
        offset = 0;

        this.contextProvider = contextProvider;
        // Mode 0 is Context.MODE_PRIVATE. The keys "offset", "token" and "node_id" live here, and
        // reset wipes them all.
        prefs = contextProvider.getContext().getSharedPreferences("user_photo_playback_prefs", 0);

        // Logging and metrics
        collectionState = new MetricsReporter(UserPhotosServiceLocator.getServices().getSyncChain());
        eventLogger = new ComponentMetrics("UserContentScreensaverItemProvider",
                UserPhotosServiceLocator.getServices().getSyncChain());
        logger = UserPhotosServiceLocator.getServices().getLogger();

        contentClient = UserPhotosServiceLocator.getServices().getFallbackStore();

        timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
        // Start with no position until a list is loaded and restoreNodeIndex runs.
        currentIndex = -1;
    }


    /**
     * Finds the greatest key-history entry at or below index, which is the page key covering that
     * position; history {0:"a", 50:"b"} and index 73 give "b". If the source is another type or no
     * entry matches, the previous token stays. The -1 guard covers getItem on an empty list, where
     * the cursor becomes -1.
     */
    private void loadTokenAt(int index) {
        if (index == -1) return;
        DataSource<?, MediaItem> dataSource = this.collectionItems.getDataSource();
        if (dataSource instanceof PageKeyedDataFetcherSource) {
            PageKeyedDataFetcherSource fetcher = (PageKeyedDataFetcherSource) dataSource;
            Map.Entry<Integer, String> entry = fetcher.getKeyHistory().floorEntry(index);
            if (entry != null) {
                pagingToken = entry.getValue();
            }
        }
    }


    /**
     * Return the next prepared item in the provided direction without removing it from its queue.
     *
     * @param direction The direction in which we are navigating
     * @return Return the ContentItem at the head of the queue for direction, if available
     */

    private ContentItem peekItem(RotationDirection direction) {
        // Any direction other than the two handled cases yields null.
        switch (direction) {
            case FORWARD:
                return forwardQueue.peek();
            case BACKWARDS:
                return backwardQueue.peek();
            default:
                return null;
        }
    }

    private ContentItem pollItem(RotationDirection direction) {
        switch (direction) {
            case FORWARD:
                return forwardQueue.poll();
            case BACKWARDS:
                return backwardQueue.poll();
            default:
                return null;
        }
    }

    /**
     * Keeps queued items' fit-to-screen flag in step with ambient mode.
     */
    private void applyForeground(final boolean isAmbient, final Queue<ContentItem> items) {
        for (ContentItem item : items) {
            item.setFitToScreen(isAmbient);
        }
    }

    /**
     * Pushes the smart-captions flag onto every queued item.
     */
    private void applyShuffle(final boolean smartCaptions, final Queue<ContentItem> items) {
        for (ContentItem item : items) {
            item.setCaptionsEnabled(smartCaptions);
        }
    }

    private void clearCollection() {
        synchronized (lock) {
            this.collectionItems = null;
            currentIndex = -1;
        }
    }

    /**
     * Maps the saved "node_id" back to its position in the current list. If no id is saved, or the
     * id is not among the loaded items, currentIndex is left as it was.
     */
    private void restoreNodeIndex() {
        String nodeIdResume = prefs.getString("node_id", null);
        if (nodeIdResume != null) {
            Map<String, Integer> indexMap = buildIndexMap();
            Integer restoredIndex = indexMap.get(nodeIdResume);
            if (restoredIndex != null) {
                currentIndex = restoredIndex;
            }
        }
    }


    @Override
    public void advance() {
    }

    @Override
    public void reset() {
        // Only the stored preferences are wiped; in-memory offset, token, node id and the list
        // stay as they are.
        prefs.edit().clear().apply();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setPersistEnabled(final boolean enabled) {
        persistEnabled = enabled;
    }


    @Override
    public Observable<ScreensaverRotation> getRotations() {
        return itemsSubject;
    }

    @Override
    public boolean isActive() {
        return getCollectionSize() > 0;
    }


    /**
     * Reads the field once into a local so that the null check and size() see the same list even
     * if another thread swaps it.
     */
    int getCollectionSize() {
        PagedList<MediaItem> items = this.collectionItems;
        return (items == null) ? 0 : items.size();
    }

    /**
     * Increment a collection index based on a rotation delta
     *
     * @param currentIndex An index in the collection
     * @param rotation     The direction in which to move from currentIndex
     * @param collectionSize The number of items in the collection
     * @return The index rotation positions from the original
     */
    int computeNextIndex(final int currentIndex, final RotationDirection rotation, final int collectionSize) {
        int currentIndex1;
        if (collectionSize == 0) {
            logger.w("UsrCtntScrnsvrItmPrvdr", "trying to get next index when collectionSize is 0!");
            return -1; //invalid index
        }
        if (rotation == RotationDirection.FORWARD) {
            currentIndex1 = (currentIndex + 1) % collectionSize;
        } else {
            currentIndex1 = currentIndex - 1;
            if (currentIndex1 < 0) {
                currentIndex1 = collectionSize - 1;
            }
        }
        return currentIndex1;
    }


    public boolean isSmartCaptionsEnabled() {
        return smartCaptionsEnabled;
    }

    /**
     * loadAround asks the PagedList to load pages near index, so later calls find data there. get
     * can still return null for a position whose page has not loaded yet.
     */
    MediaItem getItem(final int index) {
        if(collectionItems != null) {
            collectionItems.loadAround(index);
        }
        return (collectionItems == null || index < 0 || index >= collectionItems.size()) ? null : collectionItems.get(index);
    }

    @Override
    public long getDelayMillis() {
        return this.timeoutMillis;
    }

    /**
     * Turns the queued item's id into a number that isPrepared compares with collection indexes;
     * no item gives -1.
     */
    private int createItem(final ContentItem item) {
        return (item != null) ? Integer.parseInt(item.getId()) : -1;
    }

    /**
     * Returns null when the media at index is absent or not loaded. Because prepareItems builds
     * the forward item before the backward one, after a full refill nodeId holds the backward
     * neighbour's id, which pause2 then saves.
     */
    ContentItem createItemAt(int index) {
        MediaItem mediaItem = getItem(index);

        if (mediaItem == null) return null;

        final ContentItem contentItem = buildItem(mediaItem, index);

        contentItem.prepareResourcesAsync();

        // Save node id for new item parameters
        nodeId = mediaItem.getId();

        return contentItem;
    }

    /**
     * Captures timeout, captions and ambient as they are at build time. Later ambient and caption
     * changes reach existing items only through setAmbient and setSmartCaptions, and timeout
     * changes do not reach them at all.
     */
    ContentItem buildItem(final MediaItem forwardItem, final int nextIndex) {
        return new ContentItem(
                this,
                forwardItem,
                contextProvider,
                selection,
                nextIndex,
                timeoutMillis,
                smartCaptionsEnabled,
                ambient,
                collectionState);
    }

    @Override
    public void setDelayMillis(final long timeoutMillis) {
        // Only items built after this call get the new delay.
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Helper method used by createFetchRequest to build the collection criteria of the search
     * request from the selected user collections.
     *
     * @param selectionCollections the selected user collections
     * @return the collection criteria to add to the search request
     * @throws InvalidIdException
     */
    private List<CollectionCriteria> buildMetadata(final List<Collection2> selectionCollections)
            throws InvalidIdException {

        // The settings store maps each collection's type; an unmappable type throws
        // InvalidIdException out of this method.
        CollectionTypeMapper collectionTypeMapper = UserPhotosServiceLocator.getServices().getSettingsStore();

        List<CollectionCriteria> metadataRequest = new ArrayList<>();

        // Add the user-specified collection metadata
        for (Collection2 collection : selectionCollections) {
            // One criterion per selected collection, in selection order.
            metadataRequest.add(new CollectionCriteria(collection.getName(), collection.getId(), collectionTypeMapper.toCollectionType(collection.getType())));
        }

        return metadataRequest;
    }

    /**
     * Offset and token come straight from preferences, so values stored by an earlier pause2 are
     * used even when resume has cleared the in-memory fields.
     */
    Single<PagedList<MediaItem>> fetchCollectionItems() throws InvalidIdException {
        Objects.requireNonNull(selection);

        contentClient = UserPhotosServiceLocator.getServices().getCustomerStore();
        SearchConfiguration searchReq = createFetchRequest();

        String savedToken = prefs.getString("token", null);
        int savedOffset = prefs.getInt("offset", 0);

        return contentClient.fetchPage(new PagedDataFetcherRequest<>(savedOffset, searchReq, savedToken));
    }

    /**
     * Blocks the calling thread until the first page arrives and reports request, success, empty
     * and failure to collectionState. InvalidIdException becomes ServiceException with a metric.
     * An account-not-found error becomes ProcessingException, an interruption becomes
     * ServiceException, and any other error is rethrown. A null or empty result is reported as
     * empty and then rejected with ValidationException.
     */
    PagedList<MediaItem> loadItems()
            throws ValidationException, ProcessingException, ServiceException {
        Objects.requireNonNull(selection);
        PagedList<MediaItem> items;

        collectionState.onItemsRequest(selection);

        try {
            items = fetchCollectionItems().blockingGet();
            // Runs before success is reported, and only when smart captions are already enabled.
            updateCollectionNames(items);
            collectionState.onItemsRequestSuccess(selection);

            if ((items == null) || items.isEmpty()) {
                collectionState.onItemsEmptyResponse(selection);
            }
        } catch (InvalidIdException ie) {
            eventLogger.record(ItemsRequestedForInvalidCollectionType);
            collectionState.onItemsRequestFailed(selection, ie);
            throw new ServiceException("Items requested for invalid collection type", ie);
        } catch (final Throwable err) {
            collectionState.onItemsRequestFailed(selection, err);

            logger.e("UsrCtntScrnsvrItmPrvdr", "Error when trying to load items for collection selection", err);

            if (ErrorUtils.isAccountNotFound(err)) {
                throw new ProcessingException("Unable to find account.", err);
            } else if (ErrorUtils.isInterruption(err)) {
                logger.w("UsrCtntScrnsvrItmPrvdr",
                        "InterruptedIOException while attempting to get collection contents.", err);

                throw new ServiceException("InterruptedIOException while attempting to get collection contents.");

            } else {
                throw err;
            }
        }

        // Check for errors
        if ((items == null) || items.isEmpty()) {
            throw new ValidationException("Empty collection items for selection");
        }

        return items;
    }

    /**
     * One collection uses its own type's configuration; zero or several use CUSTOM. The criteria
     * always list every selected collection. The shuffle flag is copied from the current
     * setPaused state.
     */
    SearchConfiguration createFetchRequest()
            throws InvalidIdException {
        Objects.requireNonNull(selection);

        SearchConfiguration fetchRequest;
        List<Collection2> requestedCollections = selection.getCollections();
        // A single collection uses its type's configuration, which can throw
        // IllegalArgumentException. That exception is unchecked, so loadItems handles it in its
        // Throwable branch and rethrows it.
        if (requestedCollections.size() == 1) {
            fetchRequest = getSearchConfiguration(requestedCollections.get(0).getType());
        } else {
            fetchRequest = CollectionPreset.CUSTOM.toSearchConfiguration();
        }

        fetchRequest.setCollectionCriteria(buildMetadata(requestedCollections));
        fetchRequest.setShuffleEnabled(shuffle);

        return fetchRequest;
    }

    private SearchConfiguration getSearchConfiguration(Collection2.CollectionType collectionType)
            throws InvalidIdException {
        // This one collection type is refused with an unchecked exception instead of being mapped.
        if (Collection2.CollectionType.AMAZON_COLLECTION.equals(collectionType)) {
            throw new IllegalArgumentException("The Amazon Collection is not user content.");
        } else {
            return UserPhotosServiceLocator.getServices().getSettingsStore()
                    .toCollectionType(collectionType)
                    .toSearchConfiguration();
        }
    }

    /**
     * With size 5 and currentIndex 2, both queues are rebuilt with items 3 and 1 unless they
     * already hold them. With size 1, both neighbours of 0 are 0, so each queue gets its own
     * ContentItem for the same media.
     */
    void prepareItems() {
        if (isPrepared()) {
            logger.i("UsrCtntScrnsvrItmPrvdr", "No prep needed. Items already prepped.");
            return;
        }

        // Both queues are emptied before building, so stale neighbours from an earlier cursor or
        // list are dropped even if the new build returns null.
        forwardQueue.clear();
        backwardQueue.clear();
        ContentItem forwardItem = prepareItem(RotationDirection.FORWARD);
        ContentItem backwardItem =  prepareItem(RotationDirection.BACKWARDS);
        if (forwardItem != null) {
            forwardQueue.add(forwardItem);
        }
        if (backwardItem != null) {
            backwardQueue.add(backwardItem);
        }
    }

    /**
     * Compares the indexes of the queued heads with the neighbours of currentIndex. An empty queue
     * yields -1, which fails the >= 0 checks.
     */
    boolean isPrepared() {
        int forwardId = createItem(forwardQueue.peek());
        int backwardId = createItem(backwardQueue.peek());
        int expectedForwardIndex = computeNextIndex(currentIndex, RotationDirection.FORWARD, getCollectionSize());
        int expectedBackwardsIndex = computeNextIndex(currentIndex, RotationDirection.BACKWARDS, getCollectionSize());

        return (forwardId == expectedForwardIndex)
                && (backwardId == expectedBackwardsIndex)
                && (forwardId >= 0)
                && (backwardId >= 0);
    }

    /**
     * The checked-out and queued items are updated here; items built later read ambient in
     * buildItem.
     */
    public void setAmbient(final boolean isAmbient) {
        ambient = isAmbient;
        // Checked out item in hand, update it too:
        if (checkedOutItem != null) {
            checkedOutItem.setFitToScreen(ambient);
        }

        applyForeground(ambient, forwardQueue);
        applyForeground(ambient, backwardQueue);
    }

    /**
     * The flag also decides whether updateCollectionNames runs during the next loadItems.
     */
    public void setSmartCaptions(final boolean smartCaptions) {
        this.smartCaptionsEnabled = smartCaptions;

        if (checkedOutItem != null) {
            checkedOutItem.setCaptionsEnabled(this.smartCaptionsEnabled);
        }

        applyShuffle(this.smartCaptionsEnabled, forwardQueue);
        applyShuffle(this.smartCaptionsEnabled, backwardQueue);
    }

    /**
     * The index is reset and then restored from the saved node id under one lock. A saved node at
     * index 7 gives neighbours 8 and 6; with no match, the cursor stays at -1 and the neighbours
     * are the first and last items.
     */
    private void setCollectionItems(final PagedList<MediaItem> items) {
        synchronized (lock) {
            this.collectionItems = items;
            currentIndex = -1;
            restoreNodeIndex();
        }
    }

    /**
     * Null entries, which are positions not yet loaded, are skipped but still counted, so each id
     * maps to its true position. If an id appears twice, the later index wins.
     */
    Map<String, Integer> buildIndexMap() {
        Map<String, Integer> indexMap = new HashMap<>();
        int index = 0;
        for (MediaItem item : this.collectionItems) {
            if (item != null) {
                indexMap.put(item.getId(), index);
            }
            index++;
        }
        return indexMap;
    }

    /**
     * Looks at no more than the first 200 items. The first item with no source collection title
     * makes it emit true once on the context's ready subject and stop. When that subject is null,
     * it logs and keeps scanning, so it can log once per such item.
     */
    private void updateCollectionNames(final PagedList<MediaItem> items) {
        if (!smartCaptionsEnabled) {
            logger.i("UsrCtntScrnsvrItmPrvdr", "Do not attempt to update collection name. Smart captions not enabled");
            return;
        }
        if (items == null) {
            logger.i("UsrCtntScrnsvrItmPrvdr", "Do not attempt to update collection names. collectionItems are null.");
            return;
        }
        // This check avoids going through the list items of a potentially very large collection
        final int collectionItemsToCheck = 200;
        int index = 0;

        while ((index < items.size()) && (index < collectionItemsToCheck)) {
            MediaItem item = items.get(index);
            if (item != null && item.getSourceCollectionTitle2() == null) {
                io.reactivex.Observer<Boolean> bus = contextProvider.getReadySubject();
                if (bus != null) {
                    logger.i("UsrCtntScrnsvrItmPrvdr", "Source collection title is null. Attempt collection name update, if necessary");
                    bus.onNext(Boolean.valueOf(true));
                    return;
                }
                logger.wtf("UsrCtntScrnsvrItmPrvdr", "Source collection title is null. Unable to attempt collection name "
                        + "update because bus is null");
            }
            index += 1;
        }
    }


    /**
     * A ready queued item means nothing needs to change. Otherwise, under the lock, it walks five
     * steps opposite to direction from an in-range cursor and keeps the last index. With forward,
     * size 10 and cursor 3, the walk goes 2, 1, 0, 9, 8, so indexToPeek is 8. moveTo then sets the
     * cursor to 7, so the next forward item is 8.
     */
    @Override
    public void onResult(RotationDirection direction) {
        // If we have a ready item queued, then do not change what we're going to do
        ContentItem nextItem = peekItem(direction);
        if (nextItem != null && nextItem.isReady()) {
            logger.w("UsrCtntScrnsvrItmPrvdr", "Nothing to do. Prepared ready item available.");
            return;
        }

        MetricsEvent attemptEvent = new MetricsEvent();
        attemptEvent.addMetric(AttemptToResetToOldestItem, 1);
        attemptEvent.addDimension(new CollectionDimension(selection));
        eventLogger.record(attemptEvent);

        synchronized (lock) {
            if (this.collectionItems == null || this.collectionItems.isEmpty()) {
                logger.w("UsrCtntScrnsvrItmPrvdr", "No list of items available! Failed to reset to earliest ready item.");
                MetricsEvent failedEvent = new MetricsEvent();
                failedEvent.addMetric(FailedToResetToOldestItem, 1);
                failedEvent.addDimension("Reason", "EmptyProvider");
                failedEvent.addDimension(new CollectionDimension(selection));
                eventLogger.record(failedEvent);
                return;
            }

            final int collectionSize = getCollectionSize();
            int indexToPeek = -1;

            if ((currentIndex >= 0) && (currentIndex < collectionSize)) {
                indexToPeek = currentIndex;
            }

            // When currentIndex is -1 the loop never runs and indexToPeek stays -1, so moveTo
            // fails and the fallback below is used.
            int attemptCounter = 0;
            final int attemptLimit = 5;
            int currentAttemptIndex = currentIndex;

            while ((attemptCounter < attemptLimit) && (currentAttemptIndex >= 0) && (currentAttemptIndex < collectionSize)) {
                currentAttemptIndex = computeWrappedIndex(currentAttemptIndex, direction, collectionSize);
                if (currentAttemptIndex >= 0 && currentAttemptIndex < collectionSize) {
                    indexToPeek = currentAttemptIndex;
                }
                attemptCounter++;
            }

            boolean moveToSuccessful = moveTo(indexToPeek, direction);

            // restoreNodeIndex may leave currentIndex as it was; if it is still -1, the retry
            // fails and the failure metric is recorded.
            if (!moveToSuccessful) {
                // Last resort is we try restoreNodeIndex
                restoreNodeIndex();
                //currentIndex is updated by restoreNodeIndex, so we use it instead of indexToPeek
                moveToSuccessful = moveTo(currentIndex, direction);
            }
            if (moveToSuccessful) {
                MetricsEvent successEvent = new MetricsEvent();
                successEvent.addMetric(SuccessfullyResetToOldestItem, 1);
                successEvent.addDimension(new CollectionDimension(selection));
                eventLogger.record(successEvent);
            } else {
                MetricsEvent failedEvent = new MetricsEvent();
                failedEvent.addMetric(FailedToResetToOldestItem, 1);
                failedEvent.addDimension("Reason", "NoReadyItemsFound");
                failedEvent.addDimension(new CollectionDimension(selection));
                eventLogger.record(failedEvent);
            }
        }
    }

    // Sets the current index so that the item at index comes next in direction, then prepares items
    private boolean moveTo(final int index, final RotationDirection direction) {
        // createItemAt serves as a check that media is loaded at index. It builds and discards an
        // item, starts its resource loading and updates nodeId as a side effect.
        if (index >= 0 && index <= getCollectionSize() && createItemAt(index) != null) {
            currentIndex = computeWrappedIndex(index, direction, getCollectionSize());
            prepareItems();
            return true;
        }
        return false;
    }

    @Override
    public boolean isRotating() {
        // Reports the shuffle flag that setPaused toggles.
        return shuffle;
    }

    @Override
    public Observable<RotationDirection> observeDirection() {
        return directionSubject;
    }

    @Override
    public void setDirection(RotationDirection direction) {
        // Refills the neighbour queues for the current cursor; this does nothing when isPrepared
        // already holds.
        prepareItems();
    }


    /**
     * Steps against rotation, so that stepping with rotation afterwards lands on the original
     * index. FORWARD from 0 with size 5 gives 4, whose forward neighbour is 0.
     */
    private int computeWrappedIndex(final int currentIndex, final RotationDirection rotation, final int collectionSize) {
        // Rotation direction reversed since we're rolling backwards to see items forward of index
        RotationDirection reverseDirection = (rotation == RotationDirection.FORWARD) ? RotationDirection.BACKWARDS : RotationDirection.FORWARD;
        return computeNextIndex(currentIndex, reverseDirection, collectionSize);
    }

    @Override
    public void setCurrentItem(final ScreensaverItem item) {
    }

    /**
     * With size 5 and cursor 4 going forward, it returns item 0, moves the cursor to 0 and queues
     * items 1 and 4. When the queue is empty, it builds the item synchronously from the same
     * neighbour index; that can return null, and the cursor still moves.
     */
    @Override
    public ScreensaverItem getItem(RotationDirection direction) {
        final ContentItem checkedInItem = pollItem(direction);
        if (checkedInItem != null) {
            checkedOutItem = checkedInItem;
        } else {
            MetricsEvent checkoutEvent = new MetricsEvent();
            checkoutEvent.addMetric(NoPreparedItemOnCheckout, 1);
            checkoutEvent.addDimension(new CollectionDimension(selection));
            eventLogger.record(checkoutEvent);
            logger.w("UsrCtntScrnsvrItmPrvdr", "No prepared item available, checking out unprepared item!");
            checkedOutItem = prepareItem(direction);
        }
        synchronized (lock) {
            // An empty list makes computeNextIndex return -1, which is why loadTokenAt skips -1.
            currentIndex = computeNextIndex(currentIndex, direction, getCollectionSize());
        }
        prepareItems();
        loadTokenAt(currentIndex);
        return checkedOutItem;
    }

    /**
     * Holds the lock so that size, cursor and list are read together. An empty list is reported as
     * data not available and gives null.
     */
    ContentItem prepareItem(RotationDirection direction) {
        synchronized (lock) {
            final int collectionSize = getCollectionSize();
            if (collectionSize == 0) {
                collectionState.onItemsDataNotAvailable(selection);
                return null;
            }
            int nextIndex = computeNextIndex(currentIndex, direction, collectionSize);
            return createItemAt(nextIndex);
        }
    }

    @Override
    public long getCadenceInterval() {
        return ScreensaverRotationDefaults.getShortDelayMillis(this);
    }

    @Override
    public void setPaused(boolean value) {
        // Repeating the current value does nothing, so no reload happens.
        if (shuffle == value) {
            return;
        }
        shuffle = value;
        // Reloads with the new flag, since createFetchRequest copies shuffle into the request.
        // startRotation is called here on the caller's thread, so the list is cleared at once,
        // while the blocking load runs on the io scheduler.
        CollectionsResponse2 selection = this.selection;
        if (selection != null) {
            // The one-element array lets the doFinally lambda reach the Disposable that subscribe
            // returns afterwards. Errors are logged and then turned into completion.
            final Disposable[] reload = new Disposable[1];
            shuffleSubscription = reload[0] = startRotation(selection)
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            logger.e("UsrCtntScrnsvrItmPrvdr", "Error while changing shuffle setting", throwable);
                        }
                    })
                    .onErrorComplete()
                    .doFinally(() -> Disposables.dispose(reload[0]))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    @Override
    public void pause2() {

        // Nothing is saved when persistence is off, so earlier saved values stay in place.
        if (!persistEnabled) return;

        prefs.edit().putInt("offset", offset).apply();
        prefs.edit().putString("token", pagingToken).apply();
        prefs.edit().putString("node_id", nodeId).apply();
    }

    @Override
    public void resume() {

        // Only the in-memory fields change; the loaded list and cursor are left alone.
        if (persistEnabled) {
            offset = prefs.getInt("offset", 0);
            pagingToken = prefs.getString("token", null);
            nodeId = prefs.getString("node_id", null);
        } else {
            offset = 0;
            pagingToken = null;
            nodeId = null;
        }
    }

    @Override
    public void pause() {
        ScreensaverRotationDefaults.pauseRotation(this);
    }

    @Override
    public long getRemainingMillis() {
        return 0;
    }

    @Override
    public Completable showItem(Collection2 item) {
        // Wraps the single collection in a new selection stamped with the current time, then
        // starts a rotation for it.
        CollectionsResponse2 newSelection = new BasicScreensaverCollectionSelection(
                Arrays.asList(item),
                768085,
                UserPhotosServiceLocator.getServices().getSystemUtil().currentTimeMillis(),
                0);
        return startRotation(newSelection);
    }


    /**
     * Clear the current collection items and load the items of the given selection.
     *
     * @param selection The selection to start showing items from
     */
    @Override
    public Completable startRotation(final CollectionsResponse2 selection) {
        // Selection and clearing take effect at call time. Loading and setCollectionItems run only
        // inside the lambda given to Completable.fromAction.
        this.selection = selection;
        // Clearing happens when the method is called, so isActive reports false until the returned
        // Completable finishes.
        clearCollection();

        Completable runner = Completable.fromAction(() -> {
            // Exceptions from loadItems become the Completable's error, and the list stays cleared
            // in that case.
            PagedList<MediaItem> mediaItemSet =  loadItems();
            setCollectionItems(mediaItemSet);
        });
        return runner;
    }

}
