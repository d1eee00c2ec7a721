package com.amazon.ftv.screensaver.host;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.service.dreams.DreamService;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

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
import com.amazon.ftv.screensaver.app.network.panda.service.UserProfileServer;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoCdnServer;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoEndpoint;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.amazon.kso.blackbird.service.ads.ScreensaverAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;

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

import com.fasterxml.jackson.databind.JsonNode;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowResources;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
 * extra ad=TITLE gives the device's ad service one sponsored ad, due at once, whose click intent an
 * installed advertiser's app takes; when the app finishes its dream, the host stops it (no later
 * keys) and prints the events the ad service received; extra hint=CAPTION
 * runs the hint service stand-in with that hint on a userdebug build (hints weblab T1 in WEBLABS).
 * broadcast: the voice service stand-in is installed, and the endpoint states it holds are printed.
 * service: binds the service and sends it a message per WHAT, each after the reply to the one
 * before, from one client that prints the replies. TakeoverChooserService: 1 register (the others
 * need it first), 2 unregister, 3 takeover type, 4 set Daily Memories; replies carry the same code
 * (0: unknown request) and a Bundle.
 * Job work the app enqueues for its JobIntentServices runs as the looper runs.
 * The device is a TV (qualifiers TV, features leanback and the thermal event manager). activity:
 * CLASS#ACTION gives the intent that action; an extra int:N is an int; broadcast: extra dream=CLASS
 * runs that screensaver first; extra keys=NAME;NAME... presses the remote's keys (KeyEvent names)
 * on the window in front, and activities the app starts come up in front (Screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {JobWork.class, Start.TvResources.class}, qualifiers = Start.TV)
public class Start {
    /** The TV: one 1920x1080 pixel display (xhdpi, so 960x540 dp), landscape, television UI mode, no touch screen. */
    static final String TV = "w960dp-h540dp-land-television-xhdpi-notouch";

    /**
     * The TV's framework setting config_defaultInTouchMode, false as on TVs: a view not yet in a
     * window is not in touch mode, so it can take the focus (Robolectric's framework says true).
     */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject
        private Resources realTvResources;

        @Implementation
        protected boolean getBoolean(int id) {
            if (id == com.android.internal.R.bool.config_defaultInTouchMode) return false;
            return Reflector.reflector(ResourcesReflector.class, realTvResources).getBoolean(id);
        }

        @ForType(Resources.class)
        public interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
    }

    /** The metrics upload and experiment services the app reaches as it starts: stand-ins on 127.0.0.1. */
    @BeforeClass
    public static void startServices() throws Exception {
        // The TV's features, declared before the Application starts: leanback, and the thermal event
        // manager the app listens to for thermal events (Robolectric's package manager keeps them in
        // static state; getSystemAvailableFeatures() answers null until a feature is added).
        Map<String, Boolean> features = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "systemFeatureList");
        List<FeatureInfo> available = new ArrayList<>();
        for (String feature : new String[] {PackageManager.FEATURE_LEANBACK, "com.fireos.sdk.thermal_event_manager"}) {
            features.put(feature, true);
            FeatureInfo info = new FeatureInfo();
            info.name = feature;
            available.add(info);
        }
        ReflectionHelpers.setStaticField(ShadowPackageManager.class, "systemAvailableFeatures", available);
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
        // The remote's keys: a TV is not in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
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
        UserProfileServer profiles = null;
        OneTimeWorkRequest work = null;
        Intent extras = intent(app, null);
        String keys = extras.getStringExtra("keys");
        extras.removeExtra("keys");
        Screens screens = new Screens(app);
        if (!kind.equals("app") && !kind.equals("provider")) {
            server = startCloudService();
            stockCdn = startStockCdn(app);
            profiles = UserProfileServer.start(0);
            profiles.putProfile(RegisteredAccount.DEFAULT_TOKEN, "customer-1", "viewer@example.com", null);
            System.setProperty(UserProfileServer.ENDPOINT_PROPERTY, profiles.getBaseUrl());
        }
        // The device's ad service (stand-in, holding no ads).
        BlackbirdDeviceService adService = new BlackbirdDeviceService();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BlackbirdDeviceService.bindIntent(),
                BlackbirdDeviceService.COMPONENT, adService);
        // The screensaver: the dream named, or (broadcast) the one the extra dream=CLASS names.
        String dreamName = kind.equals("dream") ? name : kind.equals("broadcast") ? extras.getStringExtra("dream") : null;
        extras.removeExtra("dream");
        if (dreamName != null) {
            Class<? extends DreamService> type = component(dreamName, DreamService.class);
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
            String ad = extras.getStringExtra("ad");
            if (ad != null) {
                // One sponsored ad with that title, due at once; its image on the ad image stand-in.
                adImages = new AdImageServer();
                adImages.putImage("/ad.png", 64, 36, 0x2266aa);
                adImages.start();
                adService.addAd(new ScreensaverAd("Screensaver.1", null, 30, 0, ad, adImages.url("/ad.png"),
                        installAdvertiser(app).toUri(Intent.URI_INTENT_SCHEME),
                        "ad-1", "1", "cr-1", null, null, null, null, ad, null, "Provider", null, null, "{}", "{}"));
                RemoteConfigurationManager.publish(SponsoredAdsTestbed.CONFIG_ARN, new JSONObject("{FirstAdDelay: 0}"));
            }
            dream = DreamDriver.start(type);
            // The dream's window has the focus, as the one in front.
            dream.layout().getViewRootImpl().windowFocusChanged(true);
            screens.dream = dream;
        }
        switch (kind) {
            case "app":
            case "dream":
                break;
            case "activity": {
                // CLASS#ACTION: the intent carries the action too, as its sender's does.
                String[] parts = name.split("#", 2);
                Intent intent = intent(app, component(parts[0], Activity.class));
                intent.removeExtra("keys");
                if (parts.length > 1) intent.setAction(parts[1]);
                screens.start(intent, -1);
                break;
            }
            case "broadcast": {
                voiceEvents = VoiceServiceInstall.install(app);
                if (dream != null) {
                    // The dream runs before the broadcast comes.
                    for (long step = 0; step < seconds * 10; step++) {
                        runLooper();
                    }
                }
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
                    for (String key : extras.getExtras().keySet()) input.put(key, extras.getExtras().get(key));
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
            screens.update();
        }
        if (keys != null) {
            screens.printFocus();
            for (String key : keys.split(";")) screens.press(key.trim());
            // A screensaver may end a while after a key (a sponsored slide's exit waits 2 s): up to 3 s more.
            for (int step = 0; step < 30 && screens.dream != null; step++) {
                runLooper();
                screens.update();
            }
        }
        if (kind.equals("broadcast")) printEndpointStates(app);
        if (voiceEvents != null) printEvents(voiceEvents);
        if (work != null) {
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get();
            System.out.println("[host] work: " + info.getState() + ", output=" + info.getOutputData());
        }
        // The work the app enqueued meanwhile (its worker class is among its tags), then what the work stored.
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfos(
                WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.values())).build()).get();
        for (WorkInfo info : works) {
            if (work == null || !info.getId().equals(work.getId())) {
                System.out.println("[host] app's work " + info.getTags() + ": " + info.getState() + ", output=" + info.getOutputData());
            }
        }
        if (!works.isEmpty()) printStoredRows(app);
        // The device metrics recorded meanwhile, by source (a worker's: under its class's simple name).
        for (MetricEvent event : AndroidMetricsFactoryImpl.getInstance(app).getRecordedEvents()) {
            if (work == null || name.endsWith("." + event.getSource())) {
                System.out.println("[host] metric " + event.getSource() + ": " + event.getCounters() + " " + event.getStrings()
                        + (event.getTimers().isEmpty() ? "" : " timers " + event.getTimers()));
            }
        }
        if (dream != null) {
            // What the app reported to the device's ad service (impressions, clicks, ...).
            for (BaseEvent event : adService.getEvents()) {
                System.out.println("[host] ad service event: " + event.getClass().getSimpleName()
                        + (event.getAd() != null ? " ad=" + event.getAd().getAdId() : ""));
            }
        }
        if (kind.equals("app")) {
            for (NotificationChannel channel : app.getSystemService(NotificationManager.class).getNotificationChannels()) {
                System.out.println("[host] notification channel: " + channel.getId() + " \"" + channel.getName()
                        + "\" importance=" + channel.getImportance());
            }
        }
        if (server != null) {
            for (JsonNode message : server.getAccount(RegisteredAccount.DEFAULT_TOKEN).getSentMessages()) {
                System.out.println("[host] message sent: " + message);
            }
        }
        if (screens.dream == null) dream = null;
        if (dream != null) dream.layout();
        ViewRootImpl front = Screens.front();
        if (front != null) root = front.getView();
        if (root != null) {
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
        if (profiles != null) profiles.close();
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

    /**
     * The advertiser's app, installed on the TV: one exported activity that takes the click intent
     * of its ads, a view of its offer page. Returns that intent.
     */
    private static Intent installAdvertiser(Application app) {
        String packageName = "com.example.advertiser";
        ActivityInfo offers = new ActivityInfo();
        offers.packageName = packageName;
        offers.name = packageName + ".OfferActivity";
        offers.exported = true;
        PackageInfo advertiser = new PackageInfo();
        advertiser.packageName = packageName;
        advertiser.applicationInfo = new ApplicationInfo();
        advertiser.applicationInfo.packageName = packageName;
        offers.applicationInfo = advertiser.applicationInfo;
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        packages.installPackage(advertiser);
        packages.addOrUpdateActivity(offers);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(new ComponentName(packageName, offers.name), filter);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://advertiser.example/offer")).setPackage(packageName);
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
            } else if (value.startsWith("int:")) {
                // int:N: an int extra, as a receiver reading getInt expects.
                intent.putExtra(pair.substring(0, eq), Integer.parseInt(value.substring(4)));
            } else {
                intent.putExtra(pair.substring(0, eq), value);
            }
        }
        return intent;
    }

    /** The rows the app stored in its databases (WorkManager's own aside). */
    private static void printStoredRows(Application app) {
        for (String name : app.databaseList()) {
            if (name.contains("-") || name.startsWith("androidx.work")) continue;
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
                 Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                         + " AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')", null)) {
                while (tables.moveToNext()) {
                    System.out.println("[host] stored in " + name + "/" + tables.getString(0) + ":");
                    try (Cursor rows = db.rawQuery("SELECT * FROM \"" + tables.getString(0) + "\"", null)) {
                        printCursor(rows);
                    }
                }
            }
        }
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

    /**
     * The app's activities as the system runs them, in one task: an activity the app starts (the
     * intent it sent) comes up in front, with the window focus, and the one behind stops; when it
     * finishes, the one behind comes back and gets its result. Each start and finish is printed.
     */
    private static final class Screens {
        private final Application app;
        private final List<Screen> stack = new ArrayList<>();
        /** The screensaver that runs, until the app finishes it. */
        DreamDriver<? extends DreamService> dream;

        private static final class Screen {
            final ActivityController<? extends Activity> controller;
            final int requestCode;

            Screen(ActivityController<? extends Activity> controller, int requestCode) {
                this.controller = controller;
                this.requestCode = requestCode;
            }
        }

        Screens(Application app) {
            this.app = app;
        }

        /** Starts the activity the intent names or resolves to, as the system would. */
        void start(Intent intent, int requestCode) throws ClassNotFoundException {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
                if (resolved != null) component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
            if (component != null && !component.getPackageName().equals(app.getPackageName())) {
                // Another app's activity (the TV has it installed): it would come up in front.
                System.out.println("[host] activity started: " + component.flattenToShortString() + " " + describe(intent)
                        + " (another app's, not run)");
                return;
            }
            if (component == null) {
                System.out.println("[host] activity start: " + describe(intent) + " -> no activity of the app takes it");
                return;
            }
            Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (caller != null) caller.controller.windowFocusChanged(false).pause();
            Class<? extends Activity> type = component(component.getClassName(), Activity.class);
            System.out.println("[host] activity started: " + describe(intent));
            stack.add(new Screen(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true), requestCode));
            if (caller != null) {
                caller.controller.stop();
                caller.controller.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
            }
        }

        /** Starts the activities the app has asked for and closes those it has finished. */
        void update() throws ClassNotFoundException {
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            for (ShadowActivity.IntentForResult started = ReflectionHelpers.callInstanceMethod(instrumentation,
                    "getNextStartedActivityForResult"); started != null; started = ReflectionHelpers.callInstanceMethod(
                    instrumentation, "getNextStartedActivityForResult")) {
                start(started.intent, started.requestCode);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) finish(i);
            }
            if (dream != null && dream.isFinished()) {
                // The app has finished its dream: the dream manager stops it and takes its window away.
                System.out.println("[host] dream finished");
                dream.stop();
                dream = null;
            }
        }

        private void finish(int index) {
            boolean inFront = index == stack.size() - 1;
            Screen done = stack.remove(index);
            Activity activity = done.controller.get();
            ShadowActivity shadow = Shadows.shadowOf(activity);
            System.out.println("[host] activity finished: " + activity.getClass().getName() + " (result " + shadow.getResultCode()
                    + (shadow.getResultIntent() != null ? ", " + describe(shadow.getResultIntent()) : "") + ")");
            done.controller.windowFocusChanged(false).pause();
            Screen caller = index > 0 ? stack.get(index - 1) : null;
            if (caller != null && inFront) caller.controller.restart();
            if (caller != null && done.requestCode >= 0) {
                Shadows.shadowOf(caller.controller.get()).callOnActivityResult(done.requestCode, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            if (caller != null && inFront) caller.controller.resume().visible().windowFocusChanged(true);
            done.controller.stop().destroy();
        }

        /** The remote's key NAME (a KeyEvent name without KEYCODE_), down and up, to the window in front. */
        void press(String name) throws Exception {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
            if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key: " + name);
            ViewRootImpl window = front();
            if (window == null) {
                System.out.println("[host] key: " + name + " (no window in front)");
                return;
            }
            System.out.println("[host] key: " + name);
            View focused = window.getView().findFocus();
            if (focused instanceof EditText && (name.length() == 1 || code == KeyEvent.KEYCODE_ENTER)) {
                // On a text field the TV's on-screen keyboard takes the key: it types a character in,
                // and ENTER is its action key (Next or Done).
                EditorInfo info = new EditorInfo();
                InputConnection input = focused.onCreateInputConnection(info);
                if (code == KeyEvent.KEYCODE_ENTER) {
                    input.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                } else {
                    input.commitText(name, 1);
                }
            } else {
                long now = SystemClock.uptimeMillis();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    window.dispatchInputEvent(new KeyEvent(now, SystemClock.uptimeMillis(), action, code, 0, 0,
                            KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM,
                            InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD));
                    ShadowLooper.idleMainLooper();
                }
            }
            for (int step = 0; step < 5; step++) {
                runLooper();
                update();
            }
            printFocus();
        }

        /** The view that has the focus in the window in front. */
        void printFocus() {
            View focused = front() != null ? front().getView().findFocus() : null;
            System.out.println("[host]   focus: " + (focused != null ? describe(focused) : "none"));
        }

        /** A view as the tree prints it, with the texts inside it. */
        private static String describe(View view) {
            StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    text.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    text.append(" #").append(view.getId());
                }
            }
            appendTexts(view, text);
            return text.toString();
        }

        private static void appendTexts(View view, StringBuilder text) {
            if (view instanceof TextView) text.append(" \"").append(((TextView) view).getText()).append('"');
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }

        /** The window in front: the last one added that is shown and takes keys. */
        @SuppressWarnings("unchecked")
        static ViewRootImpl front() {
            List<ViewRootImpl> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
            List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
            for (int i = roots.size() - 1; i >= 0; i--) {
                if (roots.get(i).getView() != null && roots.get(i).getView().getVisibility() == View.VISIBLE
                        && (params.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    return roots.get(i);
                }
            }
            return null;
        }

        private static String describe(Intent intent) {
            StringBuilder text = new StringBuilder(intent.getComponent() != null ? intent.getComponent().getClassName() : "");
            if (intent.getAction() != null) text.append(" action=").append(intent.getAction());
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
            return text.toString().trim();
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
