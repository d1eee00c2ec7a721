/*
 * Sends notifications through the APS message Retrofit binding. Each call is wrapped by the shared
 * APSCallUtil under the name sendNotification, and the binding is created once, in the
 * constructor, from the given Retrofit.
 */
package com.amazon.clouddrive.cdasdk.aps.message;

import com.amazon.clouddrive.cdasdk.aps.APSCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class APSMessageCallsImpl implements APSMessageCalls {
    private final APSCallUtil callUtil;
    private final APSMessageRetrofitBinding retrofitBinding;

    public APSMessageCallsImpl(final APSCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(APSMessageRetrofitBinding.class);
    }

    @Override
    public Single<CustomerMessageOutput> sendNotification(final SendNotificationInput input) {
        // The lambda ignores its argument and reads the input directly. resourceVersion and
        // devicePlatform must be non-null by the time it runs, or name() throws; the whole input
        // is also passed as the body.
        return callUtil.createCall("sendNotification", input, r ->
                retrofitBinding.sendNotification(input.getResourceVersion().name(),
                        input.getDevicePlatform().name(), input));
    }
}
