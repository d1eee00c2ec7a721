/*
 * Maps a batch error from JSON, adding a string status code to the inherited message, code and log
 * reference.
 */
package com.amazon.clouddrive.cdasdk.prompto.exceptions;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality includes those inherited fields.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class BatchOperationException extends PromptoServiceException {

    /** The status code of the error. */
    @JsonProperty("statusCode")
    private String statusCode;

}
