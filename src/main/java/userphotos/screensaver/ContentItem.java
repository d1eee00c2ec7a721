/*
 * Presents one media item as a screensaver slide. createView inflates the photo layout and, when
 * the container holds a view tagged "CAPTION_FRAME", a caption view that is exposed through
 * getViews. setTransition fills the captions, positions the image and starts the image load.
 * prepareResourcesAsync preloads the image on an IO thread and records whether preparation
 * succeeded. Title and date captions come from the media item and the collection selection, and
 * metrics events go to metricsRecorder. The view fields are set by createView and nulled by
 * update, so createView must run before setTransition, getDuration or stop, which dereference
 * them.
 */
package userphotos.screensaver;

import android.animation.LayoutTransition;
import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.clouddrive.cdasdk.cds.common.ISO8601;
import com.amazon.ftv.screensaver.R;

import app.photos.model.MediaItem;
import app.account.Action;
import app.account.AnimatorProvider;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverRotation;
import app.collection.DisplayLatencyTracker;
import app.imageloader.ImageLoader;
import app.imageloader.Priority;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.time.Disposables;
import app.collection.mapping.ImageCropCalculator;
import app.metrics3.MetricsListener;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

import static app.metrics3.MetricsEvent.*;

/**
 * Also implements Action, so run() is the body that prepareResourcesAsync executes off the calling
 * thread.
 */
public class ContentItem implements ScreensaverItem, Action {

    private static final String TAG = "UsrCtntScrnsvrItm";

    private final ImageLoader imageLoader;
    private ViewGroup itemView;
    private ImageView userPhotoImage;
    private ViewGroup imageWrapper;
    private ViewGroup captionFrame;
    private ViewGroup captionView;
    private ViewGroup captionHintGradient;
    private TextView collectionCaptionText;
    private TextView dateCaptionText;

    /**
     * Handle returned by loadImage in setTransition; update clears it through the image loader and
     * nulls it, so a second update skips the clear.
     */
    private ViewTarget<ImageView, Drawable> imageTarget;

    /**
     * Holds at most one UserPhotoChildView; it is rebuilt only when createView finds a caption
     * frame, otherwise it keeps its previous contents.
     */
    private List<ScreensaverItem.ScreensaverItemView> childViews;

    private final ScreensaverContext collectionSelection;
    private final UserContentScreensaverItemProvider itemType;
    /**
     * Used as the collection dimension of every metrics event and passed to each visibility
     * tracker call.
     */
    private CollectionsResponse2 screensaverContext;
    private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Holds the constructor's renderingLatency and is returned by getStartDelay, not by
     * getDuration.
     */
    private final long duration;
    private final int position;

    private final MediaItem mediaItem;

    private Disposable subscription;

    /**
     * Written by run on an IO thread and read by isLocked on the caller's thread, so an
     * AtomicBoolean keeps the value visible across threads.
     */
    private final AtomicBoolean resourcesPrepared = new AtomicBoolean(false);
    private final Logger2 logger;
    private final MetricsListener titleListener;
    private final ComponentMetrics metricsRecorder;

    /**
     * title and date stay null when captions are disabled or the source data is missing;
     * updateCaptions rebuilds only the null ones.
     */
    private String title;
    private boolean captionsEnabled;
    private boolean fitToScreen;
    private String date;

    private DisplayLatencyTracker visibilityTracker;

    /**
     * The assignments above buildTitle and buildDateCaption must stay first, because both read
     * captionsEnabled, mediaItem and logger, and buildTitle also reads collectionSelection and
     * titleListener.
     */
    ContentItem(UserContentScreensaverItemProvider itemType,
                MediaItem mediaItem,
                ScreensaverContext collectionSelection,
                CollectionsResponse2 screensaverContext,
                int position,
                long renderingLatency,
                boolean captionsEnabled,
                boolean fitToScreen,
                MetricsListener titleListener) {
        this.itemType = itemType;
        this.mediaItem = mediaItem;
        this.collectionSelection = collectionSelection;
        this.screensaverContext = screensaverContext;
        this.duration = renderingLatency;
        this.position = position;
        this.imageLoader = UserPhotosServiceLocator.getServices().getImageLoader();
        this.captionsEnabled = captionsEnabled;
        this.fitToScreen = fitToScreen;
        logger = UserPhotosServiceLocator.getServices().getLogger();
        this.titleListener = titleListener;
        metricsRecorder = new ComponentMetrics("UserContentScreensaverItem", UserPhotosServiceLocator.getServices().getSyncChain());
        this.childViews = new ArrayList<>();
        this.title = buildTitle();
        this.date = buildDateCaption();
        this.visibilityTracker = UserPhotosServiceLocator.getServices().getDisplayLatencyTracker();
    }

    /**
     * Does nothing while captions are disabled; otherwise it builds whichever caption is still
     * null, for example when the item was created with captions off. The text views are null
     * before createView and after update, hence the checks.
     */
    private void updateCaptions() {
        if (captionsEnabled) {
            if (title == null) {
                title = buildTitle();
            }
            if (collectionCaptionText != null) {
                collectionCaptionText.setText(title);
            }

            if (null == date) {
                date = buildDateCaption();
            }
            if (null != dateCaptionText) {
                dateCaptionText.setText(date);
            }
        }
    }

    /**
     * The duration event is recorded only when 0 <= duration < 3,600,000 ms; e.g. start 1000 and
     * now 1800 give 800 ms, while a negative span is dropped. The success or failure count event
     * is recorded in every case.
     */
    private void recordPreparationMetrics(final long prepareStartTime) {
        final long currentTime = UserPhotosServiceLocator.getServices().getSystemUtil().currentTimeMillis();
        final long duration = currentTime - prepareStartTime;
        final CollectionDimension collectionDimension = new CollectionDimension(this.screensaverContext);
        if (duration >= 0 && duration < TimeUnit.HOURS.toMillis(1)) {
            final MetricsEvent metricsEvent = new MetricsEvent();
            metricsEvent.addMetric(ResourcePreparationDuration, duration);
            metricsEvent.addDimension(collectionDimension);
            metricsEvent.addDimension("Result", resourcesPrepared.get() ? "Success" : "Failure");
            metricsRecorder.record(metricsEvent);
        }
        final MetricsEvent preparedResourcesEvent = new MetricsEvent();
        preparedResourcesEvent.addMetric(resourcesPrepared.get() ? SuccessfullyPreparedResources : FailedToPrepareResources, 1);
        preparedResourcesEvent.addDimension(new CollectionDimension(this.screensaverContext));
        metricsRecorder.record(preparedResourcesEvent);
    }

    /**
     * True only when captions are enabled and at least one of title or date is non-empty.
     */
    private boolean shouldShowCaptions() {
        return captionsEnabled && hasCaptionText();
    }

    private boolean hasCaptionText() {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(date);
    }

    /**
     * Cancelling first makes the new 500 ms fade start from the current alpha instead of competing
     * with a running animation; withLayer renders the view on a hardware layer while it animates.
     */
    private void fadeOutCaption() {
        if (captionView != null) {
            captionView.animate().cancel();
            captionView.animate()
                    .alpha(0)
                    .withLayer()
                    .setDuration(/* ms */ 500L)
                    .setInterpolator(interpolator);
        }
    }

    /**
     * Build a formatted date caption
     *
     * @return A formatted date
     */
    private String buildDateCaption() {

        if (!this.captionsEnabled) {
            // Exit early when captions not enabled;
            logger.d(TAG, "Do not return date for media item. Smart captions not enabled.");
            return null;
        }

        final ISO8601 date = mediaItem.getContentDate();
        if (date == null) {
            return null;
        } else {
            // The pattern asks for the month name, the day without padding and a four-digit year.
            return UserPhotosServiceLocator.getServices().getDateFormatter().reformatIsoDate("MMMM d, yyyy", date.getValue());
        }
    }

    @Override
    public View createView(final LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching so that the caller decides where the view goes.
        itemView = (ViewGroup) inflater.inflate(R.layout.usercontent_screensaver_item, container, false);
        userPhotoImage = itemView.findViewById(R.id.user_photo_image);
        imageWrapper = itemView.findViewById(R.id.image_wrapper);

        // The check runs after the item view is inflated, because inflating with a null root is
        // allowed; caption lookup needs the container.
        if (container == null) {
            throw new IllegalArgumentException("A valid container is required as the second argument to onCreateView since UserContentScreensaverItem makes certain assumptions about layout.");
        } else {
            captionFrame = container.findViewWithTag("CAPTION_FRAME");
            if (null != captionFrame) {
                captionView = (ViewGroup) inflater.inflate(R.layout.userphoto_caption_view, captionFrame, /* attach to parent */ false);
                collectionCaptionText = captionView.findViewById(R.id.collection_caption_text);
                dateCaptionText = captionView.findViewById(R.id.date_caption_text);

                // Cleared before adding so repeated createView calls leave exactly one child view.
                childViews.clear();
                childViews.add(new UserPhotoChildView(captionView, captionFrame));
                captionHintGradient = container.findViewWithTag("CAPTION_HINT_GRADIENT");
            }
        }

        // Fires on every layout change of the image view, the first layout included, so the
        // tracker may receive more than one display report for an item.
        userPhotoImage.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> visibilityTracker.onDisplayed(v, this.screensaverContext));

        return itemView;
    }

    @Override
    public String getId() {
        // The id is the position as text, e.g. position 3 gives "3".
        return String.valueOf(position);
    }

    /**
     * Build a title for this screensaver item
     *
     * @return A String to be shown as the caption title
     */
    String buildTitle() {
        // Tries, in order, the media item's own title, then the source collection id, then that id
        // in the selection's collection map. Each failure reports a different titleListener
        // callback and returns null.
        if (captionsEnabled) {
            final String mediaItemTitle = mediaItem.getSourceCollectionTitle2();

            if (!TextUtils.isEmpty(mediaItemTitle)) {
                logger.d(TAG, "MediaItem contains title itself. Returning title.");
                return mediaItemTitle;
            }

            final String sourceCollectionId = mediaItem.getSourceCollectionId2();
            if (TextUtils.isEmpty(sourceCollectionId)) {
                logger.w(TAG, "Do not return title. sourceCollectionId is empty or null");

                titleListener.onSourceCollectionIdMissing();
                return null;
            }

            final Map<String, Collection2> collectionIdMap = collectionSelection.getCollectionMap();
            // An empty map means no selected collection can name the item.
            if (collectionIdMap.isEmpty()) {
                logger.w(TAG, "Do not return title. Collection id map for collection selection is null or empty.");

                titleListener.onCollectionSelectionEmpty();
                return null;
            }

            final String selectedCollectionId = sourceCollectionId;
            if (collectionIdMap.containsKey(selectedCollectionId)) {
                return buildTitleFromCollection(collectionIdMap.get(selectedCollectionId));
            }

            // The id is set but not among the selected collections, so null is returned below.
            titleListener.onSourceCollectionNotInSelection();
        } else {
            logger.d(TAG, "Do not return title. Smart captions are not enabled");
        }
        return null;
    }

    @Override
    public long getDuration() {
        // Despite its name this has side effects: it builds the secondary animator on itemView,
        // fades the caption out and hides the hint gradient when captions show, then returns the
        // animator provider's duration.
        AnimatorProvider animation = collectionSelection.getSecondaryView();
        animation.createAnimator(this, itemView);
        if (captionView != null) {
            fadeOutCaption();
        }
        if (shouldShowCaptions() && captionHintGradient != null) {
            // hide gradient because caption is showing
            captionHintGradient.setVisibility(View.INVISIBLE);
        }
        return animation.getDuration();
    }

    @Override
    public long getStartDelay() {
        return duration;
    }

    @Override
    public int getPriority() {
        // The priority is the media item's pixel height.
        return mediaItem.getHeight();
    }

    @Override
    public void stop() {
        // Reports a new request to the tracker, then animates imageWrapper with the primary
        // animator. The caption frame gets animated layout changes but no animation when children
        // disappear.
        visibilityTracker.onRequestStarted(this.screensaverContext);
        collectionSelection.getPrimaryView().createAnimator(this, imageWrapper);
        if (null != captionFrame) {
            captionFrame.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            captionFrame.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
        }
    }

    @Override
    public void reset() {
        // Reset is reported to the tracker as a failed load.
        visibilityTracker.onLoadFailed(this.screensaverContext);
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
        // True only after run has preloaded the image into a non-null file.
        return resourcesPrepared.get();
    }

    @Override
    public int getIndex() {
        // The index is the media item's pixel width.
        return mediaItem.getWidth();
    }

    @Override
    public boolean isFocusable() {
        return ScreensaverItemDefaults.isDefaultActive(this);
    }

    @Override
    public void update() {
        // Stops any preparation still running before the views are released.
        Disposables.dispose(subscription);

        if (imageTarget != null) {
            // Uses itemView's context, so it must run before itemView is nulled below.
            imageLoader.clear(itemView.getContext(), imageTarget);
            imageTarget = null;
        }

        // imageWrapper and the caption fields stay set; only the item view, the image view and the
        // two text views are nulled.
        itemView.removeAllViews();
        itemView = null;
        userPhotoImage = null;
        collectionCaptionText = null;
        dateCaptionText = null;
    }

    @Override
    public void start2() {
        ScreensaverItemDefaults.applyNormalTransition(this);
    }

    /**
     * Skips the work once resources are prepared. onErrorComplete swallows any error from run, and
     * the subscription is kept so update can dispose it.
     */
    public void prepareResourcesAsync() {
        if (isLocked()) {
            // Resources are already prepared.
            return;
        }
        subscription = Completable
            .fromAction(this::run)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe();
    }

    public void setCaptionsEnabled(boolean captionsEnabled) {
        // Returning on an unchanged value avoids rebuilding captions and resetting the gradient.
        if (this.captionsEnabled == captionsEnabled) {
            return;
        }

        this.captionsEnabled = captionsEnabled;
        updateCaptions();

        if (captionView != null) {
            captionView.setVisibility(shouldShowCaptions() ? View.VISIBLE : View.INVISIBLE);

            // The gradient is touched only when there is caption text; its visibility then follows
            // the new flag.
            if (hasCaptionText() && (captionHintGradient != null)) {
                captionHintGradient.setAlpha(1.f);
                captionHintGradient.setVisibility(this.captionsEnabled ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    /**
     * Takes effect at the next setTransition, which is where the image matrix is computed.
     */
    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
    }

    @Override
    public void setTransition(Priority urgency) {
        // Alpha starts at 0 so the animators created in stop and getDuration can fade the content
        // in.
        imageWrapper.setAlpha(0f);

        if (null != captionView) {
            captionView.setAlpha(0f);
            boolean showCaptions = shouldShowCaptions();
            captionView.setVisibility(showCaptions ? View.VISIBLE : View.INVISIBLE);
        }

        if (null != collectionCaptionText) {
            collectionCaptionText.setText(title);
        }

        if (null != dateCaptionText) {
            dateCaptionText.setText(date);
        }

        if (shouldShowCaptions() && (captionHintGradient != null)) {
            captionHintGradient.setAlpha(1.f);
            captionHintGradient.setVisibility(View.VISIBLE);
        }

        if (null != userPhotoImage) {
            // FIT_CENTER is the default; it is replaced by a translate-only matrix when
            // fitToScreen is on and an offset is returned, so the image is drawn unscaled and
            // shifted by that offset.
            userPhotoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (fitToScreen) {
                // Resources.getSystem gives system-wide display metrics rather than those of this
                // view's window.
                DisplayMetrics deviceDimensions = Resources.getSystem().getDisplayMetrics();

                int deviceWidth = deviceDimensions.widthPixels;
                int deviceHeight = deviceDimensions.heightPixels;

                Point offsetValues = ImageCropCalculator.computeCenterOffset(this.mediaItem, deviceWidth, deviceHeight);
                if (offsetValues != null) {
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(offsetValues.x, offsetValues.y);
                    userPhotoImage.setScaleType(ImageView.ScaleType.MATRIX);
                    userPhotoImage.setImageMatrix(matrix);
                }
            }
        }

        // The measured span covers only the loadImage call itself.
        final long startTime = UserPhotosServiceLocator.getServices().getSystemUtil().currentTimeMillis();
        RequestOptions requestOptions = new RequestOptions().priority(urgency.getPriority());
        this.imageTarget = this.imageLoader.loadImage(itemView.getContext(), new NodeSource(mediaItem), userPhotoImage, requestOptions, null);
        recordLoadingMetrics(startTime);

        // Tags the item view with the media item's name under item_name_tag_id.
        itemView.setTag(R.id.item_name_tag_id, mediaItem.getName());
    }

    /**
     * Uses the same one-hour window as preparation but records no success or failure count.
     */
    private void recordLoadingMetrics(final long loadStartTime) {
        final long currentTime = UserPhotosServiceLocator.getServices().getSystemUtil().currentTimeMillis();
        final long loadDuration = currentTime - loadStartTime;
        final CollectionDimension collectionDimension = new CollectionDimension(this.screensaverContext);
        if (loadDuration >= 0 && loadDuration < TimeUnit.HOURS.toMillis(1)) {
            final MetricsEvent metricsEvent = new MetricsEvent();
            metricsEvent.addMetric(ResourceLoadingDuration, loadDuration);
            metricsEvent.addDimension(collectionDimension);
            metricsRecorder.record(metricsEvent);
        }
    }

    /**
     * Runs the preparation tasks for the current screensaver item.  Preparation preloads the item's
     * image and records the outcome.
     */
    @Override
    public void run() {
        // Records one attempt event first, so each run yields an attempt event followed by a
        // success or failure event from recordPreparationMetrics.
        final long prepareStartTime = UserPhotosServiceLocator.getServices().getSystemUtil().currentTimeMillis();
        final MetricsEvent attemptedToPreparedResourcesEvent = new MetricsEvent();
        attemptedToPreparedResourcesEvent.addMetric(AttemptedToPrepareResources, 1);
        attemptedToPreparedResourcesEvent.addDimension(new CollectionDimension(this.screensaverContext));
        metricsRecorder.record(attemptedToPreparedResourcesEvent);
        try {
            // get() blocks this thread until the preload finishes; IMMEDIATE asks Glide to favour
            // this request.
            File preloadedImage = this.imageLoader.preload(
                    UserPhotosServiceLocator.getServices().getContext(),
                    new NodeSource(mediaItem),
                    new RequestOptions().priority(com.bumptech.glide.Priority.IMMEDIATE))
                    .get();

            // A null file counts as failure, just like an ExecutionException or
            // InterruptedException below.
            if (preloadedImage == null) {
                resourcesPrepared.set(false);
                logger.w(TAG, "Failed to prepare resources");
            } else {
                resourcesPrepared.set(true);
                logger.i(TAG, "Finished preparing resources");
            }
        } catch (ExecutionException | InterruptedException exception) {
            resourcesPrepared.set(false);
            logger.w(TAG, "Failed to prepare resources", exception);
        }

        recordPreparationMetrics(prepareStartTime);
    }

    /**
     * Build title for the supplied Collection.
     *
     * @param collection Collection to use for building the title.
     *
     * @return Title string or null if unable to build.
     */
    String buildTitleFromCollection(Collection2 collection) {
        // Returns null for a null collection or name. Most types put the collection name into the
        // "from" caption, PERSON uses the "photos of" caption, and THIS_DAY uses the content year
        // instead of the name.
        logger.i(TAG, "Attempting to construct title locally.");
        if (null == collection) {
            logger.w(TAG, "Screensaver collection is null. Returning null for title.");
            return null;
        }

        String collectionName = collection.getName();
        if (null == collectionName) {
            logger.i(TAG, "Screensaver collection name is null. Returning null for title.");
            return null;
        }

        switch (collection.getType()) {
            case ALBUM:
            case GROUP:
            case LOCATION:
            case RECENT_YOURS:
            case YOURS:
            case FAVORITE:
            case THING:
            case DEVICES_ALBUM:
            case DAILY_MEMORY:
            case FOLDER:
            case FAMILY_VAULT:
                return String.format(collectionSelection.getContext().getResources().getString(R.string.adrive_gallery_firetv_screensaver_smart_caption_from_prefix), collectionName);

            case PERSON:
                return String.format(collectionSelection.getContext().getResources().getString(R.string.adrive_gallery_firetv_screensaver_smart_caption_photos_of_prefix), collectionName);

            case THIS_DAY:
                // THIS_DAY yields null when the media item has no content date.
                String year = buildYearCaption();
                return year != null ?
                        String.format(collectionSelection.getContext().getResources().getString(R.string.adrive_gallery_firetv_screensaver_smart_caption_from_this_day_prefix), year) : null;

            default:
                // Any other collection type is logged and gets no title.
                logger.w(TAG, String.format("Collection type '%s' is unknown . Returning null for title.", collection.getType()));
                return null;
        }
    }

    /**
     * Build yearCaption
     * @return The YYYY to be shown in the caption view
     */
    String buildYearCaption() {

        // Unlike buildDateCaption this does not check captionsEnabled; it is reached only through
        // buildTitle, which does.
        final ISO8601 date = mediaItem.getContentDate();
        if (date == null) {
            return null;
        } else {
            return UserPhotosServiceLocator.getServices().getDateFormatter().reformatIsoDate("yyyy", date.getValue());
        }
    }

    @Override
    public boolean isActive() {
        // Constant results: always active and paused, with a timeout of 0.
        return true;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public boolean isReady() {
        // Readiness, name and focusability come from ScreensaverItemDefaults instead of from this
        // item's state.
        return ScreensaverItemDefaults.isDefaultLocked(this);
    }

    @Override
    public String getName() {
        return ScreensaverItemDefaults.getDefaultName(this);
    }

    @AllArgsConstructor
    @EqualsAndHashCode
    private static class UserPhotoChildView implements ScreensaverItem.ScreensaverItemView {

        @NonNull
        @Getter
        private ViewGroup view;

        @NonNull
        private ViewGroup preferredParentView;

        @Override
        public ViewGroup getContainer() {
            // The container reported for the caption view is the caption frame found in
            // createView.
            return preferredParentView;
        }

        @Override
        public String toString() {
            // Uses a fixed label that differs from this class's name.
            return "UserContentScreensaverItem.UserPhotoScreensaverItemChildView(view=" + getView()
                    + ", preferredParentView=" + getContainer() + ")";
        }

    }

}
