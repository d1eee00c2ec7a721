/*
 * Jackson-mapped holder for one list of narrative nodes, read from the "nodes" key in array order.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class CollageNarrative {

  @JsonProperty("nodes")
  private List<NarrativeNode> nodes;
}
