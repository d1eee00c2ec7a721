/*
 * Fetches one media item's thumbnail as an InputStream for Glide by blocking on the cloud client's
 * thumbnail call, sized to the requested bounds. loadData records a request metric, then either
 * reports the failure to Glide or hands over the stream, while cancel and cleanup close whatever
 * stream is held. Both mutable fields are volatile because cancel can run on another thread while
 * loadData is blocked, and loadData rechecks the flag once the call returns.
 */
package app.glide;

import android.util.Log;

import app.collection.mapping.IdProvider;
import app.logging.Logger2;
import app.metrics3.MetricsListener;
import app.metrics3.MetricsReporter;
import app.photos.model.MediaItem;

import com.amazon.clouddrive.cdasdk.cdts.FitType;
import com.amazon.clouddrive.cdasdk.cdts.ThumbnailRequest;
import com.amazon.clouddrive.cdasdk.cdts.ViewBox;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import userphotos.screensaver.UserPhotosServiceLocator;

import java.io.IOException;
import java.io.InputStream;

public class UserPhotoDataFetcher implements DataFetcher<InputStream> {

    private static final String TAG = "UserPhotoDataFetcher";

    private final MediaItem item;
    private final String nodeId;
    private final int width;
    private final int height;
    private final Logger2 logger;
    private final MetricsListener metrics;

    private volatile boolean cancelled = false;
    private volatile InputStream stream;

    /**
     * Logger and metrics are looked up once here, so the service locator must be ready before
     * Glide builds a fetcher.
     */
    UserPhotoDataFetcher(MediaItem item, int width, int height) {
        this.item = item;
        this.nodeId = item.getId();
        this.width = width;
        this.height = height;
        logger = UserPhotosServiceLocator.getServices().getLogger();
        metrics = new MetricsReporter(UserPhotosServiceLocator.getServices().getSyncChain());
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        try {
            metrics.onImageLoadRequest();
            // The view box carries the requested bounds, and FitType.Bound with this box is sent
            // alongside the owner id and a quality value taken from the storage's id.
            final ViewBox box = ViewBox.builder().width(width).height(height).build();
            final IdProvider idProvider = UserPhotosServiceLocator.getStorage();
            final ThumbnailRequest thumbnailRequest = ThumbnailRequest.builder()
                    .nodeId(nodeId).viewBox(box).fitType(FitType.Bound).ownerId(item.getOwnerId()).quality(idProvider.getId()).build();
            // blockingGet holds this thread until the stream arrives or the call fails; any
            // exception here or in the lookups above lands in the catch.
            stream = UserPhotosServiceLocator.getServices().getCloudClient().getThumbnailCalls().getImageThumbnail(thumbnailRequest).blockingGet();
        } catch (Exception e) {
            // Metric, log and failure callback all fire, then the return keeps onDataReady from
            // running.
            metrics.onImageLoadRequestFailed(e);
            logger.w(TAG, "Failed to load a stream for an item", e);
            callback.onLoadFailed(e);
            return;
        }

        // Handle the case that cancel() was called while we were waiting for CDTS
        if (cancelled) {
            try {
                // The fetched stream is closed and dropped, so the callback below receives null
                // instead of data no longer wanted.
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, "Failed to close InputStream", e);
            }
            stream = null;
        } else {
            metrics.onImageLoadSuccess();
        }
        callback.onDataReady(stream);
    }

    @Override
    public void cleanup() {
        // Closes the stream handed to Glide; close errors are swallowed because cleanup returns
        // nothing to report them through.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void cancel() {
        // The flag is set before closing so a loadData still blocked sees it on return; the close
        // only reaches a stream already stored.
        cancelled = true;
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
