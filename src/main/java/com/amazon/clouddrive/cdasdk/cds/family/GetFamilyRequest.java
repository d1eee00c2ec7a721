package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The customer's family.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetFamilyRequest extends CloudDriveRequest {
}
