package com.amazon.ftv.screensaver.host;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.service.dreams.DreamService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoCdnServer;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoEndpoint;
import com.amazon.identity.auth.device.api.RegisteredAccount;

import app.metrics2.service.ForesterServer;
import app.raltetra.service.RaltetraServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host: starts the app under Robolectric as Android would, then the component named by
 * the system property "start", runs the main looper for "seconds" and prints what is on screen.
 * Run through build/start.sh; not part of the test run.
 *
 * start = app | activity:CLASS | dream:CLASS | broadcast:ACTION | provider:URI
 * (dream: the stand-in cloud photo service runs with a sample account for the signed-in user)
 * extras = key=value,key=value (intent extras)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The metrics upload and experiment services the app reaches as it starts: stand-ins on 127.0.0.1. */
    @BeforeClass
    public static void startServices() throws Exception {
        System.setProperty("forester.serviceUrl", ForesterServer.start(0).getBaseUrl());
        RaltetraServer raltetra = new RaltetraServer();
        raltetra.start(0);
        System.setProperty("raltetra.serviceUrl", raltetra.baseUrl());
    }

    @Test
    public void start() throws Exception {
        String spec = System.getProperty("start", "app");
        long seconds = Long.parseLong(System.getProperty("seconds", "5"));
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's startup provider (WorkManager's initializer), which Robolectric does not create.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
        System.out.println("[host] application: " + app.getClass().getName());
        String kind = spec.contains(":") ? spec.substring(0, spec.indexOf(':')) : spec;
        String name = spec.contains(":") ? spec.substring(spec.indexOf(':') + 1) : "";
        View root = null;
        DreamDriver<? extends DreamService> dream = null;
        CloudPhotoServer server = null;
        StockPhotoCdnServer stockCdn = null;
        switch (kind) {
            case "app":
                break;
            case "activity": {
                Class<? extends Activity> type = component(name, Activity.class);
                if (type == null) return;
                server = new CloudPhotoServer().start();
                server.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
                if (!useCloudService(server)) return;
                Activity activity = Robolectric.buildActivity(type, intent(app, type)).setup().get();
                root = activity.getWindow().getDecorView();
                break;
            }
            case "dream": {
                Class<? extends DreamService> type = component(name, DreamService.class);
                if (type == null) return;
                server = new CloudPhotoServer().start();
                server.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
                if (!useCloudService(server)) return;
                stockCdn = startStockCdn(app);
                dream = DreamDriver.start(type);
                root = dream.layout();
                break;
            }
            case "broadcast": {
                Intent intent = intent(app, null).setAction(name).setPackage(app.getPackageName());
                app.sendBroadcast(intent);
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
        // The main looper's clock follows real time, so background work keeps pace with it.
        for (long step = 0; step < seconds * 10; step++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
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

    /** Points the app's cloud client at the stand-in service; false while the app is not built. */
    private static boolean useCloudService(CloudPhotoServer server) {
        try {
            Object component = Class.forName("com.amazon.ftv.screensaver.app.ScreensaverApplication")
                    .getMethod("getComponent").invoke(null);
            CDClient client = (CDClient) component.getClass().getMethod("getCdClient").invoke(component);
            client.updateEndpointConfiguration(new SpecificEndpointConfiguration(server.getMetadataUrl(),
                    server.getContentUrl(), server.getContentUrl(), server.getPromptoUrl(), server.getApsUrl(),
                    server.getCdrsUrl(), server.getDpsUrl(), server.getSuliUrl()));
            return true;
        } catch (ReflectiveOperationException e) {
            System.out.println("[host] the Application is not in the build yet (README, \"Left out of the build\")");
            server.stop();
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> component(String name, Class<T> base) {
        try {
            return (Class<? extends T>) Class.forName(name).asSubclass(base);
        } catch (ClassNotFoundException e) {
            System.out.println("[host] " + name + " is not in the build yet (README, \"Left out of the build\")");
            return null;
        }
    }

    private static Intent intent(Application app, Class<?> type) {
        Intent intent = type == null ? new Intent() : new Intent(app, type);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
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
