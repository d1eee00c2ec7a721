/*
 * Base for expiry policies: it holds one optional listener, and checkTreatment calls onExpired
 * only when a listener is set and the subclass's isExpired test returns true.
 */
package f.a.j.a.expiry;

import f.a.j.a.model.Treatment;

abstract class AbstractExpiryPolicy implements ExpiryPolicy {


  private ExpiryListener listener;

  protected AbstractExpiryPolicy() {
  }

  @Override
  public void setListener(ExpiryListener listener) {
    this.listener = listener;
  }

  protected ExpiryListener getListener() {
    return listener;
  }

  @Override
  public void checkTreatment(Treatment treatment) {

    ExpiryListener listener = getListener();
    // The listener check runs first, so isExpired is never called, and cannot throw, while no
    // listener is set.
    if (listener != null && isExpired(treatment)) {
        listener.onExpired();
    }
  }

  public abstract boolean isExpired(Treatment treatment);
}
