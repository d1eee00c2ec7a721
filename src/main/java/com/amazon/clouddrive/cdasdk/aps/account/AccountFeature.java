package com.amazon.clouddrive.cdasdk.aps.account;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * One feature flag of the account and its state, e.g. "ENABLED".
 */
@Data
public class AccountFeature {
    @JsonProperty("name")
    private String name;
    @JsonProperty("state")
    private String state;
}
