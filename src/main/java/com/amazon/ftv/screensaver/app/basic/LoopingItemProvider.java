/*
 * Wraps an underlying provider so that only the first loopSize distinct items it hands out are
 * kept and then replayed in a circle. Until the loop is full, getItem pulls from the provider and
 * inserts each new item next to the current one, on the side the rotation is moving. Once the loop
 * is full, getItem and onResult stop reaching the provider and moves wrap around the cached list
 * instead. The cached list and the current item are shared state, and advance clears both. Nearly
 * every other call is passed straight to the provider.
 */
package com.amazon.ftv.screensaver.app.basic;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ResultListener;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemSelectable;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationControl;
import app.account.ScreensaverRotationDefaults;
import app.logging.Logger2;

import io.reactivex.Observable;
import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

/**
 * A screensaver item provider that loops when traversing items, only providing a subset of the items from the underlying provider.
 */
public class LoopingItemProvider implements ResultListener, ScreensaverRotationControl {
    private final ResultListener  provider;
    /**
     * Items in circular display order. getItem adds at most one item per call, and only while the
     * loop is not full, so the size never exceeds loopSize.
     */
    private final List<ScreensaverItem> items;
    private final int                   loopSize;
    private final Logger2 logger;
    /**
     * The item getItem last returned, used as the anchor for both insertion and movement. It is
     * null before the first call and after advance.
     */
    private ScreensaverItem currentItem;

    /**
     * @param provider The underlying screensaverItem provider.
     * @param loopSize The size of the loop.  If the number of items requested exceeds this number, the previous items will be returned.
     */
    public LoopingItemProvider(ResultListener provider, int loopSize) {
        if (provider == null) {
            throw new NullPointerException("The ScreensaverItemProvider may not be null");
        }

        // A loop of zero would count as full from the start, so getItem would never consult the
        // provider and would return null forever.
        if (loopSize <= 0) {
            throw new IllegalArgumentException("The number of items to loop must be greater than zero");
        }

        this.loopSize = loopSize;
        this.items = new ArrayList<>(loopSize);
        this.provider= provider;
        this.logger = ScreensaverApplication.getComponent().getLogger();
    }

    private ScreensaverItem nextItem(ScreensaverRotation.RotationDirection rotationDirection) {
        if (items.isEmpty()) {
            return null;
        }

        // When there are items but no current item, the loop starts at its first entry whatever
        // the direction.
        if (currentItem == null) {
            return items.get(0);
        }

        // Adding items.size() keeps the sum non-negative before the modulo. With 3 items, moving
        // backward from index 0 gives (0 - 1 + 3) % 3 = 2, and moving forward from index 2 gives
        // (2 + 1 + 3) % 3 = 0.
        int index = (items.indexOf(currentItem) + (rotationDirection == ScreensaverRotation.RotationDirection.FORWARD  ? 1 : -1) + items.size()) % items.size();
        return items.get(index);
    }

    private boolean isFull() {
        return items.size() == loopSize;
    }

    @Override
    public Observable<ScreensaverRotation.RotationDirection> observeDirection() {
        return ScreensaverRotationDefaults.rotationObservable(this);
    }

    @Override
    public Completable showItem(Collection2 collection) {
        return provider.showItem(collection);
    }

    @Override
    public void setPaused(boolean paused) {
        provider.setPaused(paused);
    }

    @Override
    public void setCurrentItem(ScreensaverItem item) {
    }

    @Override
    public Observable<ScreensaverRotation> getRotations() {
        return provider.getRotations();
    }

    @Override
    public boolean isActive() {
        return provider.isActive();
    }

    @Override
    public long getCadenceInterval() {
        return provider.getCadenceInterval();
    }

    @Override
    public void pause() {
        provider.pause();
    }

    @Override
    public boolean isRotating() {
        // Reports rotating while the loop holds anything, even if the provider itself has stopped.
        return !items.isEmpty() || provider.isRotating();
    }

    @Override
    public boolean isEnabled() {
        return provider.isEnabled();
    }

    @Override
    public long getRemainingMillis() {
        return provider.getRemainingMillis();
    }

    @Override
    public boolean isAutoAdvancing() {
        // The provider is typed only as a ResultListener, so this call is made only when it also
        // implements ScreensaverRotationControl. Otherwise a warning is logged and false is
        // returned.
        if (provider instanceof ScreensaverRotationControl) {
            return ((ScreensaverRotationControl) provider).isAutoAdvancing();
        }
        logger.w("LoopingScreensaverItemProvider", "Display Info State not enabled because underlying provider does not support Display Info.");
        return false;
    }

    @Override
    public Completable startRotation(CollectionsResponse2 collectionList) {
        return provider.startRotation(collectionList);
    }

    @Override
    public void onResult(ScreensaverRotation.RotationDirection rotationDirection) {
        // Once the loop is full no further items are taken from the underlying provider.
        if (isFull()) {
            return;
        }
        provider.onResult(rotationDirection);
    }

    @Override
    public void setDirection(ScreensaverRotation.RotationDirection rotationDirection) {
        provider.setDirection(rotationDirection);
    }

    /**
     * Passes the flag unchanged to setSelected on each selectable item and skips the rest.
     */
    private void applyToItems(boolean paused){
        for (ScreensaverItem item : items) {
            if (item instanceof ScreensaverItemSelectable) {
                ((ScreensaverItemSelectable) item).setSelected(paused);
            }
        }
    }

    @Override
    public ScreensaverItem getItem(ScreensaverRotation.RotationDirection rotationDirection) {
        // Once the loop is full, the provider is not asked for items at all; the answer comes from
        // the cached loop alone.
        if (isFull()) {
            currentItem = nextItem(rotationDirection);
            return currentItem;
        }

        ScreensaverItem item = provider.getItem(rotationDirection);
        // The provider is told about the item it just returned, even when that item is null or
        // already in the loop.
        provider.setCurrentItem(item);

        // A new item joins the loop next to the current one; otherwise move on within the loop.
        if (item != null && !items.contains(item)) {
            // currentItem is either null or an entry of the list, so -1 here means there is no
            // current item yet.
            int currentIndex = (currentItem != null) ? items.indexOf(currentItem) : -1;
            if (currentIndex >= 0) {
                // There is a current item, so the new item should be added to the list at the right point.
                int nextIndex = currentIndex + (rotationDirection == ScreensaverRotation.RotationDirection.FORWARD ? 1 : -1);

                if (nextIndex >= 0) {
                    // Going forward inserts just after the current item. Going backward inserts at
                    // the current item's own index, which pushes it right so the new item sits
                    // just before it. Example: with [A, B], current B and direction backward, a
                    // new C gives nextIndex 0, is inserted at 1, and the list becomes [A, C, B].
                    items.add(rotationDirection == ScreensaverRotation.RotationDirection.FORWARD ? nextIndex : nextIndex + 1, item);
                } else {
                    // Moving backward from the first item, so the item is added to the end.
                    items.add(item);
                }
            } else {
                items.add(item);
            }

            currentItem = item;
            return currentItem;
        } else {
            // Reached when the provider returned null or an item already in the loop. The move
            // then stays within the cached list, and the result is null if the list is empty.
            currentItem = nextItem(rotationDirection);
            return currentItem;
        }
    }

    @Override
    public long getDelayMillis() {
        return provider.getDelayMillis();
    }

    @Override
    public void reset() {
        provider.reset();
    }

    @Override
    public void advance() {
        // Emptying the loop lets the following getItem calls fill it again from the provider.
        provider.advance();
        currentItem = null;
        items.clear();
    }

    @Override
    public void setDelayMillis(long delay) {
        provider.setDelayMillis(delay);
    }

    @Override
    public void setAutoAdvance(boolean autoAdvance) {
        if (provider instanceof ScreensaverRotationControl) {
            ((ScreensaverRotationControl) provider).setAutoAdvance(autoAdvance);
            // The looped items' selected state follows the auto-advance flag, but only when the
            // provider accepted the flag.
            applyToItems(autoAdvance);
        } else {
            this.logger.w("LoopingScreensaverItemProvider", "Underlying provider does not support Display Info.");
        }
    }
}
