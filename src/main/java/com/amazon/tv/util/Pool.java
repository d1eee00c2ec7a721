package com.amazon.tv.util;

/**
 * A pool of object instances that can be acquired and released.
 *
 * @param <T> the type of Object.
 */
public interface Pool<T> {
    
}
