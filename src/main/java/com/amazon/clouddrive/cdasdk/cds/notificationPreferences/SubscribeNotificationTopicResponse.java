/*
 * Result of a subscribe call, holding the returned subscription record with its topic and
 * subscribed flag.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SubscribeNotificationTopicResponse extends CloudDriveResponse {

    @JsonProperty(value = "notificationTopicSubscription")
    private NotificationTopicSubscription notificationTopicSubscription;
}
