/*
 * The nested notificationMetadata object of SendNotificationRequest, which identifies the device
 * through its deviceType and dsn fields.
 */
package com.amazon.clouddrive.cdasdk.dps.notifications;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * The device the notification is about.
 */
@Data
public class SendNotificationRequestMetadata {
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("dsn")
    private String dsn;
}
