package app.network;

/**
 * Describes the client (account, device, locale and app) for a service request.
 */
public interface ClientInfoProvider {
    String getServerUrl();

    String getDeviceName();

    String getAppVersion();

    String getResidenceCountry();

    String getCountryCode();

    String getAccountIdAlias();

    String getDeviceToken();

    String getCountryOfResidence();

    String getAccountId();

    String getLanguage2();

    String getMarketplace();

    boolean isEnabled();

    String getPlatform();
}
