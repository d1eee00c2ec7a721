/*
 * Response to the subscription listing call, holding a list of subscriptions that each pair a
 * notification topic with a subscribed flag.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ListNotificationTopicSubscriptionsResponse extends CloudDriveResponse {

    @JsonProperty(value = "notificationTopicSubscriptions")
    private List<NotificationTopicSubscription> notificationTopicSubscriptions;

}
