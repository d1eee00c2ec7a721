/*
 * Holds a group string and a list of treatment strings as a settable bean, with equals and
 * hashCode both built from exactly these two fields.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class Raltetra implements ScreensaverConfig, Model {
    /**
     * Set once in the static block from the fully qualified class name, then passed first into
     * every hashCode call as a per-class seed.
     */
    private static final int classNameHashCode;

    private String group;

    private List<String> treatments;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Raltetra)) {
            return false;
        }
        final Raltetra other = (Raltetra) o;
        return ObjectHelper.equal(this.group, other.group) &&
                ObjectHelper.equal(this.treatments, other.treatments);
    }
    
    public String getGroup() {
        return group;
    }
    
    public List<String> getTreatments() {
        return treatments;
    }
    
    @Override
    public int hashCode() {
        return ObjectHelper.hash(classNameHashCode, this.group, this.treatments);
    }
    
    public void setGroup(String group) {
        this.group = group;
    }
    
    /**
     * Stores the caller's list reference itself, so later changes to that list also change what
     * equals and hashCode see.
     */
    public void setTreatments(List<String> treatments) {
        this.treatments = treatments;
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.Raltetra");
    }
}
