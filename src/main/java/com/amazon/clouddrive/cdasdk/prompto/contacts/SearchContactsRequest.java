/*
 * Body for a contact search, sent as POST content, so filters can be lists and tags a map, unlike
 * the single-string filters of a listing request.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServicePaginatedRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the inherited paging fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchContactsRequest extends PromptoServicePaginatedRequest {
  @JsonProperty("term")
  private String term;

  @JsonProperty("sort")
  private String sort;

  @JsonProperty("kindFilter")
  private List<String> kindFilter;

  @JsonProperty("memberFilter")
  private List<String> memberFilter;

  @JsonProperty("groupFilter")
  private List<String> groupFilter;

  @JsonProperty("inviteFilter")
  private List<String> inviteFilter;

  @JsonProperty("capabilities")
  private List<String> capabilities;

  /**
   * Keys and values are strings, matching the tags map on ContactResponse.
   */
  @JsonProperty("tagsFilter")
  private Map<String, String> tagsFilter;
}
