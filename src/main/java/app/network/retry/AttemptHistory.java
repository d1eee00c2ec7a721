/*
 * Keeps the most recent request attempts, up to a fixed capacity, by dropping the oldest whenever
 * an add goes over it.
 */
package app.network.retry;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class AttemptHistory {
    private final LinkedList<AttemptRecord> attempts = new LinkedList<>();
    private final int capacity;

    AttemptHistory(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Size is negative");
        }
        this.capacity = capacity;
    }

    /**
     * Read-only view of the live list, so it reflects later adds.
     */
    List<AttemptRecord> getAttempts() {
        return Collections.unmodifiableList(attempts);
    }

    void addAttempt(AttemptRecord attempt) {
        attempts.addLast(attempt);
        // With capacity zero, each add is removed right away and the list stays empty.
        if (attempts.size() > capacity) {
            attempts.removeFirst();
        }
    }
}
