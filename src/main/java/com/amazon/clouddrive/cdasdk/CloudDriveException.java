package com.amazon.clouddrive.cdasdk;

import retrofit2.HttpException;

/**
 * A service error whose body a CallUtil understood; keeps the HTTP status code.
 */
public class CloudDriveException extends Exception {
    private final int code;

    public CloudDriveException(HttpException httpException) {
        super(httpException.getMessage(), httpException);
        this.code = httpException.code();
    }

    public int getCode() {
        return code;
    }
}
