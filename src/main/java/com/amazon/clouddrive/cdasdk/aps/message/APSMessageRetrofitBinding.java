/*
 * Retrofit interface for the notification POST, relative to the Retrofit base URL.
 */
package com.amazon.clouddrive.cdasdk.aps.message;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APSMessageRetrofitBinding {
    /**
     * The two path segments take plain strings. The same input is serialized as the request body,
     * so its resourceVersion and devicePlatform fields appear in the body as well.
     */
    @POST("{resourceVersion}/message/notification/{devicePlatform}")
    Single<CustomerMessageOutput> sendNotification(@Path("resourceVersion") String resourceVersion,
                                                   @Path("devicePlatform") String devicePlatform,
                                                   @Body SendNotificationInput input);
}
