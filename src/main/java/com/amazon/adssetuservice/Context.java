package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

/**
 * Groups app, device and user. Equality and hashing cascade into each of them, so a change deep
 * inside, such as an App's publisher, changes this context's hash.
 */
public class Context implements Model, ScreensaverConfig {

    private App app;
    private Device device;
    private User user;

    private static final int classNameHashCode = ObjectHelper.hash(Context.class.getName());

    /**
     * Instantiates a new context.
     */
    public Context() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>Context</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Context)) {
            return false;
        }
        Context other = (Context) obj;
        // Each of the three is compared in turn. Keep the same three in hashCode.
        return ObjectHelper.equal(this.app, other.app)
               && ObjectHelper.equal(this.device, other.device)
               && ObjectHelper.equal(this.user, other.user);
    }

    /**
     * Gets the app
     */
    public App getApp() {
        return this.app;
    }

    /**
     * Gets the device
     */
    public Device getDevice() {
        return this.device;
    }

    /**
     * Gets the user
     */
    public User getUser() {
        return this.user;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            classNameHashCode,
            this.app,
            this.device,
            this.user
        );
    }

    /**
     * Sets the app
     */
    public void setApp(App app) {
        this.app = app;
    }

    /**
     * Sets the device
     */
    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Sets the user
     */
    public void setUser(User user) {
        this.user = user;
    }
}
