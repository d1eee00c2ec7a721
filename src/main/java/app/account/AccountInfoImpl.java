/*
 * Answers account questions by combining an account manager, a customer attribute store and a
 * device-environment checker, all held in final fields set once by the constructor. Country of
 * residence and preferred marketplace both look up the current account id, request one attribute
 * ("COR" or "PFM") with no options, block on the returned future, and turn any failure into a
 * logged null. The non-member check returns true for the "nonMember" descriptor before it consults
 * the device environment.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;

import app.time.DeviceEnvironment;

import java.util.EnumSet;
import java.util.concurrent.ExecutionException;

/**
 * Represents the accounts settings and information for this account.
 */
public class AccountInfoImpl implements AccountInfo {

    private final Context context;
    private final MAPAccountManager accountManager;
    private final CustomerAttributeStore attributeStore;
    private final DeviceEnvironment countryChecker;

    public AccountInfoImpl(Context context, MAPAccountManager accountManager,
                           CustomerAttributeStore attributeStore, DeviceEnvironment countryChecker) {

        this.context = context;
        this.accountManager = accountManager;
        this.attributeStore = attributeStore;
        this.countryChecker = countryChecker;
    }

    /**
     * Blocks the calling thread until the future completes, then returns the bundle's value or the
     * attribute's default. Exceptions from get propagate, so each caller chooses its own fallback.
     */
    String resolveAttributeValue(MAPFuture<Bundle> future) throws MAPCallbackErrorException, InterruptedException, ExecutionException {
        Bundle bundle = future.get();

        return CustomerAttributeStore.getValueOrAttributeDefault(bundle);
    }

    @Override
    public String getCountryOfResidence() {
        // getAccountId is read on every request, so the lookup follows whichever account is
        // current at that moment. The empty EnumSet asks for no extra options.
        MAPFuture<Bundle> attribute = attributeStore.getAttribute(getAccountId(), "COR",
                null, EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class));
        try {
            return resolveAttributeValue(attribute);
        } catch (InterruptedException | ExecutionException | MAPCallbackErrorException e) {
            Log.e("AccountInfoImpl", "Unable to get Country of Residence, returning null", e);
            return null;
        }
    }

    @Override
    public String getAccountId() {
        return accountManager.getAccount();
    }

    @Override
    public String getPreferredMarketplace() {
        // Same lookup as getCountryOfResidence, using the "PFM" attribute key instead of "COR".
        MAPFuture<Bundle> attribute = attributeStore.getAttribute(getAccountId(), "PFM",
                null, EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class));
        try {
            return resolveAttributeValue(attribute);
        } catch (InterruptedException | ExecutionException | MAPCallbackErrorException e) {
            Log.e("AccountInfoImpl", "Unable to get Preferred Marketplace, returning null", e);
            return null;
        }
    }

    @Override
    public boolean isNonMember(String memberDescriptor) {
        // The non-member descriptor always matches, otherwise ask the device environment
        return "nonMember".equals(memberDescriptor) ||
                countryChecker.isNonMemberMode(context, memberDescriptor);
    }
}
