package com.amazon.tv.util;

/**
 * Marker interface.
 *
 * @param <T> the type
 */
public interface TypeMarker<T> {
}
