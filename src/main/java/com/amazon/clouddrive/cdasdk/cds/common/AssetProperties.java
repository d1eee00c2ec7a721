/*
 * A JSON-bound holder for a single asset type string.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class AssetProperties {
    @JsonProperty("assetType") private String assetType;
}
