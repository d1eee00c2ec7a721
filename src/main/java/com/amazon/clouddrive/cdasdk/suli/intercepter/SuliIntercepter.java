/*
 * Adds a device-type header and an app-version header to outgoing OkHttp requests, using values
 * read from the ClientConfig on every call rather than cached. Each header is left off when its
 * value is missing (a null platform, or a null or empty version), and the rebuilt copy of the
 * request is passed on down the chain.
 */
package com.amazon.clouddrive.cdasdk.suli.intercepter;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.suli.common.DevicePlatform;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class SuliIntercepter implements Interceptor {


    public static final String APP_VERSION_HEADER = "x-amzn-clouddrive-app-version";
    public static final String DEVICE_TYPE_HEADER = "x-amzn-clouddrive-device-type";

    private final ClientConfig clientConfig;

    public SuliIntercepter(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        final DevicePlatform suliDevicePlatform = clientConfig.getSuliDevicePlatform();
        final String appVersionName = clientConfig.getAppVersionName();

        Request.Builder newRequestBuilder = chain.request().newBuilder();

        if (suliDevicePlatform != null) {
            // header() replaces any value already set under this name, and the enum constant's
            // name() is what gets sent.
            newRequestBuilder.header(DEVICE_TYPE_HEADER, suliDevicePlatform.name());
        }
        if (appVersionName != null && !appVersionName.isEmpty()) {
            newRequestBuilder.header(APP_VERSION_HEADER, appVersionName);
        }
        Request newRequest = newRequestBuilder.build();

        return chain.proceed(newRequest);
    }
}
