/*
 * Holds process-wide singletons. The dependency component is built once by initialize from the
 * first context and client it receives. The item provider and collection provider are created
 * lazily on first request, each after initialize. The replaceable IdProvider starts as a
 * NullIdProvider. Most accessors are synchronized on the class, but getServices returns the
 * component without locking and gives null until initialize has run.
 */
package userphotos.screensaver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.util.Log;

import com.amazon.clouddrive.cdasdk.CDClient;

import app.account.CollectionProvider;
import app.account.ScreensaverContext;
import app.account.ScreensaverRotation;
import app.account.component.AppComponent;
import app.account.component.DaggerAppComponent;
import app.account.module.AppModule;
import app.account.module.CDClientModule;
import app.collection.mapping.IdProvider;
import app.collection.mapping.NullIdProvider;

public final class UserPhotosServiceLocator {
    private static AppComponent services;
    private static ScreensaverRotation itemProvider;
    private static CollectionProvider collectionProvider;
    private static IdProvider storage = new NullIdProvider();

    public synchronized static void setStorage(final IdProvider storage) {
        UserPhotosServiceLocator.storage = storage;
    }

    public synchronized static IdProvider getStorage() {
        return UserPhotosServiceLocator.storage;
    }

    public synchronized static void initialize(final ScreensaverContext context, final CDClient client) {
        // Only the first call builds the component; later contexts and clients are ignored.
        if (services == null) {
            services = DaggerAppComponent.builder()
                    .appModule(new AppModule(context))
                    .networkModule(new CDClientModule(client))
                    .build();

            // Runs only once, on the first build, so one network callback is registered for the
            // whole process.
            registerNetworkListener();
        }
    }


    public static synchronized ScreensaverRotation getItemProvider(final ScreensaverContext context,
                                                                   final CDClient client) {
        if (itemProvider == null) {
            // Must come before construction, because the provider's constructor reads
            // getServices().
            initialize(context, client);
            itemProvider = new UserContentScreensaverItemProvider(context);
        }

        return itemProvider;
    }

    public static synchronized CollectionProvider getCollectionProvider(final ScreensaverContext context,
                                                                        final CDClient client) {
        if (collectionProvider == null) {
            initialize(context, client);
            collectionProvider = new FilteredCollectionProvider();
        }

        return collectionProvider;
    }

    public static AppComponent getServices() {
        return services;
    }

    private static synchronized void registerNetworkListener() {

        // Uses the context held by the component that initialize just built.
        ConnectivityManager connectivityManager = (ConnectivityManager) getServices().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            Log.e("UserPhotos", "Unable to listen for network changes");
            return;
        }

        // A default request, so the callback hears about any network becoming available; it only
        // logs when that happens.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        NetworkRequest networkRequest = builder.build();

        connectivityManager.registerNetworkCallback(networkRequest,
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        Log.d("UserPhotos", "Network was restored");
                    }
                });
    }
}
