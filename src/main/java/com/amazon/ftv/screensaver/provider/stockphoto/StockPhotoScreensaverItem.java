/*
 * Represents one stock photo as a screensaver item: it preloads the image in the background,
 * builds the photo and caption views, and takes part in transitions. startPreparing runs run() on
 * the io scheduler. run() blocks on the image loader's preload and sets the prepared flag that
 * isLocked reports to the provider. createView inflates the item layout and places a caption view
 * in a tagged frame of the container, and must come before setTransition, which fills the caption
 * and starts the displayed image load. stop and getDuration ask the context's primary and
 * secondary AnimatorProviders for animators, update releases the request, subscription and views,
 * and each preparation and load is measured in metrics.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import android.animation.LayoutTransition;
import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.Action;
import app.account.AnimatorProvider;
import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverItemSelectable;
import app.account.ScreensaverRotation;
import app.collection.DisplayLatencyTracker;
import app.imageloader.ImageLoader;
import app.imageloader.Priority;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.Disposables;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;
import com.amazon.ftv.screensaver.provider.stockphoto.glide.StockPhotoModelKey;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lombok.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class StockPhotoScreensaverItem implements ScreensaverItemSelectable, Action {

  private final Logger2 logger;
  private final ScreensaverRotation itemType;
  private final StockPhotoSource photoRecord;
  private final ScreensaverContext renderPipeline;
  private final long displayDuration;
  private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
  /**
   * Starts from the constructor argument and is toggled by setSelected. setTransition and
   * getDuration read it to show or hide the caption and gradient.
   */
  private boolean captionVisible;
  private final ImageLoader imageLoader;
  private CollectionsResponse2 collectionInfo;
  /**
   * Notified on each image layout change, in stop() and in reset().
   */
  private DisplayLatencyTracker lifecycleListener;
  private ImageView imageView;
  private ViewGroup rootView;
  private ViewGroup captionFrame;
  private ViewGroup imageWrapper;
  private ViewGroup captionView;
  private ViewGroup captionHintGradient;
  private TextView  captionText;
  private List<ScreensaverItem.ScreensaverItemView> childViews;
  /**
   * Set by setTransition and released in update(), which nulls it so a second update skips the
   * clear.
   */
  private ViewTarget<ImageView, Drawable> imageTarget;
  private Disposable subscription;
  /**
   * Written by run() on the io scheduler and read by isLocked from whichever thread asks.
   */
  private AtomicBoolean prepared;
  /**
   * Passed to StockPhotoModelKey.fromRecord for both the preload and the displayed load.
   */
  private final boolean highQuality;
  private final int index;
  private ComponentMetrics metrics;

  private void reportPreparationResult(long startTimeMillis) {
    // For example, a start of 1000 and a current reading of 3500 give 2500 ms.
    long duration =
        StockPhotoManager.getComponent().getSystemUtil().elapsedRealtime() - startTimeMillis;
    CollectionDimension collectionDimension =
        new CollectionDimension(collectionInfo);

    // Don't report obviously bogus durations
    if (duration >= 0L && duration < TimeUnit.HOURS.toMillis(1L)) {
      MetricsEvent prepDurationEvent = new MetricsEvent();
      prepDurationEvent.addMetric(StockPhotoMetric.ResourcePreparationDuration,
          duration);
      prepDurationEvent.addDimension(collectionDimension);
      // Reflects the flag exactly as run() left it just before this call.
      prepDurationEvent.addDimension("Result", prepared.get() ? "Success" : "Failure");
      metrics.record(prepDurationEvent);
    }

    MetricsEvent prepResultEvent = new MetricsEvent();
    prepResultEvent.addMetric(
        prepared.get() ? StockPhotoMetric.SuccessfullyPreparedResources
            : StockPhotoMetric.FailedToPrepareResources, 1);
    prepResultEvent.addDimension(new CollectionDimension(collectionInfo));
    metrics.record(prepResultEvent);
  }

  /**
   * The image loader and latency tracker come from StockPhotoManager's component, so those must be set up
   * before any item is built. prepared starts false, so the first startPreparing call always
   * begins a preload.
   */
  StockPhotoScreensaverItem(ScreensaverRotation type, StockPhotoSource photoRecord,
                            ScreensaverContext renderPipeline, CollectionsResponse2 collectionsResponse2,
                            int index, long displayDuration, boolean highQualityView,
                            boolean captionVisible, Logger2 logger,
                            MetricRecorder metricRecorder) {
    this.logger = logger;
    this.itemType = type;
    this.photoRecord = photoRecord;
    this.renderPipeline = renderPipeline;
    this.collectionInfo = collectionsResponse2;
    this.displayDuration = displayDuration;
    this.highQuality = highQualityView;
    this.index = index;
    this.imageLoader = StockPhotoManager.getComponent().getFetcher();
    this.captionVisible = captionVisible;
    this.childViews = new ArrayList<>();
    this.lifecycleListener = StockPhotoManager.getComponent().getImageLoader();
    this.prepared = new AtomicBoolean(false);
    this.metrics = new ComponentMetrics("StockPhotoScreensaverItem", metricRecorder);
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    rootView =
        (ViewGroup) inflater.inflate(R.layout.stockphoto_screensaver_item, container, false);
    // These lookups assume the inflated layout contains both ids. imageWrapper is used without a
    // null check in stop() and setTransition().
    imageView = rootView.findViewById(ViewIds.stock_photo_image);
    imageWrapper = rootView.findViewById(ViewIds.image_wrapper);
    // Find the frame in which the caption will live; it is looked up
    // through the container passed to this method.
    if (container != null) {
      // The container is expected to hold views tagged
      // "CAPTION_FRAME" and "CAPTION_HINT_GRADIENT".
      captionFrame = (ViewGroup) container.findViewWithTag("CAPTION_FRAME");
      if (captionFrame != null) {
        // Inflate the caption view for the caption frame.
        captionView =
            (ViewGroup) inflater.inflate(R.layout.stockphoto_caption_view, captionFrame, false);
        captionText = captionView.findViewById(ViewIds.caption_text);
        // Clearing first means a repeated createView leaves one child view, not a duplicate.
        childViews.clear();
        childViews.add(new StockPhotoScreensaverItemChildView(captionView, captionFrame));
        // Gradient shown behind a visible caption
        captionHintGradient = (ViewGroup) container.findViewWithTag("CAPTION_HINT_GRADIENT");
      }
    } else {
      // Thrown only after the item layout is inflated and its image views are assigned.
      throw new IllegalArgumentException(
          "A valid container is required as the second argument to onCreateView"
              + " since StockPhotoScreensaverItem makes certain assumptions about layout.");
    }
    // Fires on every layout change of the image, so onDisplayed can run more than once for one
    // item.
    imageView.addOnLayoutChangeListener(
        (view, i, i2, i3, i4, i5, i6, i7, i8) -> lifecycleListener.onDisplayed(view, collectionInfo));
    return rootView;
  }

  @Override
  public String getId() {
    // The item's index serves as its id.
    return String.valueOf(index);
  }

  void hideCaption() {
    if (captionView != null) {
      // A 500 ms fade to zero alpha on a hardware layer; the view stays in place, only
      // transparent.
      captionView.animate()
          .alpha(0.f)
          .withLayer()
          .setDuration(500L)
          .setInterpolator(interpolator);
    }
  }

  @Override
  public long getDuration() {
    // Has side effects: each call builds an animator on rootView, fades the caption and hides the
    // gradient before returning the secondary provider's duration.
    AnimatorProvider fragment = renderPipeline.getSecondaryView();
    if (rootView != null) {
      fragment.createAnimator(this, rootView);
    }
    // A visible caption has to fade out before the transition is over.
    if (captionView != null) {
      hideCaption();
    }
    if (captionVisible && captionHintGradient != null) {
      captionHintGradient.setVisibility(View.INVISIBLE);
    }
    return fragment.getDuration();
  }

  @Override
  public long getStartDelay() {
    // The provider's interval at the time this item was built; later setDelayMillis calls do not
    // change it.
    return displayDuration;
  }

  @Override
  public int getPriority() {
    return photoRecord.getWidth();
  }

  @Override
  public void stop() {
    lifecycleListener.onRequestStarted(collectionInfo);
    // Animates imageWrapper, which setTransition left at zero alpha.
    renderPipeline.getPrimaryView().createAnimator(this, imageWrapper);
    // Let the caption frame animate changes, but not disappearing children.
    if (captionFrame != null) {
      // Requires the caption frame to have a LayoutTransition set, since the result is used
      // without a null check.
      captionFrame.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
      captionFrame.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
    }
  }

  @Override
  public void reset() {
    lifecycleListener.onLoadFailed(collectionInfo);
  }

  @Override
  public List<ScreensaverItem.ScreensaverItemView> getViews() {
    return childViews;
  }

  @Override
  public ScreensaverRotation getRotation() {
    return itemType;
  }

  @Override
  public boolean isLocked() {
    // True only after run() obtained a non-null file; it is false while a preload is still
    // running.
    return prepared.get();
  }

  @Override
  public int getIndex() {
    return photoRecord.getHeight();
  }

  // Releases the subscription, the image request and the views.
  @Override
  public void update() {
    Disposables.dispose(subscription);
    if (imageTarget != null) {
      // imageView cannot be null here: imageTarget is only set by setTransition, which loads into
      // imageView, and update nulls imageTarget before imageView.
      imageLoader.clear(imageView.getContext(), imageTarget);
      imageTarget = null;
    }
    if (rootView != null) {
      // Removing the children and dropping references lets update run twice without error.
      rootView.removeAllViews();
      rootView = null;
    }
    imageView = null;
    captionText = null;
  }

  public String getCaptionText() {
    return photoRecord.getThumbnailUrl();
  }

  // Prepares the resources in the background unless they are already prepared.
  public void startPreparing() {
    if (!isLocked()) {
      // Each call while unprepared starts a new preload and overwrites subscription.
      // onErrorComplete swallows any exception from run() that its own catch does not handle.
      subscription = Completable.fromAction(this::run)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .onErrorComplete()
          .subscribe();
    }
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  public void setTransition(Priority priority) {
    // Image wrapper and caption start fully transparent and stay so until an animator raises their
    // alpha.
    imageWrapper.setAlpha(0.0f);
    if (captionView != null) {
      captionView.setAlpha(0.0f);
      // Shown only when captionVisible is true; otherwise kept invisible but laid out.
      captionView.setVisibility(captionVisible ? View.VISIBLE : View.INVISIBLE);
    }
    // If this item has caption support, we add the text
    if (captionText != null) {
      captionText.setText(getCaptionText());
    }
    if (captionVisible && captionHintGradient != null) {
      captionHintGradient.setAlpha(1.0f);
      captionHintGradient.setVisibility(View.VISIBLE);
    }
    long loadStartTime = StockPhotoManager.getComponent().getSystemUtil().elapsedRealtime();
    // Load image.
    imageTarget =
        imageLoader.loadImage(rootView.getContext(),
            StockPhotoModelKey.fromRecord(photoRecord,
                highQuality),
            imageView,
            new RequestOptions().priority(priority.getPriority()),
            null);

    // Measured as soon as loadImage returns, so the metric covers only the time spent inside that
    // call.
    reportLoadDuration(loadStartTime);

    // Tag the root view with the photo id.
    rootView.setTag(ViewIds.item_name_tag_id, photoRecord.getPhotoId());
  }

  private void reportLoadDuration(long loadRequestStartMillis) {
    long durationMillis =
        StockPhotoManager.getComponent().getSystemUtil().elapsedRealtime() - loadRequestStartMillis;
    CollectionDimension collectionDimension = new CollectionDimension(collectionInfo);

    // Don't report obviously bogus durations
    if (durationMillis >= 0L && durationMillis < TimeUnit.HOURS.toMillis(1L)) {
      MetricsEvent metricsEvent = new MetricsEvent();
      metricsEvent.addMetric(StockPhotoMetric.ResourceLoadingDuration,
          durationMillis);
      metricsEvent.addDimension(collectionDimension);
      metrics.record(metricsEvent);
    }
  }

  // Downloads the image so that it is ready for display.
  @Override
  public void run() {
    // Runs on the io scheduler and blocks on the preload future until it completes or fails.
    long prepStartTime = StockPhotoManager.getComponent().getSystemUtil().elapsedRealtime();

    MetricsEvent metricsEvent = new MetricsEvent();
    metricsEvent.addMetric(StockPhotoMetric.AttemptedToPrepareResources, 1);
    metricsEvent.addDimension(new CollectionDimension(collectionInfo));
    metrics.record(metricsEvent);

    try {
      // Preloads at IMMEDIATE priority whatever priority setTransition() later receives. A null file, an
      // ExecutionException or an InterruptedException all leave prepared false.
      File file = imageLoader.preload(StockPhotoManager.getComponent().getContext(),
          StockPhotoModelKey.fromRecord(this.photoRecord,
              highQuality),
          new RequestOptions().priority(Priority.IMMEDIATE.getPriority())).get();
      if (file != null) {
        this.prepared.set(true);
        logger.i("StockPhotoScreensaverIt", "Finished preparing resources");
      } else {
        this.prepared.set(false);
        logger.w("StockPhotoScreensaverIt", "Failed to prepare resources");
      }
    } catch (ExecutionException | InterruptedException e) {
      this.prepared.set(false);
      logger.w("StockPhotoScreensaverIt", "Failed to prepare resources", e);
    }

    // Runs on every path, so each preparation attempt records its success or failure.
    reportPreparationResult(prepStartTime);
  }

  @Override
  public void setSelected(boolean selected) {
    // Does nothing when the state is unchanged. The flag is kept even without caption views, so a
    // later setTransition() uses it.
    if (captionVisible == selected) {
      return;
    }
    captionVisible = selected;
    if (captionView != null) {
      captionView.setVisibility(captionVisible ? View.VISIBLE : View.INVISIBLE);
      if (captionHintGradient != null) {
        captionHintGradient.setAlpha(1.0f);
        captionHintGradient.setVisibility(captionVisible ? View.VISIBLE : View.INVISIBLE);
      }
    }
  }

  @Override
  public boolean isFocusable() {
    return ScreensaverItemDefaults.isDefaultActive(this);
  }

  @Override
  public String getName() {
    return ScreensaverItemDefaults.getDefaultName(this);
  }

  @Override
  public boolean isPaused() {
    return true;
  }

  @Override
  public void start2() {
    ScreensaverItemDefaults.applyNormalTransition(this);
  }

  @Override
  public boolean isActive() {
    return true;
  }

  @Override
  public long getTimeoutMillis() {
    return 0L;
  }

  @Override
  public boolean isReady() {
    return ScreensaverItemDefaults.isDefaultLocked(this);
  }

  /**
   * Pairs the caption view with the frame it should be added to; it is created only when the
   * container has a caption frame.
   */
  private class StockPhotoScreensaverItemChildView implements ScreensaverItem.ScreensaverItemView {

    public StockPhotoScreensaverItemChildView(@NonNull ViewGroup view, @NonNull ViewGroup preferredParentView) {
      this.view = view;
      this.preferredParentView = preferredParentView;
    }

    private ViewGroup view;
    private ViewGroup preferredParentView;

    @Override
    public ViewGroup getView() {
      return this.view;
    }

    @Override
    public ViewGroup getContainer() {
      return this.preferredParentView;
    }

    /**
     * Lets equals require both sides to accept each other, so a subclass that narrows canEqual
     * never equals this class.
     */
    protected boolean canEqual(Object other) {
      return other instanceof StockPhotoScreensaverItem.StockPhotoScreensaverItemChildView;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (!(o instanceof StockPhotoScreensaverItem.StockPhotoScreensaverItemChildView)) {
        return false;
      } else {
        StockPhotoScreensaverItem.StockPhotoScreensaverItemChildView
            other =
            (StockPhotoScreensaverItem.StockPhotoScreensaverItemChildView) o;
        if (!other.canEqual(this)) {
          return false;
        } else {
          Object this$view = this.getView();
          Object other$view = other.getView();
          if (this$view == null) {
            if (other$view != null) {
              return false;
            }
          } else if (!this$view.equals(other$view)) {
            return false;
          }

          Object this$preferredParentView = this.getContainer();
          Object other$preferredParentView = other.getContainer();
          if (this$preferredParentView == null) {
            if (other$preferredParentView != null) {
              return false;
            }
          } else if (!this$preferredParentView.equals(other$preferredParentView)) {
            return false;
          }

          return true;
        }
      }
    }

    @Override
    public int hashCode() {
      byte result = 1;
      Object $view = this.getView();
      // With both views null the hash is (1 * 59 + 43) * 59 + 43 = 6061.
      int result1 = result * 59 + ($view == null ? 43 : $view.hashCode());
      Object $preferredParentView = this.getContainer();
      result1 = result1 * 59 + ($preferredParentView == null ? 43 : $preferredParentView.hashCode());
      return result1;
    }

    @Override
    public String toString() {
      return "StockPhotoScreensaverItem.StockPhotoScreensaverItemChildView(view=" + this
          .getView() + ", preferredParentView=" + this.getContainer() + ")";
    }
  }
}
