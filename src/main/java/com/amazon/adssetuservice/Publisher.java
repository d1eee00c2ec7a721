package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

/**
 * <p>
 * Publisher object represents the parent object of publisher extension.
 */
  
public class Publisher implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.Publisher"});


    /**
     * Ext object stores the publisher blocklist object
     */
    private PublisherExtension ext;



    /**
     * The only field is ext, so equality depends entirely on ext.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Publisher)) { return false; }

        final Publisher rhs = (Publisher) obj;

        return ObjectHelper.equal(ext, rhs.ext);
    }

    /**
     * Ext object stores the publisher blocklist object
     * @return
     * The ext value set.
     */
    public PublisherExtension getExt() {
        return ext;
    }

    @Override
    public int hashCode() {
        // The class-name hash keeps a Publisher from hashing the same as another single-field
        // model holding the same value.
        return ObjectHelper.hash(new Object[]{classNameHashCode, ext});
    }

    /**
     * Ext object stores the publisher blocklist object
     * @param ext
     * value to be set
     */
    public void setExt(final PublisherExtension ext) {
        // The extension is stored by reference. Later changes to it alter this publisher's
        // equality and hash.
        this.ext = ext;
    }
}
