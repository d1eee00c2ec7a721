/*
 * Checks the ExpiryPolicy that ExpiryPolicyFactory builds for each ReportingMode with a one-minute
 * TTL. It counts how often the policy's listener fires for each checkTreatment call.
 */
package f.a.j.a.expiry;

import static org.junit.Assert.assertEquals;

import app.config.Duration;
import app.config.ReportingMode;
import f.a.j.a.model.Treatment;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

/** When a cached treatment counts as expired, per reporting mode. */
public class ExpiryPolicyFactoryTest {
    /**
     * Taken once per test instance, so all timestamps in a test are measured from the same
     * instant.
     */
    private final long now = System.currentTimeMillis();
    private int expiries;

    @Test
    public void autoExpiresOnceTheSuggestedExpirationHasPassed() {
        ExpiryPolicy policy = policy(ReportingMode.AUTO);
        policy.checkTreatment(treatment(now, now + 60_000));
        assertEquals(0, expiries);
        policy.checkTreatment(treatment(now, now - 1));
        assertEquals(1, expiries);
    }

    @Test
    public void onFirstExpiresTheTtlAfterTheLastModification() {
        ExpiryPolicy policy = policy(ReportingMode.ON_FIRST);
        // ON_FIRST uses dateModified. A change 50 s ago is within the 60 s TTL, so nothing fires
        // even though suggestedExpiration is 0.
        policy.checkTreatment(treatment(now - 50_000, 0));
        assertEquals(0, expiries);
        // 70 s since modification exceeds the 60 s TTL, so the listener fires although the
        // suggested expiration is a minute ahead.
        policy.checkTreatment(treatment(now - 70_000, now + 60_000));
        assertEquals(1, expiries);
    }

    @Test
    public void disabledNeverExpires() {
        policy(ReportingMode.DISABLED).checkTreatment(treatment(0, 0));
        assertEquals(0, expiries);
    }

    private ExpiryPolicy policy(ReportingMode mode) {
        ExpiryPolicy policy = ExpiryPolicyFactory.create(mode, new Duration(1, TimeUnit.MINUTES));
        policy.setListener(() -> expiries++);
        return policy;
    }

    private static Treatment treatment(long dateModified, long suggestedExpiration) {
        return new Treatment("SCREENSAVER_EXPIRY_100001", "T1", "1", dateModified, suggestedExpiration, true, 0);
    }
}
