package com.amazon.clouddrive.cdasdk.cds.common;

import lombok.Data;

/**
 * One storage subscription of the account; nothing reads it yet.
 */
@Data
public class CloudDriveSubscription {
}
