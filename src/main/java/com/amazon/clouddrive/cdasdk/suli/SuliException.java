/*
 * Wraps a failed HTTP call as a CloudDriveException carrying the parsed SuliError. Lombok's
 * equality covers the superclass fields as well as the error.
 */
package com.amazon.clouddrive.cdasdk.suli;

import com.amazon.clouddrive.cdasdk.CloudDriveException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import retrofit2.HttpException;

@Data
@EqualsAndHashCode(callSuper = true)
public class SuliException extends CloudDriveException {
    private final SuliError suliError; // The error parsed from the HTTP response body

    public SuliException(HttpException response, SuliError suliError) {
        super(response);
        this.suliError = suliError;
    }
}
