/*
 * Holds the context and pfm given at construction and defines how each dependency is made. The
 * factories call these methods, and the component decides how often. pfm reaches only
 * createClient. Each create method builds a new object on every call, so any sharing comes from
 * the caller's caching.
 */
package app.setu.client.module;

import android.content.Context;

import com.amazon.adssetupublicwrapperservice.api.AdsSetuPublicWrapperServiceClientImp;
import com.amazon.adssetuservice.AdPlacement;
import com.amazon.adssetuservice.PresentationData;
import com.amazon.adssetuservice.UnifiedBaseAd;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPInit;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.auth.DeviceService;
import app.blob.BlobSerializer;
import app.json.adapter.TypeTagAdapter;
import app.setu.ads2.AdsClient;
import app.setu.ads2.AuthConnectionFactory;
import app.setu.metrics.MetricsReporter;

import java.nio.ByteBuffer;

public class SetuModule {
    private final Context context;
    private final String pfm;

    public SetuModule(final Context context, final String pfm) {
        this.context = context;
        this.pfm = pfm;
    }

    /**
     * Package-private, so only classes in this package, such as ContextFactory, can read the
     * stored context.
     */
    Context getContext() {
        return context;
    }

    public DeviceService createDeviceService(
            Context context, MAPAccountManager accountManager) {
        return new AuthConnectionFactory(context, accountManager);
    }

    public MAPAccountManager createAccountManager(Context context) {
        // MAP is initialized before the manager is built, on every call to this method.
        MAPInit.getInstance(context).initialize();
        return new MAPAccountManager(context);
    }

    public AmazonMinerva createMinerva(Context context) {
        // Set region as us-east-1
        return AmazonMinervaClientBuilder.standard(context).withRegion("us-east-1").build();
    }

    public MetricsReporter createMetrics(AmazonMinerva minerva) {
        return new MetricsReporter(minerva);
    }


    public Gson createSerializer() {
        GsonBuilder builder = new GsonBuilder();
        // Hierarchy adapter so that every ByteBuffer subclass is handled
        builder.registerTypeHierarchyAdapter(ByteBuffer.class, new BlobSerializer());
        // Unlike the ByteBuffer hierarchy adapter, these register for the exact type only. A value
        // declared as a subtype of these three is therefore not routed through TypeTagAdapter.
        builder.registerTypeAdapter(AdPlacement.class, new TypeTagAdapter());
        builder.registerTypeAdapter(UnifiedBaseAd.class, new TypeTagAdapter());
        builder.registerTypeAdapter(PresentationData.class, new TypeTagAdapter());
        return builder.create();
    }

    public AdsSetuPublicWrapperServiceClientImp createPublicWrapperClient(Gson serializer){
        return new AdsSetuPublicWrapperServiceClientImp(serializer);
    }


    /**
     * The context, device service, wrapper client and metrics arrive as arguments, while pfm comes
     * from this module's own field.
     */
    public AdsClient createClient(Context context, final DeviceService deviceService,
                                  AdsSetuPublicWrapperServiceClientImp publicClientWrapper, MetricsReporter metrics) {
        return new AdsClient(context, deviceService, pfm, publicClientWrapper, metrics);
    }
}
