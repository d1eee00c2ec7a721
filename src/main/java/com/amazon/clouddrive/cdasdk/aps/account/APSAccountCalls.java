/*
 * Declares the APS call that fetches an account's features as a Single.
 */
package com.amazon.clouddrive.cdasdk.aps.account;

import io.reactivex.Single;

public interface APSAccountCalls {
    Single<AccountFeaturesOutput> getAccountFeatures(AccountFeaturesInput input);
}
