/*
 * Keeps tweens for reuse. The constructor pre-fills maxSize free items from the factory. takeItem
 * hands out the most recently freed item, or a fresh one when none is free. release returns an
 * item only if it was handed out and the free list has room.
 */
package app.animation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Generic implementation of an object pool. If the pool is empty when an item is taken,
 * a new instance is instantiated using the supplied factory.
 */
public class Pool<T extends Tween> {

    private final Set<T> activeItems = new HashSet<>();
    private final ArrayList<T> freeItems;
    private final Factory<T> factory;
    private final int maxSize;
    private final Class itemClass;

    public Pool(Class<T> itemClass, int maxSize, Factory<T> factory) {
        this.factory = factory;
        freeItems = new ArrayList<>(maxSize);
        this.maxSize = maxSize;
        this.itemClass = itemClass;

        for (int i = 0; i < maxSize; i++) {
            freeItems.add(this.factory.create());
        }
    }

    public T obtain(final Tween base, final Curve curve, final float duration) {
        Tween item;
        if (base == null) {
            item = takeItem();
        } else if (!this.itemClass.equals(base.getClass())) {
            base.refresh();
            item = takeItem();
        } else {
            item = base;
        }

        item.setCurve(curve);
        item.setDuration(duration);
        item.reset();
        return (T) item;
    }

    public void release(T item) {
        // Items not taken through this pool, or released a second time, are ignored here.
        if (activeItems.remove(item) && freeItems.size() < maxSize) {
            freeItems.add(item);
        }
    }

    private T takeItem() {
        T item;
        if (this.freeItems.isEmpty()) {
            item = factory.create();
        } else {
            item = freeItems.remove(freeItems.size() - 1);
        }
        activeItems.add(item);
        return item;
    }

    public interface Factory<T extends Tween> {
        T create();
    }
}
