/*
 * Declares two asynchronous ways to load a collection by id: as a raw input stream or as a parsed
 * manifest.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoManifest;

import io.reactivex.Single;

import java.io.InputStream;

public interface StockPhotoDataSource {
    Single<InputStream> openCollectionStream(String id);
    Single<StockPhotoManifest> fetchCollection(String id);
}
