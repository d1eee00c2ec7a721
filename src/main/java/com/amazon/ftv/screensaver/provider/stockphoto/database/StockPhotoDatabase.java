/*
 * Abstract Room database exposing one StockPhotoDao through getManifestDao; a concrete subclass
 * supplies the implementation.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.database;

import androidx.room.RoomDatabase;

import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;

public abstract class StockPhotoDatabase extends RoomDatabase {

    public abstract StockPhotoDao getManifestDao();
}
