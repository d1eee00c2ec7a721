package com.amazon.clouddrive.cdasdk.prompto.contacts;

import h.a.u;

public interface PromptoContactsCalls {
    u<ListContactsResponse> listContacts(ListContactsRequest request);

    /**
     * Shares listContacts' response type, so callers handle both results the same way.
     */
    u<ListContactsResponse> searchContacts(SearchContactsRequest request);
}
