// Stand-in for the device sign-in service's account manager (MAP): answers with the account
// registered in RegisteredAccount.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class MAPAccountManager {
    public MAPAccountManager(Context context) {
    }

    /** The registered account id, or null when no account is signed in. */
    public String getAccount() {
        return RegisteredAccount.getAccountId();
    }
}
