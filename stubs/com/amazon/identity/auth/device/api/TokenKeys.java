// Stand-in for the sign-in library's (MAP) token key names.
package com.amazon.identity.auth.device.api;

public final class TokenKeys {
    static final String ACCESS_TOKEN_PREFIX = "access_token.";

    private TokenKeys() {
    }

    public static String getAccessTokenKeyForPackage(String packageName) {
        return ACCESS_TOKEN_PREFIX + packageName;
    }

    static boolean isAccessTokenKey(String key) {
        return key != null && key.startsWith(ACCESS_TOKEN_PREFIX);
    }
}
