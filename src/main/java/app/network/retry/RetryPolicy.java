/*
 * isAllowed vets a new request against the recorded history, isTriggered is asked after every
 * record whether the policy should take over, and getHistorySize states how many recent attempts
 * the policy needs kept.
 */
package app.network.retry;

import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;

import java.util.Collection;

interface RetryPolicy {
    boolean isAllowed(
        MarketplaceSession session,
        ClientId context,
        Collection<String> weblabs,
        AttemptHistory attempts
    );

    boolean isTriggered(AttemptHistory attempts);

    int getHistorySize();
}
