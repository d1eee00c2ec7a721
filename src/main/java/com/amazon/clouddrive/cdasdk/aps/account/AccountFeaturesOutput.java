/*
 * The response listing the account's feature flags, each one a name with a state.
 */
package com.amazon.clouddrive.cdasdk.aps.account;

import com.amazon.clouddrive.cdasdk.aps.common.APSOutput;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AccountFeaturesOutput extends APSOutput {
    /**
     * Mapped from the JSON key features; the field stays null if the response leaves that key out.
     */
    @JsonProperty("features")
    private List<AccountFeature> features;
}
