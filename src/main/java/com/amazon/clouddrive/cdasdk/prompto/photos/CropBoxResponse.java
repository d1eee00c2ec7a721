package com.amazon.clouddrive.cdasdk.prompto.photos;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Boxed Integer fields stay null when the JSON omits them, so a missing offset or size can be told
 * apart from zero.
 */
@Data
public class CropBoxResponse {

  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("offsetX")
  private Integer offsetX;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("offsetY")
  private Integer offsetY;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("cropWidth")
  private Integer cropWidth;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("cropHeight")
  private Integer cropHeight;
}
