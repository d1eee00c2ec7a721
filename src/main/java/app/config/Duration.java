/*
 * Holds a non-negative length of time as a single millisecond count, converted once from the
 * caller's unit and converted back to any TimeUnit on request. Equality and hashing use only that
 * count, so 60 minutes equals 1 hour.
 */
package app.config;

import java.util.concurrent.TimeUnit;

/**
 * Duration is a convenience class for defining configuration variables of type Duration,
 * such as polling frequency.
 */
public class Duration {
    private long millis;

    @SuppressWarnings("WeakerAccess")
    public Duration(long duration, TimeUnit unit) {
        millis = 0;
        // Negative lengths are rejected. TimeUnit.toMillis caps at Long.MAX_VALUE when the product
        // would overflow.
        if (duration < 0) {
            throw new IllegalArgumentException("duration can't be less than 0.");
        }
        if (unit == null) {
            throw new IllegalArgumentException("unit can't be null.");
        }
        millis = unit.toMillis(duration);
    }

    public long getDuration(TimeUnit timeUnit) {
        // Conversion truncates toward zero, so 90 seconds read in MINUTES gives 1.
        return timeUnit.convert(millis, TimeUnit.MILLISECONDS);
    }

    public String formatDuration(TimeUnit timeUnit) {
        // The default TTL of 1440 minutes formats as "1440 minutes", because the unit's enum name
        // is lowercased.
        return String.format("%d %s", getDuration(timeUnit), timeUnit.toString().toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Duration)) {
            return false;
        }
        return ((Duration) other).millis == millis;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit count into 32 bits by XORing its high and low halves.
        result = prime * result + (int) (millis ^ (millis >>> 32));
        return result;
    }

    /**
     * @return A string representation of the duration, in minutes.
     */
    @Override
    public String toString() {
        return formatDuration(TimeUnit.MINUTES);
    }
}
