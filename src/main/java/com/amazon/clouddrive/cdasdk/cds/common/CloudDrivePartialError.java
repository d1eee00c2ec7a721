package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Error holding a status code and an error message
 */
@Data
public class CloudDrivePartialError {
    /**
     * This is a boxed Integer, so a missing status code stays null, not zero.
     */
    @JsonProperty("statusCode") private Integer statusCode;

    @JsonProperty("message") private String message;
}
