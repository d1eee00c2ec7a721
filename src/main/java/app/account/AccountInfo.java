package app.account;

/**
 * Represents the accounts settings and information.
 */
public interface AccountInfo {

    /**
     * Get the profile related to current account "country of residence" which is the country the account is
     * registered in
     * @return country of residence
     */
    String getCountryOfResidence();

    /**
     * Get the account ID related to the Account
     * @return account Id
     */
    String getAccountId();

    /**
     * Get the profile related to current account "preferred marketplace" which is the country the account prefers
     * @return marketplace name
     */
    String getPreferredMarketplace();

    /**
     * Check if the account is in non-member mode.
     *
     * @param memberDescriptor the member descriptor
     * @return true for a non-member
     */
    boolean isNonMember(String memberDescriptor);
}
