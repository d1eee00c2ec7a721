package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer to a family archive change.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateFamilyArchiveResponse extends CloudDriveResponse {
}
