/*
 * Body of a settings PUT. Its provider collections are serialized as providerCollections, and
 * equality includes the inherited DPSRequest fields.
 */
package com.amazon.clouddrive.cdasdk.dps.settings;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PutProviderCollectionSettingRequest  extends DPSRequest {
    @JsonProperty("providerCollections")
    private List<ProviderCollection> providerCollections;
}
