/*
 * Subclass of MAPInformationProvider that adds nothing; all behavior is inherited.
 */
package com.amazon.ftv.screensaver.app.auth;

import com.amazon.identity.auth.device.api.MAPInformationProvider;

public class PhotosMAPInformationProvider extends MAPInformationProvider {
}
