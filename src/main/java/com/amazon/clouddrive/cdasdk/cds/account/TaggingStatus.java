/*
 * Jackson-mapped single status string, the value type of GetTaggingStatusResponse's map.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class TaggingStatus {

    @JsonProperty("status")
     private String status;
}
