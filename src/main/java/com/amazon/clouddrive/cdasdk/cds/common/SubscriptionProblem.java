/*
 * Holds one subscription problem read from or written as JSON; Lombok @Data supplies accessors and
 * equality, and absent keys leave fields null.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class SubscriptionProblem {
    @JsonProperty("effectiveDate")
    private String effectiveDate;
    @JsonProperty("billingPeriodNumber")
    private Long billingPeriodNumber;
    @JsonProperty("problemID")
    private String problemID;
    @JsonProperty("problemCode")
    private String problemCode;
    @JsonProperty("problemStatus")
    private String problemStatus;
}
