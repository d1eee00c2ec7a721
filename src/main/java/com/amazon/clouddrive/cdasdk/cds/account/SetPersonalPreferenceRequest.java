/*
 * Request body pairing a PreferenceKey with its value, serialized under preferenceKey and
 * preferenceValue; equality covers inherited request fields.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.common.PreferenceKey;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SetPersonalPreferenceRequest extends CloudDriveRequest {
  @JsonProperty("preferenceKey")
  private PreferenceKey preferenceKey;
  /**
   * Typed as String whatever the key, so any conversion is left to callers.
   */
  @JsonProperty("preferenceValue")
  private String preferenceValue;
}
