package com.amazon.clouddrive.cdasdk.prompto.preferences;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * Groups preferences under one id. The preferences list is null when the JSON omits it, so guard
 * before iterating.
 */
@Data
public class PreferenceSet {

  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("id")
  private String id;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("title")
  private String title;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("preferences")
  private List<Preference> preferences;
}
