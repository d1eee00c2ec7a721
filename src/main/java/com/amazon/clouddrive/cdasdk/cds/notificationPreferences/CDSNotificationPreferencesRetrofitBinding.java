/*
 * Retrofit interface that maps the notification preference operations to HTTP endpoints, each
 * returning an RxJava Single of its response type.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CDSNotificationPreferencesRetrofitBinding {

    /**
     * Retrofit leaves out a query parameter whose value is null, so locale or sourceId may be
     * absent from the URL.
     */
    @GET("notificationTopics/subscriptions")
    Single<ListNotificationTopicSubscriptionsResponse> listNotificationTopicSubscriptions(
        @Query("locale") String locale,
        @Query("sourceId") String sourceid,
        @QueryMap Map<String, String> options);

    /**
     * Both path segments come from arguments, while the body carries the whole request, so the ids
     * are sent twice.
     */
    @PUT("notificationTopics/subscriptions/{sourceId}/{notificationTopicId}")
    Single<SubscribeNotificationTopicResponse> subscribeNotificationTopic(
        @Path("sourceId") String sourceId,
        @Path("notificationTopicId") String notificationTopicId,
        @Body SubscribeNotificationTopicRequest subscribeNotificationTopicRequest);

    @HTTP(hasBody = true, method = "DELETE", path = "notificationTopics/subscriptions/{sourceId}/{notificationTopicId}")
    Single<UnsubscribeNotificationTopicResponse> unsubscribeNotificationTopic(
        @Path("sourceId") String sourceId,
        @Path("notificationTopicId") String notificationTopicId,
        @Body UnsubscribeNotificationTopicRequest unsubscribeNotificationTopicRequest);

}
