package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * A name plus a list of values. Both take part in equality, so the same attribute name with
 * different values gives unequal objects.
 */
public class Attribute implements Model, ScreensaverConfig {

    private String attribute;
    private List<String> values;

    private static final int classNameHashCode = ObjectHelper.hash(Attribute.class.getName());

    /**
     * Instantiates a new attribute.
     */
    public Attribute() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>Attribute</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Attribute)) {
            return false;
        }
        Attribute other = (Attribute) obj;
        return ObjectHelper.equal(this.attribute, other.attribute)
               && ObjectHelper.equal(this.values, other.values);
    }

    /**
     * Gets the attribute name
     */
    public String getAttribute() {
        return this.attribute;
    }

    /**
     * Gets the attribute values
     */
    public List<String> getValues() {
        return this.values;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            classNameHashCode,
            this.attribute,
            this.values
        );
    }

    /**
     * Sets the attribute name
     */
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Sets the attribute values
     */
    public void setValues(List<String> values) {
        // Keeps the list reference as given. Later changes to that list alter this attribute's
        // equality and hash, so do not change it while the object sits in a hash-based collection.
        this.values = values;
    }
}
