package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import h.a.u;

import java.util.Map;

import n.x.a;
import n.x.e_2;
import n.x.g_2;
import n.x.m_2;
import n.x.p;
import n.x.q;
import n.x.r;

public interface CDSNotificationPreferencesRetrofitBinding {

    /**
     * Locale and sourceId are named query values. The options map carries any extra pairs the call
     * utility builds.
     */
    @e_2("notificationTopics/subscriptions")
    u<ListNotificationTopicSubscriptionsResponse> listNotificationTopicSubscriptions(
        @q("locale") String locale,
        @q("sourceId") String sourceid,
        @r Map<String, String> options);

    @m_2("notificationTopics/subscriptions/{sourceId}/{notificationTopicId}")
    u<SubscribeNotificationTopicResponse> subscribeNotificationTopic(
        @p("sourceId") String sourceId,
        @p("notificationTopicId") String notificationTopicId,
        @a SubscribeNotificationTopicRequest subscribeNotificationTopicRequest);

    /**
     * The method and the hasBody flag are given explicitly so that this DELETE can carry the
     * request object beside the path ids.
     */
    @g_2(hasBody = true, method = "DELETE", path = "notificationTopics/subscriptions/{sourceId}/{notificationTopicId}")
    u<UnsubscribeNotificationTopicResponse> unsubscribeNotificationTopic(
        @p("sourceId") String sourceId,
        @p("notificationTopicId") String notificationTopicId,
        @a UnsubscribeNotificationTopicRequest unsubscribeNotificationTopicRequest);

}
