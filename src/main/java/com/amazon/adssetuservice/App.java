package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

/**
 * Identified by id and publisher together. Two apps with the same id but different publishers are
 * not equal.
 */
public class App implements Model, ScreensaverConfig {

    private String id;
    private Publisher publisher;

    private static final int classNameHashCode = ObjectHelper.hash(App.class.getName());

    /**
     * Instantiates a new app.
     */
    public App() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>App</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof App)) {
            return false;
        }
        App other = (App) obj;
        // Equality and hashing reach into Publisher, so a change inside the publisher also changes
        // this app's hash.
        return ObjectHelper.equal(this.id, other.id)
               && ObjectHelper.equal(this.publisher, other.publisher);
    }

    /**
     * Gets the id
     */
    public String getId() {
        return this.id;
    }

    /**
     * Gets the publisher
     */
    public Publisher getPublisher() {
        return this.publisher;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            classNameHashCode,
            this.id,
            this.publisher
        );
    }

    /**
     * Sets the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the publisher
     */
    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }
}
