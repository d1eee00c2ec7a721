package com.amazon.clouddrive.cdasdk.prompto.events;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;

import h.a.u;

import n.s;

public class GroupEventsCallsImpl implements GroupEventsCalls {

    private final PromptoCallUtil callUtil;
    private final GroupEventsRetrofitBinding retrofitBinding;

    public GroupEventsCallsImpl(final PromptoCallUtil callUtil, final s retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.a(GroupEventsRetrofitBinding.class);
    }

    @Override
    public u<ListGroupEventsResponse> listGroupEvents(final ListGroupEventsRequest r) {
        // Uses createCallWithQueryParameters because the binding takes only a Map of strings, not
        // the request object.
        return callUtil.createCallWithQueryParameters("listGroupEvents", r, retrofitBinding::listGroupEvents);
    }
}
