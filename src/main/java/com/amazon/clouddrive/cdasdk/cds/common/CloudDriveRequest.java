/*
 * Abstract base for request bodies that gives every subclass an eTag field serialized as eTag.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public abstract class CloudDriveRequest {
    @JsonProperty("eTag") private String eTag;
}
