/*
 * Holds an immutable snapshot of selected screensaver collections together with a source code, a
 * creation timestamp and a sync timestamp, and serves them through the CollectionsResponse2
 * getters. The list is copied and wrapped at construction, so neither the caller's list nor the
 * returned one can change the snapshot. Equality and hashing cover all four values, and canEqual
 * lets subclasses opt out of equality with this class.
 */
package app.account;

import app.time.DeviceEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasicScreensaverCollectionSelection implements CollectionsResponse2 {
    private final List<Collection2> selectedCollections;
    private final long creationTimestamp;
    private final long syncTimestamp;
    private final int source;

    public BasicScreensaverCollectionSelection(final List<Collection2> selectedCollections,
                                               final int source,  final DeviceEnvironment time) {
        // Takes the creation time from the environment clock and starts with a sync timestamp of
        // 0.
        this(selectedCollections, source, time.currentTimeMillis(), 0);
    }

    public BasicScreensaverCollectionSelection(final List<Collection2> selectedCollections,
            final int source, final long creationTimestamp, final long syncTimestamp) {
        this.source = source;
        this.creationTimestamp = creationTimestamp;
        this.syncTimestamp = syncTimestamp;
        // Copying before wrapping detaches the snapshot from later changes to the caller's list. A
        // null list throws NullPointerException from the ArrayList copy constructor.
        this.selectedCollections = Collections.unmodifiableList(new ArrayList<>(selectedCollections));
    }

    @Override
    public List<Collection2> getCollections() {
        return selectedCollections;
    }


    protected boolean canEqual(final Object other) {
        return other instanceof BasicScreensaverCollectionSelection;
    }

    @Override
    public long getStartTime() {
        return creationTimestamp;
    }

    @Override
    public long getEndTime() {
        return syncTimestamp;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BasicScreensaverCollectionSelection)) return false;
        final BasicScreensaverCollectionSelection other = (BasicScreensaverCollectionSelection) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual. List equality compares element by element and depends on order.
        if (!other.canEqual((Object) this)) return false;
        final java.util.List<Collection2> this$selectedCollections = this.getCollections();
        final java.util.List<Collection2> other$selectedCollections = other.getCollections();
        if (this$selectedCollections == null ? other$selectedCollections != null : !this$selectedCollections.equals(other$selectedCollections)) return false;
        if (this.getSource() != other.getSource()) return false;
        if (this.getStartTime() != other.getStartTime()) return false;
        if (this.getEndTime() != other.getEndTime()) return false;
        return true;
    }

    @Override
    public int getSource() {
        return this.source;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.util.List<Collection2> $selectedCollections = this.getCollections();
        result = result * PRIME + ($selectedCollections == null ? 43 : $selectedCollections.hashCode());
        result = result * PRIME + this.getSource();
        final long $creationTimestamp = this.getStartTime();
        // Folds the 64-bit value into an int: 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003,
        // and the int cast keeps 3.
        result = result * PRIME + (int) ($creationTimestamp ^ $creationTimestamp >>> 32);
        final long $syncTimestamp = this.getEndTime();
        result = result * PRIME + (int) ($syncTimestamp >>> 32 ^ $syncTimestamp);
        return result;
    }

    @Override
    public String toString() {
        return "BasicScreensaverCollectionSelection(selectedScreensaverCollections=" + this.getCollections() + ", source=" + this.getSource() + ", creationTimestamp=" + this.getStartTime() + ", syncTimestamp=" + this.getEndTime() + ")";
    }
}
