/*
 * Asynchronous contact lookups; each Single emits one response page or an error.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import io.reactivex.Single;

public interface PromptoContactsCalls {
    Single<ListContactsResponse> listContacts(ListContactsRequest request);

    Single<ListContactsResponse> searchContacts(SearchContactsRequest request);
}
