/*
 * Wraps a single id string. Equality depends only on that id, and hashing mixes the class seed
 * with it.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class User implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    private String id;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof User)) {
            return false;
        }
        final User other = (User) o;
        return ObjectHelper.equal(this.id, other.id);
    }
    
    public String getId() {
        return id;
    }
    
    @Override
    public int hashCode() {
        return ObjectHelper.hash(classNameHashCode, this.id);
    }
    
    /**
     * Changing the id after the object is placed in a hash-based collection changes its hash, so
     * lookups may no longer find it there.
     */
    public void setId(String id) {
        this.id = id;
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.User");
    }
}
