/*
 * Returns a new CollectionTypeMapper from AppModule on each call, throwing NullPointerException if
 * the module yields null.
 */
package app.account.module;

import app.collection.mapping.CollectionTypeMapper;

public final class SettingsFactory {
  public static CollectionTypeMapper provideInstance(AppModule instance) {
    CollectionTypeMapper proxyResult = instance.provideCollectionTypeMapper();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
