/*
 * Callbacks for the request, success, empty and failure points of items requests, collections
 * requests and image loads; items callbacks carry the CollectionsResponse2 involved and failure
 * callbacks carry the Throwable.
 */
package app.metrics3;

import app.account.CollectionsResponse2;

@Deprecated
public interface MetricsListener {

    void onItemsRequestSuccess(CollectionsResponse2 collectionsResponse);

    void onItemsRequest(CollectionsResponse2 collectionsResponse);

    void onItemsEmptyResponse(CollectionsResponse2 collectionsResponse);

    void onCollectionSelectionEmpty();

    void onSourceCollectionIdMissing();

    void onSourceCollectionNotInSelection();

    void onCollectionsRequest();

    void onItemsRequestFailed(CollectionsResponse2 collectionsResponse, Throwable throwable);

    void onCollectionsRequestSuccess();

    void onCollectionsEmpty();

    void onImageLoadRequest();

    void onItemsDataNotAvailable(CollectionsResponse2 collectionsResponse);

    /**
     * UserPhotoDataFetcher calls this with any exception from its thumbnail fetch.
     */
    void onImageLoadRequestFailed(Throwable throwable);

    void onCollectionsRequestFailed(Throwable throwable);

    void onImageLoadSuccess();
}
