/*
 * Opens a photo's InputStream for Glide by item id, through the StockPhotoManager component's
 * photo config. loadData blocks until the stream is open, then reports either the stream or the
 * failure to the callback; cancel and cleanup close whatever stream is held. The volatile fields
 * let cancel, which may arrive on another thread, mark the fetch and close the stream while
 * loadData is running.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoManager;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import app.logging.Logger2;

import java.io.IOException;
import java.io.InputStream;

public class StockPhotoDataFetcher implements DataFetcher<InputStream> {
    private volatile InputStream stream;
    private volatile boolean cancelled = false;

    /**
     * Read once at construction, so StockPhotoManager's component must already exist when
     * StockPhotoLoader builds a fetcher.
     */
    private final Logger2 logger = StockPhotoManager.getComponent().getLogger();
    private final String itemId;

    StockPhotoDataFetcher(StockPhotoModelKey model) {
        this.itemId = model.getItemId();
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        try {
            // blockingGet holds this thread until the stream opens; any exception, including one
            // from getComponent, goes to onLoadFailed and ends the load.
            stream = StockPhotoManager.getComponent().getPhotoConfig().openCollectionStream(itemId).blockingGet();
        } catch (Exception e) {
            logger.w("StockPhotoDataFetcher", "Failed to load a stream for an item", e);
            callback.onLoadFailed(e);
            return;
        }

        // Cancelled while loading: release the stream and hand back no data
        if (cancelled) {
            try {
                stream.close();
            } catch (IOException ex) {
                logger.e("StockPhotoDataFetcher", "Failed to close InputStream", ex);
            }
            stream = null;
        }
        // Hands back null after a cancel, otherwise the open stream; closing it later falls to
        // cleanup() or cancel().
        callback.onDataReady(stream);
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ex) {
            /* ignore */
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    /**
     * Sets the flag before closing, so a loadData whose open is still in progress sees it
     * afterwards and drops the stream; a close failure is ignored.
     */
    @Override
    public void cancel() {
        cancelled = true;
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ex) {
            /* ignore */
        }
    }
}
