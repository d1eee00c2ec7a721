/*
 * Jackson-mapped response body carrying quota figures, plan names, benefits and grants; Lombok
 * @Data supplies the accessors, and equality also compares inherited response fields.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetQuotaResponse extends CloudDriveResponse {
  @JsonProperty("quota")
  private Long quota;
  @JsonProperty("available")
  private Long available;
  @JsonProperty("plans")
  private List<String> plans;
  @JsonProperty("benefits")
  private List<Benefit> benefits;
  @JsonProperty("grants")
  private List<Grant> grants;
  /**
   * Kept as the raw JSON string; no date parsing happens here.
   */
  @JsonProperty("lastCalculated")
  private String lastCalculated;
}
