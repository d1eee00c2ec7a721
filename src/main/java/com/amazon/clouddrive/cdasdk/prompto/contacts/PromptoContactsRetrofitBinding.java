/*
 * Declares the two HTTP endpoints Retrofit implements: a GET on contacts with a query map and a
 * POST on searchContacts with a body.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PromptoContactsRetrofitBinding {

    @GET("contacts")
    Single<ListContactsResponse> listContacts(
            @QueryMap Map<String, String> listContactsRequest);

    @POST("searchContacts")
    Single<ListContactsResponse> searchContacts(
            @Body SearchContactsRequest searchContactsRequest);
}
