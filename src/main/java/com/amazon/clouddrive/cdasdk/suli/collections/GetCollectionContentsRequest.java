/*
 * Carries the query options for fetching one collection's contents on top of the paging and
 * collection identity it inherits: a filter string, inclusion flags, a curation minimum, a view
 * medium and a day, month and year. Jackson maps each field and its setter to the same JSON key.
 * Lombok's toString and equals/hashCode include the superclass state, so two requests differ if
 * any inherited field differs.
 */
package com.amazon.clouddrive.cdasdk.suli.collections;

import com.amazon.clouddrive.cdasdk.suli.common.PaginatedCollectionRequest;
import com.amazon.clouddrive.cdasdk.suli.common.ViewMedium;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class GetCollectionContentsRequest extends PaginatedCollectionRequest {
	@JsonProperty("filters")
	private String filters;
	@JsonProperty("includeAll")
	private Boolean includeAll;
	@JsonProperty("includeVS")
	private Boolean includeVS;
	/**
	 * Primitive, so an unset value reads as 0 rather than null, unlike the Boolean flags above.
	 */
	@JsonProperty("curateMin")
	private int curateMin;
	@JsonProperty("viewMedium")
	private ViewMedium viewMedium;
	/**
	 * Day, month and year are plain ints with no range check here, so any value passes through
	 * unchanged.
	 */
	@JsonProperty("day")
	private int day;
	@JsonProperty("month")
	private int month;
	@JsonProperty("year")
	private int year;

	public int getCurateMin() {
		return curateMin;
	}

	public int getDay() {
		return day;
	}

	public String getFilters() {
		return filters;
	}

	public Boolean getIncludeAll() {
		return includeAll;
	}

	public Boolean getIncludeVS() {
		return includeVS;
	}

	public int getMonth() {
		return month;
	}

	public ViewMedium getViewMedium() {
		return viewMedium;
	}

	public int getYear() {
		return year;
	}

	@JsonProperty("curateMin")
	public void setCurateMin(int curateMin) {
		this.curateMin = curateMin;
	}

	@JsonProperty("day")
	public void setDay(int day) {
		this.day = day;
	}

	@JsonProperty("filters")
	public void setFilters(String filters) {
		this.filters = filters;
	}

	@JsonProperty("includeAll")
	public void setIncludeAll(Boolean includeAll) {
		this.includeAll = includeAll;
	}

	@JsonProperty("includeVS")
	public void setIncludeVS(Boolean includeVS) {
		this.includeVS = includeVS;
	}

	@JsonProperty("month")
	public void setMonth(int month) {
		this.month = month;
	}

	@JsonProperty("viewMedium")
	public void setViewMedium(ViewMedium viewMedium) {
		this.viewMedium = viewMedium;
	}

	@JsonProperty("year")
	public void setYear(int year) {
		this.year = year;
	}
}
