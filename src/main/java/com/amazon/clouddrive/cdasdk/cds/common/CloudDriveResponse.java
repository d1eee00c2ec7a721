/*
 * Base for response bodies, exposing a boxed statusCode, so a reply without one reads as null.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class CloudDriveResponse {
    @JsonProperty("statusCode") private Integer statusCode;
}
