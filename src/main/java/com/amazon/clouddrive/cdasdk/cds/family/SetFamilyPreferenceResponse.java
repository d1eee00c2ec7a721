package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer to a changed family preference.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SetFamilyPreferenceResponse extends CloudDriveResponse {
}
