package app.image;

import android.widget.Adapter;
import android.widget.AdapterView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.util.CommonUtils;
import com.amazon.tv.util.Refreshable;

import app.carousel.view.ListController;
import app.carousel.view.MediaItem;
import app.carousel.view.RegionListener;
import app.carousel.view.RegionOfInterest;
import app.carousel.view.SelectionListener;
import app.image.ImageManager.ImageCategory;

/**
 * Queues image loads for list items in and around the visible region.
 */
public class CachingPolicy implements RegionListener, SelectionListener, Refreshable {

    private final ImageManager imageManager;
    private final ListController listView;

    private ImageCategory category;
    private int window = 5;
    private boolean enabled = true;

    /**
     * The constructor only removes listeners. Region and selection events arrive only after
     * refresh adds them. The current region is loaded immediately.
     */
    public CachingPolicy(ImageManager imageManager, ListController listView, ImageCategory category) {
        this.imageManager = imageManager;

        this.listView = listView;
        listView.removeRegionListener(this);
        listView.removeSelectionListener(this);

        this.category = category;
        updateForRegion();
    }

    @Override
    public void refresh() {
        listView.addRegionListener(this);
        listView.addSelectionListener(this);
    }

    /**
     * Stops region and selection events, the reverse of refresh.
     */
    public void release() {
        listView.removeRegionListener(this);
        listView.removeSelectionListener(this);
    }

    /**
     * Stops future loads without cancelling loads already queued.
     */
    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
        // Cancels loads queued for the old region before loading the current one.
        cancelPending();
        updateForRegion();
    }

    public void cancelPending() {
        listView.reset();
    }

    public void updateForRegion() {
        final RegionOfInterest range = listView.getRegionOfInterest();
        loadRange(range.firstVisible, range.lastVisible);
    }

    /**
     * Loads from first up to last, with last exclusive. A null or empty adapter opens no
     * transaction. The whole batch runs in one SICS transaction.
     */
    private void loadImages(int first, int last) {
        Adapter provider = listView.getAdapter();
        if(provider == null || provider.isEmpty()) {
            return;
        }

        final int size = provider.getCount();

        // A first greater than last wraps past the end. For example, with size 10, first 8 and
        // last 2, last becomes 12, which loads indices 8, 9, 0 and 1.
        if(first > last) {
            last += size;
        }

        imageManager.beginTransaction("SICSCachingPolicy.loadImages()");

        for(int i = first; i < last; i++) {
            // Java's % keeps the dividend's sign, so -3 % 10 is -3, which becomes 7.
            int index = i%size;
            if(index < 0) {
                index += size;
            }

            MediaItem item = (MediaItem) provider.getItem(index);
            // Null items are skipped and do not stop the batch.
            if(item == null) {
                continue;
            }

            IFileIdentifier fileIdentifier = CommonUtils.resolveIdentifier(item, category);
            imageManager.setAvailable(fileIdentifier);
        }
        imageManager.commitTransaction();
    }

    @Override
    public void onRegionChanged(int first, int last) {
        loadRange(first, last);
    }

    /**
     * Does nothing while disabled or without an adapter. When first equals last, the range is 0 to
     * 0 and nothing loads.
     */
    private void loadRange(int first, int last) {
        if(!enabled) {
            return;
        }

        Adapter provider = listView.getAdapter();
        if (provider == null) {
            return;
        }

        int size = provider.getCount();
        int start = 0;
        int end = 0;
        if(first != last) {
            // Widens the range by the window and clamps it to the list. For example, with size
            // 100, window 5 and region 3..20, this loads 0..25. Since the end is exclusive, a
            // window of 0 omits the last visible item.
            start = Math.max(0, first - window);
            end = Math.min(size, last + window);
        }

        loadImages(start, end);
    }

    @Override
    public void onSelectionChanged(AdapterView<?> parent) {
        updateForRegion();
    }

    /**
     * Defines the range of the list which will have image loads queued up. Items through
     * the region of interest and up to the window size beyond the region of interest
     * will be queued up.
     * @param windowSize number of additional list items beyond the region of interest
     * to create the loading range.
     */
    public void setWindow(int windowSize) {
        // Reloads immediately with the new window, subject to the enabled flag.
        window = windowSize;
        updateForRegion();
    }

    /**
     * Sets the image category used in determining the image used in the cache lookup.
     * @param category the image category to use in the cache lookup.
     */
    public void setCategory(ImageCategory category) {
        // Does not reload. The category applies from the next region or selection change.
        this.category = category;
    }
}
