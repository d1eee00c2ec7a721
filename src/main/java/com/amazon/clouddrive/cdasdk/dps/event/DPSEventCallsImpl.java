/*
 * Sends an event record through the shared DPSCallUtil as a POST body and returns the response
 * body without parsing it.
 */
package com.amazon.clouddrive.cdasdk.dps.event;

import com.amazon.clouddrive.cdasdk.dps.DPSCallUtil;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class DPSEventCallsImpl implements DPSEventCalls {
    private final DPSCallUtil callUtil;
    private final DPSEventRetrofitBinding retrofitBinding;

    public DPSEventCallsImpl(final DPSCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(DPSEventRetrofitBinding.class);
    }

    @Override
    public Single<ResponseBody> recordEvent(final RecordEventRequest request) {
        // createCall is used, not the query-parameter variant, because the binding takes the
        // request as its @Body.
        return callUtil.createCall("recordEvent", request, r -> retrofitBinding.recordEvent(request));
    }
}
