/*
 * Device and client details, several of them fixed: server URL, app version, device token,
 * marketplace and platform return null, and isEnabled returns true. Country code and language fall
 * back to the default Locale, and the device name falls back to "UNKNOWN". The account id, alias
 * and both residence getters return the private fields as they are.
 */
package app.network;

import android.content.Context;

import java.util.Locale;

/**
 * Basic extension of DeviceInfoBase.
 */
public class DeviceInfo extends DeviceInfoBase implements ClientInfoProvider {

    private String accountId;
    private String countryCode;
    private String residenceCountry;
    private String deviceName;

    public DeviceInfo(Context ctx)
    {
        super(ctx);
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    /**
     * A null deviceName yields "UNKNOWN", so this getter never returns null.
     */
    @Override
    public String getDeviceName() {
        String name;
        if (deviceName == null) {
            name = "UNKNOWN";
        } else {
            name = deviceName;
        }
        return name;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getResidenceCountry() {
        return residenceCountry;
    }

    @Override
    public String getCountryCode() {
        // A null countryCode falls back to the default locale's country, for example "US" for
        // Locale.US, or an empty string when the locale has no country.
        return countryCode != null ? countryCode : Locale.getDefault().getCountry();
    }

    /**
     * The alias is the account id itself and is null whenever accountId is null.
     */
    @Override
    public String getAccountIdAlias() {
        return getAccountId();
    }

    @Override
    public String getDeviceToken() {
        return null;
    }

    @Override
    public String getCountryOfResidence() {
        // Returns the same field as getResidenceCountry.
        return residenceCountry;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getMarketplace() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getPlatform() {
        return null;
    }
}
