// Stand-in for the sign-in library's (MAP) result callback; results carry their value under
// "value_key" and errors their code under "error_code_key".
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public interface Callback {
    void onSuccess(Bundle result);

    void onError(Bundle error);
}
