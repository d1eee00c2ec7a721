/*
 * Describes the this-day query: a month, a day and a sort preference, added to the paging options
 * it inherits. Lombok's equality and toString include the superclass fields.
 */
package com.amazon.clouddrive.cdasdk.suli.collections;

import com.amazon.clouddrive.cdasdk.suli.common.PaginatedApacsRequest;
import com.amazon.clouddrive.cdasdk.suli.common.SortPreference;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class ListThisDayCollectionsRequest extends PaginatedApacsRequest {
	/**
	 * An unset month or day stays 0 because both are primitive ints, and no range check is made
	 * here.
	 */
	@JsonProperty("month")
	private int month;
	@JsonProperty("day")
	private int day;
	@JsonProperty("sort")
	private SortPreference sort;

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public SortPreference getSort() {
		return sort;
	}

	@JsonProperty("day")
	public void setDay(int day) {
		this.day = day;
	}

	@JsonProperty("month")
	public void setMonth(int month) {
		this.month = month;
	}

	@JsonProperty("sort")
	public void setSort(SortPreference sortPreference) {
		this.sort = sortPreference;
	}
}
