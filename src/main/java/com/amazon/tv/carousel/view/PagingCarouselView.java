/*
 * Carousel view that releases cover images for loading one slot at a time from left to right, and
 * can keep a new page hidden until its covers load. Each onDraw runs processPendingUpdates, which
 * counts loaded covers in the region of interest and raises leftToRightLoadIndex, which
 * isLoadAllowed reads back. Raising the index invalidates the affected children, so draws repeat
 * the check until the index stops moving. Three handler tasks support this: a 500 ms wait that
 * ends the hide mode, a 100 ms delay per index step, and a 10 s watchdog that logs covers still
 * not drawn.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.util.CommonUtils;

import app.stats.CounterRegistry;
import app.carousel.view.ListController;
import app.carousel.view.MediaItem;
import app.carousel.view.RegionListener;
import app.carousel.view.RegionOfInterest;
import app.carousel.view.TitleListener;
import app.carousel.listener.CompositeListener;
import app.image.CachingPolicy;
import app.image.ImageManager;

public class PagingCarouselView extends BaseCarouselView implements
        ListController, RegionListener, LoadPolicy {

    private final static String TAG2 = PagingCarouselView.class.getSimpleName();

    /**
     * The maximum number of seconds an image load is allowed to take. If the
     * time limit is exceeded, a warning is printed.
     */
    private final static int IMAGE_LOAD_WATCHDOG_SECONDS = 10;

    /**
     * DeferredLoadTask lifecycle.
     */
    private enum TaskState {
        /**
         * PENDING while posted to the handler, FINISHED once run; processPendingUpdates treats
         * FINISHED as an expired hide wait.
         */
        INACTIVE, PENDING, FINISHED
    }
    
    /**
     * Controls what happens when the region of interest (ROI) changes
     * due to scrolling.
     */
    private enum VisibilityMode {
        /**
         * Default.
         */
        NONE,
        
        /**
         * Wait until minimumConsecutiveImages covers in the ROI or all
         * covers in the ROI are loaded, or until a timeout expires.
         */
        HIDE_UNTIL_ALL_VISIBLE_OR_TIMEOUT,
        
        /**
         * Show the covers in the ROI immediately.
         */
        IMMEDIATE,
        
    };
    
    /**
     * Defers updating the focus state of items in the view.
     */
    private class DeferredLoadTask implements Runnable {
        private TaskState state = TaskState.INACTIVE;

        public void cancel() {
            if (state == TaskState.PENDING) {
                // Removes the callback only when one is posted.
                handler.removeCallbacks(this);
            }
            state = TaskState.INACTIVE;
        }

        public TaskState getState() {
            return state;
        }

        public void schedule() {
            // Cancelling first keeps at most one copy of this task queued, so rescheduling
            // restarts the 500 ms wait.
            cancel();
            handler.postDelayed(this, 500);
            state = TaskState.PENDING;
        }

        @Override
        public void run() {
            // Invalidating the visible range causes a redraw, and that draw's
            // processPendingUpdates sees FINISHED and stops waiting.
            updateFocusState();
            state = TaskState.FINISHED;
        }
    }

    private class ImageLoadWatchdog implements Runnable {
        private boolean pending = false;

        public void cancel() {
            if (pending) {
                handler.removeCallbacks(this);
            }
            pending = false;
        }

        public void schedule() {
            cancel();
            // 10 seconds expressed in milliseconds for postDelayed: 10 * 1000 = 10 000.
            handler.postDelayed(this, IMAGE_LOAD_WATCHDOG_SECONDS * 1000L);
            pending = true;
        }

        @Override
        public void run() {
            // Logs details only if some visible cover is still not ready to draw.
            isDeviceRooted();
            pending = false;
        }
    }

    private class LoadIndexTask implements Runnable {
        private int index;
        private boolean scheduled = false;

        public boolean isScheduled() {
            return scheduled;
        }

        @Override
        public void run() {
            // Applies the delayed index step; handleDirectionKey never lowers the index.
            handleDirectionKey(index);
            scheduled = false;
        }

        public void cancel() {
            if (scheduled) {
                handler.removeCallbacks(this);
            }
            scheduled = false;
        }

        public void schedule(int index) {
            cancel();
            // Only one delayed step is queued at a time because schedule cancels any earlier one.
            handler.postDelayed(this, 100);
            this.index = index;
            scheduled = true;
        }
    }

    private boolean allImagesLoaded = false;
    private CachingPolicy preloader;

    protected TitleListener onCategoryChangeListener = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so all
     * three tasks run there.
     */
    private final Handler handler = new Handler();

    private final ImageLoadWatchdog watchdog = new ImageLoadWatchdog();

    private boolean loadLeftToRight;
    /**
     * -1 means no window was requested; only values of 0 or more are passed to the preloader.
     */
    private int numBufferImages = -1;

    /**
     * Remembered so a preloader created later starts disabled if needed.
     */
    private boolean sicsEnabled = true;

    private final LoadIndexTask loadIndexTask = new LoadIndexTask();

    private final DeferredLoadTask deferredLoadTask = new DeferredLoadTask();

    /**
     * When loading left to right, only slots with an index below this one
     * may load.
     */
    private int leftToRightLoadIndex = 1;

    /**
     * Consumed by the next processPendingUpdates that gets past the hide wait, which sets it back
     * to NONE.
     */
    private VisibilityMode visibilityMode = VisibilityMode.NONE;
    
    /**
     * When the visibility mode is HIDE_UNTIL_ALL_VISIBLE_OR_TIMEOUT,
     * this is the minimum number of consecutive cover slots that must load
     * before the cover slots are made visible.
     */
    private int minimumConsecutiveImages = Integer.MAX_VALUE;
    
    public PagingCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadLeftToRight = CounterRegistry.getInstance().isLegacyFeatureOne();
        removeRegionListener(this);
    }
    
    private void handleDirectionKey(int keyIndex) {
        // Only raises the index. For example, with the index at 5, a key index of 3 leaves it at 5
        // and a key index of 7 moves it to 7. resetLoading is the only path that lowers it.
        setLeftToRightLoadIndex(Math.max(keyIndex, getLeftToRightLoadIndex()));
    }

    private void invalidateRange(int first, int last) {
        // Invalidating this view triggers onDraw and therefore another processPendingUpdates pass.
        this.invalidate();

        final RegionOfInterest rangeOfInterest = getRegionOfInterest();
        // Clipped to the visible range with an exclusive end. For example, visible (3, 8) and
        // range (1, 5) invalidates children 3 and 4.
        first = Math.max(rangeOfInterest.firstVisible, first);
        last = Math.min(rangeOfInterest.lastVisible, last);

        for (int i = first; i < last; i++) {
            final View v = getViewAt(i);
            if (v != null) {
                v.invalidate();
            }
        }
    }
    
    /**
     * Slot indices that are less than this index may load.  
     * @return A cover slot index.
     */
    private int getLeftToRightLoadIndex() {
        return leftToRightLoadIndex;
    }

    private boolean isScrollAllowed() {
        RegionOfInterest regionOfInterest = getRegionOfInterest();
        // True only when every cover in the visible range is ready to draw; views of other types
        // are skipped.
        for (int i = regionOfInterest.firstVisible; i < regionOfInterest.lastVisible; ++i) {
            View view = getViewAt(i);
            
            if (view instanceof DecoratedCoverView) {
                if (!((DecoratedCoverView)view).isReadyToDraw()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void isDeviceRooted() {
        // Logs a summary line, then one line per visible item with its load and draw flags.
        if (!isScrollAllowed()) {
            RegionOfInterest regionOfInterest = getRegionOfInterest();

            Log.w(TAG2,
                    String.format(
                            "Images not all drawn after %d seconds. "
                                    + "regionOfInterest=(%d %d) "
                                    + "ltrIndex=%d "
                                    + "consecutiveImagesLoaded=%d",

                            IMAGE_LOAD_WATCHDOG_SECONDS, 
                            regionOfInterest.firstVisible, regionOfInterest.lastVisible, 
                            getLeftToRightLoadIndex(),
                            countImagesLoadedFrom(regionOfInterest)
                            ));

            for (int i = regionOfInterest.firstVisible; i < regionOfInterest.lastVisible; ++i) {
                View view = getViewAt(i);
                // With no adapter, every item is logged as unknown.
                Object adapterItem = getAdapter() != null ? getAdapter().getItem(i) : null;
                
                if (view instanceof DecoratedCoverView && adapterItem instanceof MediaItem) {
                    MediaItem mediaItem = (MediaItem) adapterItem;
                    DecoratedCoverView v = (DecoratedCoverView) view;

                    String currentState = "n/a";
                    String requestedState = "n/a";
                    
                    // Image states are looked up only for items that are not downloaded;
                    // downloaded items log "n/a", and a missing image logs "null".
                    if (!mediaItem.isDownloaded()) {
                        IFileIdentifier identifier = CommonUtils.resolveIdentifier(mediaItem, ImageManager.ImageCategory.FOR_CAROUSEL);
                        final ISicsImage sicsImage = ImageManager.getInstance().getSicsImage(identifier);
                        currentState = (sicsImage == null) ? "null" : sicsImage.getImageState(SicsOperationProgress.Current).toString();
                        requestedState = (sicsImage == null) ? "null" : sicsImage.getImageState(SicsOperationProgress.Request).toString();
                    }
                    
                    Log.w(TAG2,
                            String.format(
                                "item %d: isStack=%b imageUrl=%s isImageLoaded=%b isImageDrawn=%b currentState=%s requestedState=%s",
                                i,
                                mediaItem.isDownloaded(),
                                mediaItem.getSubtitle(),
                                v.areAllSlotsLoaded(), 
                                v.isReadyToDraw(),
                                currentState,
                                requestedState));

                } else {
                    Log.w(TAG2, String.format("item %d: unknown item or view type", i));
                }
            }
        }
    }

    private boolean isAtEdge() {
        ViewParent p = getParent();
        // Walks every ancestor, not just the direct parent.
        while (p != null) {
            if (p instanceof CarouselView2D) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    private void processPendingUpdates() {
        final RegionOfInterest rangeOfInterest = getRegionOfInterest();
        
        final boolean immediate;
        
        if (visibilityMode == VisibilityMode.HIDE_UNTIL_ALL_VISIBLE_OR_TIMEOUT) {
            // Counts are relative to the visible range. For example, visible (2, 7) gives roiSize
            // 5; 3 leading covers loaded with a minimum of 3 is enough to show the page.
            int roiSize = rangeOfInterest.lastVisible - rangeOfInterest.firstVisible;
            int consecutiveImagesLoaded = countImagesLoadedFrom(rangeOfInterest);
            boolean loadedConsecutiveCount = (consecutiveImagesLoaded >= minimumConsecutiveImages);
            boolean loadedAllImages = (consecutiveImagesLoaded == roiSize);
            boolean areAllVisible = loadedAllImages || loadedConsecutiveCount;
            if (!areAllVisible) {
                // The first unmet check starts the 500 ms wait and skips the rest of the pass, and
                // a PENDING wait keeps skipping. FINISHED falls through with immediate false,
                // which is the timeout path.
                if (deferredLoadTask.getState() == TaskState.INACTIVE) {
                    deferredLoadTask.schedule();
                    return;
                } else if (deferredLoadTask.getState() == TaskState.PENDING) {
                    return;
                }
            }
            immediate = areAllVisible;
        } else {
            immediate = (visibilityMode == VisibilityMode.IMMEDIATE);
        }
        
        // Only the first completed pass after a reset uses the chosen mode; later passes take the
        // NONE branch with immediate false.
        visibilityMode = VisibilityMode.NONE;
        deferredLoadTask.cancel();

        // Increment leftToRightLoadIndex if it is less than the first visible child.
        handleDirectionKey(rangeOfInterest.firstVisible + 1);

        // If all visible children are loaded, increment leftToRightLoadIndex 
        // to the next unloaded child.
        int index = rangeOfInterest.firstVisible;

        boolean isAnimating = isAnimating();
        // While animating or in immediate mode, the whole visible range is scanned and the index
        // may jump at once; otherwise it steps one slot per delayed task.
        boolean hasChanged = !isAnimating && !immediate;
        
        // For example, with visible (4, 9), index 6 and no animation, only slots 4 and 5 are
        // scanned.
        int searchEnd = hasChanged ? Math.min(getLeftToRightLoadIndex(), rangeOfInterest.lastVisible)
                : rangeOfInterest.lastVisible;
        while (index < searchEnd) {
            final View v = getViewAt(index);
            
            // Views that are not covers count as loaded, and so does a missing view.
            if (v instanceof DecoratedCoverView) {
                if (!((DecoratedCoverView)v).areAllSlotsLoaded()) {
                    break;
                }
            }
            index++;
        }
        
        // Load the next child. Make sure we don't decrement leftToRightLoadIndex.
        int nextToLoad = Math.max(getLeftToRightLoadIndex(), index + 1);
        // Continuing the example: if covers 4 and 5 are loaded, index reaches 6 and nextToLoad is
        // max(6, 7) = 7, so slot 6 is released after 100 ms.
        if (getLeftToRightLoadIndex() != nextToLoad) {
            // Delay the load.
            if (hasChanged) {
                // Not rescheduling an already queued step keeps frequent redraws from postponing
                // it indefinitely.
                if (!loadIndexTask.isScheduled()) {
                    loadIndexTask.schedule(nextToLoad);
                }
            } 
            // Load the next child immediately.
            else {
                handleDirectionKey(nextToLoad);
            }
        }
        
        if (immediate) {
            // In immediate mode the visible covers skip their fade-in.
            for (int i = rangeOfInterest.firstVisible; i < rangeOfInterest.lastVisible; i++) {
                final View v = getViewAt(i);
                if (v instanceof DecoratedCoverView) {
                    ((DecoratedCoverView)v).cancelFadeIn();
                }
            }
        }
        
        // The watchdog is pushed back on every pass that reaches this point, so it fires only 10 s
        // after the last such pass. It never runs while nested in a CarouselView2D.
        if (!isAtEdge()) {
            watchdog.schedule();
        }
    }

    private int countImagesLoadedFrom(RegionOfInterest rangeOfInterest) {
        // Counts leading loaded covers. For example, visible (2, 7) with covers 2 and 3 loaded and
        // 4 not gives 2.
        int i = rangeOfInterest.firstVisible;
        while (i < rangeOfInterest.lastVisible) {
            View v = getViewAt(i);
            if (v instanceof DecoratedCoverView) {
                if (!((DecoratedCoverView) v).areAllSlotsLoaded()) {
                    break;
                }
            }
            i++;
        }
        return i - rangeOfInterest.firstVisible;
    }
    
    private void updateFocusState() {
        RegionOfInterest regionOfInterest = getRegionOfInterest();
        // Invalidates the visible children and this view, causing another processPendingUpdates
        // pass.
        invalidateRange(regionOfInterest.firstVisible, regionOfInterest.lastVisible);
    }
    
    /**
     * Sets the load index and invalidates the views between the old
     * and the new load index.
     */
    private void setLeftToRightLoadIndex(int newIndex) {
        int oldIndex = leftToRightLoadIndex;
        if (oldIndex != newIndex) {
            leftToRightLoadIndex = newIndex;
            
            getRegionOfInterest();
            
            // Orders the bounds because invalidateRange expects first before last and skips an
            // empty or reversed range.
            if (newIndex > oldIndex) {               
                invalidateRange(oldIndex, newIndex);
            } else {
                invalidateRange(newIndex, oldIndex);
            }
        }
    }
    
    public boolean getAllImagesLoaded() {
        return this.allImagesLoaded;
    }
    
    @Override
    public boolean getLoadLeftToRight() {
        return loadLeftToRight;
    }

    @Override
    public TitleListener getOnCategoryChangeListener() {
        return onCategoryChangeListener;
    }
    
    @Override
    public CompositeListener popAdapter() {
        // The listener receives the current title before the base class pops the adapter.
        if (onCategoryChangeListener != null) {
            onCategoryChangeListener.onTitleChanged(getTitle());
        }

        allImagesLoaded = false;
        // With MAX_VALUE the consecutive-count test can never pass, so the page stays hidden until
        // the whole visible range loads or the wait expires.
        setMinimumConsecutiveImages(Integer.MAX_VALUE);
        resetLoading(VisibilityMode.HIDE_UNTIL_ALL_VISIBLE_OR_TIMEOUT);
        return super.popAdapter();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Load bookkeeping runs after every draw of this view.
        processPendingUpdates();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // First, allow the selected view to handle this event.
        View selectedView = getSelectedView();
        // A disabled carousel does not offer keys to its selected child first.
        if (selectedView != null && isEnabled()) {
            handled = selectedView.onKeyDown(keyCode, event);
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        // First, allow the selected view to handle this event.
        View selectedView = getSelectedView();
        if (selectedView != null && isEnabled()) {
            handled = selectedView.onKeyUp(keyCode, event);
        }

        if (!handled) {
            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void refreshAdapter() {
        // A refresh of the same adapter shows covers immediately instead of hiding them.
        resetLoading(VisibilityMode.IMMEDIATE);
        allImagesLoaded = false;
        super.refreshAdapter();
    }
    
    @Override
    public void onRegionChanged(int slotStart, int slotEnd) {
        // Releases every slot up to the new region start without waiting for the covers before it.
        handleDirectionKey(slotStart);
    }

    @Override
    public void setAdapter(CompositeListener adapter) {
        // Loading is reset before delegating, so the new adapter starts at index 0 in hide mode.
        // Delegating then reaches setImageManager through the base class.
        resetLoading(VisibilityMode.HIDE_UNTIL_ALL_VISIBLE_OR_TIMEOUT);
        allImagesLoaded = false;
        super.setAdapter(adapter);
    }

    @Override
    public void setImageManager(ImageManager imageManager) {
        // An unchanged manager keeps the existing preloader and its window and enabled settings.
        if (imageManager == this.imageManager) return;
        
        super.setImageManager(imageManager);

        if (preloader != null) {
            preloader.release();
        }
        
        // Needs a non-null adapter; BaseCarouselView.setAdapter calls this only after checking for
        // one.
        final ImageManager.ImageCategory layoutType = getAdapter().getLayoutType();
        preloader = new CachingPolicy(this.imageManager, this, layoutType);
        // Re-applies settings made before this preloader existed.
        if (numBufferImages >= 0) {
            preloader.setWindow(numBufferImages);
        }
        
        if (!sicsEnabled) {
            preloader.disable();
        }
    }
    
    /** 
     * Sets which order the item images will be requested.
     * @param loadLeftToRight If true, will load left to right; otherwise, loading is not restricted by index.  
     */
    public void setLoadLeftToRight(boolean loadLeftToRight) {
        this.loadLeftToRight = loadLeftToRight;
        updateFocusState();
    }

    /**
     * Sets the minimum number of consecutive covers that must load before
     * the covers are set to visible in the HIDE_UNTIL_ALL_VISIBLE_OR_TIMEOUT visibility mode.
     * @param number Minimum number of consecutive covers.
     */
    public void setMinimumConsecutiveImages(int number) {
        this.minimumConsecutiveImages = number;
    }
    
    public void setNumBufferImages(int numBufferImages) {
        this.numBufferImages = numBufferImages;
        // Negative values are stored but not applied to the preloader.
        if (preloader != null && this.numBufferImages >= 0) {
            preloader.setWindow(this.numBufferImages);
        }
    }

    @Override
    public void setOnCategoryChangeListener(TitleListener onCategoryChangeListener) {
        this.onCategoryChangeListener = onCategoryChangeListener; 
    }
    
    /**
     * Enables or disables Sics Image Service.
     * @param enable If true, enable image service; otherwise, disable image service.
     */
    public void setSicsEnabled(boolean enable) {
        // Only a change is applied; if no preloader exists yet, the value is used when
        // setImageManager creates one.
        if (sicsEnabled != enable) {
            sicsEnabled = enable;
            if (preloader != null) {
                if (sicsEnabled) {
                    preloader.enable();
                } else {
                    preloader.disable();
                }
            }
        }
    }
    
    private void resetLoading(VisibilityMode visibilityMode) {
        // Lowers the index to 0, which blocks every load under left-to-right loading until the
        // next pass raises it to firstVisible + 1.
        setLeftToRightLoadIndex(0);
        this.visibilityMode = visibilityMode;
        // Dropping queued tasks stops a stale step or wait from acting on the new state.
        loadIndexTask.cancel();
        deferredLoadTask.cancel();
    }
    
    @Override
    public boolean isLoadAllowed(int index) {
        // With left-to-right loading off, every index may load. For example, with it on and the
        // index at 3, slots 0 to 2 may load.
        return !loadLeftToRight || (index < getLeftToRightLoadIndex());
    }

    @Override
    public void reset() {
        // Resets each cover child and then requests a redraw; children of other types are left as
        // they are.
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view instanceof DecoratedCoverView) {
                ((DecoratedCoverView)view).reset();
            }
        }
        requestRedraw();
    }
    
}
