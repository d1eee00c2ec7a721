package com.amazon.ftv.screensaver.provider.stockphoto.di;

import com.amazon.ftv.screensaver.provider.stockphoto.database.StockPhotoDatabase;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;

/**
 * Supplies the dao from StockPhotoModule2.photoDao. Each get() resolves the database provider
 * before asking for the dao.
 */
public final class PhotoDaoFactory implements g.b.b<StockPhotoDao> {
  private final StockPhotoModule2 module;

  private final i.a.a<StockPhotoDatabase> databaseProvider;

  public PhotoDaoFactory(StockPhotoModule2 module,
      i.a.a<StockPhotoDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StockPhotoDao get() {
    return provideFromProvider(module, databaseProvider);
  }

  public static PhotoDaoFactory create(StockPhotoModule2 module,
      i.a.a<StockPhotoDatabase> databaseProvider) {
    return new PhotoDaoFactory(module, databaseProvider);
  }

  public static StockPhotoDao provideFromProvider(StockPhotoModule2 module,
      i.a.a<StockPhotoDatabase> databaseProvider) {
    return providePhotoDao(module, databaseProvider.get());
  }

  /**
   * Static form for callers that already hold a database. photoDao returns getManifestDao, which
   * must not be null per the message below.
   */
  public static StockPhotoDao providePhotoDao(StockPhotoModule2 instance,
      StockPhotoDatabase database) {
    StockPhotoDao dao = instance.photoDao(database);
    g.b.c_2.a(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
