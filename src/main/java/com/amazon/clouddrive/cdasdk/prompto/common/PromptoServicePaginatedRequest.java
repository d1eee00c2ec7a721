package com.amazon.clouddrive.cdasdk.prompto.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A request for one page; nextToken comes from the previous page's response.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PromptoServicePaginatedRequest extends PromptoServiceCustomerRequest {
    @JsonProperty("limit")
    private Integer limit;
    @JsonProperty("nextToken")
    private String nextToken;
}
