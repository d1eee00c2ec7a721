package com.amazon.tv.util;

/**
 * Generic provider of objects.
 * 
 * @param <T> the type of object
 */
public abstract class Provider<T> {
    public abstract T get();
    /**
     * Does nothing here; subclasses may override it.
     */
    public void setListener(Listener listener) {
    }

    /**
     * Listener for providing items as they come in
     *
     * @param <T> the type of object
     */
    public interface Listener<T> {
    }
}
