/*
 * Policy that ignores its listener and every check, so it never reports an expiry.
 */
package f.a.j.a.expiry;

import f.a.j.a.model.Treatment;

class NoOpExpiryPolicy implements ExpiryPolicy {
    @Override
    public void setListener(ExpiryListener listener) {
        //NOOP here
    }

    @Override
    public void checkTreatment(Treatment treatment) {
        //NOOP here
    }
}
