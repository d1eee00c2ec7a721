/*
 * Implements the family-changes call by passing a named request to CDSCallUtil, which runs a
 * Retrofit binding that posts it. The binding is created once in the constructor and reused for
 * every call.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Implements the family sync SDK methods.
 */
public class CDSSyncCallsImpl implements CDSSyncCalls {

    private final CDSCallUtil<FamilyChangesRequest> callUtil;

    private final CDSSyncRetrofitBinding cdsSyncRetrofitBinding;

    /**
     * @param callUtil utility class to make CDS Calls
     * @param retrofit instance of our REST Client bindings
     */
    public CDSSyncCallsImpl(
            final CDSCallUtil<FamilyChangesRequest> callUtil,
            final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.cdsSyncRetrofitBinding = retrofit.create(CDSSyncRetrofitBinding.class);
    }

    @Override
    public Single<FamilyChangesResponse> getFamilyChanges(final FamilyChangesRequest request) {
        // The resource version is sent as "V2". The item count and minutes window are copied from
        // the request into query parameters, and the whole request also goes as the body.
        return callUtil.createCall("getFamilyChanges", request,
                req -> cdsSyncRetrofitBinding.getFamilyChanges(ResourceVersion.V2.name(), request.getRequestedItemCount(),
                        request.getMinutesFromCurrentSystemTime(), request));
    }
}
