/*
 * Abstract Jackson-mapped base carrying the customer, resource version, language and device
 * platform fields that each request subclass inherits.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public abstract class APACSRequest {
  @JsonProperty("customerId")
  private String customerId;

  @JsonProperty("resourceVersion")
  private ResourceVersion resourceVersion;

  @JsonProperty("lang")
  private String lang;

  @JsonProperty("devicePlatform")
  private DevicePlatform devicePlatform;
}
