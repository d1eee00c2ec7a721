/*
 * Groups the APS calls. The account and message calls share one APSCallUtil and the Retrofit bound
 * to the APS base URL, so both fill requests and report metrics the same way. A new instance is
 * built each time the client's endpoints change.
 */
package com.amazon.clouddrive.cdasdk.aps;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.aps.account.APSAccountCalls;
import com.amazon.clouddrive.cdasdk.aps.account.APSAccountCallsImpl;
import com.amazon.clouddrive.cdasdk.aps.message.APSMessageCalls;
import com.amazon.clouddrive.cdasdk.aps.message.APSMessageCallsImpl;

import retrofit2.Retrofit;

public class APSCallsImpl implements APSCalls {
    private final APSAccountCalls accountCalls;
    private final APSMessageCalls messageCalls;

    public APSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofit) {
        final APSCallUtil callUtil = new APSCallUtil(clientConfig);
        accountCalls = new APSAccountCallsImpl(callUtil, retrofit);
        messageCalls = new APSMessageCallsImpl(callUtil, retrofit);
    }

    @Override
    public APSAccountCalls getAccountCalls() {
        return accountCalls;
    }

    @Override
    public APSMessageCalls getMessageCalls() {
        return messageCalls;
    }
}
