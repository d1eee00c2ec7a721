/*
 * Fetches one page of photo collections from the DPS list-collections call and turns each entry
 * into a PhotoCollection with a local id. fetch delegates to fetchCollections, which builds the
 * request from the store key's limit and paging token. The CollectionIdMapper passed in as config
 * parses each collection type and maps remote ids to local ones. Success fills a result list that
 * is wrapped with the response's next token as a PagedStoreResults. Errors are logged and then
 * rethrown to the caller.
 */
package app.photos.store;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsRequest;

import app.logging.Logger2;
import app.paging.CollectionIdMapper;
import app.cache.store.AbstractStoreFetcher;
import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;
import app.search.collection.CollectionPreset;
import app.search.collection.ExceptionRethrower;
import app.photos.model.CollectionInfo;
import app.photos.model.PhotoCollection;

import io.reactivex.Single;

import userphotos.screensaver.UserPhotosServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class PhotoCollectionStoreFetcher extends AbstractStoreFetcher<CollectionInfo, PhotoCollectionConfiguration> {
    private final Logger2 logger = UserPhotosServiceLocator.getServices().getLogger();

    public PhotoCollectionStoreFetcher(CDClient client, CollectionIdMapper config) {
        super(client, config);
    }

    @Override
    public Single<PagedStoreResults<CollectionInfo>> fetch(StoreKey<PhotoCollectionConfiguration> key) {
        return fetchCollections(key);
    }

    private Single<PagedStoreResults<CollectionInfo>> fetchCollections(StoreKey<PhotoCollectionConfiguration> key) {
        ListCollectionsRequest request = new ListCollectionsRequest();
        // Zero cover photos are requested because only each collection's id, name, type and count
        // are read from the response.
        request.setCoverPhotoCount(0);
        request.setLimit(key.getLimit());
        request.setNextToken(key.getToken());

        logger.i("PhotoCollectionStoreFetcher", "Attempting to fetch collections using DPS");
        // This list is filled in doOnSuccess and read later in map, so that operator order must
        // stay as it is.
        List<CollectionInfo> results = new ArrayList<>();

        return getClient().getDPSCalls().getCollectionCalls().listCollections(request)
                .doOnSuccess(response -> {
                    // A response with no collection list still produces a page: it is empty but
                    // keeps the response's next token.
                    if (response.getCollections() != null) {
                        for (CollectionsResponse collection : response.getCollections()) {
                            // The type is parsed first because the local id mapping depends on it.
                            CollectionPreset colType = getConfig().parseCollectionType(collection.getCollectionType());
                            String localCollectionId = getConfig().toLocalId(collection.getCollectionId(), colType);
                            results.add(new PhotoCollection(
                                    localCollectionId, collection.getCollectionName(), colType,
                                    collection.getCount().intValue()));
                        }
                    }
                    logger.i("PhotoCollectionStoreFetcher", "Fetched " + results.size() + " collections.");
                    request.setNextToken(response.getNextToken());
                })
                .doOnError(throwable -> {
                    logger.e("PhotoCollectionStoreFetcher", "Failed fetching collections.", throwable);
                })
                .map(response -> new PagedStoreResults<>((long) results.size(), results, response.getNextToken(), null))
                // A failure reaches the caller, so no partial page is cached as the last one
                .onErrorResumeNext(ExceptionRethrower.INSTANCE);
    }
}
