/*
 * Fetches the caller's profile by handing the request and a Retrofit-bound endpoint to the shared
 * call utility.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;
import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceCustomerRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoProfilesCallsImpl implements PromptoProfilesCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoProfilesRetrofitBinding retrofitBinding;

    public PromptoProfilesCallsImpl(PromptoCallUtil callUtil, Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit builds the endpoint proxy once here, and each getProfile call reuses it.
        this.retrofitBinding = retrofit.create(PromptoProfilesRetrofitBinding.class);
    }

    @Override
    public Single<PrivateProfileResponse> getProfile(PromptoServiceCustomerRequest request) {
        // The binding method takes a query-parameter map; "getProfile" is passed to the utility as
        // a label string.
        return callUtil.createCallWithQueryParameters("getProfile", request, retrofitBinding::getProfile);
    }
}
