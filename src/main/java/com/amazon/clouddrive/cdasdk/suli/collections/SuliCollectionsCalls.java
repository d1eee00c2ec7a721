package com.amazon.clouddrive.cdasdk.suli.collections;

import io.reactivex.Single;

/**
 * Calls to the collections endpoints. Each method returns its response type wrapped in u, the same
 * type the Retrofit binding returns.
 */
public interface SuliCollectionsCalls {

	/**
	 * API to fetch the suggested collections for a specified day/month combination
	 * 
	 * @param listThisDayCollectionsRequest
	 *            The day/month to use.
	 * @return A {@link ListCollectionsResponse}.
	 */
	public Single<ListCollectionsResponse> listThisDayCollections(ListThisDayCollectionsRequest listThisDayCollectionsRequest);

	/**
	 * API to fetch the contents of a collection.
	 * 
	 * @param request
	 *            A {@link GetCollectionContentsRequest}
	 * @return A {@link GetCollectionContentsResponse}
	 */
	public Single<GetCollectionContentsResponse> getCollectionContents(GetCollectionContentsRequest request);
}
