package app.account.component;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.CDClient;

import app.imageloader.ImageLoader;
import app.collection.DisplayLatencyTracker;
import app.collection.mapping.CollectionTypeMapper;
import app.metrics2.MetricRecorder;
import app.time.DateFormatter;
import app.time.DeviceEnvironment;
import app.logging.Logger2;
import app.paging.PagedDataSource;
import app.search.collection.SearchConfiguration;
import app.photos.model.MediaItem;
import app.photos.model.CollectionInfo;
import app.photos.store.PhotoCollectionConfiguration;
import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;

import com.nytimes.android.external.store3.base.impl.Store;

/**
 * Dagger component for app level service access
 */
public interface AppComponent
{
    /**
     * Cloud Drive client
     *
     * @return cloud client
     */
    CDClient getCloudClient();

    /**
     * App metrics recorder
     *
     * @return {@link MetricRecorder}
     */
    MetricRecorder getSyncChain();

    /**
     * App context
     *
     * @return {@link Context} for application
     */
    Context getContext();

    /**
     * Paged loader for media items
     *
     * @return {@link PagedDataSource} for media items
     */
    PagedDataSource<MediaItem, SearchConfiguration> getCustomerStore();

    /**
     * Image loader
     *
     * @return {@link ImageLoader} for the app
     */
    ImageLoader getImageLoader();

    /**
     * App logger
     *
     * @return {@link Logger2} for the app
     */
    Logger2 getLogger();

    /**
     * Collection type mapper
     *
     * @return {@link CollectionTypeMapper}
     */
    CollectionTypeMapper getSettingsStore();

    /**
     * Alternative paged loader for media items
     *
     * @return {@link PagedDataSource} for media items
     */
    PagedDataSource<MediaItem, SearchConfiguration> getFallbackStore();

    /**
     * Device information provider
     *
     * @return {@link DeviceEnvironment} for this machine
     */
    DeviceEnvironment getSystemUtil();

    /**
     * Date formatter
     *
     * @return {@link DateFormatter}
     */
    DateFormatter getDateFormatter();

    /**
     * Display latency tracker
     *
     * @return {@link DisplayLatencyTracker}
     */
    DisplayLatencyTracker getDisplayLatencyTracker();

    /**
     * Connector for paged collection results
     *
     * @return {@link Store} for collections
     */
    Store<PagedStoreResults<CollectionInfo>, StoreKey<PhotoCollectionConfiguration>> getDataConnector();
}
