/*
 * Treats a treatment as expired once its suggested expiration time, in milliseconds, is before the
 * current clock.
 */
package f.a.j.a.expiry;

import f.a.j.a.model.Treatment;

class SuggestedExpirationPolicy extends AbstractExpiryPolicy {
  @Override
  public boolean isExpired(Treatment treatment) {

    if (treatment == null) {
      throw new IllegalArgumentException("treatment can't be null");
    }

    return treatment.getSuggestedExpiration() < System.currentTimeMillis();
  }
}
