/*
 * Builds the StockPhotoDataSource for StockPhotoDataSourceFactory, always as a new
 * StockPhotoRepository, and needs no inputs.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoDataSource;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoRepository;

public class SourceModule {
    StockPhotoDataSource createSource() {
        return new StockPhotoRepository();
    }
}
