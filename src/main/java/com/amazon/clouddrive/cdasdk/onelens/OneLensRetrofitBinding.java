/*
 * Maps getContactInfo to a GET on account/contactinfo/{customerId}, resolved against the Retrofit
 * base URL.
 */
package com.amazon.clouddrive.cdasdk.onelens;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit binding for OneLens endpoints.
 */
public interface OneLensRetrofitBinding {

    @GET("account/contactinfo/{customerId}" )
    Single<GetContactInfoResponse> getContactInfo(@Path("customerId") String customerId);
}
