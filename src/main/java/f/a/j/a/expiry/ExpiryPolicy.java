/*
 * Contract for deciding whether a treatment has expired and reporting it to a registered listener.
 */
package f.a.j.a.expiry;

import f.a.j.a.model.Treatment;

public interface ExpiryPolicy {
    void setListener(ExpiryListener listener);
    void checkTreatment(Treatment treatment);
}
