package com.amazon.clouddrive.cdasdk.aps;

import com.amazon.clouddrive.cdasdk.aps.account.APSAccountCalls;
import com.amazon.clouddrive.cdasdk.aps.message.APSMessageCalls;

/**
 * Photos app service calls, one group per area.
 */
public interface APSCalls {
    APSAccountCalls getAccountCalls();

    APSMessageCalls getMessageCalls();
}
