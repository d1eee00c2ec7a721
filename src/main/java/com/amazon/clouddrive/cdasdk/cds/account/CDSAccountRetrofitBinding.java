/*
 * Retrofit interface for the three account endpoints, with paths relative to the Retrofit base
 * URL.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CDSAccountRetrofitBinding {
    @GET("account/endpoint")
    Single<GetEndpointResponse> getEndpoint(@QueryMap Map<String, String> queryParameters);

    @GET("account/quota")
    Single<GetQuotaResponse> getQuota(@QueryMap Map<String, String> queryParameters);

    /**
     * Returned as a raw ResponseBody, not parsed; the caller must close it to release the
     * connection.
     */
    @POST("account/setup")
    Single<ResponseBody> setupAccount(@Body SetupAccountRequest request);
}
