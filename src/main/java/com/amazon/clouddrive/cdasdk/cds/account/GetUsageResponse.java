/*
 * Response body splitting usage into four UsageSummary buckets (video, photo, doc, other) plus a
 * calculation timestamp; equality includes inherited response fields.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetUsageResponse extends CloudDriveResponse {
  /**
   * Stored unparsed, exactly as the JSON string arrives.
   */
  @JsonProperty("lastCalculated")
  private String lastCalculated;
  @JsonProperty("video")
  private UsageSummary video;
  @JsonProperty("photo")
  private UsageSummary photo;
  @JsonProperty("doc")
  private UsageSummary doc;
  @JsonProperty("other")
  private UsageSummary other;
}
