package com.amazon.clouddrive.cdasdk.prompto.photos;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Maps one photo entry from JSON. Absent fields, including cropBox, deserialize to null. Width and
 * height are boxed, so a missing size is null rather than zero.
 */
@Data
public class PhotoResponse {

  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("nodeId")
  private String nodeId;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("ownerId")
  private String ownerId;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("cropBox")
  private CropBoxResponse cropBox;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("width")
  private Integer width;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("height")
  private Integer height;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("url")
  private String url;
}
