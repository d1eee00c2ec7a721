package app.screensaver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.FeatureInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import app.account.ScreensaverContextImpl;
import app.account.ScreensaverKeyHandler;
import app.ads.service.AdImageServer;
import app.blackbird.ads.BlackbirdAdManager;
import app.blackbird.service.BlackbirdDeviceService;
import app.metrics2.service.ForesterServer;
import app.raltetra.executor.RaltetraRegistry;
import app.raltetra.service.RaltetraServer;
import app.screensaver.di.component.ComponentBuilder;
import app.setu.client2.BlackbirdConnection;

import com.amazon.ceviche.Ceviche;
import com.amazon.ftv.screensaver.app.AppComponentReset;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.kso.blackbird.service.ads.ScreensaverAd;

import hallow.session.RaltetraProvider;
import io.reactivex.observers.TestObserver;
import lib.remote.config.manager.RemoteConfigurationManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The sponsored-ad component ScreensaverProvider builds for the app's screensaver context, over the
 * stand-ins: the Blackbird binder, the weblab service, Forester, remote config and an ad image CDN.
 */
public final class SponsoredAdsTestbed {
    /** The app config id RemoteConfigManager uses outside the debug stage. */
    public static final String CONFIG_ARN = "arn:aws:remote-config:us-west-2:YOUR_ACCOUNT_ID:appConfig:YOUR_PROD_APP_CONFIG_ID";
    public static final String PLACEMENT = "Screensaver.1";

    public final Application app = RuntimeEnvironment.getApplication();
    public final BlackbirdDeviceService blackbird = new BlackbirdDeviceService();
    public final RaltetraServer raltetra = new RaltetraServer();
    public final AdImageServer images = new AdImageServer();
    public final List<KeyEvent> forwardedKeys = new ArrayList<>();
    public final ScreensaverContextImpl host;
    public final ScreensaverAdManager rotation;
    private final ForesterServer forester;

    public SponsoredAdsTestbed() throws Exception {
        forgetStatics();
        ShadowBuild.setVersionIncremental("123");
        raltetra.start(0);
        System.setProperty("raltetra.serviceUrl", raltetra.baseUrl());
        forester = ForesterServer.start(0);
        System.setProperty("forester.serviceUrl", forester.getBaseUrl());
        images.start();
        images.putImage("/hero.png", 64, 36, 0x2266aa);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                BlackbirdDeviceService.bindIntent(), BlackbirdDeviceService.COMPONENT, blackbird);
        // Robolectric answers getSystemAvailableFeatures() with null until a feature is declared.
        feature("android.software.leanback", 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);

        host = (ScreensaverContextImpl) ScreensaverApplication.getComponent().getPowerManager();
        host.setKeyHandler(new ScreensaverKeyHandler() {
            @Override public void handleKeyEvent(KeyEvent keyEvent, long timeMillis) { forwardedKeys.add(keyEvent); }
            @Override public boolean isKeyHandlingEnabled() { return true; }
            @Override public void dispatchKeyEvent2(KeyEvent keyEvent) { forwardedKeys.add(keyEvent); }
        });
        rotation = (ScreensaverAdManager) ScreensaverProvider.getItemProvider(host);
    }

    /** Ends the screensaver session as the screensaver does, then forgets the process state. */
    public void tearDown() throws Exception {
        rotation.advance();
        forgetStatics();
        AppComponentReset.forget();
        System.clearProperty("raltetra.serviceUrl");
        System.clearProperty("forester.serviceUrl");
        raltetra.stop();
        forester.close();
        images.stop();
    }

    public ComponentBuilder component() {
        return ScreensaverProvider.getComponent();
    }

    /** A Blackbird screensaver ad for the first placement, its images on the stand-in CDN. */
    public ScreensaverAd ad(String creativeId) {
        return new ScreensaverAd(PLACEMENT, null, 30, 0, "A show", images.url("/hero.png"),
                "intent://show/" + creativeId + "#Intent;scheme=shows;package=com.example.shows;end",
                "ad-" + creativeId, "1", creativeId, "https://track.example/click", "https://track.example/impression",
                "Watch now", null, "The Show", null, "Provider", null, "Alexa, play the show", "{}", "{}");
    }

    /** Publishes the remote configuration and lets the app's remote config client sync it. */
    public void publishConfig(String json) throws Exception {
        RemoteConfigurationManager.publish(CONFIG_ARN, new JSONObject(json));
        component().getRemoteConfigManager().initializeClient();
        component().getRemoteConfigManager().startSync(changed -> { });
    }

    /** Allocates the weblab treatment and waits until the app's weblab client has fetched it. */
    public void treatment(String weblab, String treatment) {
        raltetra.putAllocation(weblab, new RaltetraServer.Allocation(treatment, "1", false));
        RaltetraProvider provider = component().getRaltetraProvider();
        idleUntil(() -> treatment.equals(provider.getTreatment(weblab)));
    }

    public void feature(String name, int version) {
        FeatureInfo feature = new FeatureInfo();
        feature.name = name;
        feature.version = version;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(feature);
    }

    /** Starts the ad experience as the screensaver does, and waits until it is set up. */
    public void startSession() {
        TestObserver<Void> observer = rotation.showItem(null).test();
        idleUntil(observer::isTerminated);
        observer.assertComplete();
    }

    /** Runs the main looper until the condition holds; other threads work meanwhile. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What the app keeps in statics, forgotten as a new process would. */
    private void forgetStatics() throws Exception {
        setStatic(ScreensaverProvider.class, "adManager", null);
        setStatic(ScreensaverProvider.class, "component", null);
        setStatic(BlackbirdAdManager.class, "instance", null);
        setStatic(BlackbirdConnection.class, "sInstance", null);
        ((Map<?, ?>) getStatic(RaltetraRegistry.class, "registry")).clear();
        setStatic(app.ads.metrics.CevicheMetricsReporter.class, "treatmentEnabled", false);
        RemoteConfigurationManager.reset();
        Ceviche.with(app).clearTrackedEvents();
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
