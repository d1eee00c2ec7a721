/*
 * Base adapter that also relays every carousel callback to its listeners in list order. Callbacks
 * without a result reach each listener. onItemClick, onItemRequestFocus and onKey stop at the
 * first listener that returns true, and return false when none does. attach() and detach() keep a
 * set of carousels and fire onAttach or onDetach only when that set actually changes.
 */
package app.carousel.listener;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.carousel.view.CarouselView;
import app.image.ImageManager;

public abstract class CompositeListener extends BaseAdapter implements
    CarouselListener {

  /**
   * The default ignores the size and returns defaultBounds, the same empty Rect for every caller
   * and every instance.
   */
  public Rect getBounds(int width, int height) {
    return defaultBounds;
  }

  @Override
  public void onAttach(CarouselView<?> carousel) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onAttach(carousel);
    }
  }

  @Override
  public boolean onItemClick(CarouselView<?> carousel, View item, int position) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      if (listener.onItemClick(carousel, item, position)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onItemRecycled(CarouselView<?> carousel, View item, int position) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onItemRecycled(carousel, item, position);
    }
  }

  @Override
  public boolean onItemRequestFocus(CarouselView<?> carousel, View item,
      int position) {
    // Follows the same first-true rule as onItemClick.
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      if (listener.onItemRequestFocus(carousel, item, position)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onScrollEnd(CarouselView<?> carousel) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onScrollEnd(carousel);
    }
  }

  /**
   * Registers a carousel view; listeners are notified only when it was not
   * attached yet.
   */
  public final void attach(CarouselView carousel) {
    if (attachedAdapters.add(carousel)) {
      onAttach(carousel);
    }
  }

  public final void detach(CarouselView carousel) {
    // Mirrors attach(): only a carousel that was in the set triggers onDetach, so a repeated
    // detach does nothing.
    if (attachedAdapters.remove(carousel)) {
      onDetach(carousel);
    }
  }

  @Override
  public void onDetach(CarouselView<?> carousel) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onDetach(carousel);
    }
  }

  @Override
  public void onItemSelected(CarouselView<?> carousel, View item, int position) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onItemSelected(carousel, item, position);
    }
  }

  @Override
  public void onLayoutEnd(CarouselView<?> carousel) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onLayoutEnd(carousel);
    }
  }

  @Override
  public void onItemDeselected(CarouselView<?> carousel, View item, int position) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onItemDeselected(carousel, item, position);
    }
  }

  @Override
  public void onLayoutStart(CarouselView<?> carousel) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onLayoutStart(carousel);
    }
  }

  @Override
  public void onScrollStart(CarouselView<?> carousel) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onScrollStart(carousel);
    }
  }

  /**
   * The values pass through unchanged; ScaledViewListener calls this after applying its effects to
   * the item.
   */
  @Override
  public void onScrolled(CarouselView<?> carousel, View item, int position,
      float delta, float progress) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onScrolled(carousel, item, position, delta, progress);
    }
  }

  @Override
  public void onFocusGained(CarouselView<?> carousel, View item) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onFocusGained(carousel, item);
    }
  }

  @Override
  public void onItemMeasured(CarouselView<?> carousel, View item) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onItemMeasured(carousel, item);
    }
  }

  @Override
  public void onFocusLost(CarouselView<?> carousel, View item) {
    for (int i = 0; i < listeners.size(); i++) {
      final CarouselListener listener = listeners.get(i);
      listener.onFocusLost(carousel, item);
    }
  }

  /**
   * Empty hook, separate from onDetach, which detach() calls.
   */
  public void onDetached(CarouselView carousel) {

  }

  /**
   * Not handled here; returning false leaves the long click to the carousel.
   */
  public boolean onItemLongClicked(CarouselView<?> carousel, View item, int position) {
    return false;
  }

  /**
   * Called when an item view goes back to the recycler.
   */
  public void recycleView(CarouselView<?> carousel, View item) {
  }

  @Override
  public boolean onKey(CarouselView<?> carousel, View view, int position,
      int keyCode, KeyEvent event) {
    // Key events follow the same first-true rule; false means no listener consumed the key.
    for (int i = 0; i < listeners.size(); i++) {
      if (listeners.get(i).onKey(carousel, view, position, keyCode, event)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Default image category for items; subclasses may return a different one.
   */
  public ImageManager.ImageCategory getLayoutType() {
    return ImageManager.ImageCategory.FOR_CAROUSEL;
  }

  /**
   * One Rect shared by every CompositeListener, so changing it changes what getBounds returns
   * everywhere.
   */
  static final Rect defaultBounds = new Rect();

  /**
   * An insertion-ordered set, so attaching the same carousel twice is ignored.
   */
  private final Set<CarouselView<?>> attachedAdapters = new LinkedHashSet<CarouselView<?>>();
  /**
   * Listeners in delivery order; each callback walks them by index.
   */
  private final List<CarouselListener> listeners = new ArrayList<CarouselListener>();
}
