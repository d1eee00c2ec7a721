/*
 * Jackson-mapped response model for one collection: its identity and owner, display text, date
 * strings, cover photo, type and visibility, plus its member nodes and several keyed maps. Lombok
 * @Data generates accessors, equals and hashCode over every field.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Collection {

  @JsonProperty("id")
  private String id;

  @JsonProperty("ownerId")
  private String ownerId;

  @JsonProperty("ownerName")
  private String ownerName;

  @JsonProperty("name")
  private String name;

  @JsonProperty("subtitle")
  private String subtitle;

  /**
   * Every date field is kept as the raw JSON string; this class does no parsing or format check.
   */
  @JsonProperty("activationDate")
  private String activationDate;

  @JsonProperty("updatedDate")
  private String updatedDate;

  @JsonProperty("creationDate")
  private String creationDate;

  @JsonProperty("startDate")
  private String startDate;

  @JsonProperty("endDate")
  private String endDate;

  @JsonProperty("coverPhoto")
  private String coverPhoto;

  @JsonProperty("coverPhotoDetails")
  private CoverPhotoDetails coverPhotoDetails;

  /**
   * This is a plain String rather than an enum, so values outside the CollectionType constants
   * still deserialize.
   */
  @JsonProperty("collectionType")
  private String collectionType;

  @JsonProperty("visibility")
  private String visibility;

  @JsonProperty("actions")
  private Map<String, String> actions;

  @JsonProperty("nodes")
  private List<NodeInfo> nodes;

  @JsonProperty("visuallySimilarMap")
  private Map<String, List<String>> visuallySimilarMap;

  @JsonProperty("score")
  private Map<String, Double> score;

  /**
   * Boxed numbers and the Boolean below stay null when the key is absent, so callers must
   * null-check before unboxing.
   */
  @JsonProperty("totalCount")
  private Integer totalCount;

  @JsonProperty("year")
  private Integer year;

  @JsonProperty("discardedNodesIds")
  private List<String> discardedNodesIds;

  @JsonProperty("recipe")
  private String recipe;

  @JsonProperty("seen")
  private Boolean seen;
}
