package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * notificationTopicId is what callers pass to subscribe or unsubscribe. The text fields follow the
 * list request's locale.
 */
@Data
public class NotificationTopic {
    //Description of the notification topic
    @JsonProperty(value = "description")
    private String description;

    //The display name of a notification topic
    @JsonProperty(value = "displayName")
    private String displayName;

    //The identifier of the notification topic
    @JsonProperty(value = "notificationTopicId")
    private String notificationTopicId;
}
