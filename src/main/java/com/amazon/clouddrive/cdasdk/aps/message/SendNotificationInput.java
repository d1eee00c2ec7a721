package com.amazon.clouddrive.cdasdk.aps.message;

import com.amazon.clouddrive.cdasdk.aps.common.APSInput;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Sends a message to a phone number or e-mail address; sent as the body.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SendNotificationInput extends APSInput {
    @JsonProperty("notificationType")
    private NotificationType notificationType;
    @JsonProperty("address")
    private String address;
}
