/*
 * Wraps a single Blocklist in a mutable bean whose equals and hashCode depend only on that one
 * field, so two extensions holding equal blocklists compare equal and hash alike.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

/**
 * <p>
 * Ext object stores the publisher blocklist object
 */
  
public class PublisherExtension implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.PublisherExtension"});


    private Blocklist blocklist;



    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PublisherExtension)) { return false; }

        final PublisherExtension rhs = (PublisherExtension) obj;

        return ObjectHelper.equal(blocklist, rhs.blocklist);
    }

    public Blocklist getBlocklist() {
        return blocklist;
    }

    @Override
    public int hashCode() {
        // Mixes the class-name hash into the result, so another model class holding an equal
        // blocklist still gets a different input to the hash.
        return ObjectHelper.hash(new Object[]{classNameHashCode, blocklist});
    }

    /**
     * Stores the given reference without copying, so the caller and this object share the same
     * Blocklist.
     */
    public void setBlocklist(final Blocklist blocklist) {
        this.blocklist = blocklist;
    }
}
