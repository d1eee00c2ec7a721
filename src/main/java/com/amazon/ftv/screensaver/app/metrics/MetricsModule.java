/*
 * Builds the objects the cloud client needs: a user-agent source, a metrics adapter over
 * MetricRecorder, the ClientConfig and finally the CDClient. The config must exist before the
 * client, because createClient takes it. createClient then replaces the client's endpoints with
 * any configuration stored in settings. Flags from BuildConfigFlags adjust the config, and builds
 * that are not release builds get full verbose request logging.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.CDClientFactory;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.EndpointConfiguration;
import com.amazon.clouddrive.cdasdk.RequestLoggingConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.TokenProvider;
import com.amazon.clouddrive.cdasdk.suli.common.DevicePlatform;

import com.amazon.ftv.screensaver.app.CloudDriveMetrics;
import com.amazon.ftv.screensaver.app.UserAgentProvider;
import com.amazon.ftv.screensaver.app.photos.EndpointUtil;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.metrics2.MetricRecorder;
import app.time.BuildConfigFlags;

/**
 * A module for providing objects used in the clouddrive-sdk.
 */
public class MetricsModule {
    /**
     * The application context given at construction. Only buildClientConfig uses it, while
     * createAppInfo uses its own argument.
     */
    private final Context context;

    public MetricsModule(Context context) {
        this.context = context;
    }

    CDClient createClient(ClientConfig clientConfig, SettingsPreferences settingsPreferences) {
        CDClient cdClient = CDClientFactory.createClient(clientConfig);

        // load the stored endpoint configuration, if any.
        EndpointConfiguration endpointConfiguration = settingsPreferences.getEndpointConfiguration();
        // When no configuration is stored, the client keeps the endpoints it was created with.
        if (endpointConfiguration != null) {
            // update cdClient to use it.
            cdClient.updateEndpointConfiguration(EndpointUtil.fillMissingServices(endpointConfiguration));
        }

        return cdClient;
    }

    UserAgentProvider createAppInfo(Context context) {
        return new UserAgentProvider(context);
    }

    ClientConfig buildClientConfig(TokenProvider tokenProvider, UserAgentProvider userAgentProvider,
                                          SdkMetrics cloudDriveMetrics) {
        final ClientConfig.Builder builder = new ClientConfig.Builder(context,
                tokenProvider,
                userAgentProvider.getUserAgent(),
                "YOUR_APPLICATION_ID",
                "FireTvScreensaverApp")
                .withSdkMetrics(cloudDriveMetrics)
                .withAPSDevicePlatform(DevicePlatform.FIRETV)
                .withAppVersionName(userAgentProvider.getVersionName());

        ClientConfig.Builder newBuilder = BuildConfigFlags.isDebug() ?
                builder.withSSLConfiguration(ClientConfig.SSLConfiguration.UNSAFE) :
                builder;

        // Logging is added whenever the build is not a release build. This check is separate from
        // the debug check above, so a build that is neither debug nor release still gets full
        // verbose logging.
        newBuilder = BuildConfigFlags.isReleaseBuild() ?
                newBuilder :
                newBuilder.withRequestLoggingConfig(
                        new RequestLoggingConfig(
                                RequestLoggingConfig.DetailLevel.Full,
                                RequestLoggingConfig.Verbosity.Verbose));

        return newBuilder.build();
    }

    SdkMetrics createSdkMetrics(MetricRecorder metricRecorder) {
        // Wraps the recorder so that SDK metrics are reported through the app's MetricRecorder.
        return new CloudDriveMetrics(metricRecorder);
    }
}
