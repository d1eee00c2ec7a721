/*
 * Base for policies that need a time-to-live; it rejects a null duration at construction.
 */
package f.a.j.a.expiry;

import app.config.Duration;

abstract class TtlExpiryPolicy extends AbstractExpiryPolicy {
  /**
   * Package-visible so subclasses read it directly.
   */
  Duration ttl;

  public TtlExpiryPolicy(Duration ttl) {
    super();
    if (ttl == null){
      throw new IllegalArgumentException("ttl can't be null.");
    }

    this.ttl = ttl;
  }
}
