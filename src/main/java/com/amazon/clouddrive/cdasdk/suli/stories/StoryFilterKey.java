/*
 * Enumerates story filter keys and serializes each as its wire string.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonValue;

/** Filter keys for stories. */
public enum StoryFilterKey {
  TYPE("type");

  private final String value;

  StoryFilterKey(final String value) {
    this.value = value;
  }

  /**
   * Because of JsonValue, Jackson writes TYPE as "type" rather than as the constant name.
   */
  @JsonValue
  public String getValue() {
    return value;
  }
}
