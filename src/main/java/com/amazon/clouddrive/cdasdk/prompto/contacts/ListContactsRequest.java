/*
 * Carries a contact listing query: a search term plus kind, member and group filters, each a
 * single string since the request travels as URL query parameters beside the inherited paging
 * fields.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServicePaginatedRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ListContactsRequest extends PromptoServicePaginatedRequest {
  @JsonProperty("term")
  private String term;

  @JsonProperty("kindFilter")
  private String kindFilter;

  @JsonProperty("memberFilter")
  private String memberFilter;

  @JsonProperty("groupFilter")
  private String groupFilter;
}
