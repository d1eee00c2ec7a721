package com.amazon.clouddrive.cdasdk.prompto.profiles;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.r;

public interface PromptoProfilesRetrofitBinding {

    /**
     * Takes no typed arguments, so every request field reaches this call through the string map.
     */
    @e_2("profiles/me")
    u<PrivateProfileResponse> getProfile(@r Map<String, String> queryParameters);

}
