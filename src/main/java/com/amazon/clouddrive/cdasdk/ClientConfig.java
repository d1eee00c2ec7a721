/*
 * Holds the settings a CDClient reads on every request. The Builder takes the five identity and
 * token values up front and the rest through chained with-methods. build copies every value into a
 * new ClientConfig with final fields, whose getters Lombok's @Getter generates. Optional values
 * left unset stay null, and the logger is always an AndroidLogger tagged CDASDK.
 */
package com.amazon.clouddrive.cdasdk;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.suli.common.DevicePlatform;
import com.amazon.clouddrive.cdasdk.util.AndroidLogger;
import com.amazon.clouddrive.cdasdk.util.Logger;

import lombok.Getter;

/**
 * What a CDClient is built from: the caller's identity, the token source and optional settings.
 * Made with {@link Builder}.
 */
@Getter
public final class ClientConfig {

    /**
     * UNSAFE trusts every server certificate and host name; only debug builds ask for it.
     */
    public enum SSLConfiguration {
        UNSAFE
    }

    private final Context context;
    private final TokenProvider tokenProvider;
    private final String userAgent;
    private final String applicationId;
    private final String appName;
    private final String appVersionName;
    /** May be null: calls are then not measured. */
    private final SdkMetrics sdkMetrics;
    /** The platform sent to APS and SULI. */
    private final DevicePlatform suliDevicePlatform;
    /** Null means the platform's normal certificate checks. */
    private final SSLConfiguration sslConfiguration;
    /** Null means requests are not logged. */
    private final RequestLoggingConfig requestLoggingConfig;
    /**
     * Cannot be set through the Builder; every config gets its own AndroidLogger.
     */
    private final Logger logger;

    /**
     * Copies values rather than keeping the Builder, so changing a Builder after build does not
     * affect configs already made. The builder's devicePlatform is stored as suliDevicePlatform.
     */
    private ClientConfig(final Builder builder) {
        this.context = builder.context;
        this.tokenProvider = builder.tokenProvider;
        this.userAgent = builder.userAgent;
        this.applicationId = builder.applicationId;
        this.appName = builder.appName;
        this.appVersionName = builder.appVersionName;
        this.sdkMetrics = builder.sdkMetrics;
        this.suliDevicePlatform = builder.devicePlatform;
        this.sslConfiguration = builder.sslConfiguration;
        this.requestLoggingConfig = builder.requestLoggingConfig;
        this.logger = new AndroidLogger("CDASDK");
    }

    public static final class Builder {
        private final Context context;
        private final TokenProvider tokenProvider;
        private final String userAgent;
        private final String applicationId;
        private final String appName;
        private String appVersionName;
        private SdkMetrics sdkMetrics;
        private DevicePlatform devicePlatform;
        private SSLConfiguration sslConfiguration;
        private RequestLoggingConfig requestLoggingConfig;

        /**
         * No argument is checked for null. With a null tokenProvider or userAgent, CDClientImpl
         * sends requests without that header.
         */
        public Builder(final Context context, final TokenProvider tokenProvider, final String userAgent,
                       final String applicationId, final String appName) {
            this.context = context;
            this.tokenProvider = tokenProvider;
            this.userAgent = userAgent;
            this.applicationId = applicationId;
            this.appName = appName;
        }

        public Builder withSdkMetrics(final SdkMetrics sdkMetrics) {
            this.sdkMetrics = sdkMetrics;
            return this;
        }

        /**
         * This is the platform APSCallUtil puts into requests that name none.
         */
        public Builder withAPSDevicePlatform(final DevicePlatform devicePlatform) {
            this.devicePlatform = devicePlatform;
            return this;
        }

        public Builder withAppVersionName(final String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder withSSLConfiguration(final SSLConfiguration sslConfiguration) {
            this.sslConfiguration = sslConfiguration;
            return this;
        }

        /**
         * Any non-null config turns request logging on.
         */
        public Builder withRequestLoggingConfig(final RequestLoggingConfig requestLoggingConfig) {
            this.requestLoggingConfig = requestLoggingConfig;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new config holding the Builder's
         * current values.
         */
        public ClientConfig build() {
            return new ClientConfig(this);
        }
    }
}
