package com.amazon.clouddrive.cdasdk.cdrs.model;

import com.amazon.clouddrive.cdasdk.cds.common.ISO8601;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * InAppMessage POJO to represent in-app messages
 */
@Data
@ToString
@EqualsAndHashCode
public class InAppMessage {

    /** Identifier for in-app message campaign */
    @JsonProperty("campaignId")
    private String campaignId;

    /** The name of the in-app message campaign */
    @JsonProperty("campaignName")
    private String campaignName;

    /** The priority of the in-app message */
    @JsonProperty("priority")
    private Integer priority;

    /** Whether the in-app message is dismissible */
    @JsonProperty("isDismissible")
    private Boolean isDismissible;

    /** The category of the in-app message */
    @JsonProperty("category")
    private String category;

    /** The topic of the in-app message */
    @JsonProperty("topic")
    private String topic;

    /** The creation date for the in-app message */
    @JsonProperty("createdDate")
    private ISO8601 createdDate;

    /** The expiry date for the in-app message */
    @JsonProperty("expiryDate")
    private ISO8601 expiryDate;

    /** The name of the template for this message */
    @JsonProperty("templateName")
    private String templateName;

    /** The template content of the in-app message */
    @JsonProperty("templateContent")
    private String templateContent;

}
