/*
 * Carries out the shares calls by passing each request to PromptoCallUtil along with a call name.
 * The util hands a decorated query map to a lambda, and the lambda makes the Retrofit request.
 */
package com.amazon.clouddrive.cdasdk.prompto.shares;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;
import com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * 
 * PromptoAPI: PromptoSharesCallsImpl
 * 
 */
public class PromptoSharesCallsImpl implements PromptoSharesCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoSharesRetrofitBinding retrofitBinding;

    public PromptoSharesCallsImpl(PromptoCallUtil callUtil, Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit builds the binding from its annotations once, at construction, and every call
        // then reuses it.
        this.retrofitBinding = retrofit.create(PromptoSharesRetrofitBinding.class);
    }

    @Override
    public Single<GroupShareResponse> getGroupShare(final GroupRequest getGroupShareRequest) {
        return callUtil.createCallWithQueryParameters("getGroupShare", getGroupShareRequest,
                (Map<String, String> decoratedQueryParameterMap) -> {
                    // The group id fills the URL path, and the decorated map becomes the query
                    // string.
                    return retrofitBinding.getGroupShare(getGroupShareRequest.getGroupId(), decoratedQueryParameterMap);
                });
    }
}
