/*
 * Supplies a TokenProvider backed by a new MapTokenProvider on each createTokenProvider call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.TokenProvider;
import com.amazon.ftv.screensaver.app.auth.MapTokenProvider;

public class TokenProviderModule {

    TokenProvider createTokenProvider(){
        return new MapTokenProvider();
    }
}
