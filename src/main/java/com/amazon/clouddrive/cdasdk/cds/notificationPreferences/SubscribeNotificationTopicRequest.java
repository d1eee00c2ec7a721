/*
 * Subscribe request. The calls implementation puts sourceId and notificationTopicId into the URL
 * path and also sends this object as the body.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SubscribeNotificationTopicRequest extends CloudDriveRequest {

    @JsonProperty(value = "sourceId")
    private String sourceId;

    @JsonProperty(value = "notificationTopicId")
    private String notificationTopicId;
}
