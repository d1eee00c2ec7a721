package com.amazon.tv.util;

import java.util.ArrayList;

/**
 * Simple thread-safe pool of objects.
 *
 * @param <T> the type of Object.
 */
public class BoundedObjectPool<T> implements Pool<T> {
    private final Factory<T> factory;
    private final int maxSize;
    /**
     * Holds at most maxSize idle objects and is guarded by its own monitor.
     */
    private final ArrayList<T> pool;

    /**
     * Constructor
     *
     * @param maxSize the maximum size of the pool
     * @param factory the factory for creating objects when none are available
     */
    public BoundedObjectPool(final int maxSize, final Factory<T> factory) {
        this.factory = factory;
        this.maxSize = maxSize;
        this.pool = new ArrayList<T>(maxSize);
    }

    /**
     * Acquire an object from the pool, if available.  Otherwise, create a new object.
     *
     * @return the object
     */
    public T acquire() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                // Takes from the head; removing at index 0 shifts the remaining elements.
                return pool.remove(0);
            }
        }

        // Created outside the lock, so a slow factory does not block other threads.
        return factory.create();
    }

    /**
     * Return an object back to the pool to be used again.
     *
     * @param object the object
     */
    public void release(final T object) {
        synchronized (pool) {
            // When the pool is full, the object is simply dropped. Duplicate releases are not
            // detected.
            if (pool.size() < maxSize) {
                pool.add(object);
            }
        }
    }

    /**
     * Factory for creating objects.
     *
     * @param <T> the type of Object.
     */
    public static interface Factory<T> {
        /**
         * Create a new instance of the object.
         *
         * @return the new object.
         */
        T create();
    }
}
