// Stand-in for the sign-in library's (MAP) error of a failed request, carrying its error message.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public class MAPCallbackErrorException extends Exception {
    public MAPCallbackErrorException(Bundle errorBundle) {
        super(errorBundle == null ? null : errorBundle.getString(MAPResults.KEY_ERROR_MESSAGE));
    }
}
