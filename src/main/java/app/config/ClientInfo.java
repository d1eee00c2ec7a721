package app.config;

import app.raltetra.assignment.Environment2;

import java.util.Map;

/**
 * Information about the physical device, a logical customer and any raltetra already in possession
 * of the client.
 *
 * <p> ClientInfo is composed of: <ul>
 *     <li><b> identifier </b> identifies a physical device of a customer.</li>
 *     <li><b> appVersion </b> and <b> appName </b> contain the name and version of the marketplace
 *     application.</li>
 *     <li><b> osName </b> and <b> osVersions </b> represent the type and version of the operating
 *     system running in the physical device.</li>
 *     <li><b> weblabs </b> contains all the raltetra cell have participated on in the past
 *     along with their treatments. </li>
 *     <li><b> extras </b> permit clients to add additional data to their requests. </li>
 * </ul>
 */
public interface ClientInfo {

    /**
     * @return the operating system type running in the device.
     */
    OsName getOsName();

    /**
     * @return the operating system version running in the device.
     */
    String getOsVersion();

    /**
     * @return the identifier of the physical device.
     */
    String getIdentifier();

    /**
     * @return the marketplace application installed in the device.
     */
    String getAppName();

    /**
     * @return the marketplace application version installed in the device.
     */
    String getAppVersion();

    /**
     * @return key-value pair data. This map permits clients a way to send additional data.
     */
    Map<String, String> getExtras();

    /**
     * @return an immutable map containing all the data about weblabs the device is participating on.
     */
    Map<String, String> getWeblabs();

    /**
     * @return the environment type used for this client.
     */
    Environment2 getEnvironment();
}
