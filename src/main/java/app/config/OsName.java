/*
 * Names the two supported operating systems, each carrying the label that toString returns, such
 * as "FIRE-OS" for FIRE_OS.
 */
package app.config;

public enum OsName {
    /**
     * Android OS
     */
    ANDROID("ANDROID"),

    /**
     * Fire OS
     */
    FIRE_OS("FIRE-OS");

    private final String label;

    OsName(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
