package com.amazon.ftv.screensaver.provider.stockphoto;

import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoManifest;

import h.a.u;

import java.io.InputStream;

/**
 * Two ways to read a collection by id: as a raw stream or as a parsed manifest.
 */
public interface StockPhotoDataSource {
    u<InputStream> openCollectionStream(String id);
    u<StockPhotoManifest> fetchCollection(String id);
}
