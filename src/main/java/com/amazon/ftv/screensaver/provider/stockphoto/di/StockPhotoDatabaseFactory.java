/*
 * Supplies the StockPhotoDatabase: get() resolves a Context, passes it to
 * StockPhotoModule2.createDatabase, and rejects a null result. With StockPhotoModule2 as it
 * stands, each call builds a new Room database on the same file name, so keeping a single shared
 * instance falls to the caller.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.database.StockPhotoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StockPhotoDatabaseFactory implements Factory<StockPhotoDatabase> {
  private final StockPhotoModule2 module;

  private final Provider<Context> contextProvider;

  public StockPhotoDatabaseFactory(StockPhotoModule2 module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StockPhotoDatabase get() {
    return provideFromProvider(module, contextProvider);
  }

  public static StockPhotoDatabaseFactory create(StockPhotoModule2 module,
      Provider<Context> contextProvider) {
    return new StockPhotoDatabaseFactory(module, contextProvider);
  }

  public static StockPhotoDatabase provideFromProvider(StockPhotoModule2 module,
      Provider<Context> contextProvider) {
    return provideDatabase(module, contextProvider.get());
  }

  /**
   * A null from createDatabase throws NullPointerException here; PhotoDaoFactory relies on this,
   * since it reads the DAO straight off the returned database.
   */
  public static StockPhotoDatabase provideDatabase(StockPhotoModule2 instance, Context context) {
    StockPhotoDatabase database = instance.createDatabase(context);
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
