package com.amazon.clouddrive.cdasdk;

import lombok.Value;

/**
 * How much of each request the client logs, and at which log level.
 */
@Value
public class RequestLoggingConfig {

    public enum DetailLevel {
        /** Method, URL, status, time and headers (the authorization header excepted). */
        Full
    }

    public enum Verbosity {
        /** Logged at verbose level. */
        Verbose
    }

    DetailLevel detailLevel;
    Verbosity verbosity;
}
