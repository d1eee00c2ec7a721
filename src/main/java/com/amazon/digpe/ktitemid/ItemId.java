package com.amazon.digpe.ktitemid;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

public class ItemId
    implements Model, ScreensaverConfig
{

    /**
     * Mixed into hashCode so an ItemId hashes differently from another model type whose field
     * values are equal.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[] {
        "com.amazon.digpe.ktitemid.ItemId"
    });
    private String hash;
    private String provider;
    private String hierarchyRootId;
    private String id;

    /**
     * Gets the value of the hash property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getHash() {
        return hash;
    }

    /**
     * Sets the value of the hash property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setHash(String value) {
        this.hash = value;
    }

    /**
     * Gets the value of the provider property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Sets the value of the provider property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setProvider(String value) {
        this.provider = value;
    }

    /**
     * Gets the value of the hierarchyRootId property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getHierarchyRootId() {
        return hierarchyRootId;
    }

    /**
     * Sets the value of the hierarchyRootId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setHierarchyRootId(String value) {
        this.hierarchyRootId = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Equal only when all four fields match. Because the check uses instanceof, a subclass
     * instance can also compare equal.
     */
    public boolean equals(Object object) {
        if (!(object instanceof ItemId)) {
            return false;
        }
        ItemId other = ((ItemId) object);
        return ((ObjectHelper.equal(hash, other.hash))&&(ObjectHelper.equal(hierarchyRootId, other.hierarchyRootId)))&&((ObjectHelper.equal(this.id, other.id))&&(ObjectHelper.equal(provider, other.provider)));
    }

    public int hashCode() {
        // Uses the same four fields as equals, so keep the two in step. The setters can change
        // these fields, and changing one after the object is a key in a hash-based collection
        // makes it unreachable there.
        return ObjectHelper.hash(classNameHashCode, hash, hierarchyRootId, id, provider);
    }

}
