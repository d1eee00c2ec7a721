/*
 * Holds the process-wide dependency component and collection provider in static fields, creating
 * them lazily under the class lock the first time getService or createProvider runs.
 * Initialisation builds the Dagger component, then the collection provider, then registers a
 * network callback and a locale receiver that both enqueue manifest updates. createProvider wraps
 * a new legacy provider inside a StockPhotoItemProvider that also receives the shared service.
 * getComponent does no initialisation, so code calling it, such as the legacy provider, depends on
 * one of the other two entry points having run first.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import app.account.Collection2;
import app.account.CollectionProvider;
import app.account.CollectionsResponse2;
import app.account.ResultListener;
import app.account.ScreensaverContext;

import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;
import com.amazon.ftv.screensaver.provider.stockphoto.di.PhotoProviderModule;
import com.amazon.ftv.screensaver.provider.stockphoto.di.SourceModule;
import com.amazon.ftv.screensaver.provider.stockphoto.di.StockPhotoModule;
import com.amazon.ftv.screensaver.provider.stockphoto.di.StockPhotoModule2;
import com.amazon.ftv.screensaver.provider.stockphoto.di.component.DaggerStockPhotoComponent;
import com.amazon.ftv.screensaver.provider.stockphoto.di.component.StockPhotoComponent;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public final class StockPhotoManager {
    /**
     * Null until initialize runs; getComponent returns it as is.
     */
    private static StockPhotoComponent component;
    private static StockPhotoCollectionProvider service;

    public static StockPhotoComponent getComponent() {
        return component;
    }

    /**
     * Initialises on first use; later calls return the same provider instance.
     */
    public static synchronized CollectionProvider getService(ScreensaverContext host) {
        if (service == null) {
            initialize(host);
        }

        return service;
    }

    public static synchronized ResultListener createProvider(ScreensaverContext host, CollectionsResponse2 source) {
        if (component == null) {
            initialize(host);
        }

        // Arguments fill the constructor slots by position: the repository serves as the metric
        // recorder and the photo cache as the region checker.
        final LegacyStockPhotoItemProvider legacy = new LegacyStockPhotoItemProvider(
                host,
                component.getPhotoDao(),
                component.getRepository(),
                component.getPhotoCache(),
                component.getLogger(),
                component.getSystemUtil()
        );

        // Each call creates a fresh pair of providers that share the one service and component.
        return new StockPhotoItemProvider(legacy, service, host, component.getRepository(), component.getPhotoCache(), component.getLogger(), component.getSystemUtil(), source);
    }

    public static Collection2 createRequest(
            String directory,
            String name,
            Collection2.CollectionType type) {
        return new StockPhotoScreensaverCollection(directory, name, type);
    }

    /**
     * component is assigned before registerNetworkListener runs because that method reads it
     * through getComponent. A second call would replace both static fields and register the
     * listener and receiver again.
     */
    private static synchronized void initialize(ScreensaverContext host) {
        component = DaggerStockPhotoComponent.builder()
                .setModule(new StockPhotoModule(host))
                .setNetworkModule(new StockPhotoModule2())
                .setSettingsModule(new SourceModule())
                .setClientModule(new PhotoProviderModule())
                .build();

        service = new StockPhotoCollectionProvider(host.getConfig(), host.getAccountInfo(), component.getSystemUtil(), component.getLogger(), component.getRepository());

        registerNetworkListener();
        registerLocaleReceiver(host.getContext());
    }

    /**
     * On a locale change, deletes the stored collections, items and manifest and then enqueues a
     * manifest update with both flags true, so data fetched for the old locale is not reused.
     */
    private static final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // onReceive runs on the main thread, so the database work is moved to an io thread;
            // the subscription handle is not kept.
            Completable.fromAction(() -> {
                    // Drop the stored data and fetch the manifest again for the new locale
                    final StockPhotoDao photoDao = component.getPhotoDao();
                    photoDao.clearCollections();
                    photoDao.clearItems();
                    photoDao.clearManifest();

                    UpdateManifestWorker.enqueue(true, true);
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    };

    private static synchronized void registerNetworkListener() {
        StockPhotoComponent component = StockPhotoManager.getComponent();
        ConnectivityManager connectivityManager = (ConnectivityManager) component.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            // Fires each time any network becomes available; nothing in this class unregisters the
            // callback.
            connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(final Network network) {
                    component.getLogger().d("StockPhotos", "Network was restored, downloading manifest if needed");
                    // APPEND chains this request after any pending UpdateManifestWorker work
                    // instead of replacing it, so repeated reconnects queue updates in order.
                    WorkManager
                            .getInstance()
                            .beginUniqueWork("UpdateManifestWorker", ExistingWorkPolicy.APPEND, UpdateManifestWorker.buildWorkRequest(true, false))
                            .enqueue();
                }
            });
        } else {
            component.getLogger().e("StockPhotos", "Unable to listen for network changes");
        }
    }

    private static synchronized void registerLocaleReceiver(Context context) {
        // The receiver is a single static instance, registered on the host's context.
        IntentFilter localeIntentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        context.registerReceiver(localeChangeReceiver, localeIntentFilter);
    }
}
