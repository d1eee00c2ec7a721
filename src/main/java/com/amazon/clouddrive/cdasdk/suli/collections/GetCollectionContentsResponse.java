/*
 * Wraps the single collection returned by the contents call, on top of the inherited paging
 * fields. Jackson fills it through the annotated setter, and equality also compares the superclass
 * state.
 */
package com.amazon.clouddrive.cdasdk.suli.collections;

import com.amazon.clouddrive.cdasdk.suli.common.Collection;
import com.amazon.clouddrive.cdasdk.suli.common.PaginatedApacsResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class GetCollectionContentsResponse extends PaginatedApacsResponse {
	@JsonProperty("collection")
	private Collection collection;

	public Collection getCollection() {
		return collection;
	}

	@JsonProperty("collection")
	public void setCollection(Collection collection) {
		this.collection = collection;
	}
}
