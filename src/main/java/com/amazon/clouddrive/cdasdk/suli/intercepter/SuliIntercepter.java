package com.amazon.clouddrive.cdasdk.suli.intercepter;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.suli.common.DevicePlatform;

import java.io.IOException;

import k.a0;
import k.c0;
import k.u;

/**
 * Adds the SULI device-type and app-version headers to each outgoing request, taken from the
 * ClientConfig.
 */
public class SuliIntercepter implements u {


    public static final String APP_VERSION_HEADER = "x-amzn-clouddrive-app-version";
    public static final String DEVICE_TYPE_HEADER = "x-amzn-clouddrive-device-type";

    private final ClientConfig clientConfig;

    public SuliIntercepter(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }


    @Override
    public c0 intercept(u.a chain) throws IOException {

        // Read on every call, so later changes to the config reach later requests.
        final DevicePlatform suliDevicePlatform = clientConfig.getSuliDevicePlatform();
        final String appVersionName = clientConfig.getAppVersionName();

        a0.a newRequestBuilder = chain.d().f();

        // No platform set means no device-type header.
        if (suliDevicePlatform != null) {
            newRequestBuilder.b(DEVICE_TYPE_HEADER, suliDevicePlatform.name());
        }
        // A null or empty version name sends no header at all.
        if (appVersionName != null && !appVersionName.isEmpty()) {
            newRequestBuilder.b(APP_VERSION_HEADER, appVersionName);
        }
        a0 newRequest = newRequestBuilder.a();

        return chain.a(newRequest);
    }
}
