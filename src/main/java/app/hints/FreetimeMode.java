/*
 * Lists the device operating modes and maps their exact constant names back to constants through a
 * table built once, when the enum loads.
 */
package app.hints;

import java.util.HashMap;
import java.util.Map;

public enum FreetimeMode {
    DEFAULT,
    CHILD_DIRECTED,
    CHILD_FIRE_TABLET; //this mode indicates FreeTime on Fire Tablet

    private static final Map<String, FreetimeMode> MODES_BY_NAME = new HashMap<>();

    static {
        for (FreetimeMode mode : values()) {
            MODES_BY_NAME.put(mode.toString(), mode);
        }
    }

    public static FreetimeMode fromString(String name) {
        // Matching is case-sensitive, and an unknown name or null returns null rather than
        // throwing as valueOf would.
        return MODES_BY_NAME.get(name);
    }
}
