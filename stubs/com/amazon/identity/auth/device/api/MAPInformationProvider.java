// Stand-in for the sign-in library's information provider base class (MAP); apps subclass it to
// publish their sign-in details, and it has no members of its own here.
package com.amazon.identity.auth.device.api;

public class MAPInformationProvider {
}
