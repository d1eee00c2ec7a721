package com.amazon.clouddrive.cdasdk.dps.collections;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The collections with these ids, sent as one comma-separated query parameter.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetCollectionsByIdRequest extends DPSRequest {
    @JsonProperty("collectionIds")
    private List<String> collectionIds;
}
