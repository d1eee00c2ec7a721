/*
 * Pairs a notification topic with whether it is subscribed.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class NotificationTopicSubscription {

    @JsonProperty(value = "notificationTopic")
    private NotificationTopic notificationTopic;

    /**
     * Boxed, so it is null when the JSON omits it.
     */
    @JsonProperty(value = "subscribed")
    private Boolean subscribed;
}
