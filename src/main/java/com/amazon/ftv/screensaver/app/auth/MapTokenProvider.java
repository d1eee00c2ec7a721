/*
 * Supplies access tokens synchronously by turning MAP's callback-based TokenManagement.getToken
 * into a blocking call. With no registered account it returns null at once. Otherwise it requests
 * this package's access token and parks the calling thread on a TokenCallback monitor until the
 * callback signals or the wait times out.
 */
package com.amazon.ftv.screensaver.app.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.clouddrive.cdasdk.TokenProvider;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

public class MapTokenProvider implements TokenProvider {

    @Override
    public String getAccessTokenBlocking(Context context) {
        MAPAccountManager accountManager = new MAPAccountManager(context);
        String amazonAccount = accountManager.getAccount();
        // With no account, no token request is made.
        if (null == amazonAccount) {
            return null;
        }

        TokenManagement tokenManagement = new TokenManagement(context);
        // The token key is scoped to this app's package name.
        String atKey = TokenKeys.getAccessTokenKeyForPackage(context.getPackageName());

        // create and pass a Callback to receive the token response asynchronously
        TokenCallback tokenCallback = new TokenCallback();

        // start the request for an access token
        tokenManagement.getToken(amazonAccount, atKey, null, tokenCallback);

        // wait for the result
        return tokenCallback.awaitToken();
    }

    /**
     * Bridges the callback thread and the waiting thread. Each callback stores its bundle, then
     * signal sets done and calls notify under the object's lock, which wakes awaitToken.
     */
    private static class TokenCallback implements Callback {
        private Bundle result;
        private boolean done;

        private void signal() {
            synchronized (this) {
                done = true;
                notify();
            }
        }

        String awaitToken() {
            // The loop body runs at most once: after a single wait of up to 2000 ms, if done is
            // still false (timeout, spurious wakeup or interrupt), null is returned rather than
            // waiting again. An interrupt is logged and the thread's interrupt flag is restored.
            while (!done) {
                synchronized (this) {
                    try {
                        // wait up to two seconds for the callback
                        wait(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.d("MAPTokenProvider", "Waiting for token was interrupted", e);
                        Thread.currentThread().interrupt();
                    }
                }
                if (!done) {
                    Log.e("MAPTokenProvider", "Failed to retrieve token in timeout window");
                    return null;
                }
            }
            // onError also stores its bundle and signals, so an error result is read the same way.
            // Bundle.getString returns null when "value_key" is absent.
            return result.getString("value_key");
        }

        @Override
        public void onError(Bundle bundle) {
            result = bundle;
            signal();
        }

        @Override
        public void onSuccess(Bundle bundle) {
            result = bundle;
            signal();
        }
    }

}
