/*
 * Routes contact calls through PromptoCallUtil to a Retrofit-generated binding, each returning a
 * Single.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoContactsCallsImpl implements PromptoContactsCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoContactsRetrofitBinding retrofitBinding;

    public PromptoContactsCallsImpl(final PromptoCallUtil callUtil,
                                    final Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit creates the binding implementation once; both calls reuse it.
        this.retrofitBinding = retrofit.create(PromptoContactsRetrofitBinding.class);
    }

    @Override
    public Single<ListContactsResponse> listContacts(final ListContactsRequest request) {
        // The binding expects a string map, so this path has the util turn the request into query
        // parameters for the GET.
        return callUtil.createCallWithQueryParameters(
                "listContacts",
                request,
                retrofitBinding::listContacts);
    }

    @Override
    public Single<ListContactsResponse> searchContacts(final SearchContactsRequest request) {
        // Search posts the request object itself as the body.
        return callUtil.createCall(
                "searchContacts",
                request,
                retrofitBinding::searchContacts);
    }
}
