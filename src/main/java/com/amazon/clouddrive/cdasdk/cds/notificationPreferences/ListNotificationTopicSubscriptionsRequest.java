/*
 * Request for listing notification topic subscriptions. The calls implementation reads locale and
 * sourceId and sends them as URL query parameters.
 */
package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)

public class ListNotificationTopicSubscriptionsRequest extends CloudDriveRequest {

    //The locale used to localize notification topics.
    @JsonProperty(value = "locale")
    private String locale;

    @JsonProperty(value = "sourceId")
    private String sourceId;

}
