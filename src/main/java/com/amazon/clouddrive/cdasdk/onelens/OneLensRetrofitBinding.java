package com.amazon.clouddrive.cdasdk.onelens;

import h.a.u;

import n.x.e_2;
import n.x.p;

/**
 * Retrofit binding for OneLens endpoints.
 */
public interface OneLensRetrofitBinding {

    /**
     * The parameter name must match the {customerId} placeholder.
     */
    @e_2("account/contactinfo/{customerId}" )
    u<GetContactInfoResponse> getContactInfo(@p("customerId") String customerId);
}
