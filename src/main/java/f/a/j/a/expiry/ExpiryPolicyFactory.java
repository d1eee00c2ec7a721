/*
 * Maps a reporting mode to a policy: no reporting, a TTL counted from the modification date, or
 * the treatment's own suggested expiration; any other mode throws.
 */
package f.a.j.a.expiry;

import app.config.Duration;
import app.config.ReportingMode;

public class ExpiryPolicyFactory {
    public static ExpiryPolicy create(ReportingMode reportingMode, Duration ttl) {

        // Only ON_FIRST uses ttl, and that is where a null ttl is rejected.
        switch (reportingMode) {
            case DISABLED:
                return new NoOpExpiryPolicy();
            case ON_FIRST:
                return new DateModifiedTtlPolicy(ttl);
            case AUTO:
                return new SuggestedExpirationPolicy();
            default:
                throw new UnsupportedOperationException(reportingMode + " is not supported");
        }
    }

}
