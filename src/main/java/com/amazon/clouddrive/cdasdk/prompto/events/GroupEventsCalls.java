/*
 * Contract for listing group events, one response per request.
 */
package com.amazon.clouddrive.cdasdk.prompto.events;

import io.reactivex.Single;

public interface GroupEventsCalls {
    Single<ListGroupEventsResponse> listGroupEvents(ListGroupEventsRequest request);
}
