package com.amazon.clouddrive.cdasdk.dps.notifications;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks the service to notify the customer, e.g. on the Alexa mobile app; sent as the body.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SendNotificationRequest extends DPSRequest {
    @JsonProperty("notificationType")
    private String notificationType;
    @JsonProperty("notificationMetadata")
    private SendNotificationRequestMetadata notificationMetadata;
    /** Language code, e.g. "en". */
    @JsonProperty("locale")
    private String locale;
}
