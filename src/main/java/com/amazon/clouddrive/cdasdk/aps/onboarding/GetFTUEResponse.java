/*
 * Result of getFTUE, deserialized by Jackson and extending APSOutput. It bundles the storage panel
 * and enhanced-search banner models with account features, customer messages and account settings
 * from sibling packages.
 */
package com.amazon.clouddrive.cdasdk.aps.onboarding;

import com.amazon.clouddrive.cdasdk.aps.account.AccountFeaturesOutput;
import com.amazon.clouddrive.cdasdk.aps.account.AccountSettingsOutput;
import com.amazon.clouddrive.cdasdk.aps.common.APSOutput;
import com.amazon.clouddrive.cdasdk.aps.message.CustomerMessageOutput;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class GetFTUEResponse extends APSOutput {

    /**
     * Field names differ from the JSON keys, and the annotations set the wire names.
     */
    @JsonProperty("storagePanel")
    private StoragePanelOutput storagePanelOutput;

    @JsonProperty("enhancedSearchBanner")
    private EnhancedSearchBannerOutput enhancedSearchBannerOutput;

    /**
     * A top-level link, separate from the banner's own learnMoreUrl.
     */
    @JsonProperty("learnMoreUrl")
    private String  learnMoreUrl;

    @JsonProperty("accountFeatures")
    private AccountFeaturesOutput accountFeaturesOutput;

    @JsonProperty("customerMessages")
    private CustomerMessageOutput customerMessageOutput;

    @JsonProperty("accountSettings")
    private AccountSettingsOutput accountSettingsOutput;

}
