/*
 * Treats a treatment as expired once its modification time plus the configured TTL lies before the
 * current clock.
 */
package f.a.j.a.expiry;

import app.config.Duration;
import f.a.j.a.model.Treatment;

import java.util.concurrent.TimeUnit;

class DateModifiedTtlPolicy extends TtlExpiryPolicy {



  public DateModifiedTtlPolicy(Duration ttl) {
    super(ttl);
  }

  @Override
  public boolean isExpired(Treatment treatment) {

    if (treatment == null) {
      throw new IllegalArgumentException("treatment can't be null");
    }

    // Both sides are in milliseconds; e.g. modified at 1000 with a 500 ms TTL, it expires once the
    // clock passes 1500.
    return treatment.getDateModified() + ttl.getDuration(TimeUnit.MILLISECONDS) < System.currentTimeMillis();
  }
}
