/*
 * Picks successive positions in a list of known size, forward or backward, in sequence or at
 * random, and remembers past positions so that reversing direction retraces them. Each move pushes
 * the index being left onto one history, and the opposite move pops that history before computing
 * anything new. size starts at zero, so next returns -1 until setSize is called.
 */
package app.time;

import app.account.ScreensaverRotation.RotationDirection;

import java.util.ArrayDeque;
import java.util.Deque;

public class IndexNavigator {

    private final DeviceEnvironment environment;
    private final Deque<Integer> forwardHistory;
    private final Deque<Integer> backHistory;
    private final int historyLimit;
    private int size = 0;
    /**
     * -1 means no item is current yet. It is also what gets pushed into history on the first move,
     * and hasNoHistory treats that entry as empty.
     */
    private int currentIndex = -1;

    public IndexNavigator(final DeviceEnvironment environment, final int historyLimit) {
        this.environment = environment;
        this.historyLimit = historyLimit;
        // The constructor capacity is only an initial size hint; trimHistory is what enforces the
        // limit.
        this.backHistory = new ArrayDeque<Integer>(historyLimit);
        this.forwardHistory = new ArrayDeque<Integer>(historyLimit);
    }

    /**
     * push adds at the head, so removeLast drops the oldest entries first.
     */
    private void trimHistory() {
        while (backHistory.size() > historyLimit) {
            backHistory.removeLast();
        }
        while (forwardHistory.size() > historyLimit) {
            forwardHistory.removeLast();
        }
    }

    /**
     * Clears the position and history before the new size takes effect, because old indices may be
     * out of range for it.
     */
    public void setSize(final int size) {
        reset();
        this.size = size;
    }

    public void reset() {
        currentIndex = -1;
        backHistory.clear();
        forwardHistory.clear();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int next(final RotationDirection direction, final boolean isRandom) {
        if (size == 0) {
            currentIndex = -1;
            return currentIndex;
        }

        int nextIndex;
        if (direction == RotationDirection.FORWARD) {
            // A stored -1, left over from the first move, is treated like an empty history and
            // causes a fresh index to be computed.
            nextIndex = backHistory.isEmpty() ? -1 : backHistory.pop();
        } else {
            nextIndex = forwardHistory.isEmpty() ? -1 : forwardHistory.pop();
        }
        if (nextIndex == -1) {
            nextIndex = isRandom ? randomIndex(direction) : sequentialIndex(direction);
        }
        // Example: moving forward from 2 to 3 pushes 2 onto forwardHistory. A following backward
        // move pops it, returns 2, and pushes 3 onto backHistory.
        if (direction == RotationDirection.FORWARD) {
            forwardHistory.push(currentIndex);
        } else {
            backHistory.push(currentIndex);
        }
        currentIndex = nextIndex;
        trimHistory();
        return currentIndex;
    }

    public void setCurrentIndex(final int currentIndex) {
        // -1 is accepted and means no current item; the history is left as it is.
        if ((currentIndex < -1) || (currentIndex >= this.size)) {
            throw new IndexOutOfBoundsException(
                    "Invalid index: " + currentIndex + ", collection size: " + this.size);
        }
        this.currentIndex = currentIndex;
    }

    /**
     * Direction is not used, and the result may equal the current index.
     */
    private int randomIndex(final RotationDirection ignored_direction) {
        return environment.randomNextInt(size);
    }

    /**
     * Wraps at both ends. Example with size 5: forward from 4 gives 0 and from -1 gives 0;
     * backward from 0 or from -1 gives 4.
     */
    private int sequentialIndex(final RotationDirection direction) {
        return (direction == RotationDirection.FORWARD) ? ((currentIndex + 1) % size) : ((currentIndex - 1) < 0 ? size - 1 : currentIndex - 1);
    }

    /**
     * FORWARD checks forwardHistory, which backward moves pop. It therefore reports whether a
     * backward step would be computed fresh rather than replayed, and BACKWARDS works the same way
     * in reverse.
     */
    public boolean hasNoHistory(final RotationDirection direction) {
        switch(direction) {
            case FORWARD: return forwardHistory.isEmpty() || forwardHistory.peek() == -1;
            case BACKWARDS: return backHistory.isEmpty() || backHistory.peek() == -1;
            default:
                throw new IllegalArgumentException("Invalid direction specified: " + direction);
        }
    }
}
