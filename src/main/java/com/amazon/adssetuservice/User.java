package com.amazon.adssetuservice;

import data.model.common.support.EqualityContract;
import data.model.common.support.ScreensaverConfig;
import data.model.common.support.Hashes;

/**
 * Holds only an id, so two users with the same id are equal and hash alike whichever instances
 * they are.
 */
public class User implements ScreensaverConfig, EqualityContract {
    private static final int classNameHashCode;

    private String id;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof User)) {
            return false;
        }
        final User other = (User) o;
        return Hashes.equal(this.id, other.id);
    }
    
    public String getId() {
        return id;
    }
    
    @Override
    public int hashCode() {
        // Mixes in the class-name hash, so the class takes part in the hash and not just the id.
        return Hashes.hash(classNameHashCode, this.id);
    }
    
    public void setId(String id) {
        this.id = id;
    }

    static {
        classNameHashCode = Hashes.hash("com.amazon.adssetuservice.User");
    }
}
