package com.amazon.clouddrive.cdasdk.cds.account;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * POJO representing usage detail for an account.
 */

@Data
public class UsageDetail {

    /**
     * The number of nodes currently counted against usage.
     */
    @JsonProperty("count")
    private Long count;

    /**
     * The total number of bytes currently counted against usage.
     */
    @JsonProperty("bytes")
    private Long bytes;

}
