package com.amazon.clouddrive.cdasdk.cds.account;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * POJO representing a usage summary for an account. Breaks usage down into billable and total by associating a {@link
 * UsageDetail} to each of those fields.
 */

@Data
public class UsageSummary {

    /**
     * The {@link UsageDetail} for billable usage
     */
    @JsonProperty("billable")
    private UsageDetail billable;

    /**
     * The {@link UsageDetail} for total usage
     */
    @JsonProperty("total")
    private UsageDetail total;


}
