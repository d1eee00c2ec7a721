/*
 * Records one request attempt: its session, client, raltetra names, response status and timestamp.
 * Policies read only the status and timestamp, while equality compares all five fields.
 */
package app.network.retry;

import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import app.raltetra.assignment.ResponseStatus;

import java.util.Collection;

class AttemptRecord {
    private final MarketplaceSession session;
    private final ClientId context;
    private final Collection<String> weblabs;
    private final ResponseStatus status;
    /**
     * PolicyExecutor fills this from SystemClock.elapsedRealtime, in milliseconds, which is the
     * same clock the policies compare against.
     */
    private final long timestamp;

    AttemptRecord(
        MarketplaceSession session,
        ClientId context,
        Collection<String> weblabs,
        ResponseStatus status,
        long timestamp
    ) {
        this.session = session;
        this.context = context;
        // The collection is stored by reference, so later changes made by the caller show up in
        // equals and hashCode.
        this.weblabs = weblabs;
        this.status = status;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match: an instance of a subclass is never equal to an AttemptRecord.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AttemptRecord that = (AttemptRecord) o;

        //noinspection SimplifiableIfStatement
        if (timestamp != that.timestamp) {
            return false;
        }
        if (!session.equals(that.session)) {
            return false;
        }
        if (!context.equals(that.context)) {
            return false;
        }
        if (!weblabs.equals(that.weblabs)) {
            return false;
        }
        return status == that.status;
    }

    @Override
    public int hashCode() {
        int result = session.hashCode();
        result = 31 * result + context.hashCode();
        result = 31 * result + weblabs.hashCode();
        result = 31 * result + status.hashCode();
        // Folds the 64-bit timestamp into 32 bits the same way Duration does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
