package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.database.StockPhotoDatabase;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;

public class StockPhotoModule2 {
    /**
     * Builds a new database object on every call; StockPhotoDatabaseFactory calls this on each
     * get().
     */
    StockPhotoDatabase createDatabase(Context context) {
        return androidx.room.h_2.a(context, StockPhotoDatabase.class, "stock_photos_database").b();
    }

    StockPhotoDao photoDao(StockPhotoDatabase database) {
        return database.getManifestDao();
    }
}
