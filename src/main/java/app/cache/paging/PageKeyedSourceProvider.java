/*
 * Empty generic interface with type parameters T and V, implemented by PageKeyedSourceFactory.
 */
package app.cache.paging;

public interface PageKeyedSourceProvider<T, V> {
}
