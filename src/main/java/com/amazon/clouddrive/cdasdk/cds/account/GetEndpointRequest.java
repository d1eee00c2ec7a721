package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks which regional endpoints serve the customer.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetEndpointRequest extends CloudDriveRequest {
}
