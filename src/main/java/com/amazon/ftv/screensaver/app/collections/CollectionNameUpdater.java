/*
 * Checks, at most once per TTL window, whether the stored names of the selected non-dynamic
 * collections have changed on the server, and writes any changed names back into the saved
 * selection. updateCollectionNames builds a by-id request from the saved selection and makes one
 * blocking DPS call. It hands the response to applyCollectionNames, which patches the
 * id-to-collection map from the application component. saveCollectionSelection then rebuilds and
 * persists a selection from that map and announces the change on the event bus. All dependencies
 * come from ScreensaverApplication's component, so the component must be ready before
 * construction.
 */
package com.amazon.ftv.screensaver.app.collections;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse;
import com.amazon.clouddrive.cdasdk.dps.collections.GetCollectionsByIdRequest;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsResponse;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.logging.Logger2;
import app.time.CollectionFactory;
import app.time.CollectionIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import io.reactivex.subjects.Subject;

/**
 * Makes a call to DPS to check if the name for one or more collections in the Collection Selection are updated.
 */
public class CollectionNameUpdater {
    private static final String TAG = "CollectionNameChangeHelper";
    private final CDClient cdClient;
    private final SettingsPreferences settings;
    private final Logger2 logger;
    private final SessionMetricsHelper updateTracer;
    private Subject<ScreensaverEvent> eventBus;

    /**
     * Every collaborator is fetched from the application component here, so getComponent() must
     * already return a ready component when this object is created.
     */
    public CollectionNameUpdater() {
        final AppComponent appComponent = ScreensaverApplication.getComponent();
        this.settings = appComponent.getSettingsPreferences();
        this.updateTracer = appComponent.getFeatureSet();
        this.logger = appComponent.getLogger();
        this.eventBus = appComponent.getScreensaverEventSubject();
        this.cdClient = appComponent.getCdClient();
    }

    /**
     * Sends a request to DPS for the updated names of the current collection selection (excluding predetermined collections).
     */
    public void updateCollectionNames() {
        // Skips the network call while the last successful fetch is still within the TTL kept by
        // the settings; the timestamp is only refreshed at the fetch-time update below.
        if (settings.isCollectionNameRecentlyUpdated()) {
            logger.i(TAG, "Collection name update is within TTL. Do not request update.");
            return;
        }
        final CollectionsResponse2 selection = settings.getSelectedCollection();
        final CollectionIds collectionIds = ScreensaverApplication.getComponent().getCollectionIds();
        final List<String> requestIds = new ArrayList<>();
        for (final Collection2 c : selection.getCollections()) {
            // Only collections whose type reports getDynamic() as false are sent; the server ids
            // are built from the local id plus the type, so a selection of two collections, one
            // dynamic, yields a one-element request.
            if (!c.getType().getDynamic()) {
                // Predetermined collections are not part of the request.
                requestIds.add(collectionIds.buildId(c.getId(), c.getType()));
            }
        }
        // A selection made entirely of dynamic-typed collections ends here with no request, no
        // metric and no fetch-time update.
        if (requestIds.isEmpty()) {
            logger.i(TAG, "Only predetermined collections selected. Skipping name update check.");
            return;
        }
        final GetCollectionsByIdRequest request = new GetCollectionsByIdRequest();
        request.setCollectionIds(requestIds);
        try {
            updateTracer.recordCollectionNameUpdateRequest();
            // blockingGet() holds the calling thread until DPS answers; any error it raises is
            // caught below, so this method never throws and simply retries after the TTL check on
            // a later call.
            final ListCollectionsResponse response = cdClient.getDPSCalls().getCollectionCalls().getCollectionsById(request).blockingGet();
            // The fetch time is recorded before the response is applied, so a successful call
            // restarts the TTL even when no name changed or applying the names fails.
            settings.updateCollectionNameFetchTime();
            applyCollectionNames(response);
        } catch (final Exception e) {
            logger.e(TAG, "Exception when attempting to fetch updated collection names.", e);
        }
    }

    /**
     * If the response contains different names from the ones stored in CollectionSelection, the new names are saved under a new
     * CollectionSelection.
     * @param response This is the list of collections that contain the new names.
     */
    void applyCollectionNames(final ListCollectionsResponse response) {
        // A null response or an empty collection list leaves the saved selection untouched.
        if (response == null) {
            logger.i(TAG, "Response null in request to update collection names.");
            return;
        }
        final List<CollectionsResponse> responseCollections = response.getCollections();
        if (responseCollections == null || responseCollections.isEmpty()) {
            logger.i(TAG, "Response collection list is null or empty");
            return;
        }
        // Map from id to Collection
        final Map<String, Collection2> idCollectionMap =
                ScreensaverApplication.getComponent().getPowerManager().getCollectionMap();
        // With an empty map no response id could match, so the method stops before comparing
        // names.
        if (idCollectionMap.isEmpty()) {
            logger.wtf(TAG, "CollectionID to collectionSelection map is empty");
            return;
        }
        boolean containsUpdatedCollectionName = false;
        for (CollectionsResponse r : responseCollections) {
            final String idReturnedFromServer = r.getCollectionId();
            // Ids the server returns that are not in the local map are ignored rather than added.
            if (idCollectionMap.containsKey(idReturnedFromServer)) {
                final Collection2 currentCollection = idCollectionMap.get(idReturnedFromServer);
                if (currentCollection == null) {
                    logger.w(TAG, "Do not update collection names. Collection from current collection selection map is null.");
                } else if (currentCollection.getType().getDynamic()) {
                    logger.i(TAG, "Do not update collection names. Collection is predetermined.");
                } else {
                    final String nameFromServer = r.getCollectionName();
                    // A null name from the server is treated as "no change"; only a non-null name
                    // that differs from the stored one counts. For example, stored "Vacation" and
                    // server "Trip" sets the flag, while stored and server both "Trip" does not.
                    if (nameFromServer != null && !nameFromServer.equals(currentCollection.getName())) {
                        containsUpdatedCollectionName = true;
                        // The replacement takes its type from the server's type string rather than
                        // from the current collection, while keeping the current collection's
                        // local id.
                        final Collection2.CollectionType type = Collection2.CollectionType.fromString(r.getCollectionType());
                        // The entry is replaced in the map returned by the component under the
                        // same server id, so the later save sees every rename made in this loop.
                        idCollectionMap
                                .put(idReturnedFromServer, CollectionFactory.createCollection(nameFromServer, currentCollection.getId(),
                                        type));
                    }
                }
            }
        }
        // Persisting and the update metric happen only when at least one name actually changed.
        if (containsUpdatedCollectionName) {
            updateTracer.recordCollectionNameUpdated();
            saveCollectionSelection(idCollectionMap);
        } else {
            logger.i(TAG, "No updated collection names.");
        }
    }

    /**
     * Persist the Collection with updated names so that this information can be used on subsequent app launches.
     * 
     * @param idCollectionMap Map from id to collection that contains Collections with the updated names.
     */
    void saveCollectionSelection(final Map<String, Collection2> idCollectionMap) {
        // Source, start time and end time are carried over from the currently saved selection;
        // only the collection list is replaced.
        final CollectionsResponse2 currentCollectionSelection = settings.getSelectedCollection();
        // The new selection contains every value in the map, in the map's iteration order, not
        // just the renamed entries.
        final List<Collection2> updatedCollections = new ArrayList<>(idCollectionMap.values());
        final BasicScreensaverCollectionSelection updatedCollectionSelection =
                new BasicScreensaverCollectionSelection(updatedCollections, currentCollectionSelection.getSource(),
                        currentCollectionSelection.getStartTime(), currentCollectionSelection.getEndTime());

        try {
            settings.saveCollectionSelection(updatedCollectionSelection, false);
            // The event is emitted only after the save succeeds; on IOException listeners are not
            // told and the old names stay persisted.
            eventBus.onNext(ScreensaverEvent.COLLECTION_NAME_UPDATED);
            logger.i(TAG, "Names for collection selection collections have been updated.");
        } catch (final IOException e) {
            logger.wtf(TAG, "Fail to serialize the ScreensaverCollectionSelection", e);
        }
    }
}
