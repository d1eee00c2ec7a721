/*
 * Maps each collection call to its Retrofit binding method through the shared DPSCallUtil, naming
 * the call and letting the util supply the query map the binding takes.
 */
package com.amazon.clouddrive.cdasdk.dps.collections;

import com.amazon.clouddrive.cdasdk.dps.DPSCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class DPSCollectionsCallsImpl implements DPSCollectionsCalls {
    private final DPSCallUtil callUtil;
    private final DPSCollectionsRetrofitBinding retrofitBinding;

    /**
     * The util is shared with the other DPS groups; only the binding is created per instance.
     */
    public DPSCollectionsCallsImpl(final DPSCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(DPSCollectionsRetrofitBinding.class);
    }

    @Override
    public Single<ListCollectionsResponse> listCollections(final ListCollectionsRequest request) {
        // The binding takes a Map<String, String>, so no request body is sent.
        return callUtil.createCallWithQueryParameters("listCollections", request,
                retrofitBinding::listCollections);
    }

    @Override
    public Single<CollectionContentsResponse> getCollectionContents(final GetCollectionContentsRequest request) {
        return callUtil.createCallWithQueryParameters("getCollectionContents", request,
                retrofitBinding::getCollectionContents);
    }

    @Override
    public Single<ListCollectionsResponse> getCollectionsById(final GetCollectionsByIdRequest request) {
        return callUtil.createCallWithQueryParameters("getCollectionsById", request,
                retrofitBinding::getCollectionsById);
    }
}
