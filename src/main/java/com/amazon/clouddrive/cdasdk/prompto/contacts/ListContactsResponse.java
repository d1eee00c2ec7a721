/*
 * One page of contacts returned by both listContacts and searchContacts, with paging fields from
 * the inherited paginated response.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServicePaginatedResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ListContactsResponse extends PromptoServicePaginatedResponse {
  @JsonProperty("contacts")
  private List<ContactResponse> contacts;
}
