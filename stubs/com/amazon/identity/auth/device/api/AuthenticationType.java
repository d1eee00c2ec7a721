// Stand-in for the sign-in library's (MAP) kinds of request authentication.
package com.amazon.identity.auth.device.api;

public enum AuthenticationType {
    OAuth
}
