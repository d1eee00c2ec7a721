/*
 * Posts a notification request as the body through the shared DPSCallUtil and hands back the
 * unparsed response body.
 */
package com.amazon.clouddrive.cdasdk.dps.notifications;

import com.amazon.clouddrive.cdasdk.dps.DPSCallUtil;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class DPSNotificationsCallsImpl implements DPSNotificationsCalls {
    private final DPSCallUtil callUtil;
    private final DPSNotificationsRetrofitBinding retrofitBinding;

    public DPSNotificationsCallsImpl(final DPSCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(DPSNotificationsRetrofitBinding.class);
    }

    @Override
    public Single<ResponseBody> sendNotification(final SendNotificationRequest request) {
        // Uses createCall rather than the query-parameter variant because the whole request is
        // serialized as the body.
        return callUtil.createCall("sendNotification", request, r -> retrofitBinding.sendNotification(request));
    }
}
