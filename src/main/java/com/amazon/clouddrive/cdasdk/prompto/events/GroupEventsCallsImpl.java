/*
 * Lists group events by creating the Retrofit binding once and handing each request, with an
 * operation name, to PromptoCallUtil.createCallWithQueryParameters.
 */
package com.amazon.clouddrive.cdasdk.prompto.events;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class GroupEventsCallsImpl implements GroupEventsCalls {

    private final PromptoCallUtil callUtil;
    private final GroupEventsRetrofitBinding retrofitBinding;

    public GroupEventsCallsImpl(final PromptoCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(GroupEventsRetrofitBinding.class);
    }

    @Override
    public Single<ListGroupEventsResponse> listGroupEvents(final ListGroupEventsRequest r) {
        // The method reference takes a string map, so the request is passed through as query
        // parameters, not a body.
        return callUtil.createCallWithQueryParameters("listGroupEvents", r, retrofitBinding::listGroupEvents);
    }
}
