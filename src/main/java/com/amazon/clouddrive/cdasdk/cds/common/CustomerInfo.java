/*
 * Jackson maps one customer entry with id, name, role, resource id, avatar node id, avatar
 * temporary link and modification date; @Data supplies accessors.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class CustomerInfo {
    @JsonProperty(value = "customerId")
    private String customerId;

    @JsonProperty(value = "name")
    private String name;

    @JsonProperty(value = "avatarNodeId")
    private String avatarNodeId;

    @JsonProperty(value = "role")
    private String role;

    @JsonProperty(value = "resourceId")
    private String resourceId;

    /**
     * Unlike the other fields, this one is typed as ISO8601 rather than String.
     */
    @JsonProperty(value = "modifiedDate")
    private ISO8601 modifiedDate;

    @JsonProperty(value = "avatarTempLink")
    private String avatarTempLink;
}
