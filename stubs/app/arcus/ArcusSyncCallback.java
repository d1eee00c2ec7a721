// Stand-in for the remote configuration ("Arcus") client's sync callback; the client's manager is
// the stand-in lib.remote.config.manager.RemoteConfigurationManager.
package app.arcus;

import lib.remote.config.manager.Configuration;

public interface ArcusSyncCallback {
    /** The sync brought a configuration different from the one held before. */
    void onConfigurationModified(Configuration configuration);

    /** The sync found the held configuration up to date. */
    void onConfigurationUnmodified(Configuration configuration);

    /** The sync was refused; another may be tried after the given time. */
    void onThrottle(long retryAfter);

    void onFailure(Exception exception);
}
