/*
 * Callbacks a carousel view reports to: attach and detach, layout and scroll phases, selection,
 * focus, measurement, recycling, clicks and keys. The three boolean methods report whether the
 * event was handled, and CompositeListener stops delivery at the first one that returns true.
 */
package app.carousel.listener;

import android.view.KeyEvent;
import android.view.View;

import app.carousel.view.CarouselView;

public interface CarouselListener {
  void onAttach(CarouselView<?> carousel);

  boolean onItemClick(CarouselView<?> carousel, View view, int position);

  void onItemRecycled(CarouselView<?> carousel, View view, int position);

  boolean onItemRequestFocus(CarouselView<?> carousel, View view, int index);

  void onScrollEnd(CarouselView<?> carousel);

  void onDetach(CarouselView<?> carousel);

  void onItemSelected(CarouselView<?> carousel, View item, int position);

  void onItemDeselected(CarouselView<?> carousel, View item, int position);

  void onLayoutStart(CarouselView<?> carousel);

  void onLayoutEnd(CarouselView<?> carousel);

  void onScrollStart(CarouselView<?> carousel);

  /**
   * ScaledViewListener turns delta and offset into dimming and selection amounts.
   */
  void onScrolled(CarouselView<?> carousel, View view, int position,
      float delta, float offset);

  void onFocusGained(CarouselView<?> carousel, View item);

  void onItemMeasured(CarouselView<?> carousel, View item);

  void onFocusLost(CarouselView<?> carousel, View item);

  boolean onKey(CarouselView<?> carousel, View item, int index, int keyCode,
      KeyEvent event);

}
