/*
 * Request that unsubscribes from one notification topic, serialized with a source id and a topic
 * id.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Both ids also fill the URL path.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UnsubscribeNotificationTopicRequest extends CloudDriveRequest {
    /**
     * Serialized under the key sourceId; the explicit value= form behaves the same as the plain
     * name.
     */
    @JsonProperty(value = "sourceId")
    private String sourceId;

    /**
     * Serialized under the key notificationTopicId.
     */
    @JsonProperty(value = "notificationTopicId")
    private String notificationTopicId;
}
