package com.amazon.digpe.ktitemid;

import model.runtime.Model;
import model.runtime.ModelHelper;
import model.runtime.ModelStructure;

public class ItemId
    implements Model, ModelStructure
{

    /**
     * Mixed into hashCode so an ItemId hashes differently from another model type whose field
     * values are equal.
     */
    private static final int classNameHashCode = ModelHelper.hash(new Object[] {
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
        return ((ModelHelper.equal(hash, other.hash))&&(ModelHelper.equal(hierarchyRootId, other.hierarchyRootId)))&&((ModelHelper.equal(this.id, other.id))&&(ModelHelper.equal(provider, other.provider)));
    }

    public int hashCode() {
        // Uses the same four fields as equals, so keep the two in step. The setters can change
        // these fields, and changing one after the object is a key in a hash-based collection
        // makes it unreachable there.
        return ModelHelper.hash(classNameHashCode, hash, hierarchyRootId, id, provider);
    }

}
