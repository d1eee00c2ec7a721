/*
 * Supplies a CollectionIdMapper from CloudModule.provideHolder; get() passes through proxyHolder
 * and provideHolderInstance, and the latter turns a null into a NullPointerException.
 */
package app.di.cloud;

import app.paging.CollectionIdMapper;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class HolderFactory implements Factory<CollectionIdMapper> {
  private final CloudModule module;
  
  public HolderFactory(CloudModule module) {
    this.module = module;
  }
  
  @Override
  public CollectionIdMapper get() {
    // Nothing is cached here, so every get() yields whatever provideHolder returns on that call,
    // which is a new mapper.
    return proxyHolder(module);
  }
  
  public static HolderFactory create(CloudModule module) {
    return new HolderFactory(module);
  }
  
  public static CollectionIdMapper proxyHolder(CloudModule instance) {
    return provideHolderInstance(instance);
  }
  
  public static CollectionIdMapper provideHolderInstance(CloudModule instance) {
    return checkNotNull(instance.provideHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
