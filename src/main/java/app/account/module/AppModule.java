package app.account.module;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import app.account.AccountInfo;
import app.account.AccountInfoImpl;
import app.account.DeviceInfo;
import app.account.DeviceInfoImpl;
import app.account.ScreensaverContext;
import app.search.collection.DeviceIdentity;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.collection.DisplayLatencyTracker;
import app.collection.mapping.CollectionTypeMapper;
import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.logging.PrefixedLogger;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.CompositeMetricRecorder;
import app.metrics2.ForesterRecorder;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;
import app.time.DateFormatter;
import app.time.DefaultDeviceEnvironment;
import app.time.DeviceEnvironment;

import retrofit2.Retrofit;

/**
 * Module providing app level dependencies
 */
public class AppModule
{
    /**
     * Source of the Android context and of the two recorders the app context owns; fixed for the
     * module's life.
     */
    private final ScreensaverContext appContext;

    /**
     * Constructor
     *
     * @param context App ScreensaverContext
     */
    public AppModule(final ScreensaverContext context)
    {
        appContext = context;
    }

    /**
     * Provides app context
     *
     * @return a Context for application
     */
    Context provideContext()
    {
        // Must not return null: ContextFactory then throws NullPointerException, and every
        // context-based binding depends on this.
        return appContext.getContext();
    }

    /**
     * Provide a {@link MAPAccountManager}
     *
     * @param context App context
     * @return {@link MAPAccountManager} for the app
     */
    MAPAccountManager provideAccountManager(final Context context)
    {
        // A new manager per call; the component keeps only the one used by the cached AccountInfo.
        return new MAPAccountManager(context);
    }

    /**
     * Provides {@link com.amazon.identity.auth.device.api.CustomerAttributeStore} to store and retrieve key/value pair
     *
     * @param context App context
     * @return {@link com.amazon.identity.auth.device.api.CustomerAttributeStore} for the app
     */
    CustomerAttributeStore provideCustomerAttributeStore(final Context context)
    {
        // The component does not wrap this binding in DoubleCheck, so getInstance runs for every
        // consumer.
        return CustomerAttributeStore.getInstance(context);
    }

    /**
     * Provide a {@link DeviceEnvironment}
     *
     * @param logger {@link Logger2} for the app
     * @return {@link DeviceEnvironment}
     */
    DeviceEnvironment provideSystemUtil(final Logger2 logger)
    {
        // Takes the context straight from appContext, not from the Context binding.
        return new DefaultDeviceEnvironment(appContext.getContext(), logger);
    }

    /**
     * Provide a metrics backend publishing through a {@link ForesterRecorder}
     *
     * @param factory {@link MetricFactory} for the app
     * @param logger {@link Logger2} for the app
     * @param resolver {@link DeviceEnvironment} for the app
     * @return metrics backend
     */
    PublishingMetricsBackend provideHandler(MetricFactory factory, final Logger2 logger, final DeviceEnvironment resolver)
    {
        // A new Retrofit.Builder and ForesterRecorder per backend, and the component builds a backend
        // on every getSyncChain call.
        ForesterRecorder recorder = new ForesterRecorder(appContext, factory, new Retrofit.Builder(), logger, resolver);

        return new PublishingMetricsBackend(recorder);
    }

    /**
     * Provide composite recorder
     *
     * @param recorder {@link ClientMetricsRecorder} of the app context
     * @param foresterRecorder publishing metrics backend
     * @param usageRecorder metric recorder of the app context
     * @return app metrics recorder
     */
    MetricRecorder provideChainLink(final ClientMetricsRecorder recorder, final PublishingMetricsBackend foresterRecorder,
                                    final MetricRecorder usageRecorder)
    {
        // Recorder order is ClientMetricsRecorder, then the publishing backend, then the app
        // context recorder.
        return new CompositeMetricRecorder(recorder, foresterRecorder, usageRecorder);
    }

    /**
     * Provide the metric recorder of the app context
     *
     * @return {@link MetricRecorder}
     */
    MetricRecorder provideChain()
    {
        return appContext.getCollectionRequester();
    }

    /**
     * Provide a {@link MetricFactory}
     *
     * @return {@link MetricFactory} for the app
     */
    MetricFactory provideLogger()
    {
        // The component wraps this in DoubleCheck, so one MetricFactory is shared.
        return new MetricFactory(appContext);
    }

    /**
     * Provide a {@link DisplayLatencyTracker}.
     *
     * @param chain app metrics recorder
     * @param resolver {@link DeviceEnvironment} for the app
     * @return display latency tracker
     */
    DisplayLatencyTracker provideActionRegistry(final MetricRecorder chain, final DeviceEnvironment resolver)
    {
        return new DisplayLatencyTracker(chain, resolver);
    }

    /**
     * Provide a {@link DateFormatter}.
     *
     * @param systemUtil {@link DeviceEnvironment} for the app
     * @param logger app logger
     * @return date formatter
     */
    DateFormatter provideResolver(final DeviceEnvironment systemUtil, final Logger2 logger)
    {
        return new DateFormatter(systemUtil, logger);
    }

    /**
     * Provide the {@link ClientMetricsRecorder} of the app context
     *
     * @return {@link ClientMetricsRecorder}
     */
    ClientMetricsRecorder provideClient()
    {
        return appContext.getLegacyRepository();
    }

    /**
     * Provides account information
     *
     * @param manager {@link MAPAccountManager} for the app
     * @param attributeStore {@link CustomerAttributeStore} for the app
     * @param systemUtil for the app
     * @param context for the app
     * @return account information for the app
     */
    AccountInfo provideAccountInfo(final MAPAccountManager manager, final CustomerAttributeStore attributeStore,
                                   final DeviceEnvironment systemUtil, final Context context)
    {
        return new AccountInfoImpl(context, manager, attributeStore, systemUtil);
    }

    /**
     * Provides access to the app logger
     *
     * @return app logger
     */
    Logger2 provideLoggerImpl()
    {
        // A new instance per call, and every logger from this module carries the same prefix.
        return new PrefixedLogger("UserPhotos");
    }

    /**
     * Provides device information
     *
     * @param context App context
     * @param accountInfo account information for the app
     * @param attributeStore {@link com.amazon.identity.auth.device.api.CustomerAttributeStore} for the app
     * @param logger app logger
     * @param client {@link ClientMetricsRecorder} for the app
     * @return device information for the app
     */
    DeviceInfo provideDeviceInfo(final Context context, final AccountInfo accountInfo,
                                 final CustomerAttributeStore attributeStore, final Logger2 logger, final ClientMetricsRecorder client)
    {
        // The device data store comes from the context passed in, not from appContext.
        return new DeviceInfoImpl(attributeStore, accountInfo, logger, client, DeviceDataStore.getInstance(context));
    }

    /**
     * Provides a collection type mapper
     *
     * @return {@link CollectionTypeMapper}
     */
    CollectionTypeMapper provideCollectionTypeMapper()
    {
        return new CollectionTypeMapper();
    }

    /**
     * Provides the device identity backed by {@link DeviceInfo}
     *
     * @param authService for app
     * @return DeviceIdentity for the app
     */
    DeviceIdentity provideDeviceIdentity(final DeviceInfo authService)
    {
        // Values are read from authService on every call, not captured when the identity is built.
        return new DeviceIdentity()
        {
            @Override
            public String getDsn()
            {
                return authService.getSerialName();
            }

            @Override
            public String getDeviceType()
            {
                // Throws NullPointerException if getDeviceTypeConfig returns null.
                return authService.getDeviceTypeConfig().getDeviceType();
            }
        };
    }

    /**
     * Provides the image loader for the app
     *
     * @param handler app metrics recorder
     * @param systemUtil used by app
     * @return image loader for the app
     */
    ImageLoader provideTaskRunner(final MetricRecorder handler, final DeviceEnvironment systemUtil)
    {
        // Each image loader keeps the recorder chain passed in; the component passes a freshly
        // built one.
        return new GlideImageLoader(handler, systemUtil);
    }
}
