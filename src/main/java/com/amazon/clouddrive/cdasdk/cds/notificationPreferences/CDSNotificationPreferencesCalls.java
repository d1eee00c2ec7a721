package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import io.reactivex.Single;

/**
 * Every call here is keyed by a source id. Subscribe and unsubscribe also need a notification
 * topic id. Listing takes only the source id and a locale, plus whatever options the call utility
 * adds.
 */
public interface CDSNotificationPreferencesCalls {

    /**
     * List the subscriptions to notification topics.
     *
     * Request Object: ListNotificationTopicSubscriptionsRequest
     * Response object: ListNotificationTopicSubscriptionsResponse
     */
    Single<ListNotificationTopicSubscriptionsResponse> listNotificationTopicSubscriptions(
        ListNotificationTopicSubscriptionsRequest listNotificationTopicSubscriptionsRequest);

    /**
     * Subscribe to notifications from a particular topic.
     *
     * Request Object: SubscribeNotificationTopicRequest
     * Response Object: SubscribeNotificationTopicResponse
     */
    Single<SubscribeNotificationTopicResponse> subscribeNotificationTopic(
        SubscribeNotificationTopicRequest subscribeNotificationTopicRequest);

    /**
     * Unsubscribe from notifications of a particular topic.
     *
     * Request Object: UnsubscribeNotificationTopicRequest
     * Response Object: UnsubscribeNotificationTopicResponse
     */
    Single<UnsubscribeNotificationTopicResponse> unsubscribeNotificationTopic(
        UnsubscribeNotificationTopicRequest unsubscribeNotificationTopicRequest);

}
