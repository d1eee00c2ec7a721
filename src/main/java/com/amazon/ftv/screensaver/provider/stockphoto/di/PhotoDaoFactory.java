/*
 * Supplies a StockPhotoDao on request: get() pulls a StockPhotoDatabase from its provider, passes
 * it to StockPhotoModule2.photoDao, and rejects a null result. The two static helpers let callers
 * skip the factory object and pass either the provider or an already resolved database. Nothing is
 * cached here, so each get() resolves the database provider again.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import com.amazon.ftv.screensaver.provider.stockphoto.database.StockPhotoDatabase;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PhotoDaoFactory implements Factory<StockPhotoDao> {
  private final StockPhotoModule2 module;

  private final Provider<StockPhotoDatabase> databaseProvider;

  public PhotoDaoFactory(StockPhotoModule2 module,
      Provider<StockPhotoDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StockPhotoDao get() {
    return provideFromProvider(module, databaseProvider);
  }

  public static PhotoDaoFactory create(StockPhotoModule2 module,
      Provider<StockPhotoDatabase> databaseProvider) {
    return new PhotoDaoFactory(module, databaseProvider);
  }

  public static StockPhotoDao provideFromProvider(StockPhotoModule2 module,
      Provider<StockPhotoDatabase> databaseProvider) {
    return providePhotoDao(module, databaseProvider.get());
  }

  /**
   * Throws NullPointerException with the given message if the module hands back null, so callers
   * never receive a null DAO.
   */
  public static StockPhotoDao providePhotoDao(StockPhotoModule2 instance,
      StockPhotoDatabase database) {
    StockPhotoDao dao = instance.photoDao(database);
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
