/*
 * Jackson-mapped size and focal box for a collection's cover photo; width and height stay null
 * when absent.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class CoverPhotoDetails {

  @JsonProperty("id")
  private String id;

  @JsonProperty("width")
  private Integer width;

  @JsonProperty("height")
  private Integer height;

  @JsonProperty("focalBox")
  private FocalBox focalBox;
}
