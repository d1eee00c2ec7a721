package com.amazon.clouddrive.cdasdk.prompto.events;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.r;

public interface GroupEventsRetrofitBinding {
    /**
     * This path has no placeholders; all selection arrives through the map.
     */
    @e_2("events")
    u<ListGroupEventsResponse> listGroupEvents(@r final Map<String, String> request);
}
