package com.amazon.clouddrive.cdasdk.cds.account;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * A storage benefit of the account, named by its code.
 */
@Data
public class Benefit {
    @JsonProperty("benefit")
    private String benefit;
}
