/*
 * Applies scroll-driven dimming and selection to DimmableItem views, then passes the scroll on to
 * the composite listeners.
 */
package app.carousel.listener;

import android.view.View;

import com.amazon.tv.carousel.view.DimmableItem;

import app.carousel.view.CarouselView;
import app.image.ImageManager;

public abstract class ScaledViewListener<ViewType extends DimmableItem> extends
    CompositeListener {

  private boolean scaleEnabled = true;

  @Override
  public void onScrolled(CarouselView<?> carousel, View item, int position,
      float delta, float progress) {
    // The cast fails for views that do not implement DimmableItem. A null item skips the effects
    // but still reaches super.
    final DimmableItem view = (DimmableItem) item;
    if (view != null) {
      if (scaleEnabled) {
        // With progress 0.8 and delta 0.3, dimming is 0.5 and selection is max(0, 0.1) = 0.1; both
        // are floored at 0.
        view.applyDimming(Math.max(0, progress - delta));
      }

      view.applySelection(Math.max(0, progress + delta - 1.0f));
      view.setMode(mode);
    }
    super.onScrolled(carousel, item, position, delta, progress);
  }

  protected CarouselDimension mode = CarouselDimension.ONE_D;

  private ImageManager indicator = null;
  public ImageManager getIndicator() { return indicator; }
}
