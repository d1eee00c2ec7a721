package com.amazon.clouddrive.cdasdk.prompto.preferences;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * Holds one preference whose value and valueKind stay raw strings. availableValues is null, not
 * empty, when the JSON omits it, so check before iterating.
 */
@Data
public class Preference {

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
  @JsonProperty("value")
  private String value;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("availableValues")
  private List<PreferenceEnumValue> availableValues;
  /**
   * -- GETTER --
   *  getter and setter to help serialize/deserialize json property
   */
  @JsonProperty("valueKind")
  private String valueKind;
}
