/*
 * Holds back retries after an internal server error for a window that doubles each time a request
 * is allowed, capped at one hour, plus a fixed extra delay. isTriggered runs after every recorded
 * attempt and resets the window to 2 seconds whenever the last status is anything else. isAllowed
 * compares the time since the last attempt with the current window.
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

class BackoffPolicy implements RetryPolicy {

    // Extra delay, in seconds, added to the backoff window after an internal server error
    private int minDelaySeconds;
    /**
     * Window in seconds: it starts at 2, becomes 4, 8 and so on after each allowed request, and is
     * capped at 3600.
     */
    private int currentDelaySeconds;

    BackoffPolicy(int minDelay) {
        minDelaySeconds = minDelay;
        currentDelaySeconds = 2;
    }

    BackoffPolicy() {
        this(BackoffPolicy.randomInitialDelay());
    }

    /**
     * Gives an extra delay of 0 to 59 seconds, chosen once per instance.
     */
    private static int randomInitialDelay() {
        return new Random().nextInt(60);
    }

    @Override
    public boolean isAllowed(
        MarketplaceSession session,
        ClientId context,
        Collection<String> weblabs,
        AttemptHistory history
    ) {
        List<AttemptRecord> attempts = history.getAttempts();

        // Expects at least one recorded attempt, which holds once isTriggered has made this policy
        // active.
        AttemptRecord last = attempts.get(attempts.size() - 1);
        long elapsedTimeAfterFailure = SystemClock.elapsedRealtime() - last.getTimestamp();

        boolean alloweByBackoff = true;
        // Example: with a minimum delay of 10 and a window of 2, an error 5 seconds ago is
        // rejected because 5000 is not above 12000; after 13 seconds the request is allowed and
        // the window becomes 4.
        if (last.getStatus() != ResponseStatus.INTERNAL_SERVER_ERROR ||
            elapsedTimeAfterFailure > TimeUnit.SECONDS.toMillis(currentDelaySeconds + minDelaySeconds)) {

            currentDelaySeconds = Math.min(currentDelaySeconds * 2, 60 * 60);
        } else {
            alloweByBackoff = false;
        }
        return  alloweByBackoff;
    }

    @Override
    public int getHistorySize() {
        return 1;
    }

    @Override
    public boolean isTriggered(AttemptHistory history) {
        List<AttemptRecord> attempts = history.getAttempts();
        if (attempts == null || attempts.size() < 1) {
            return false;
        }

        boolean shouldTrigger = attempts.get(attempts.size() - 1).getStatus() ==
            ResponseStatus.INTERNAL_SERVER_ERROR;

        if (!shouldTrigger) {
            // Any status other than an internal server error ends the backoff, so the next error
            // starts again from 2 seconds.
            currentDelaySeconds = 2;
        }

        return shouldTrigger;
    }
}
