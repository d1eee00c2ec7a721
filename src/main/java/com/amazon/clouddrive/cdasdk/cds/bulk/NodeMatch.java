package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Bean object for specifying node match objects for bulk node calls.
 */
@Getter
@ToString
@EqualsAndHashCode
public class NodeMatch {

    /**
     * The setter carries the same JSON name so Jackson reads and writes through one consistent
     * key.
     */
    @JsonProperty("nodeInfo")
    @Setter
    private NodeInfo nodeInfo;

    /**
     * A primitive, so it is false when absent.
     */
    @JsonProperty("multipleHits")
    @Setter
    private boolean multipleHits;

}
