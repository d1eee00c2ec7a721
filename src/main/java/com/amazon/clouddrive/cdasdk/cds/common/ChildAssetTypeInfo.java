/*
 * Names the asset type of a child, mapped from JSON assetType.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class ChildAssetTypeInfo {
    @JsonProperty("assetType") private String assetType;
}
