/*
 * Request body carrying two string fields, termsOfUse and overrideMarketplaceId, on top of the
 * inherited request fields that equality also compares.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SetupAccountRequest extends CloudDriveRequest {
  @JsonProperty("termsOfUse")
  private String termsOfUse;
  @JsonProperty("overrideMarketplaceId")
  private String overrideMarketplaceId;
}
