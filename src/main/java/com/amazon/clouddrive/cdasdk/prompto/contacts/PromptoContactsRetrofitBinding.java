package com.amazon.clouddrive.cdasdk.prompto.contacts;

import h.a.u;

import java.util.Map;

import n.x.a;
import n.x.e_2;
import n.x.l_2;
import n.x.r;

public interface PromptoContactsRetrofitBinding {

    /**
     * Takes a map, so each request field must reduce to one string value.
     */
    @e_2("contacts")
    u<ListContactsResponse> listContacts(
            @r Map<String, String> listContactsRequest);

    @l_2("searchContacts")
    u<ListContactsResponse> searchContacts(
            @a SearchContactsRequest searchContactsRequest);
}
