package com.amazon.tv.carousel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Adapter;

import com.amazon.android.graphics.drawable.DirectTextureDrawable;
import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.util.CommonUtils;
import com.amazon.tv.util.Refreshable;
import com.amazon.tv.util.SicsImageBinding;
import com.amazon.tv.view.ColorDimmer;
import com.amazon.tv.view.ShimmerAnimator;
import com.amazon.tv.view.ShimmerOverlayView;
import com.amazon.tv.view.ViewLTR;

import app.animation.PooledTween;
import app.animation.Tween;
import app.carousel.banner.BoxArtShadow;
import app.carousel.banner.CanvasDrawable;
import app.carousel.banner.CoverBanner;
import app.carousel.banner.DrawableList;
import app.carousel.listener.CarouselDimension;
import app.carousel.listener.ScaledViewListener;
import app.carousel.view.CarouselView;
import app.carousel.view.IdentifierProvider;
import app.carousel.view.ListController;
import app.carousel.view.MediaItem;
import app.carousel.view.RegionListener;
import app.carousel.view.RegionOfInterest;
import app.carousel.view.SelectionListener;
import app.carousel.view.TitleListener;
import app.exec.ExecutorProvider;
import app.exec.ExecutorType;
import app.image.CachingPolicy;
import app.image.ImageManager;
import app.ui.resources.ColorRes;
import app.ui.resources.DrawableIds;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Shows an item's cover art as one cover, a horizontal row of overlapping covers or a 2x2 collage.
 * frontSlots and backSlots are parallel lists indexed by slot position. Only the first itemCount
 * entries are in use.
 */
@SuppressLint("ViewConstructor")
public class DecoratedCoverView extends ViewLTR implements ListController, DimmableItem, Refreshable {

    public enum ScaleType {
        /**
         * Slots are stretched to fill the view. This will allow some distortion.
         */
        FIT_XY,

        /**
         * Slots are scaled to fill each slot and centered. Some clipping will occur.
         */
        CENTER_CROP
    }

    /**
     * State for one cover position. In CENTER_CROP mode, bounds holds the drawable's own rectangle
     * (0, 0, intrinsic width, intrinsic height) and matrix maps it into the slot. In FIT_XY mode,
     * bounds is the slot rectangle itself and matrix is null.
     */
    private static class CoverSlot {
        /**
         * Current image
         */
        public Drawable drawable;

        /**
         * Loader
         */
        public CoverSlotLoader loader;

        /**
         * Bounds within the parent (not including padding)
         */
        public Rect bounds;

        /**
         * Matrix describing how the drawable should be drawn within the bounds.
         */
        public Matrix matrix;

        /**
         * Flag indicating if the item should be drawn over the app tile, i.e. it doesn't fill the entire image.
         */
        public boolean decorated;

        public CoverSlot(Drawable drawable, CoverSlotLoader loader, Rect bounds, Matrix matrix, boolean decorated) {
            this.drawable = drawable;
            this.loader = loader;
            this.bounds = bounds;
            this.matrix = matrix;
            this.decorated = decorated;
        }
    }

    private class AdapterDataObserver extends DataSetObserver {
    }

    /**
     * Loader for a cover slot.
     */
    private class CoverSlotLoader extends SicsImageBinding {

        /**
         * Position of cover slot.
         */
        private final int position;
        /**
         * Picks given slot from either backSlots or frontSlots
         */
        private final boolean fromBackSlots;

        /**
         * A loader is tied to one slot position and one of the two lists for its whole life, so
         * slots are never reordered.
         */
        public CoverSlotLoader(ImageManager loaderProvider, int position, boolean fromBackSlots) {
            super(loaderProvider);
            this.position = position;
            ArrayList<CoverSlot> slots = fromBackSlots ? backSlots : frontSlots;
            this.fromBackSlots = fromBackSlots;
        }

        /** @see SicsImageBinding#onDeactivate() */
        @Override protected void onDeactivate() {
            // Deactivation clears the slot. setSlotDrawable returns early if the slot was already
            // empty.
            setSlotDrawable(null, position, fromBackSlots);
        }

        /** @see SicsImageBinding#shouldActivate() */
        @Override protected boolean shouldActivate() {
            // Installing the drawable here is a side effect. The binding activates only if the
            // image already has a drawable.
            Drawable slotDrawable = getImage().getDrawable();
            if (slotDrawable != null) {
                setSlotDrawable(slotDrawable, position, fromBackSlots);
            }
            return slotDrawable != null;
        }
    }

    private final static String TAG = DecoratedCoverView.class.getSimpleName();

    private static final float TWO_D_DEFAULT_SELECTION_SCALE = 0.9F;
    /**
     * Static, so every instance shares it. onDraw's 0.05 offsets centre the cover only while this
     * stays 0.9.
     */
    private static float selectedScale = TWO_D_DEFAULT_SELECTION_SCALE;

    private static final float FADE_IN_DURATION = 0.3F;

    /**
     * Padding around the cover images.
     */
    private static Rect padding = new Rect();

    /**
     * Divider to use between slot images.
     */
    private static NinePatchDrawable dividerDrawable;

    /**
     * Width of the divider.
     */
    private static float dividerWidth;

    /**
     * Reflective fast path for the DirectTextureDrawable transparency check, if available.
     */
    private static Method fullyTransparentMethod = null;
    static {
        // Looked up once per class load. If the method is absent, the field stays null and
        // isTransparent samples pixels instead.
        try {
            fullyTransparentMethod = DirectTextureDrawable.class.getDeclaredMethod("fullyTransparent22");
        } catch (Exception e) {
            fullyTransparentMethod = null;
            Log.d(TAG, "DirectTextureDrawable.fullyTransparent22 fast path unavailable");
        }
    }

    /**
     * Flag that denotes if the warning for software accelerated drawing was already logged.
     */
    private static boolean hardwareWarningShown = false;

    /**
     * Pre-loaded app tile drawn behind each slot whose image does not fill the entire slot.
     */
    private static Future<Drawable> preloadFuture;

    private ArrayList<CoverSlot> backSlots;
    private ArrayList<CoverSlot> frontSlots;

    /**
     * Item currently displayed in this view, if any.
     */
    protected MediaItem<?> item;

    /**
     * Whether the item is selected.
     */
    private boolean selected;

    /**
     * Image loading controller etc.
     */
    private ImageManager loaderController;

    /**
     * Applies the load mode and region updates to image loading.
     */
    private CachingPolicy loadController;

    /**
     * Current load mode (FOR_CAROUSEL vs FOR_CAROUSEL_COLLAGE)
     */
    private ImageManager.ImageCategory loadMode;

    /**
     * Creates identifiers for items displayed by this view.
     */
    private IdentifierProvider identifierFactory;

    /**
     * Resources from the view's context.
     */
    private Resources resources;

    /**
     * Selection animation drawn over the covers.
     */
    private BoxArtShadow selectionAnimator;

    /**
     * Region of interest reported for this view.
     */
    private RegionOfInterest regionOfInterest;

    /**
     * Adapter for this view. If null, we're displaying a single item.
     */
    protected ScaledViewListener<?> adapter;

    /**
     * Observer for changes made to the adapter.
     */
    private AdapterDataObserver dataObserver;

    /**
     * Scale type (fit/fill).
     */
    protected ScaleType scaleType;

    /**
     * Number of slots to use for a quickstack.
     */
    private int slotCount;

    /**
     * Bounds for the cover image(s), inside the padding.
     */
    private Rect coverBounds;

    /**
     * Reusable bounds for drawing slots. See also clipBounds and coverBounds.
     */
    private Rect drawBounds;

    /**
     * Cached clip bounds. Essentially a temporary rect for onDraw().
     */
    private Rect clipBounds;

    /**
     * Banner showing the item's title.
     */
    private CoverBanner titleDecorator;

    /**
     * Decorator drawables for the library covers.
     */
    private DrawableList decorator;

    /**
     * # of items in the slot.
     */
    private int itemCount;

    /**
     * Controls whether or not layouts are performed. While true, no layouts will be performed.
     */
    private boolean suppressLayout;

    /**
     * Used for dimming the library covers.
     *
     * @see DecoratedCoverView#applyDimming(float)
     */
    private ColorDimmer dimmer;

    /**
     * Amount of spacing (in pixels) between album covers (minus overlap.)
     */
    private int spacing;

    /**
     * Default width for the view if no layout width is specified but the view must be measured.
     */
    private float defaultCoverWidth;

    /**
     * Flag indicating that a fade in animation should start on the next draw.
     */
    private boolean fadeInPending;

    /**
     * Flag indicating that the first slot had no drawable at the last draw.
     */
    private boolean firstSlotEmpty;

    /**
     * Opacity animation for a new drawable in the first slot.
     */
    private Tween fadeInAnimation;

    /**
     * Amount of overlap between items.
     */
    private int overlap;

    /**
     * Position of item in adapter. >= 0 if an adapter is set and we're using that position, -1 if a single item is set.
     */
    private int itemPosition;

    /**
     * Flag that indicates that the item will gain focus shimmer highlight when all slots are loaded.
     */
    private boolean focusRefreshPending;

    protected DecoratedCoverView() {
        super(null);
    }

    public void bindItem(MediaItem<?> item, int position) {
        this.suppressLayout = false;
        // Passing false leaves the current loaders bound. reloadCovers rebinds or unbinds each
        // used slot afterwards.
        this.resetState(false);
        this.item = item;
        this.itemPosition = position;

        // Order matters: ensureSlots sizes the lists from slotCount, updateItemCount clamps to it,
        // and reloadCovers resolves identifiers with the load mode set just before.
        updateSlotCount();
        ensureSlots();
        updateItemCount();
        updateLoadMode();

        reloadCovers();
        updateContentDescription();
    }

    /**
     * Ensures that the slot array contains references to all slots which may be required.
     */
    private void ensureSlots() {
        // Slots are only ever appended, so the lists keep the largest slotCount seen. Entries past
        // itemCount stay allocated but idle.
        for (int position = frontSlots.size(); position < slotCount; ++position) {
            frontSlots.add(new CoverSlot(null, new CoverSlotLoader(loaderController, position, false), null, null, false));
            backSlots.add(new CoverSlot(null, new CoverSlotLoader(loaderController, position, true), null, null, false));
        }
    }

    private void updateLoadMode() {
        // Only the two carousel categories are swapped. Any other mode is kept, but it is still
        // pushed to the load controller.
        if (loadMode == ImageManager.ImageCategory.FOR_CAROUSEL && hasReadyItem()) {
            loadMode = ImageManager.ImageCategory.FOR_CAROUSEL_COLLAGE;
        } else if (loadMode == ImageManager.ImageCategory.FOR_CAROUSEL_COLLAGE && !hasReadyItem()) {
            loadMode = ImageManager.ImageCategory.FOR_CAROUSEL;
        }
        loadController.setCategory(loadMode);
    }

    private void updateSlotCount() {
        // Four slots fill the 2x2 collage, and three are used for a row.
        slotCount = hasReadyItem() ? 4 : 3;
    }

    protected void layoutSlots() {
        for (int position = 0; position < frontSlots.size(); ++position) {
            layoutSlot(frontSlots.get(position), position);
        }
    }

    /**
     * Clear loaders and flush the view.
     *
     * @param unbindLoaders True if bound loaders should be unbound.
     */
    private void resetState(boolean unbindLoaders) {
        if (unbindLoaders) {
            for (int i = 0; i < itemCount; ++i) {
                frontSlots.get(i).loader.unbind();
                backSlots.get(i).loader.unbind();
            }
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
            adapter = null;
        }

        item = null;
        itemPosition = -1;
        itemCount = 0;
        fadeInPending = false;

        releaseDecorators();
    }

    public void showFocusHighlight() {
        if (!ShimmerAnimator.isEnabled()) {
            return;
        }

        ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext());
        // Assumes any parent is a CarouselView; another parent type throws ClassCastException
        // here.
        if (overlay != null && isSelected() && hasWindowFocus() && getParent() != null && ((CarouselView) getParent()).hasFocus() && ((CarouselView) getParent()).isAttached()) {
            // If covers are still loading, the request is remembered. onMeasure retries it once
            // all slots are loaded.
            if (areAllSlotsLoaded() && !focusRefreshPending) {
                overlay.updateBounds(coverBounds.left, coverBounds.top, coverBounds.right, coverBounds.bottom);
                overlay.attach(this, 45.0f, 400.0f, 32.0f, 640.0f);
            } else {
                focusRefreshPending = true;
            }
        }
    }

    public void hideFocusHighlight() {
        if (!ShimmerAnimator.isEnabled()) {
            return;
        }

        ShimmerOverlayView overlay = ShimmerOverlayView.getInstance(getContext());
        // The overlay is shared, so it is detached only while this view owns it.
        if (overlay != null && overlay.getParentView() == this) {
            overlay.detach();
        }
    }

    /**
     * Returns true if all slots are loaded and the load policy allows this position to be loaded.
     */
    public boolean isReadyToDraw() {
        return areAllSlotsLoaded() && isPositionLoadable(getLoadPolicy());
    }

    /**
     * Returns true if there is at least one slot in use and all used slots are loaded with drawables.
     */
    public boolean areAllSlotsLoaded() {
        for (int i = 0; i < itemCount; ++i) {
            if (frontSlots.get(i).drawable == null) {
                return false;
            }
        }
        // With no slots in use this is false, so an empty view never counts as loaded.
        return itemCount > 0;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Returns bounds of the rectangle that comprises the covers.
     */
    public Rect getCoverBounds() {
        return coverBounds;
    }

    private LoadPolicy getLoadPolicy() {
        return (getParent() instanceof LoadPolicy) ? (LoadPolicy) getParent() : DefaultLoadPolicy.getDefault();
    }

    /**
     * Get the selection or other feedback decoration for this item.
     */
    public DrawableList getDecorator() {
        return obtainDecorator(false);
    }

    public float getDimmedAmount() {
        return dimmer.getCurrentAlpha();
    }

    public MediaItem<?> getItem() {
        return item;
    }

    @Override
    public RegionOfInterest getRegionOfInterest() {
        regionOfInterest.firstVisible = 0;
        regionOfInterest.lastVisible = itemCount;
        return regionOfInterest;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public float getSelectedAmount() {
        return selectionAnimator.getAlpha();
    }

    protected void applyColorFilter() {
        ColorFilter filter = decorator.getColorFilter();
        ColorFilter outputFilter = dimmer.getColorFilter(getFadeInAlpha());
        // Filters are compared by reference. New slot drawables get the filter in setSlotDrawable,
        // so this pass only has to run when the filter object changes.
        if (filter != outputFilter) {
            decorator.setColorFilter(outputFilter);

            for (int slotNo = itemCount - 1; slotNo >= 0; --slotNo) {
                Drawable drawable = frontSlots.get(slotNo).drawable;
                if (drawable != null) {
                    drawable.setColorFilter(outputFilter);
                }
                drawable = backSlots.get(slotNo).drawable;
                if (drawable != null) {
                    drawable.setColorFilter(outputFilter);
                }
            }
        }
    }

    public void reloadCovers() {
        suppressLayout = false;
        releaseTitleDecorator();
        if (usesAdapter()) {
            loadController.updateForRegion();
        }

        for (int index = 0; index < itemCount; ++index) {
            MediaItem<?> item = getItemAt(index);

            IFileIdentifier identifier = null;
            if (item != null) {
                identifier = CommonUtils.resolveIdentifier(item, loadMode);
            }

            if (item != null && identifier != null) {
                // Favorites load the front slot from identifierFactory and bind the back slot to
                // the resolved identifier. onDraw centres the back image behind the front one.
                if (item.isFavorite()) {
                    loadSlot(item, frontSlots.get(index));
                    backSlots.get(index).loader.bind(identifier);
                } else {
                    backSlots.get(index).loader.unbind();
                    frontSlots.get(index).loader.bind(identifier);
                    // Marks the identifier as available only while some slot still lacks a
                    // drawable.
                    if (!areAllSlotsLoaded()) {
                        loaderController.setAvailable(identifier);
                    }
                }
            } else {
                frontSlots.get(index).loader.unbind();
                backSlots.get(index).loader.unbind();
                // No identifier could be resolved; fall back to the item's own cover.

                if (item != null) {
                    loadSlot(item, frontSlots.get(index));
                }
            }
        }

        // Front slots left over from a larger previous item are unbound so they stop loading.
        for (int index = itemCount; index < slotCount; ++index) {
            frontSlots.get(index).loader.unbind();
        }

        requestParentLayout();
    }

    public void releaseDecorators() {
        releaseTitleDecorator();
    }

    private void releaseTitleDecorator() {
        if (titleDecorator != null) {
            decorator.remove(titleDecorator);
            titleDecorator.refresh();
            titleDecorator = null;
        }
    }

    /**
     * Selection listeners are not supported.
     *
     * @param listener ignored
     */
    @Override
    public void addSelectionListener(SelectionListener listener) {
        // nop
    }

    @Override
    public void addRegionListener(RegionListener listener) {
        // nop
    }

    @Override
    public void removeSelectionListener(SelectionListener listener) {
        // nop
    }

    @Override
    public void removeRegionListener(RegionListener listener) {
        // nop
    }

    /**
     * Recomputes the number of slots in use.
     */
    public void updateItemCount() {
        // In adapter or collage mode, the count is the adapter count capped at slotCount: 10
        // adapter items with 3 slots gives 3, and no adapter gives 0. Otherwise it is 1 for a
        // single item and 0 for none.
        itemCount = (usesAdapter() || hasReadyItem())
                ? ((adapter != null) ? Math.min(adapter.getCount(), slotCount) : 0)
                : ((item != null) ? 1 : 0);
    }

    /**
     * Invalidates the view (causes onDraw() to be called), unless layout is suppressed.
     *
     * {@inheritDoc}
     */
    @Override
    public void invalidate() {
        if (!suppressLayout) {
            super.invalidate();
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    private boolean isFocusHighlighted() {
        return (ShimmerAnimator.isEnabled() && isSelected() && hasWindowFocus() && getParent() != null && ((CarouselView) getParent()).hasFocus() && ((CarouselView) getParent()).isAttached() && getDimmedAmount() == 0.0f && getSelectedAmount() == 1.0f);
    }

    private int getFadeInAlpha() {
        // No fade animation means fully opaque (255). Otherwise the tween value is scaled to 0-255
        // and truncated, so 0.5 gives 127.
        return (fadeInAnimation == null) ? 255 : (int) (fadeInAnimation.advance() * 255.0f);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean dirty = false;
        boolean drawn = false;
        LoadPolicy loadPolicy = getLoadPolicy();
        MediaItem<?> item;
        boolean albumAvailable;
        Rect slotBounds;

        dirty |= updateFadeAnimation();

        // Initialize clip bounds at the start of each frame.
        clipBounds.set(coverBounds);
        // Recorded before drawing. setSlotDrawable uses it to start a fade when slot 0 gets its
        // first drawable.
        firstSlotEmpty = frontSlots.get(0).drawable == null;

        applyColorFilter();

        // Nothing is drawn, decorations included, until slot 0 has a drawable and the load policy
        // allows this position.
        if (itemCount > 0 && frontSlots.get(0).drawable != null && isPositionLoadable(loadPolicy)) {
            if (fadeInPending) {
                fadeInPending = false;
                fadeInAnimation = PooledTween.obtain(FADE_IN_DURATION, 0.0f, 1.0f, fadeInAnimation);
            }

            // Draw the covers
            for (int slotIndex = itemCount - 1; slotIndex >= 0; --slotIndex) {
                // Slots are drawn from last to first, so lower indices land on top where covers
                // overlap.
                CoverSlot slot = frontSlots.get(slotIndex);

                if (slot.drawable == null) {
                    // Slots without a drawable are excluded from rendering.
                    continue;
                }

                item = getItemAt(slotIndex);

                computeSlotRect(slotIndex, slot.drawable, drawBounds);
                // In row mode, each cover starts at the right edge stored for the previous slot,
                // so neighbours meet without gaps.
                if (slotIndex != 0 && !hasReadyItem()) {
                    Rect prevBounds = frontSlots.get(slotIndex-1).bounds;
                    if (prevBounds != null) {
                        drawBounds.left = prevBounds.right;
                    }
                }

                // The save/restore pair scopes the clip and matrix to this one slot.
                canvas.save();

                // Set up the clip for the cover drawable
                {
                    // First, clipping is always limited to our cover bounds and the rect where the album cover for this
                    // frame will be drawn.
                    canvas.clipRect(coverBounds);
                    // The two clips intersect, so the cover cannot spill outside the view's cover
                    // area.
                    canvas.clipRect(drawBounds);

                    slotBounds = slot.bounds;

                    // Favorites draw the back slot's image centered over the missing-image background.
                    albumAvailable = item != null && item.isFavorite() ;
                    if (albumAvailable) {
                        Drawable loader = backSlots.get(slotIndex).drawable;
                        if (loader != null) {
                            // Draw the default image.
                            canvas.drawColor(resources.getColor(ColorRes.tv_cover_missing_image_bg));
                            // Centres the back image in the slot, clamped so it never starts at a
                            // negative coordinate. For a slot at 0 that is 200 wide and an image
                            // 300 wide: 0 + (100 - 150) = -50, clamped to 0.
                            int defaultImageLeft = Math.max(0, slotBounds.left + (slotBounds.width() / 2 - loader.getIntrinsicWidth() / 2));
                            int defaultImageTop = Math.max(0, slotBounds.top + (slotBounds.height() / 2 - loader.getIntrinsicHeight() / 2));
                            loader.setBounds(defaultImageLeft, defaultImageTop, defaultImageLeft + loader.getIntrinsicWidth(), defaultImageTop + loader.getIntrinsicHeight());
                            loader.draw(canvas);
                        }
                    }

                    Matrix matrix = slot.matrix;
                    // The crop matrix is applied only in row mode. Collage cells draw straight
                    // into their grid bounds.
                    if (!hasReadyItem() && matrix != null) {
                        canvas.concat(matrix);
                    }
                }

                if (albumAvailable) {
                    // Favorites are drawn slightly translucent and skip the fade in.
                    slot.drawable.setAlpha(230);
                } else {
                    int fadeInAlpha = getFadeInAlpha();
                    // Keeps requesting frames until the fade reaches full opacity.
                    dirty |= fadeInAlpha != 255;
                    slot.drawable.setAlpha(fadeInAlpha);
                }

                Drawable preloadedDrawable = getPreloadedDrawable(getContext());
                if (slot.decorated && preloadedDrawable != null) {
                    //scaling the covers so that they are smaller than the tile
                    int newCoverWidth = (int) (slotBounds.width() * selectedScale);
                    int newCoverHeight = (int) (slotBounds.height() * selectedScale);

                    int newCoverTop = slotBounds.top + (int) (slotBounds.height() * 0.05F);
                    int newCoverLeft = slotBounds.left + (int) (slotBounds.width() * 0.05F);

                    preloadedDrawable.setColorFilter(dimmer.getColorFilter(getFadeInAlpha()));
                    preloadedDrawable.setBounds(slotBounds);
                    preloadedDrawable.draw(canvas);

                    // draw cover over the tile
                    slot.drawable.setBounds(newCoverLeft, newCoverTop, newCoverLeft +
                            newCoverWidth, newCoverTop + newCoverHeight);
                } else {
                    slot.drawable.setBounds(slotBounds);
                }

                // Logged once per process, because the flag is static.
                if (!hardwareWarningShown && !canvas.isHardwareAccelerated()) {
                    Log.wtf(TAG, "DecoratedCoverView drawing to a non-hardware accelerated canvas." + " UI performance may be severely degraded.");
                    hardwareWarningShown = true;
                }

                slot.drawable.draw(canvas);
                canvas.restore();

                // Drawn after restore so the divider is not clipped to the slot. It overlaps the
                // cover's right edge by one pixel and is skipped after the last cover.
                if (!hasReadyItem() && slotIndex != itemCount - 1) {
                    dividerDrawable.setBounds(drawBounds.right - 1, drawBounds.top, drawBounds.right - 1 + (int) dividerWidth, drawBounds.bottom);
                    dividerDrawable.draw(canvas);
                }
            }

            decorator.draw(canvas, clipBounds);
            dirty |= decorator.consumeDirty();
            drawn = true;
        }

        if (drawn) {
            // Draw the selection animation
            int alpha = getFadeInAlpha();
            selectionAnimator.setOpacity(alpha);
            selectionAnimator.draw(canvas, clipBounds);
            // Resets the clip bounds, since the decorators may have changed them.
            clipBounds.set(coverBounds); // Reset the clip bounds
        }

        if (isFocusHighlighted()) {
            ShimmerOverlayView overlayView = ShimmerOverlayView.getInstance(getContext());
            // The shimmer waits until every slot is loaded and the fade is over.
            // postInvalidateOnAnimation keeps it animating.
            if (overlayView != null && areAllSlotsLoaded() && drawn && (fadeInAnimation == null || fadeInAnimation.isFinished())) {
                if (overlayView.getParentView() != this) {
                    showFocusHighlight();
                }
                overlayView.draw(canvas);
                postInvalidateOnAnimation();
            }
        }

        // This is a no-op while suppressLayout is set, because invalidate is overridden.
        if (dirty) {
            invalidate();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width and height are worked out without padding, and padding is added back before
        // setMeasuredDimension.
        int width = MeasureSpec.getSize(widthMeasureSpec) - padding.left - padding.right;
        int height = MeasureSpec.getSize(heightMeasureSpec) - padding.bottom - padding.top;

        Drawable firstSlotDrawable = ((itemCount == 0) ? null : frontSlots.get(0).drawable);
        float aspect = -1; // width/height of the covers.
        if (firstSlotDrawable != null) {
            // The first cover's aspect decides the size: 300x450 gives about 0.667. A value of -1
            // means no drawable is known yet.
            aspect = (float) firstSlotDrawable.getIntrinsicWidth() / firstSlotDrawable.getIntrinsicHeight();
        }

        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            // We have to calculate at least one dimension, so we decide which one to compute based on the "greediness"
            // of the widthMode.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                // The width was specified by the layout, the height wasn't, or the size was indeterminate (i.e.
                // wrap_content).
                height = (int) Math.ceil(width / ((aspect > 0) ? aspect : width / defaultCoverWidth));
            } else if (heightMode != MeasureSpec.UNSPECIFIED) {
                // The height was specified by the layout, the width wasn't, or the size was indeterminate (i.e.
                // wrap_content).
                width = (int) Math.ceil(height * ((aspect > 0) ? aspect : defaultCoverWidth / height));
            } else {
                // Neither is specified. Just pick some dimensions.
                width = (firstSlotDrawable == null) ? (int) defaultCoverWidth : firstSlotDrawable.getIntrinsicWidth();
                height = (firstSlotDrawable == null) ? (int) defaultCoverWidth : firstSlotDrawable.getIntrinsicHeight();
            }
        }

        //
        // Compute bounds and measure parent
        //
        if (firstSlotDrawable != null && !hasReadyItem()) {
            // Each extra cover in a row adds spacing plus the selection-scaled overlap. With 3
            // covers, spacing 20, overlap 10 and selection 0.5, that is 2 * (20 + 5) = 50 more
            // pixels.
            width = (int) (width + Math.max(0, itemCount - 1) * (spacing + getSelectedAmount() * overlap));
        }
        // Must run before layoutSlots, because computeSlotRect reads coverBounds.
        updateCoverBounds(width, height);

        width += padding.left + padding.right;
        height += padding.bottom + padding.top;

        // Compared before setMeasuredDimension overwrites the old size.
        boolean changed = width != getMeasuredWidth() || height != getMeasuredHeight();
        setMeasuredDimension(width, height);

        layoutSlots();
        invalidate();
        // A size change moves the cover bounds, so the shimmer is re-attached with the new
        // rectangle.
        if ((focusRefreshPending || changed) && areAllSlotsLoaded()) {
            focusRefreshPending = false;
            showFocusHighlight();
        }
    }

    /**
     * A finished fade is refreshed and dropped so later reads see full opacity. The return value
     * is true only while a fade is still running.
     */
    private boolean updateFadeAnimation() {
        if (fadeInAnimation != null && fadeInAnimation.isFinished()) {
            fadeInAnimation.refresh();
            fadeInAnimation = null;
        }
        return fadeInAnimation != null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus && isSelected()) {
            showFocusHighlight();
        } else {
            hideFocusHighlight();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestLayout() {
        if (!suppressLayout) {
            super.requestLayout();
        }
    }

    public void set2DSelectAmount(float amount) {
        selectionAnimator.setAlpha(amount);
    }

    public void setDefaultCoverWidth(float defaultCoverWidth) {
        this.defaultCoverWidth = defaultCoverWidth;
        requestParentLayout();
    }

    public void setItem(MediaItem<?> item) {
        bindItem(item, -1);
    }

    @Override
    public void setMode(CarouselDimension mode) {
        switch (mode) {
            case ONE_D: {
                setUse2dListShadows(false);
                break;
            }
            case TWO_D: {
                setUse2dListShadows(true);
                break;
            }
        }
    }

    public void setOnCategoryChangeListener(TitleListener categoryChangeListener) {
        // nop
    }

    public TitleListener getOnCategoryChangeListener() {
        return null;
    }

    public void setScaleType(ScaleType scaleType) {
        if (scaleType != this.scaleType) {
            this.scaleType = scaleType;
            layoutSlots();
            requestParentLayout();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelected(boolean selected) {
        boolean wasSelected = this.selected;
        this.selected = selected;

        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only fires on a real change in selection, and only when accessibility is enabled.
        if (this.selected != wasSelected && accessibilityManager != null && accessibilityManager.isEnabled()) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        }
        if (!wasSelected && selected) {
            showFocusHighlight();
        } else if (wasSelected && !selected) {
            hideFocusHighlight();
        }
    }

    public void setUse2dListShadows(boolean use2dListShadow) {
        selectionAnimator.setFocused(use2dListShadow);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean verifyDrawable(Drawable dr) {
        // Accepts any non-null drawable, so invalidation and scheduling callbacks from slot
        // drawables are honoured.
        return super.verifyDrawable(dr) || dr != null;
    }

    public static int getDefaultStackSize() {
        return 3;
    }

    @Override
    public void refresh() {
        // Stays suppressed until resumeLoading, reloadCovers or bindItem clears it. Until then,
        // invalidate, requestLayout and parent notifications are ignored.
        suppressLayout = true;

        for (int position = 0; position < itemCount; ++position) {
            frontSlots.get(position).loader.unbind();
            backSlots.get(position).loader.unbind();
        }

        if (fadeInAnimation != null) {
            fadeInAnimation.refresh();
            fadeInAnimation = null;
        }
    }

    @Override
    public void reset() {
        resumeLoading(false);
    }

    public void resumeLoading(boolean loadFirstCoverOnly) {
        suppressLayout = false;

        // With loadFirstCoverOnly, the reload is skipped when slot 0 already has a cover.
        if (!loadFirstCoverOnly || frontSlots.get(0).drawable == null) {
            reloadCovers();
        }
    }

    @Override
    public boolean applyDimming(float amount) {
        boolean dimmed = dimmer.setFraction(amount);
        if (dimmed) {
            applyColorFilter();
            invalidate();
        }
        return dimmed;
    }

    @Override
    public boolean applySelection(float selectionAmount) {
        getDecorator().setAlpha(selectionAmount);
        // The row width depends on the selection amount, so a change in it needs a new measure
        // pass.
        boolean expanded = selectionAnimator.setAlpha(selectionAmount);
        if (expanded) {
            requestParentLayout();
        }
        return expanded;
    }

    /**
     * Layout coverBounds to match the given size.
     *
     * @param width Width of the cover image.
     * @param height Height of the cover image.
     */
    private void updateCoverBounds(int width, int height) {
        coverBounds.top = padding.top;
        coverBounds.left = padding.left;
        coverBounds.bottom = padding.top + height;
        coverBounds.right = padding.left + width;
    }

    /**
     * Sets the drawable, image etc for a slot. Called by the CoverSlotLoader's lifecycle logic.
     *
     * @param drawable drawable to use
     * @param position position of the slot
     * @param backSlots true to set a back slot, false for a front slot
     */
    public void setSlotDrawable(Drawable drawable, int position, boolean backSlots) {
        CoverSlot slot = backSlots ? this.backSlots.get(position) : frontSlots.get(position);
        // Clearing an already empty slot changes nothing, so no layout or redraw is requested.
        if (drawable == null && slot.drawable == null) {
            return;
        }

        boolean requestLayout = false;
        Drawable existing = slot.drawable;
        // The first cover to reach an empty slot 0 schedules a fade in. It also forces a layout,
        // because measurement takes the aspect from slot 0.
        if (drawable != null && position == 0 && firstSlotEmpty) {
            firstSlotEmpty = false;
            fadeInPending = true;
            requestLayout = true;
        } else {
            requestLayout = drawable != existing;
        }

        slot.drawable = drawable;
        MediaItem<?> item = getItemAt(position);
        if (item != null && item.isPlayable()) {
            // Playable items whose sampled pixel is transparent get drawn shrunk over the app
            // tile.
            slot.decorated = isTransparent(drawable);
        } else {
            slot.decorated = false;
        }

        // Back slots are not laid out here, because onDraw centres them inside the front slot's
        // bounds.
        if (!backSlots) {
            layoutSlot(slot, position);
        }

        if (slot.drawable != null) {
            // Gives a new drawable the current dim filter right away, since applyColorFilter only
            // reacts to filter changes.
            slot.drawable.setColorFilter(dimmer.getColorFilter(getFadeInAlpha()));
        }

        if (requestLayout) {
            requestParentLayout();
        } else {
            invalidate();
        }

        invalidateParent();
    }

    private void invalidateParent() {
        if (!suppressLayout) {
          ViewParent parent = getParent();
          if (parent instanceof CarouselView) {
              ((CarouselView) parent).invalidate();
          }
        }
    }

    /**
     * Cancels a pending fade in animation.
     */
    public void cancelFadeIn() {
        fadeInPending = false;
    }

    private static Drawable getPreloadedDrawable(Context context) {
        preloadDrawable(context);
        // Blocks until the tile has loaded. The first call also starts the preload.
        return (Drawable) CommonUtils.awaitResult(preloadFuture);
    }

    /**
     * Assigns bounds to the slot. Slots are laid out horizontally by index; collages use a 2x2 grid.
     *
     * @param index index of the slot in the adapter/item-list.
     * @param draw drawable to draw for the slot.
     * @param bounds result object. Bounds for the slot are assigned to this object.
     */
    protected void computeSlotRect(int index, Drawable draw, Rect bounds) {
        if (hasReadyItem()) {
            computeGridRect(index, bounds);
            return;
        }

        // position of right side of right most slot.
        int right = (int) (coverBounds.right - (itemCount - 1 - index) * (spacing + (int) (getSelectedAmount() * overlap)));
        int left;

        if (draw != null && index > 0) {
            // any slot with a known width, we can use that width to anchor it to the right side of the holder.
            left = right - (int) Math.ceil((float) draw.getIntrinsicWidth() / draw.getIntrinsicHeight() * coverBounds.height());
        } else {
            // leftmost slot or no drawable: offset from the left edge by the slot index.
            left = coverBounds.left + (spacing + (int) (getSelectedAmount() * overlap)) * index;
        }
        bounds.set(left, coverBounds.top, right, coverBounds.bottom);
    }

    private void computeGridRect(int index, Rect bounds) {
        // Halves are truncated, so an odd size drops one pixel: a width of 401 gives 200-pixel
        // cells. Index 0 to 3 maps to top-left, top-right, bottom-left, bottom-right.
        int width = coverBounds.width() / 2;
        int height = coverBounds.height() / 2;

        int left  = coverBounds.left + ((index % 2) * width);
        int top = coverBounds.top + ((index / 2) * height);
        bounds.set(left, top, left + width, top + height);
    }

    /**
     * Computes the bounds and drawing matrix for the given slot.
     *
     * @param slot slot to lay out
     * @param position position of the slot
     */
    protected void layoutSlot(CoverSlot slot, int position) {
        Drawable drawable = slot.drawable;
        if (drawable == null) {
            slot.matrix = null;
            return;
        }

        // Negative positions are clamped to slot 0.
        computeSlotRect(Math.max(0, position), drawable, drawBounds);

        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        int vw = drawBounds.right - drawBounds.left;
        int vh = drawBounds.bottom - drawBounds.top;

        Rect slotBounds = slot.bounds;
        if (slotBounds == null) {
            slotBounds = new Rect();
            slot.bounds = slotBounds;
        }

        if (scaleType == ScaleType.FIT_XY) {
            slotBounds.set(drawBounds);
            slot.matrix = null;
        } else {
            // Set slotBounds to the corners of the bitmap before transformation.
            slotBounds.set(0, 0, dw, dh);
            Matrix m = slot.matrix;
            if (m == null) {
                m = new Matrix();
            } else {
                m.reset();
            }
            if       (scaleType == ScaleType.CENTER_CROP) {
                float scale;       // Scale factor.
                float dx = drawBounds.left; // x positioning.
                float dy = drawBounds.top;  // y positioning.

                // Compute scaling and desired translation to resize the drawable larger than the window, either
                // horizontally or vertically.
                if ((dw * vh) > (vw * dh)) {
                    scale = (float) vh / dh;
                    dx += 0.5f * (vw - dw * scale);
                } else {
                    scale = (float) vw / dw;
                    dy += 0.5f * (vh - dh * scale);
                }

                m.setScale(scale, scale);
                // Add 0.5f for rounding to the right integer.
                m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            }

            slot.matrix = m;
        }
    }

    /**
     * Obtain the decorator list for this view.
     *
     * @param forceNew true if the title decorator should be released first.
     */
    public DrawableList obtainDecorator(boolean forceNew) {
        if (forceNew) {
            // Callers passing true drop the title banner before the list is returned.
            releaseDecorators();
        }
        return decorator;
    }


    /**
     *
     * @param loadPolicy Load policy with the current state from the carousel.
     * @return True if the drawable at the current position is allowed to be loaded.
     */
    private boolean isPositionLoadable(LoadPolicy loadPolicy) {
        // A single item (position below 0) is always loadable. An adapter position is blocked only
        // when left-to-right loading is on and the policy refuses it.
        return itemPosition < 0 || !((loadPolicy.getLoadLeftToRight()) && !loadPolicy.isLoadAllowed(itemPosition));
    }

    /**
     * Retrieve an item from the adapter if one is set, otherwise return {@code item}.
     *
     * @param position Position to get item from.
     * @return MediaItem instance found at position.
     */
    private MediaItem<?> getItemAt(int position) {
        MediaItem<?> item;

        if (usesAdapter()) {
            item = (adapter != null) ? (MediaItem<?>) adapter.getItem(position) : null;
        } else {
            item = this.item;
        }

        return item;
    }

    /**
     * Load a slot's cover drawable and the title banner.
     *
     * @param item Item for which to lookup covers and title.
     * @param slot Slot to load drawables.
     */
    private void loadSlot(MediaItem<?> item, CoverSlot slot) {
        IFileIdentifier identifier = identifierFactory.getIdentifier(item);
        loaderController.setAvailable(identifier);

        slot.loader.bind(identifier);

        // Title banners are shown only for a single item, not for adapter-driven stacks.
        if (usesAdapter()) {
            return;
        }

        if (item != null && item.getTitle() != null) {
            ensureTitleDecorator();
            if (titleDecorator != null) {
                titleDecorator.setContent(item.getTitle(), null, false);
            }
        }
    }

    private boolean isTransparent(Drawable drawable) {
        boolean transparent = false;

        if (drawable == null) {
            return false;
        }

        if (drawable instanceof DirectTextureDrawable) {
            DirectTextureDrawable texDrawable = (DirectTextureDrawable) drawable;

            boolean fastPath = false;
            boolean fastPathResult = false;
            if (fullyTransparentMethod != null) {
                try {
                    // If invoking the method fails, it is logged and the pixel sampling below is
                    // used instead.
                    fastPathResult = (Boolean) fullyTransparentMethod.invoke(texDrawable);
                    fastPath = true;
                } catch (Exception e) {
                    Log.e(TAG, "Error invoking DirectTextureDrawable.fullyTransparent22", e);
                }
            }

            if (!fastPath && texDrawable.hasAlpha()) {
                int numChannels = texDrawable.getTexture().getPixelFormat();

                int stride = texDrawable.getPixelStride();
                int rowStride = texDrawable.getByteStride();

                // With a byte stride of 400 and a pixel stride of 4, the offset is (400 / 4) * 2 +
                // 400 * 2 = 1000.
                int centerPixel = (rowStride / stride) * 2 + (rowStride * 2);
                ByteBuffer inputBuffer = texDrawable.lockBuffer();

                int pixel = readPixel(inputBuffer, centerPixel, numChannels);
                // The buffer is locked only for the single read.
                texDrawable.unlockBuffer();

                transparent = isPixelTransparent(pixel, numChannels);
            } else {
                // Reached both when the fast path succeeded and when the texture has no alpha. In
                // the second case, fastPathResult is still false.
                transparent = fastPathResult;
            }

        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Sample the pixel at (2, 2).
            if (bitmap.hasAlpha() && bitmap.getHeight() > 2 && bitmap.getWidth() > 2) {
                // Sampling needs at least a 3x3 bitmap. Smaller ones, or ones without alpha, count
                // as opaque.
                transparent = isPixelTransparent(bitmap.getPixel(2, 2) >>> 24, 1);
            }
        }

        return transparent;
    }

    private boolean isPixelTransparent(int pixel, int numChannels) {
        if (numChannels != 1) {
            return false;
        }

        // Only single-channel values are judged: the pixel is transparent when its lowest byte is
        // zero. Any other channel count is never transparent.
        return (pixel & 0xFF) == 0;
    }


    private int readPixel(ByteBuffer buffer, int offset, int numChannels) {
        if (numChannels != 1) {
            return -1;
        }
        // An absolute read, so the buffer position is not moved.
        return buffer.getInt(offset);
    }

    public static void preloadDrawable(Context context) {
        // Submitted once per process. Later calls reuse the first context's resources.
        if (preloadFuture != null) {
            return;
        }

        // Check-then-set on a static field is consistent only because every caller runs on the
        // main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Must be called from the main thread.
            throw new RuntimeException("Preloading must be triggered from the main thread to prevent race conditions.");
        }

        ExecutorService executor = ExecutorProvider.getExecutor(ExecutorType.SHORT_LIVED);
        final Resources res = context.getResources();
        preloadFuture = executor.submit(new Callable<Drawable>() {

            @Override
            public Drawable call() {
                // Runs on the executor thread, using the resources captured above.
                return res.getDrawable(DrawableIds.app_tile);
            }
        });

        //pre-initialize the selection ShimmerOverlayView on the UI thread
        ShimmerOverlayView.getInstance(context);
    }

    /**
     * Returns true if slots are filled from the adapter.
     */
    protected boolean usesAdapter() {
        return this.item != null && item.isDownloaded();
    }

    /**
     * Returns true if the item is shown as a 2x2 collage.
     */
    private boolean hasReadyItem() {
        return this.item != null && this.item.isSelectable();
    }

    private void ensureTitleDecorator() {

        if (titleDecorator == null) {
            boolean add = true;
            //check if list contains title decorator
            for (CanvasDrawable drawable : decorator.getDrawables()) {
                if (drawable instanceof CoverBanner) {
                    add = false;
                    break;
                }
            }
            if (add) {
                titleDecorator = CoverBanner.obtain(getContext());
                decorator.add(titleDecorator);
            }
        }

    }

    private void updateContentDescription() {
        setContentDescription((item != null) ? item.getTitle() : null);
    }

    private void requestParentLayout() {
        if (!suppressLayout) {
            ViewParent parent = getParent();
            if (parent instanceof CarouselView) {
                ((CarouselView) parent).requestRedraw();
                // Under a CarouselView, only this view is marked for layout and the carousel
                // handles the redraw. Any other parent gets a normal requestLayout.
                forceLayout();
            } else {
                requestLayout();
            }
        }
    }
}
