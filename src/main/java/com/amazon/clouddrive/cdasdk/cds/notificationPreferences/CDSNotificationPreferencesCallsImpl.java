/*
 * Implements the notification preference calls by creating the Retrofit binding once in the
 * constructor and passing each request to the shared call utility, with a lambda that invokes the
 * matching binding method. The list call goes through the query-parameter variant of the utility.
 * Subscribe and unsubscribe send the request object itself as the body.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDSNotificationPreferencesCallsImpl implements CDSNotificationPreferencesCalls {

    private final CDSCallUtil<CloudDriveRequest> callUtil;
    private final CDSNotificationPreferencesRetrofitBinding cdsNotificationPreferencesRetrofitBinding;

    public CDSNotificationPreferencesCallsImpl(CDSCallUtil<CloudDriveRequest> callUtil, Retrofit retrofit) {
        this.callUtil = callUtil;
        // The generated binding is created here and reused by all three calls.
        this.cdsNotificationPreferencesRetrofitBinding = retrofit.create(
            CDSNotificationPreferencesRetrofitBinding.class);
    }

    @Override
    public Single<ListNotificationTopicSubscriptionsResponse> listNotificationTopicSubscriptions(final ListNotificationTopicSubscriptionsRequest request) {
        // Locale and sourceId are sent as explicit query parameters, and the map p supplied by the
        // utility fills the QueryMap options.
        return callUtil.createCallWithQueryParameters("listNotificationTopicSubscriptions", request,
            p -> cdsNotificationPreferencesRetrofitBinding.listNotificationTopicSubscriptions(request.getLocale(), request.getSourceId(), p)
        );
    }

    @Override
    public Single<SubscribeNotificationTopicResponse> subscribeNotificationTopic(final SubscribeNotificationTopicRequest request) {
        // The lambda ignores p. The request supplies sourceId and notificationTopicId for the URL
        // path and is also sent whole as the body.
        return callUtil.createCall("subscribeNotificationTopic", request,
            p -> cdsNotificationPreferencesRetrofitBinding.subscribeNotificationTopic(request.getSourceId(), request.getNotificationTopicId(), request)
        );
    }

    @Override
    public Single<UnsubscribeNotificationTopicResponse> unsubscribeNotificationTopic(final UnsubscribeNotificationTopicRequest request) {
        return callUtil.createCall("unsubscribeNotificationTopic", request,
            p -> cdsNotificationPreferencesRetrofitBinding.unsubscribeNotificationTopic(request.getSourceId(), request.getNotificationTopicId(), request)
        );
    }

}
