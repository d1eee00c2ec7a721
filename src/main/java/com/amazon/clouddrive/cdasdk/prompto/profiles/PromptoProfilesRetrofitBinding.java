/*
 * Declares a GET to profiles/me, relative to the Retrofit base URL, sending each map entry as a
 * query parameter.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PromptoProfilesRetrofitBinding {

    @GET("profiles/me")
    Single<PrivateProfileResponse> getProfile(@QueryMap Map<String, String> queryParameters);

}
