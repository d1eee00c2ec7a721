/*
 * Value object for one treatment of a named raltetra: its treatment and version strings,
 * modification and suggested-expiration times, keep-in-cache value, and active, locked and
 * overridden flags. Subclasses override the getters to supply values lazily or from a backing
 * model, while equals, hashCode and clone read the protected fields directly. The name-only
 * constructor leaves the other fields at their defaults; the full constructor validates every
 * reference argument.
 */
package f.a.j.a.model;

import java.util.Objects;

public class Treatment implements Cloneable {

    protected boolean locked = false;
    protected boolean active = false;
    protected String raltetraName;
    /**
     * Private and left out of equals, hashCode and clone, so marking a treatment overridden
     * changes neither its equality nor its copies.
     */
    private boolean overridden;
    protected long keepInCache;


    /**
     * Leaves treatment, version and both times null, which is why equals and hashCode handle null
     * fields.
     */
    public Treatment(final String raltetraName) {

        if ((raltetraName == null) || raltetraName.isEmpty()) {

            throw new IllegalArgumentException(
                    "Raltetra can't be null nor empty");
        }

        this.raltetraName = raltetraName;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Sets locked
     *
     * @param locked whether the treatment is locked
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    public long getKeepInCache() {
        return keepInCache;
    }

    @Override
    public Object clone() {

        // Reads the fields, not the overridable getters, and always yields a plain Treatment; a
        // source with a null treatment, version or time makes the validating constructor throw
        // IllegalArgumentException.
        Treatment treat = new Treatment(raltetraName, treatment, version,
                dateModified,suggestedExpiration, active, keepInCache);

        // Set afterwards because the full constructor takes no locked parameter; overridden stays
        // false in the copy.
        treat.locked = locked;

        return treat;
    }

    protected String version;
    protected String treatment;
    protected Long suggestedExpiration;
    protected Long dateModified;


    public Long getSuggestedExpiration() {
        return suggestedExpiration;
    }

    public String getTreatment() {
        return treatment;
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object o) {

        if (o instanceof Treatment) {

            Treatment treat = (Treatment) o;

            // Compares fields directly, not through getters, and leaves out overridden; a lazily
            // parsed subclass is compared on whatever its fields hold at that moment.
            return ((treat.active == this.active)
                    && Objects.equals(treat.dateModified, this.dateModified)
                    && Objects.equals(treat.suggestedExpiration, this.suggestedExpiration)
                    && (treat.locked == this.locked)
                    && Objects.equals(treat.treatment, this.treatment)
                    && Objects.equals(treat.version, this.version)
                    && Objects.equals(treat.raltetraName, this.raltetraName)
                    && (treat.keepInCache == this.keepInCache));
        } else {

            // For any object that is not a Treatment this falls back to identity, which is always
            // false here.
            return super.equals(o);
        }
    }


    public String getVersion() {
        return version;
    }


    public String getRaltetraName() {
        return raltetraName;
    }

    public boolean isOverridden() {
        return overridden;
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        final int prime = 31;

        int result = 1;

        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (active ? 1231 : 1237);
        result = prime * result
                + ((dateModified == null) ? 0 : dateModified.hashCode());
        result = prime * result + (locked ? 1231 : 1237);

        result = prime
                * result
                + ((suggestedExpiration == null) ? 0 : suggestedExpiration
                .hashCode());

        result = prime * result
                + ((treatment == null) ? 0 : treatment.hashCode());

        result = prime * result
                + ((version == null) ? 0 : version.hashCode());

        result = prime * result
                + ((raltetraName == null) ? 0 : raltetraName.hashCode());

        // keepInCache contributes only whether it is zero, so treatments that differ only in a
        // non-zero keepInCache share a hash, while equals still tells them apart.
        result = prime * result
                + ((keepInCache == 0) ? 4721 : 1472);

        return result;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setOverridden(boolean overridden) {
        this.overridden = overridden;
    }

    public Long getDateModified() {
        return dateModified;
    }

    public void setKeepInCache(long keepInCache) {
        this.keepInCache = keepInCache;
    }

    /**
     * @throws IllegalArgumentException If any of the arguments is null or empty
     */
    public Treatment(final String raltetraName,
                                final String treatment, final String version,
                                final Long dateModified, final Long suggestedExpiration,
                                final boolean active,final long keepInCache) {

        // Checks run in order and the first failure wins; e.g. with both treatment and version
        // null, only the treatment error is thrown.
        if ((raltetraName == null) || raltetraName.isEmpty()) {

            throw new IllegalArgumentException(
                    "raltetra can't be null nor empty");
        } else if ((treatment == null) || treatment.isEmpty()) {

            throw new IllegalArgumentException(
                    "treatment can't be null nor empty");
        } else if ((version == null) || version.isEmpty()) {

            throw new IllegalArgumentException(
                    "version can't be null nor empty");
        } else if (dateModified == null) {

            throw new IllegalArgumentException(
                    "dateModified can't be null");
        } else if (suggestedExpiration == null) {

            throw new IllegalArgumentException(
                    "suggestedExpiration can't be null");
        }

        this.suggestedExpiration = suggestedExpiration;
        this.raltetraName = raltetraName;
        this.treatment = treatment;
        this.version = version;
        this.dateModified = dateModified;
        this.active = active;
        this.overridden = false;
        this.keepInCache = keepInCache;
    }

}
