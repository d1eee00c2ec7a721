/*
 * Implements the collection calls by passing each request and an operation name to the shared call
 * utility. The utility supplies a query parameter map to a lambda, and the lambda invokes the
 * Retrofit binding.
 */
package com.amazon.clouddrive.cdasdk.suli.collections;

import com.amazon.clouddrive.cdasdk.suli.SuliCallsUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class SuliCollectionsCallsImpl implements SuliCollectionsCalls {
	private final SuliCollectionsCallsRetrofitBinding retrofitBinding;
	private final SuliCallsUtil callUtil;

	public SuliCollectionsCallsImpl(SuliCallsUtil callUtil, Retrofit retrofit) {
		this.callUtil = callUtil;
		// Retrofit generates the HTTP proxy for the binding interface once, at construction, and
		// both calls reuse it.
		retrofitBinding = retrofit.create(SuliCollectionsCallsRetrofitBinding.class);
	}

	@Override
	public Single<GetCollectionContentsResponse> getCollectionContents(GetCollectionContentsRequest request) {
		// The resource version's name() and the inherited collection type and id become URL path
		// segments, while the query map comes from the call utility.
		return callUtil.createCallWithQueryParameters("getCollectionContents", request,
				queryParams -> retrofitBinding.getCollectionContents(request.getResourceVersion().name(),
						request.getCollectionType(), request.getCollectionId(), queryParams));
	}

	@Override
	public Single<ListCollectionsResponse> listThisDayCollections(ListThisDayCollectionsRequest listThisDayNowCollectionsRequest) {
		return callUtil.createCallWithQueryParameters("listThisDayCollections", listThisDayNowCollectionsRequest,
				queryParams -> retrofitBinding.listThisDayCollections(listThisDayNowCollectionsRequest.getResourceVersion().name(),
						queryParams));
	}

}
