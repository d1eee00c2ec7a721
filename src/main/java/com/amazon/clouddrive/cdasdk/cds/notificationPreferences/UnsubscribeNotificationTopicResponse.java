package com.amazon.clouddrive.cdasdk.cds.notificationPreferences;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer to an unsubscribe.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UnsubscribeNotificationTopicResponse extends CloudDriveResponse {
}
