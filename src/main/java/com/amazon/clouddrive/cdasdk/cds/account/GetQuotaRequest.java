/*
 * Request for the account quota call; it adds no fields to CloudDriveRequest.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetQuotaRequest extends CloudDriveRequest {
}
