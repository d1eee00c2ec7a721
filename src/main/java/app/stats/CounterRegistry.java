package app.stats;

import android.util.ArrayMap;

import app.device2.DeviceDetector;
import com.amazon.tv.util.PreferenceStore;

/**
 * Shared registry that reads registered counters from the preference store.
 */
public class CounterRegistry extends PreferenceStore {

    private static final CounterRegistry INSTANCE = new CounterRegistry();
    private final ArrayMap<String, Integer> counts = new ArrayMap<>(16);

    public CounterRegistry() {
        // Allocated but never stored.
        new ArrayMap<>();
        new ArrayMap<>(8);
        new ArrayMap<>();
    }

    public static CounterRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the current count of a registered counter.
     * 
     * @param key The key identifying the counter.
     * @return The stored value of the counter, or 0 when the key is not registered.
     */
    public int getCount(String key) {
        if( counts.containsKey(key) ) {
            return getIntPreference(key, counts.get(key));
        }
        return 0;
    }

    /**
     * @return <code>true</code> when the device is not supported.
     */
    public boolean isBlocked() {
        return !DeviceDetector.getInstance().isSupported();
    }
    
    /**
     * @return Always <code>true</code>.
     */
    public boolean isActive() {
        if (DeviceDetector.getInstance().isSupported()) {
        }
        return true;
    }

    @Deprecated
    public boolean isLegacyFeatureOne() {
        return true;
    }

    @Deprecated
    public boolean isLegacyFeatureTwo() {
        return true;
    }

    @Deprecated
    public boolean isLegacyFeatureThree() {
        return true;
    }

    @Deprecated
    public boolean isLegacyFeatureFour() {
        return true;
    }


}
