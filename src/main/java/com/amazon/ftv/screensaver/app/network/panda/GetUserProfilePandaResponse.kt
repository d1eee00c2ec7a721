/*
 * Holds the email and mobile number read from a user-profile response; each is null when absent.
 */
package com.amazon.ftv.screensaver.app.network.panda

import com.fasterxml.jackson.annotation.JsonProperty

data class GetUserProfilePandaResponse (
    @get:JsonProperty("email")
    var email : String? = null,
    @get:JsonProperty("mobile_number")
    var mobile_number : String? = null
)
