package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;

/**
 * The response object for a {@link BulkGetNodesByDigestRequest}.
 */
@Data
public class BulkGetNodesByDigestResponse {

    /**
     * {@link NodeMatch} objects if digests matched nodes.
     */
    @JsonProperty("digestToNodeMap")
    private Map<String, NodeMatch> digestToNodeMap;

    /**
     * Digest type of the digests in digestToNodeMap.
     */
    @JsonProperty("digestType")
    private String digestType;

}
