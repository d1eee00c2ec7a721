package com.amazon.clouddrive.cdasdk.prompto.events;

import h.a.u;

public interface GroupEventsCalls {
    /**
     * The implementation sends request fields as query parameters, not as a body.
     */
    u<ListGroupEventsResponse> listGroupEvents(ListGroupEventsRequest request);
}
