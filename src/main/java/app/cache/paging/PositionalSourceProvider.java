/*
 * Empty generic interface with type parameters T and V, implemented by PositionalSourceFactory.
 */
package app.cache.paging;

public interface PositionalSourceProvider<T, V> {
}
