package com.amazon.clouddrive.cdasdk.aps;

import com.amazon.clouddrive.cdasdk.aps.account.APSAccountCalls;
import com.amazon.clouddrive.cdasdk.aps.message.APSMessageCalls;
import com.amazon.clouddrive.cdasdk.aps.onboarding.APSOnboardingCalls;

/**
 * Photos app service calls, one group per area.
 */
public interface APSCalls {
    APSAccountCalls getAccountCalls();

    APSMessageCalls getMessageCalls();

    APSOnboardingCalls getOnboardingCalls();
}
