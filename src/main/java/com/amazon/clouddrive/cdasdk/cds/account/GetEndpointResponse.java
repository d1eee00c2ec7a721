package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The customer's regional metadata and content URLs, and the country the account was made in.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetEndpointResponse extends CloudDriveResponse {
    @JsonProperty("metadataUrl")
    private String metadataUrl;
    @JsonProperty("contentUrl")
    private String contentUrl;
    @JsonProperty("countryAtSignup")
    private String countryAtSignup;
}
