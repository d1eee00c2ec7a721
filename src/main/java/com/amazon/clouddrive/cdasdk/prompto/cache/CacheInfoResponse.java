/*
 * Holds the three version strings returned by the group cache endpoint, each mapped by its exact
 * JSON key.
 */
package com.amazon.clouddrive.cdasdk.prompto.cache;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class CacheInfoResponse {
  @JsonProperty("version")
  private String version;

  @JsonProperty("contentVersion")
  private String contentVersion;

  @JsonProperty("viewedStateVersion")
  private String viewedStateVersion;
}
