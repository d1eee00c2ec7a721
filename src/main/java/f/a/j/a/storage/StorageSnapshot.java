/*
 * Bundles an application version, a marketplace session and a treatment map as the unit a
 * DataStore loads and saves. It refuses to be built with a missing version or session, or with an
 * empty map.
 */
package f.a.j.a.storage;

import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import java.util.Map;

class StorageSnapshot {
    private String appVersion;
    private MarketplaceSession sessionInfo;
    private Map<String, Treatment> treatments;

    StorageSnapshot(String appVersion, MarketplaceSession sessionInfo, Map<String, Treatment> treatments) {
        if (appVersion == null || appVersion.isEmpty()) {
            throw new IllegalArgumentException("appVersion can't be null or empty");
        }
        if (sessionInfo == null) {
            throw new IllegalArgumentException("info can't be null");
        }
        if (treatments == null || treatments.isEmpty()) {
            throw new IllegalArgumentException("treatments can't be null or empty");
        }
        this.appVersion = appVersion;
        this.sessionInfo = sessionInfo;
        // The map is kept by reference, so changes made through getTreatments, such as the expiry
        // filtering in RaltetraRepository.commit, alter this snapshot.
        this.treatments = treatments;
    }

    String getAppVersion() {
        return appVersion;
    }

    MarketplaceSession getSessionInfo() {
        return sessionInfo;
    }

    Map<String, Treatment> getTreatments() {
        return treatments;
    }
}
