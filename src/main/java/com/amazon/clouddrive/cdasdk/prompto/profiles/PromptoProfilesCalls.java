/*
 * Declares the profile fetch as an RxJava Single emitting one private profile or an error.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceCustomerRequest;

import io.reactivex.Single;

public interface PromptoProfilesCalls {
    Single<PrivateProfileResponse> getProfile(PromptoServiceCustomerRequest request);
}
