package com.amazon.clouddrive.cdasdk.prompto.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One page; nextToken is null on the last page.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PromptoServicePaginatedResponse extends PromptoServiceResponse {
    @JsonProperty("nextToken")
    private String nextToken;
}
