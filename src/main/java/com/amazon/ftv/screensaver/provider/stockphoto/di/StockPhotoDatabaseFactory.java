package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.database.StockPhotoDatabase;

/**
 * Supplies StockPhotoDatabase with no caching, so every get() builds again through createDatabase.
 * Keeping one shared database is up to whoever holds this factory.
 */
public final class StockPhotoDatabaseFactory implements g.b.b<StockPhotoDatabase> {
  private final StockPhotoModule2 module;

  private final i.a.a<Context> contextProvider;

  public StockPhotoDatabaseFactory(StockPhotoModule2 module,
      i.a.a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StockPhotoDatabase get() {
    return provideFromProvider(module, contextProvider);
  }

  public static StockPhotoDatabaseFactory create(StockPhotoModule2 module,
      i.a.a<Context> contextProvider) {
    return new StockPhotoDatabaseFactory(module, contextProvider);
  }

  public static StockPhotoDatabase provideFromProvider(StockPhotoModule2 module,
      i.a.a<Context> contextProvider) {
    return provideDatabase(module, contextProvider.get());
  }

  /**
   * Static form taking a ready Context; createDatabase must not return null, per the message
   * below.
   */
  public static StockPhotoDatabase provideDatabase(StockPhotoModule2 instance, Context context) {
    StockPhotoDatabase database = instance.createDatabase(context);
    g.b.c_2.a(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
