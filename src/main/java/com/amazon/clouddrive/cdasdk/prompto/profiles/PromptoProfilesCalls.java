package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceCustomerRequest;

import h.a.u;

public interface PromptoProfilesCalls {
    /**
     * Fetches the profile served at profiles/me. The request supplies its query parameters.
     */
    u<PrivateProfileResponse> getProfile(PromptoServiceCustomerRequest request);
}
