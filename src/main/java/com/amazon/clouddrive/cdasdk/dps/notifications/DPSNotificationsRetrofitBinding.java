/*
 * Retrofit interface that POSTs the notification request, serialized whole, as the body sent to
 * the notifications path.
 */
package com.amazon.clouddrive.cdasdk.dps.notifications;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DPSNotificationsRetrofitBinding {
    @POST("notifications")
    Single<ResponseBody> sendNotification(@Body SendNotificationRequest request);
}
