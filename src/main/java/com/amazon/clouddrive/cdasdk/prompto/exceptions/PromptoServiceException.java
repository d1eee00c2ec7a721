package com.amazon.clouddrive.cdasdk.prompto.exceptions;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Error details bound by JSON name. This is a plain data class, not a Throwable, so it cannot be
 * thrown.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class PromptoServiceException {

    /** The message of the error. */
    @JsonProperty("message")
    private String message;

    /** The code of the error. */
    @JsonProperty("code")
    private String code;

    /** The log reference of the error. */
    @JsonProperty("logref")
    private String logref;

}
