package com.amazon.ftv.screensaver.host;

import android.app.Activity;
import android.app.Application;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.service.dreams.DreamService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import amazon.speech.service.EventService;
import amazon.speech.service.VoiceServiceInstall;
import amazon.speech.simclient.endpointstate.EndpointStateClient;
import amazon.speech.simclient.endpointstate.EndpointStateType;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.app.JobWork;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoCdnServer;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoEndpoint;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.amazon.kso.blackbird.service.ads.ScreensaverAd;

import lib.remote.config.manager.RemoteConfigurationManager;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.ads.service.AdImageServer;
import app.blackbird.service.BlackbirdDeviceService;
import app.screensaver.SponsoredAdsTestbed;
import app.hints.service.HintServer;
import app.metrics2.service.ForesterServer;
import app.raltetra.executor.RaltetraRegistry;
import app.raltetra.service.RaltetraServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's host: starts the app under Robolectric as Android would, then the component named by
 * the system property "start", runs the main looper for "seconds" and prints what is on screen.
 * Run through build/start.sh; not part of the test run.
 *
 * start = app | activity:CLASS | dream:CLASS | broadcast:ACTION | provider:URI
 *         | service:CLASS[#WHAT[,WHAT...]] | worker:CLASS
 * (all but app and provider: the stand-in cloud photo service runs with a sample account for the
 * signed-in user)
 * extras = key=value,key=value (intent extras; a service message's data; a worker's input data;
 *          [namespace/name;...] is a list of endpoint state identifiers)
 * weblabs = experiment=treatment,... (allocations of the stand-in experiment service, fetched first)
 * dream: extra collection=TYPE/id/Name selects that collection of the sample account first;
 * extra ad=TITLE gives the device's ad service one sponsored ad, due at once; extra hint=CAPTION
 * runs the hint service stand-in with that hint on a userdebug build (hints weblab T1 in WEBLABS).
 * broadcast: the voice service stand-in is installed, and the endpoint states it holds are printed.
 * service: binds the service and sends it a message per WHAT, each after the reply to the one
 * before, from one client that prints the replies. TakeoverChooserService: 1 register (the others
 * need it first), 2 unregister, 3 takeover type, 4 set Daily Memories; replies carry the same code
 * (0: unknown request) and a Bundle.
 * Job work the app enqueues for its JobIntentServices runs as the looper runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JobWork.class)
public class Start {

    /** The metrics upload and experiment services the app reaches as it starts: stand-ins on 127.0.0.1. */
    @BeforeClass
    public static void startServices() throws Exception {
        System.setProperty("forester.serviceUrl", ForesterServer.start(0).getBaseUrl());
        RaltetraServer raltetra = new RaltetraServer();
        for (String pair : System.getProperty("weblabs", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) raltetra.putAllocation(pair.substring(0, eq), new RaltetraServer.Allocation(pair.substring(eq + 1), "1", true));
        }
        raltetra.start(0);
        System.setProperty("raltetra.serviceUrl", raltetra.baseUrl());
    }

    @Test
    public void start() throws Exception {
        String spec = System.getProperty("start", "app");
        long seconds = Long.parseLong(System.getProperty("seconds", "5"));
        Application app = RuntimeEnvironment.getApplication();
        DreamDriver.prepareDevice();
        // The manifest's startup provider (WorkManager's initializer), which Robolectric does not create.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
        System.out.println("[host] application: " + app.getClass().getName());
        if (!System.getProperty("weblabs", "").isEmpty()) {
            // An app that has run before: its experiment assignments are fetched before the component starts.
            ScreensaverApplication.getComponent().getRaltetraClient().ensureClient();
            RaltetraRegistry.getRegisteredWeblabs().get("AmazonPhotos").get().refresh().get(10, java.util.concurrent.TimeUnit.SECONDS);
        }
        String kind = spec.contains(":") ? spec.substring(0, spec.indexOf(':')) : spec;
        String name = spec.contains(":") ? spec.substring(spec.indexOf(':') + 1) : "";
        View root = null;
        DreamDriver<? extends DreamService> dream = null;
        CloudPhotoServer server = null;
        StockPhotoCdnServer stockCdn = null;
        AdImageServer adImages = null;
        HintServer hints = null;
        EventService voiceEvents = null;
        OneTimeWorkRequest work = null;
        Intent extras = intent(app, null);
        if (!kind.equals("app") && !kind.equals("provider")) server = startCloudService();
        switch (kind) {
            case "app":
                break;
            case "activity": {
                Class<? extends Activity> type = component(name, Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent(app, type)).setup().get();
                root = activity.getWindow().getDecorView();
                break;
            }
            case "dream": {
                Class<? extends DreamService> type = component(name, DreamService.class);
                stockCdn = startStockCdn(app);
                String collection = extras.getStringExtra("collection");
                if (collection != null) {
                    // The collection the user picked in settings: TYPE/id/Name, e.g. GROUP/family/Family.
                    String[] parts = collection.split("/", 3);
                    AppComponent component = ScreensaverApplication.getComponent();
                    component.getSettingsPreferences().saveCollectionSelection(new BasicScreensaverCollectionSelection(
                            Collections.singletonList(new BasicScreensaverCollection(parts[2], parts[1],
                                    Collection2.CollectionType.valueOf(parts[0]))), 0, component.getSystemUtil()), false);
                }
                String hint = extras.getStringExtra("hint");
                if (hint != null) {
                    // The voice-assistant hint service (stand-in) with that hint; its setting is honoured on userdebug builds.
                    hints = new HintServer(RegisteredAccount.DEFAULT_TOKEN);
                    hints.addHint("en-US", "hint-1", hint, "Photos");
                    hints.start(0);
                    ShadowBuild.setType("userdebug");
                    ShadowSystemProperties.override("alexa.hintServiceUrl", hints.url());
                }
                // A TV, with the device's ad service (stand-in, holding no ads); Robolectric answers
                // getSystemAvailableFeatures() with null until a feature is declared.
                FeatureInfo leanback = new FeatureInfo();
                leanback.name = PackageManager.FEATURE_LEANBACK;
                Shadows.shadowOf(app.getPackageManager()).addSystemAvailableFeature(leanback);
                BlackbirdDeviceService adService = new BlackbirdDeviceService();
                String ad = extras.getStringExtra("ad");
                if (ad != null) {
                    // One sponsored ad with that title, due at once; its image on the ad image stand-in.
                    adImages = new AdImageServer();
                    adImages.putImage("/ad.png", 64, 36, 0x2266aa);
                    adImages.start();
                    adService.addAd(new ScreensaverAd("Screensaver.1", null, 30, 0, ad, adImages.url("/ad.png"), null,
                            "ad-1", "1", "cr-1", null, null, null, null, ad, null, "Provider", null, null, "{}", "{}"));
                    RemoteConfigurationManager.publish(SponsoredAdsTestbed.CONFIG_ARN, new JSONObject("{FirstAdDelay: 0}"));
                }
                Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BlackbirdDeviceService.bindIntent(),
                        BlackbirdDeviceService.COMPONENT, adService);
                dream = DreamDriver.start(type);
                root = dream.layout();
                break;
            }
            case "broadcast": {
                voiceEvents = VoiceServiceInstall.install(app);
                app.sendBroadcast(extras.setAction(name).setPackage(app.getPackageName()));
                break;
            }
            case "service": {
                String[] parts = name.split("#", 2);
                Class<? extends Service> type = component(parts[0], Service.class);
                Intent intent = intent(app, type);
                Messenger service = new Messenger(Robolectric.buildService(type, intent).create().get().onBind(intent));
                int[] replies = {0};
                Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message reply) {
                        replies[0]++;
                        System.out.println("[host] reply: what=" + reply.what + ", data="
                                + (reply.obj != null ? reply.obj : reply.peekData()));
                    }
                });
                String[] whats = parts.length > 1 ? parts[1].split(",") : new String[] {"0"};
                for (String what : whats) {
                    Message message = Message.obtain(null, Integer.parseInt(what.trim()));
                    message.setData(intent.getExtras());
                    message.replyTo = client;
                    int before = replies[0];
                    System.out.println("[host] message: what=" + message.what);
                    service.send(message);
                    for (long step = 0; step < seconds * 10 && replies[0] == before; step++) {
                        runLooper();
                    }
                }
                break;
            }
            case "worker": {
                Class<? extends ListenableWorker> type = component(name, ListenableWorker.class);
                Data.Builder input = new Data.Builder();
                if (extras.getExtras() != null) {
                    for (String key : extras.getExtras().keySet()) input.putString(key, extras.getStringExtra(key));
                }
                work = new OneTimeWorkRequest.Builder(type).setInputData(input.build()).build();
                WorkManager.getInstance(app).enqueue(work);
                break;
            }
            case "provider": {
                ContentResolver resolver = app.getContentResolver();
                try (Cursor cursor = resolver.query(Uri.parse(name), null, null, null, null)) {
                    printCursor(cursor);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown component kind: " + kind);
        }
        for (long step = 0; step < seconds * 10; step++) {
            runLooper();
        }
        if (kind.equals("broadcast")) printEndpointStates(app);
        if (voiceEvents != null) printEvents(voiceEvents);
        if (work != null) {
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get();
            System.out.println("[host] work: " + info.getState() + ", output=" + info.getOutputData());
        }
        if (work != null || kind.equals("broadcast")) {
            // The device metrics recorded meanwhile, by source (a worker's: under its class's simple name).
            for (MetricEvent event : AndroidMetricsFactoryImpl.getInstance(app).getRecordedEvents()) {
                if (work == null || name.endsWith("." + event.getSource())) {
                    System.out.println("[host] metric " + event.getSource() + ": " + event.getCounters() + " " + event.getStrings());
                }
            }
        }
        if (root != null) {
            if (dream != null) dream.layout();
            System.out.println("[host] on screen:");
            print(root, "  ");
            screenshot(root);
        }
        if (dream != null) {
            dream.stop();
            ShadowLooper.idleMainLooper();
            System.out.println("[host] dream stopped");
        }
        if (server != null) server.stop();
        if (stockCdn != null) stockCdn.stop();
        if (adImages != null) adImages.stop();
        if (hints != null) hints.stop();
    }

    /** The endpoint states the app has reported to the voice service. */
    private static void printEndpointStates(Application app) throws Exception {
        for (EndpointStateType type : EndpointStateType.values()) {
            new EndpointStateClient(app).getAllEndpointStates(type, (states, result) -> {
                for (EndpointState state : states) {
                    System.out.println("[host] endpoint state " + type + ": "
                            + state.getEndpointStateIdentifier().getNamespace() + "."
                            + state.getEndpointStateIdentifier().getName() + " = "
                            + state.getEndpointStatePayload().getPayload());
                }
            });
            runLooper();
        }
    }

    /** The events the app has sent to the voice service. */
    private static void printEvents(EventService voiceEvents) {
        for (EventService.Event event : voiceEvents.getEvents()) {
            System.out.println("[host] event: " + event.getNamespace() + "." + event.getName() + " = " + event.getPayload());
        }
    }

    /** 100 ms of the main looper, then the job work queued so far. */
    private static void runLooper() throws Exception {
        // The main looper's clock follows real time, so background work keeps pace with it.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (String job = JobWork.runNext(); job != null; job = JobWork.runNext()) {
            System.out.println("[host] job: " + job);
        }
    }

    /** The stand-in stock photo CDN, holding the photos of the app's bundled manifest (stockphoto.baseUrl). */
    private static StockPhotoCdnServer startStockCdn(Application app) throws Exception {
        StockPhotoCdnServer cdn = new StockPhotoCdnServer();
        try (java.util.Scanner scanner = new java.util.Scanner(app.getAssets().open("collections_en_US_v3.json"), "UTF-8")) {
            JSONObject collection = new JSONObject(scanner.useDelimiter("\\A").next())
                    .getJSONArray("contents").getJSONObject(0);
            String key = collection.getString("key");
            cdn.putCollection("en_US", key, collection.getString("name"), collection.getString("thumbnail"), true);
            JSONArray photos = collection.getJSONArray("photos");
            for (int i = 0; i < photos.length(); i++) {
                JSONObject photo = photos.getJSONObject(i);
                cdn.putPhoto("en_US", key, photo.getString("name"), photo.getInt("width"), photo.getInt("height"),
                        photo.getString("caption"), photo.optString("compressed_name"), photo.optString("string_id"),
                        0x336699 + 0x305020 * i);
            }
        }
        cdn.start();
        System.setProperty(StockPhotoEndpoint.BASE_URL_PROPERTY, cdn.baseUrl());
        return cdn;
    }

    /** The stand-in cloud photo service with a sample account for the signed-in user; the app's client points at it. */
    private static CloudPhotoServer startCloudService() throws Exception {
        CloudPhotoServer server = new CloudPhotoServer().start();
        server.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        ScreensaverApplication.getComponent().getCdClient().updateEndpointConfiguration(new SpecificEndpointConfiguration(
                server.getMetadataUrl(), server.getContentUrl(), server.getContentUrl(), server.getPromptoUrl(),
                server.getApsUrl(), server.getCdrsUrl(), server.getDpsUrl(), server.getSuliUrl()));
        return server;
    }

    private static <T> Class<? extends T> component(String name, Class<T> base) throws ClassNotFoundException {
        return Class.forName(name).asSubclass(base);
    }

    private static Intent intent(Application app, Class<?> type) {
        Intent intent = type == null ? new Intent() : new Intent(app, type);
        String extras = System.getProperty("extras", "");
        // Commas inside [] or {} (a JSON payload) belong to the value.
        List<String> pairs = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= extras.length(); i++) {
            char c = i < extras.length() ? extras.charAt(i) : ',';
            if (c == '[' || c == '{') depth++;
            if (c == ']' || c == '}') depth--;
            if (c == ',' && depth == 0) {
                pairs.add(extras.substring(start, i));
                start = i + 1;
            }
        }
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String value = pair.substring(eq + 1);
            if (value.startsWith("[") && value.endsWith("]")) {
                // [namespace/name;namespace/name]: endpoint state identifiers, as the voice service sends them.
                ArrayList<EndpointStateIdentifier> identifiers = new ArrayList<>();
                for (String identifier : value.substring(1, value.length() - 1).split(";")) {
                    String[] parts = identifier.split("/", 2);
                    identifiers.add(new EndpointStateIdentifier(parts[0], parts[1]));
                }
                intent.putParcelableArrayListExtra(pair.substring(0, eq), identifiers);
            } else {
                intent.putExtra(pair.substring(0, eq), value);
            }
        }
        return intent;
    }

    private static void printCursor(Cursor cursor) {
        if (cursor == null) {
            System.out.println("[host] no cursor");
            return;
        }
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder("[host] row:");
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(' ').append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
            }
            System.out.println(row);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof ImageView) line.append(((ImageView) view).getDrawable() != null ? " [image]" : " [no image]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static void screenshot(View root) {
        try {
            int width = root.getWidth() > 0 ? root.getWidth() : 1920;
            int height = root.getHeight() > 0 ? root.getHeight() : 1080;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshot.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("[host] screenshot: " + out.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("[host] no screenshot: " + e);
        }
    }
}
