/*
 * Creates the Room database named stock_photos_database and reads its DAO;
 * StockPhotoDatabaseFactory and PhotoDaoFactory call these two methods, the database first because
 * photoDao needs it.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.database.StockPhotoDatabase;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;

public class StockPhotoModule2 {
    StockPhotoDatabase createDatabase(Context context) {
        return androidx.room.Room.databaseBuilder(context, StockPhotoDatabase.class, "stock_photos_database").build();
    }

    StockPhotoDao photoDao(StockPhotoDatabase database) {
        return database.getManifestDao();
    }
}
