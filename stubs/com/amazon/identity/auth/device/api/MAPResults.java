// Stand-in helper for the sign-in library (MAP): builds the result and error bundles its requests
// answer with, and the futures that hold them. Requests are answered at once.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

final class MAPResults {
    static final String KEY_VALUE = "value_key";
    static final String KEY_ERROR_CODE = "error_code_key";
    static final String KEY_ERROR_MESSAGE = "error_message_key";

    /** No account, or not the registered one. */
    static final int ERROR_NO_ACCOUNT = 1;
    /** The account holds no value for the attribute or token asked for. */
    static final int ERROR_NO_VALUE = 3;

    private MAPResults() {
    }

    static Bundle value(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALUE, value);
        return bundle;
    }

    static Bundle error(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ERROR_CODE, code);
        bundle.putString(KEY_ERROR_MESSAGE, message);
        return bundle;
    }

    static boolean isError(Bundle bundle) {
        return bundle.containsKey(KEY_ERROR_CODE);
    }

    /** Hands the bundle to the callback (if any) and returns a future already holding it. */
    static MAPFuture<Bundle> answer(final Bundle bundle, Callback callback) {
        if (callback != null) {
            if (isError(bundle)) {
                callback.onError(bundle);
            } else {
                callback.onSuccess(bundle);
            }
        }
        return new MAPFuture<Bundle>() {
            @Override
            public Bundle get() throws MAPCallbackErrorException {
                if (isError(bundle)) {
                    throw new MAPCallbackErrorException(bundle);
                }
                return bundle;
            }
        };
    }
}
