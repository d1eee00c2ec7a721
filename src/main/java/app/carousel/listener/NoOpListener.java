/*
 * Base CarouselListener for classes that need only a few of its callbacks. Each of its three
 * boolean callbacks returns false and reports the event as unhandled. Inside a CompositeListener
 * chain it therefore never stops later listeners from getting clicks, focus requests or keys.
 */
package app.carousel.listener;

import android.view.KeyEvent;
import android.view.View;

import app.carousel.view.CarouselView;

/**
 * Listener whose callbacks do nothing; subclasses override only the ones they
 * need.
 */
public class NoOpListener implements CarouselListener {

  @Override
  public void onAttach(CarouselView<?> carousel) {
  }

  @Override
  public boolean onItemClick(CarouselView<?> carousel, View view, int position) {
    // Returning false leaves the click to any later listener.
    return false;
  }

  @Override
  public void onItemRecycled(CarouselView<?> carousel, View view, int position) {
  }

  @Override
  public boolean onItemRequestFocus(CarouselView<?> carousel, View view,
      int index) {
    // Returning false leaves the focus request unhandled here.
    return false;
  }

  @Override
  public void onScrollEnd(CarouselView<?> carousel) {
  }

  @Override
  public void onDetach(CarouselView<?> carousel) {
  }

  @Override
  public void onItemSelected(CarouselView<?> carousel, View item, int position) {
  }

  @Override
  public void onItemDeselected(CarouselView<?> carousel, View item, int position) {
  }

  @Override
  public void onLayoutStart(CarouselView<?> carousel) {
  }

  @Override
  public void onLayoutEnd(CarouselView<?> carousel) {
  }

  @Override
  public void onScrollStart(CarouselView<?> carousel) {
  }

  @Override
  public void onScrolled(CarouselView<?> carousel, View view, int position,
      float delta, float offset) {
  }

  @Override
  public void onFocusGained(CarouselView<?> carousel, View item) {
  }

  @Override
  public void onItemMeasured(CarouselView<?> carousel, View item) {
  }

  @Override
  public void onFocusLost(CarouselView<?> carousel, View item) {
  }

  @Override
  public boolean onKey(CarouselView<?> carousel, View item, int index,
      int keyCode, KeyEvent event) {
    // Keys are never consumed here.
    return false;
  }
}
