/*
 * Pairs a node's information with an optional focal area; Lombok generates accessors, equality and
 * toString.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Data
public class NarrativeNode {

    @JsonProperty("nodeInfo")
    private NodeInfo nodeInfo;

    @JsonProperty("focalBox")
    private FocalBox focalBox;
}
