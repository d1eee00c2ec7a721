package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import h.a.u;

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
    u<ListNotificationTopicSubscriptionsResponse> listNotificationTopicSubscriptions(
        ListNotificationTopicSubscriptionsRequest listNotificationTopicSubscriptionsRequest);

    /**
     * Subscribe to notifications from a particular topic.
     *
     * Request Object: SubscribeNotificationTopicRequest
     * Response Object: SubscribeNotificationTopicResponse
     */
    u<SubscribeNotificationTopicResponse> subscribeNotificationTopic(
        SubscribeNotificationTopicRequest subscribeNotificationTopicRequest);

    /**
     * Unsubscribe from notifications of a particular topic.
     *
     * Request Object: UnsubscribeNotificationTopicRequest
     * Response Object: UnsubscribeNotificationTopicResponse
     */
    u<UnsubscribeNotificationTopicResponse> unsubscribeNotificationTopic(
        UnsubscribeNotificationTopicRequest unsubscribeNotificationTopicRequest);

}
