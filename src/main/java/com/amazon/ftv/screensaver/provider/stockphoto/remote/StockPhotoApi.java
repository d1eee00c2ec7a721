/*
 * Declares the two GET requests that Retrofit resolves against the base URL: one decodes a JSON
 * manifest, and one returns a photo file's raw body.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.remote;

import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoManifest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

interface StockPhotoApi {

    @GET("manifest/{manifestFileName}")
    Single<StockPhotoManifest> fetchManifest(@Path("manifestFileName") String manifestFileName);

    @GET("{itemFileName}")
    @Streaming
    Single<ResponseBody> fetchItem(@Path("itemFileName") String itemFileName);

}
