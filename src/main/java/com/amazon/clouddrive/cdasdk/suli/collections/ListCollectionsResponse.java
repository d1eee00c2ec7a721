/*
 * Holds one page of collections from the this-day call, along with a collage narrative, a
 * continuation token and a total count. Lombok's @Data supplies the getters, equals, hashCode and
 * toString, and keeps the hand-written setters instead of generating its own.
 */
package com.amazon.clouddrive.cdasdk.suli.collections;

import com.amazon.clouddrive.cdasdk.suli.common.CollageNarrative;
import com.amazon.clouddrive.cdasdk.suli.common.Collection;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class ListCollectionsResponse {

	@JsonProperty("collections")
	private List<Collection> collections;
	@JsonProperty("collageNarrative")
	private CollageNarrative collageNarrative;
	@JsonProperty("nextToken")
	private String nextToken;
	/**
	 * Primitive long, so it stays 0 when the JSON has no total.
	 */
	@JsonProperty("totalCount")
	private long totalCount;

	@JsonProperty("collageNarrative")
	public void setCollageNarrative(CollageNarrative collageNarrative) {
		this.collageNarrative = collageNarrative;
	}

	@JsonProperty("collections")
	public void setCollections(List<Collection> collections) {
		this.collections = collections;
	}

	@JsonProperty("nextToken")
	public void setNextToken(String nextToken) {
		this.nextToken = nextToken;
	}

	@JsonProperty("totalCount")
	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

}
