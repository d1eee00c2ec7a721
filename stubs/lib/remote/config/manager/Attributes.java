// Stand-in for the remote configuration ("Arcus") client: the device attributes a configuration
// is asked for with.
package lib.remote.config.manager;

import java.util.HashMap;
import java.util.Map;

public class Attributes {
    private final Map<String, String> values = new HashMap<>();

    Attributes() {
    }

    public synchronized void put(String name, String value) {
        values.put(name, value);
    }

    public synchronized String get(String name) {
        return values.get(name);
    }
}
