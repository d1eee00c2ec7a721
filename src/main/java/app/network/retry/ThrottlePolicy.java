/*
 * After a THROTTLED response, blocks requests until a fixed wait has passed since that attempt.
 * The wait is 60 to 119 minutes, chosen at random per instance by default. Any other last status
 * lets requests through.
 */
package app.network.retry;

import android.os.SystemClock;

import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import app.raltetra.assignment.ResponseStatus;

import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

class ThrottlePolicy implements RetryPolicy {

    // Time to wait after a throttled response, in minutes.
    private final int throttleMinutes;

    ThrottlePolicy(int throttle) {
        throttleMinutes = throttle;
    }

    ThrottlePolicy() {
        this(ThrottlePolicy.randomThrottlingMinutes());
    }

    private static int randomThrottlingMinutes() {
        return 60 + new Random().nextInt(60);
    }

    @Override
    public boolean isAllowed(
        MarketplaceSession session,
        ClientId context,
        Collection<String> weblabs,
        AttemptHistory history
    ) {
        List<AttemptRecord> attempts = history.getAttempts();
        // Expects a non-empty history, which holds once isTriggered has made this policy active.
        AttemptRecord last = attempts.get(attempts.size() - 1);


        if (last.getStatus() != ResponseStatus.THROTTLED) {
            return true;
        }

        // Example: throttled at 1,000,000 ms with a 60-minute wait gives 4,600,000. The comparison
        // is strict, so a request at exactly that time is still refused.
        long newAttemptTime = last.getTimestamp() + TimeUnit.MINUTES.toMillis(throttleMinutes);

        return newAttemptTime < SystemClock.elapsedRealtime();
    }

    @Override
    public int getHistorySize() {
        return 1;
    }

    @Override
    public boolean isTriggered(AttemptHistory history) {
        List<AttemptRecord> attempts = history.getAttempts();
        // An empty history never triggers the throttle.
        if (attempts.size() < 1) {
            return false;
        }
        return attempts.get(attempts.size() - 1).getStatus() == ResponseStatus.THROTTLED;
    }
}
