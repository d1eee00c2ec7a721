package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Changes the family archive; nothing sends it yet.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateFamilyArchiveRequest extends CloudDriveRequest {
}
