/*
 * Renders one sponsored ad as a full-screen screensaver item and reports its impression, viewable
 * impression and click. Shared state sets the call order: isLocked fetches the ad, createView
 * inflates a layout chosen from the ad's fields and records the view and context, setTransition
 * binds images and text, stop runs the entry animations and notifies listeners, and reset and
 * update end the ad and release its views. The impression fires once the background image has
 * loaded and its fade-in has ended, and the viewable impression follows hideTimeout later. The
 * exit key reports a click, launches the ad's intent and hands the key event back through the
 * screensaver context.
 */
package app.screensaver;

import amazon.app.AmazonActivityManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ftv.screensaver.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.account.AnimatorProvider;
import app.account.KeyEventTarget;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverLifecycleListener;
import app.account.ScreensaverRotation;
import app.imageloader.Priority;
import app.time.Disposables;
import app.ui.animation.FadeInAnimation;
import app.ui.animation.FadeOutAnimation;
import app.ui.animation.SlideInAnimation;
import app.ui.animation.ZoomPanAnimation;
import app.ads.image.GlideImageLoader;
import app.ads.image.ImageLoadListener;
import app.ads.metrics.AdMetricsReporter;
import app.ads.metrics.MetricEvent2;
import app.schedule.ScheduleHandler;
import ads.screensaver.session.ScreensaverAdController;
import ads.screensaver.session.ScreensaverUnifiedAd;
import ads.screensaver.session.StatefulAd;
import f.a.e.a.b.a.screensaver.ForegroundAppHelper;
import f.a.e.a.b.a.screensaver.IconFontMap;
import f.a.e.a.b.a.screensaver.ScreensaverMetrics;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Represents the Item used to render sponsored content ads.
 */
public class SponsoredScreensaverItem implements ScreensaverItem, KeyEventTarget, ScreensaverLifecycleListener {
  private static final String TAG = "Hallow::" + SponsoredScreensaverItem.class.getSimpleName();
  /**
   * Two seconds, passed to handleKeyEvent when the exit fade starts after launching an external
   * app.
   */
  private static final long HIDE_TIMEOUT = TimeUnit.SECONDS.toMillis(2L);
  /**
   * Converting milliseconds to milliseconds leaves 333; this delay is used once both the app
   * launch and the exit fade have completed.
   */
  private static final long RETRY_DELAY = TimeUnit.MILLISECONDS.toMillis(333L);

  private final GlideImageLoader imageLoader;
  private final List<AdEventListener> listeners;
  private final ForegroundAppHelper activityWatcher;
  /**
   * Impression duration from the ad settings; the delay between the background becoming ready and
   * the viewable impression being reported.
   */
  private final long hideTimeout;
  private final ScreensaverContext inputHandler;
  private final ScreensaverAdController adCallback;
  private final ScreensaverAdManager item;
  /**
   * Copied from getCollectionCount; any nonzero value skips the entry animations in stop and the
   * fade-out in getDuration.
   */
  private final int thermalState;
  private final long displayDuration;
  /**
   * Idle time from the schedule handler; only a positive value adds the zoom-pan to the
   * background.
   */
  private final long panDuration;
  private final long hideDelay;
  private final int exitKeyCode;
  /**
   * Package names whose forwarded intents skip the exit fade in launchIntent.
   */
  private final List<String> internalPackages;
  private AdMetricsReporter analytics;
  /**
   * Filled lazily by isLocked and kept for the life of this item; most methods dereference it
   * without a null check.
   */
  private StatefulAd ad;
  private ViewGroup parent;
  private ViewGroup view;
  private Context context;
  private long startTime;
  /**
   * Pending viewable-impression timer; disposed on click, onStart, reset and update so it cannot
   * fire after those.
   */
  private Disposable exitTimer;
  /**
   * Set by onStart and cleared by onStop; while true the exit key is not consumed by
   * dispatchKeyEvent.
   */
  private boolean appeared;
  /**
   * Set only from the background load callback, while bgAnimationDone is set only from the
   * animation end or the skipped-animation path; whichever arrives second makes checkReady act.
   */
  private boolean bgImageLoaded;
  private boolean bgAnimationDone;
  /**
   * appLaunched and exitAnimationDone are set by two independent callbacks in launchIntent and
   * must both be true before the key is handed back a second time.
   */
  private boolean appLaunched;
  private boolean exitAnimationDone;
  private boolean hasSubtitle;
  /**
   * Kept so update can cancel the matching image loads; null when no load is pending.
   */
  private ViewTarget<ImageView, Drawable> bgImageTarget;
  private ViewTarget<ImageView, Drawable> scrimTarget;
  private ViewTarget<ImageView, Drawable> titleImageTarget;
  private ViewTarget<ImageView, Drawable> providerImageTarget;

  /**
   * Needs ScreensaverProvider to have been initialized, because it reads several dependencies from
   * getComponent; the hideTimeout and analytics it uses come from there too.
   */
  SponsoredScreensaverItem(
      ScreensaverContext inputHandler,
      ScreensaverAdController adCallback,
      ScheduleHandler scheduleHandler,
      ScreensaverAdManager item,
      AdMetricsReporter analytics,
      long displayDuration,
      long hideDelay) {
    this.inputHandler = inputHandler;
    this.adCallback = adCallback;
    this.item = item;
    this.analytics = analytics;
    this.panDuration = scheduleHandler.getIdleTime();
    this.displayDuration = displayDuration;
    this.hideDelay = hideDelay;
    this.exitKeyCode = scheduleHandler.getActionKeyCode();
    this.appeared = false;
    this.internalPackages = scheduleHandler.getBypassExitList();
    this.bgImageLoaded = false;
    this.bgAnimationDone = false;
    this.appLaunched = false;
    this.exitAnimationDone = false;
    this.hasSubtitle = false;
    this.thermalState = inputHandler.getCollectionCount();
    // adCallback is notified before scheduleHandler; the copy-on-write list lets iteration run on
    // a snapshot even if the list changes meanwhile.
    this.listeners =
        new CopyOnWriteArrayList<>(new AdEventListener[] {adCallback, scheduleHandler});

    this.imageLoader = ScreensaverProvider.getComponent().imageLoader();
    this.activityWatcher = ScreensaverProvider.getComponent().foregroundAppHelper();
    this.hideTimeout = ScreensaverProvider.getComponent().adSettings().getImpressionDurationTime();
    this.analytics = ScreensaverProvider.getComponent().metricsReporter();
    // Start time of the rotation, used by reportExitTime to measure time on screen.
    this.startTime = item.getStartTime();
  }

  /**
   * The fade-in waits for the configured delay, and its start action launches the slide-in with no
   * delay so both animations run together.
   */
  private void animateActionHint() {
    View actionHintText = view.findViewById(R.id.action_hint_text);
    AnimatorProvider firstAnimation =
        new FadeInAnimation(
            context, context.getResources().getInteger(R.integer.action_hint_fade_in_duration));

    final AnimatorProvider secondAnimation =
        new SlideInAnimation(
            context,
            context.getResources().getDimension(R.dimen.action_hint_translate_y),
            context.getResources().getInteger(R.integer.action_hint_translate_y_duration));

    firstAnimation
        .createAnimator(this, actionHintText)
        .setStartDelay(context.getResources().getInteger(R.integer.action_hint_animation_delay))
        .withStartAction(() -> secondAnimation.createAnimator(this, actionHintText).setStartDelay(0));
  }

  private void animateBackground() {
    View background = view.findViewById(R.id.bg_image);
    AnimatorProvider firstAnimation =
        new FadeInAnimation(
            context, context.getResources().getInteger(R.integer.bg_image_fade_in_duration));

    // With zero or negative idle time the background only fades in; either way its end action
    // marks the animation done.
    if (panDuration > 0) {
      final AnimatorProvider secondAnimation =
          new ZoomPanAnimation(context, parent, panDuration);

      firstAnimation
          .createAnimator(this, background)
          .withEndAction(
              () -> {
                bgAnimationDone = true;
                checkReady();
              })
          .withStartAction(() -> secondAnimation.createAnimator(this, background));
    } else {
      firstAnimation
          .createAnimator(this, background)
          .withEndAction(
              () -> {
                bgAnimationDone = true;
                checkReady();
              });
    }
  }

  /**
   * Uses the background's fade-in duration so the scrim appears in step with the image.
   */
  private void fadeInScrim() {
    View scrim = view.findViewById(R.id.bg_scrim);
    AnimatorProvider firstAnimation =
        new FadeInAnimation(
            context, context.getResources().getInteger(R.integer.bg_image_fade_in_duration));
    firstAnimation.createAnimator(this, scrim);
  }

  private void animateSubtitle() {
    View subtitleContainer = view.findViewById(R.id.subtitle_container);
    AnimatorProvider firstAnimation =
        new FadeInAnimation(
            context,
            context.getResources().getInteger(R.integer.subtitle_container_fade_in_duration));

    final AnimatorProvider secondAnimation =
        new SlideInAnimation(
            context,
            context.getResources().getDimension(R.dimen.subtitle_container_translate_y),
            context.getResources().getInteger(R.integer.subtitle_container_translate_y_duration));

    firstAnimation
        .createAnimator(this, subtitleContainer)
        .setStartDelay(
            context.getResources().getInteger(R.integer.subtitle_container_animation_delay))
        .withStartAction(() -> secondAnimation.createAnimator(this, subtitleContainer).setStartDelay(0));
  }

  private void animateTitle() {
    View title = view.findViewById(R.id.title);
    AnimatorProvider firstAnimation =
        new FadeInAnimation(context, context.getResources().getInteger(R.integer.title_fade_in_duration));

    final AnimatorProvider secondAnimation =
        new SlideInAnimation(
            context,
            context.getResources().getDimension(R.dimen.title_translate_y),
            context.getResources().getInteger(R.integer.title_translate_y_duration));

    firstAnimation
        .createAnimator(this, title)
        .setStartDelay(context.getResources().getInteger(R.integer.title_animation_delay))
        .withStartAction(() -> secondAnimation.createAnimator(this, title).setStartDelay(0));
  }

  private int getActionHintId() {
    return R.string.action_hint_text;
  }

  /**
   * This also sets hasSubtitle as a side effect. It runs from createView, so it must happen before
   * stop and setTransition read the flag. Any of the call to action, provider image or provider text
   * selects the subtitle layout.
   */
  private int getLayoutId() {
    int id = R.layout.sponsored_content_screensaver_item;

    // With no ad or no unified ad the default layout is used and hasSubtitle stays false.
    if (ad != null && ad.getUnifiedAd() != null) {
      ScreensaverUnifiedAd adModel = ad.getUnifiedAd();
      boolean subtitlePresent =
          !TextUtils.isEmpty(adModel.getCallToAction())
              || !TextUtils.isEmpty(adModel.getContentProviderImageUrl())
              || !TextUtils.isEmpty(adModel.getContentProviderStyledText());

      if (subtitlePresent) {
        id = R.layout.sponsored_content_screensaver_item_with_subtitle;
        hasSubtitle = true;
      }
    }
    return id;
  }

  private LayoutInflater getLayoutInflater() {
    return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Seconds are truncated: 12,800 ms on screen records the string "12".
   */
  private void reportExitTime() {
    long millisecondsOnScreen = System.currentTimeMillis() - startTime;
    long secondsOnScreen = TimeUnit.SECONDS.convert(millisecondsOnScreen, TimeUnit.MILLISECONDS);
    analytics.recordString(MetricEvent2.ScreensaverExitTimeAtAdClick, String.valueOf(secondsOnScreen));
  }

  /**
   * The isImpressionFired check keeps a second checkReady call from reporting the same impression
   * twice.
   */
  private void tryShowAd() {
    if (bgAnimationDone && bgImageLoaded) {
      if (!ad.isImpressionFired()) {
        adCallback.reportImpression(ad);
      }
    }
  }

  /**
   * Checks whether all conditions are met to be able to display the ad.
   */
  private void checkReady() {
    tryShowAd();
    scheduleAutoExit();
  }

  /**
   * Restarts the timer so only one is pending; with hideTimeout 1000 the viewable impression is
   * reported on the main thread one second after the later of image load and fade-in end, unless
   * it was already fired.
   */
  private void scheduleAutoExit() {
    if (bgAnimationDone && bgImageLoaded) {
      if (!ad.isViewableImpressionFired()) {
        Disposables.dispose(exitTimer);

        exitTimer =
            Completable.timer(hideTimeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(
                    () -> {
                      adCallback.reportViewableImpression(ad);
                    })
                .subscribe();
      }
    }
  }

  /**
   * The timer is disposed before launching so a viewable impression cannot be reported after the
   * click; requires the ad to have a unified ad.
   */
  private void onExitKey(KeyEvent event) {
    notifyAdClicked();
    reportExitTime();
    Disposables.dispose(exitTimer);
    launchIntent(event, ad.getUnifiedAd().getClickIntentUrl());
  }

  void notifyAdClicked() {
    adCallback.reportClick(ad);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    final int keyCode = event.getKeyCode();

    // Both down and up events of the exit key are consumed while not appeared, but only the first
    // down event (repeat count 0) triggers the exit.
    if (!appeared && event.getKeyCode() == exitKeyCode) {
      if (isExitKeyPress(event)) {
        onExitKey(event);
      }
      return true;
    }
    return false;
  }

  @Override
  public long getDuration() {
    // Builds the fade-out on the whole view and reports its length; a nonzero thermalState creates
    // no animator and returns 0.
    if (thermalState == 0) {
      AnimatorProvider fadeOut =
          new FadeOutAnimation(
              context, context.getResources().getInteger(R.integer.all_views_fade_out_duration));
      fadeOut.createAnimator(this, view);
      return fadeOut.getDuration();
    } else {
      return 0;
    }
  }

  @Override
  public int getIndex() {
    // Returns the view's width, or 0 before createView and after update.
    return view == null ? 0 : view.getWidth();
  }

  @Override
  public long getStartDelay() {
    return displayDuration;
  }

  @Override
  public int getPriority() {
    // Returns the view's height, or 0 before createView and after update.
    return view == null ? 0 : view.getHeight();
  }

  @Override
  public void stop() {
    if (thermalState == 0) {
      animateBackground();
      fadeInScrim();
      animateTitle();

      if (hasSubtitle) {
        animateSubtitle();
      }
      animateActionHint();
    } else {
      Log.d(TAG, "Skipped animation due to thermal state.");
      bgAnimationDone = true;
      checkReady();
    }

    // Listeners are told the ad started whichever branch ran.
    for (AdEventListener listener : listeners) {
      listener.onAdStarted(ad);
    }
  }

  @Override
  public void reset() {
    for (AdEventListener listener : listeners) {
      listener.onAdEnded(ad);
    }

    Disposables.dispose(exitTimer);
  }

  @Override
  public ScreensaverRotation getRotation() {
    return item;
  }

  @Override
  public boolean isLocked() {
    if (ad == null) {
      ad = adCallback.peekAd();
    }
    return ad != null;
  }

  @Override
  public void update() {
    if (bgImageTarget != null) {
      imageLoader.clear(view.getContext(), bgImageTarget);
      bgImageTarget = null;
    }

    if (scrimTarget != null) {
      imageLoader.clear(view.getContext(), scrimTarget);
      scrimTarget = null;
    }

    if (titleImageTarget != null) {
      imageLoader.clear(view.getContext(), titleImageTarget);
      titleImageTarget = null;
    }

    if (providerImageTarget != null) {
      imageLoader.clear(view.getContext(), providerImageTarget);
      providerImageTarget = null;
    }

    view.removeAllViews();
    view = null;

    Disposables.dispose(exitTimer);
  }

  @Override
  public long getTimeoutMillis() {
    return hideDelay;
  }

  @Override
  public void onStart() {
    Log.d(TAG, "Setting screen appeared.");
    appeared = true;
    Disposables.dispose(exitTimer);
  }

  @Override
  public void onStop() {
    Log.d(TAG, "Setting screen disappeared.");
    appeared = false;
    scheduleAutoExit();
  }

  int getAdFormat() {
    // Returns 1 while no ad is held, otherwise the ad's own state value.
    if (ad == null) {
      return 1;
    }

    return ad.getState();
  }

  @Override
  public String getId() {
    return String.valueOf(hashCode());
  }

  private void notifyAppLaunchExit(KeyEvent event) {
    // Called from both the activity observer and the exit fade's end; only whichever of the two
    // comes second passes this check.
    if (appLaunched && exitAnimationDone) {
      inputHandler.handleKeyEvent(event, RETRY_DELAY);
    }
  }

  @Override
  public View getView() {
    return view;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    this.parent = parent;
    this.view = (ViewGroup) inflater.inflate(getLayoutId(), parent, false);
    this.context = view.getContext();

    return view;
  }

  private boolean isExitKeyPress(KeyEvent event) {
    return (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0);
  }

  @Override
  public void setTransition(Priority priority) {
    ScreensaverUnifiedAd adModel = ad.getUnifiedAd();

    if (adModel == null) {
      return;
    }

    view.setContentDescription(adModel.getAccessibilityText());
    ImageView bgImage = view.findViewById(R.id.bg_image);
    // The background skips both disk and memory cache, so each display fetches the image again.
    bgImageTarget =
        imageLoader.loadInto(
            context,
            adModel.getImageUrl(),
            bgImage,
            new RequestOptions()
                .priority(priority.getPriority())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true),
            null,
            new ImageLoadListener(analytics) {

              @Override
              public boolean onResourceReady(
                  Drawable resource,
                  Object model,
                  Target<Drawable> target,
                  DataSource source,
                  boolean isFirstResource) {
                // Only a successful load sets this; a failed background load leaves neither the
                // impression nor the timer triggered.
                bgImageLoaded = true;
                checkReady();
                return super.onResourceReady(resource, model, target, source, isFirstResource);
              }
            });

    ImageView scrim = view.findViewById(R.id.bg_scrim);
    // The scrim is fully disk-cached, and its load result is only recorded as a metric, never
    // gating the impression.
    String scrimUrl = ScreensaverMetrics.getScrimUrl();
    scrimTarget =
        imageLoader.loadInto(
            context,
            scrimUrl,
            scrim,
            new RequestOptions()
                .priority(priority.getPriority())
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            null,
            new ImageLoadListener(analytics) {

              @Override
              public boolean onLoadFailed(
                  GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                SponsoredScreensaverItem.this.analytics.recordEvent(MetricEvent2.AdScrimLoadFailed);
                return super.onLoadFailed(e, model, target, isFirstResource);
              }

              @Override
              public boolean onResourceReady(
                  Drawable resource,
                  Object model,
                  Target<Drawable> target,
                  DataSource dataSource,
                  boolean isFirstResource) {

                SponsoredScreensaverItem.this.analytics.recordEvent(MetricEvent2.AdScrimLoadSucceeded);
                return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
              }
            });

    ViewGroup titleContainer = view.findViewById(R.id.title);

    // A title image replaces the text title and resets the container's margins to start and bottom
    // only.
    if (!TextUtils.isEmpty(adModel.getContentTitleImageUrl())) {
      ImageView titleImage =
          (ImageView)
              getLayoutInflater()
                  .inflate(R.layout.sponsored_content_screensaver_item_image_title, titleContainer,
                      false);
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) titleContainer.getLayoutParams();
      params.setMargins(
          context.getResources().getDimensionPixelSize(R.dimen.fullscreen_elements_start),
          0,
          0,
          context.getResources().getDimensionPixelSize(R.dimen.title_image_margin_bottom));
      titleContainer.setLayoutParams(params);

      // Clearing the container first keeps repeated binding from stacking titles.
      titleContainer.removeAllViews();
      titleContainer.addView(titleImage);
      titleImageTarget =
          imageLoader.loadInto(
              context,
              adModel.getContentTitleImageUrl(),
              titleImage,
              new RequestOptions()
                  .priority(priority.getPriority()),
              null,
              null);
    } else {
      TextView titleText =
          (TextView) getLayoutInflater()
              .inflate(R.layout.sponsored_content_screensaver_item_text_title, titleContainer,
                  false);
      titleText.setText(adModel.getContentTitleStyledText());

      titleContainer.removeAllViews();
      titleContainer.addView(titleText);
    }

    // The call to action fills the subtitle; a provider image is preferred over provider text when
    // both exist.
    if (hasSubtitle) {
      TextView subTitle = view.findViewById(R.id.subtitle);
      subTitle.setText(adModel.getCallToAction());

      ViewGroup providerContainer = view.findViewById(R.id.provider_container);
      View providerView;

      if (!TextUtils.isEmpty(adModel.getContentProviderImageUrl())) {
        providerView =
            createImageProvider(adModel.getContentProviderImageUrl(), providerContainer, priority);
      } else {
        providerView =
            createTextProvider(adModel.getContentProviderStyledText(), providerContainer);
      }
      providerContainer.removeAllViews();
      providerContainer.addView(providerView);
    }

    ((TextView) view.findViewById(R.id.action_hint_text))
        .setText(context.getString(getActionHintId(), IconFontMap.getIcon(exitKeyCode)));
  }

  private View createTextProvider(String details, ViewGroup providerContainer) {
    TextView textProviderView =
        (TextView) getLayoutInflater().inflate(R.layout.text_provider, providerContainer, false);
    textProviderView.setText(details);
    return textProviderView;
  }

  private View createImageProvider(
      String url, ViewGroup providerContainer, Priority priority) {
    // The target is stored so update can clear it; Integer.MIN_VALUE is Glide's original-size
    // value, so the image keeps its own dimensions.
    ImageView imgProviderView =
        (ImageView) getLayoutInflater().inflate(R.layout.image_provider, providerContainer, false);
    providerImageTarget =
        imageLoader.loadInto(
            context,
            url,
            imgProviderView,
            new RequestOptions()
                .priority(priority.getPriority())
                .override(Integer.MIN_VALUE),
            null,
            null);

    return imgProviderView;
  }

  /**
   * Returns without launching when the URL fails to parse, no activity resolves, or the target is
   * an unexported activity in this app's package.
   */
  private void launchIntent(KeyEvent event, String url) {
    Log.d(TAG, "Launching intent with intentUrl: " + url);
    Intent intent;

    try {
      intent = Intent.parseUri(url, 0);
      // The selector is cleared and all four URI-grant flags are removed, so the launched intent
      // carries neither.
      intent.setSelector(null);
      intent.setFlags(
          intent.getFlags()
              & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                  | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    } catch (URISyntaxException e) {
      Log.e(TAG, "Unable to handle intent: " + e.getMessage());
      return;
    }

    intent.putExtra("source", "Screensaver");
    Log.v(TAG, "Intent: " + intent);

    ComponentName componentName = intent.resolveActivity(context.getPackageManager());

    if (componentName == null) {
      Log.e(TAG, "Not able to find a valid app to launch intent: " + intent);
      return;
    }

    ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), 0);

    if (activityInfo == null
        || (!activityInfo.exported
            && context.getPackageName().equals(activityInfo.packageName))) {
      Log.e(TAG, "Not able to launch intent to a non-exported activity: " + intent);
      return;
    }

    Log.d(
        TAG,
        "Package to use to launch intent: " + componentName.getPackageName());

    // A forwarded target in internalPackages is started and the key handed back with no delay; any
    // other target gets the observer and exit fade.
    if (!isInternalIntent(intent.getStringExtra("intentToFwd"))) {
      /*
        Set callback to be called if we exit the screensaver by launching an external intent.
       */
      AmazonActivityManager.IActivitySwitchObserver onActivityResumeObserver =
          new AmazonActivityManager.IActivitySwitchObserver() {
            @Override
            public void onActivityResume(ComponentName cn) {
              Log.v(
                  TAG,
                  "App launch detected: " + cn.getPackageName());
              activityWatcher.removeObserver(this);
              appLaunched = true;
              notifyAppLaunchExit(event);
            }
          };

      activityWatcher.addObserver(onActivityResumeObserver);
      context.startActivity(intent);

      long duration = context.getResources().getInteger(R.integer.exit_fade_out_duration);
      // The fade's start hands the key back with HIDE_TIMEOUT; its end marks the fade done and may
      // trigger the retry with RETRY_DELAY.
      new FadeOutAnimation(context, duration)
          .createAnimator(this, view)
          .withStartAction(() -> inputHandler.handleKeyEvent(event, HIDE_TIMEOUT))
          .withEndAction(
              () -> {
                Log.v(TAG, "Exit animation finished.");
                exitAnimationDone = true;
                notifyAppLaunchExit(event);
              });
    } else {
      Log.v(TAG, "Exit animation bypassed.");
      context.startActivity(intent);
      inputHandler.handleKeyEvent(event, 0);
    }
  }

  /**
   * Returns false for a null, unparseable or unresolvable URI, or a package outside
   * internalPackages.
   */
  private boolean isInternalIntent(String uri) {
    try {
      if (uri != null) {
        ComponentName cn = Intent.parseUri(uri, 0).resolveActivity(context.getPackageManager());

        if (cn != null && (internalPackages.contains(cn.getPackageName()))) {
          return true;
        }
      } else {
        Log.d(TAG, "Null Internal Uri");
      }
    } catch (URISyntaxException e) {
      Log.e(TAG, "Uri Syntax Exception: " + e);
    }

    return false;
  }

  public boolean isSponsored() {
    return true;
  }

  public boolean isPersonalContent() {
    return false;
  }

  @Override
  public String getName() {
    return ScreensaverItemDefaults.getDefaultName(this);
  }

  /**
   * isFocusable and isActive share one default, while isReady and isPaused share the other.
   */
  @Override
  public boolean isFocusable() {
    return ScreensaverItemDefaults.isDefaultActive(this);
  }

  @Override
  public boolean isReady() {
    return ScreensaverItemDefaults.isDefaultEnabled(this);
  }

  @Override
  public boolean isActive() {
    return ScreensaverItemDefaults.isDefaultActive(this);
  }

  @Override
  public boolean isPaused() {
    return ScreensaverItemDefaults.isDefaultEnabled(this);
  }

  @Override
  public List<ScreensaverItemView> getViews() {
    return ScreensaverItemDefaults.defaultViews(this);
  }

  @Override
  public void start2() {
    ScreensaverItemDefaults.applyNormalTransition(this);
  }
}
