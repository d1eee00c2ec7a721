/*
 * Identifies one metric by program name, source name and event name, and is the key for the allow
 * sets and routing maps. Equality and hashing cover all three fields and accept nulls, so two
 * separately built ids for the same metric match.
 */
package app.metrics.minerva;

import kotlin.jvm.internal.Intrinsics;

public final class MetricId {
    private final String eventName;
    private final String programName;
    private final String sourceName;

    public MetricId(String program, String source, String name) {
        this.programName = program;
        this.sourceName = source;
        this.eventName = name;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getProgramName() {
        return this.programName;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    @Override
    public boolean equals(Object paramObject) {
        if (this != paramObject) {
            if ((paramObject instanceof MetricId)) {
                MetricId other = (MetricId) paramObject;
                // Each field is compared null-safely, so two ids with null in the same field are
                // still equal.
                if ((Intrinsics.areEqual((Object) this.programName, (Object) other.programName))
                        && (Intrinsics.areEqual((Object) this.sourceName, (Object) other.sourceName))
                        && (Intrinsics.areEqual((Object) this.eventName, (Object) other.eventName)))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (program*31 + source)*31 + event, and a null field adds 0.
        // For example, an id with every field null hashes to 0. Any change here must stay
        // consistent with equals.
        String str = this.programName;
        int i = (str != null ? str.hashCode() : 0) * 31;
        str = this.sourceName;
        i = (i + (str != null ? str.hashCode() : 0)) * 31;
        str = this.eventName;
        int j = 0;
        if (str != null) {
            j = str.hashCode();
        }
        return j + i;
    }

    /**
     * Returns a string description of the MetricId, generally used for debugging.
     */
    @Override
    public String toString() {
        return "MetricId(program=" + this.programName + ", source=" + this.sourceName + ", name=" + this.eventName + ")";
    }
}
