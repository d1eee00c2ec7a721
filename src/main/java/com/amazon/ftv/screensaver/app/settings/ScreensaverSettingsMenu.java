/*
 * Builds the screensaver settings menu on top of TvAbstractMenu. It reads SettingsPreferences to
 * give each entry its subtitle, visibility and check state, and applies a chosen entry in
 * updateItem: it writes the preference, reports it to settingsMetrics and publishes a
 * ScreensaverEvent on the shared event subject. The constructor subscribes to that same subject
 * and to the item provider's rotations, and reset() disposes both. attachToView (or createAdapter)
 * must create the SettingsMenuAdapter before show() is called. Choosing a collection entry that is
 * already checked starts a blocking sync on an IO thread, which then either applies the collection
 * or shows an error.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.hints.AlexaHintManager;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import com.amazon.ftv.screensaver.app.providers.CompositeDataProvider;
import com.amazon.ftv.screensaver.app.settings.ui.MenuEntry;
import com.amazon.ftv.screensaver.app.settings.ui.TvAbstractMenu;

import app.paging.PagedDataFetcherRequest;
import app.photos.store.PhotoCollectionConfiguration;
import app.search.collection.CollectionPreset;
import app.photos.model.Filters;
import app.photos.model.SortType;
import app.screensaver.ScreensaverProvider;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.Preconditions;
import app.account.ScreensaverRotation;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricTimer;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;
import app.time.Disposables;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ScreensaverSettingsMenu extends TvAbstractMenu {

  /**
   * Cached Alexa hints capability. It stays null until checkAlexaHintsCapable first queries the
   * capability, and is overwritten only through updateAlexaHintsState.
   */
  private volatile Boolean alexaHintsEnabled = null;
  /**
   * Receives TRUE from show() and FALSE from hide(). Both methods return early when visibility
   * would not change, so this class only emits real transitions.
   */
  private final Subject<Boolean> visibilitySubject = PublishSubject.create();

  private final LayoutInflater layoutInflater;
  /**
   * Holds the in-flight blocking sync started by syncCollectionSelection; that chain's doFinally
   * disposes it.
   */
  private Disposable collectionChangeSubscription;
  private Disposable eventSubscription;

  private final SettingsPreferences settingsPreferences;
  private final ScreensaverView settingsMetrics;
  /**
   * The app-wide event subject. This class publishes setting changes to it and also observes it in
   * subscribeToSettingChanges, so its own events reach its own observer too.
   */
  private final Subject<ScreensaverEvent> settingChanges;
  private final AlexaHintManager alexaHintsCapability;
  private final ProfileTypeSource deviceInfo;
  private final Logger2 logger2;
  /**
   * True for the system menu. It decides whether setMenuEnabled is forwarded, whether back at the
   * top level hides the menu, whether the start time is applied at once, and whether attachToView
   * shows the menu.
   */
  private final boolean systemMenu;
  private final ScreensaverTimeoutHelper screensaverState;
  private final ComponentMetrics eventReporter;
  private Disposable itemProviderSubscription;
  private SettingsMenuAdapter menuAdapter;
  /**
   * Last start time passed to storeStartTime. It is written to screensaverState as the enabled
   * state only when applyPendingStartTime runs.
   */
  private IdleTime pendingStartTime;
  /**
   * Display name of the current selection. It is recomputed in the constructor, in createItem for
   * the collection button, and after a successful applyCollection.
   */
  private volatile String collectionName;

  /**
   * Uses the default settings menu resource and the localized menu title.
   */
  public ScreensaverSettingsMenu(final Context context, final boolean systemMenu) {
    this(
        context,
        systemMenu,
        R.menu.tv_settings_menu,
        context.getString(R.string.adrive_gallery_firetv_screensaver_menu_title));
  }

  /**
   * Always builds a non-system menu, so attachToView shows it straight away and start times are
   * applied immediately.
   */
  public ScreensaverSettingsMenu(final Context context, final int menuId, final String title) {
    this(context, false, menuId, title);
  }

  @Override
  protected boolean hasCheckMark(MenuEntry item) {
    // An entry is treated as checkable only when its title is null; isChecked returns false for
    // every other entry before looking at its id.
    return item.getTitle() == null;
  }

  private ScreensaverSettingsMenu(
      final Context context, final boolean systemMenu, final int menuId, final String title) {
    super(
        context,
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
        menuId,
        title,
        R.id.tv_settings_menu_screen);
    this.systemMenu = systemMenu;
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final AppComponent component = ScreensaverApplication.getComponent();
    settingsPreferences = component.getSettingsPreferences();
    settingsMetrics = component.getSettingsView();
    settingChanges = component.getScreensaverEventSubject();
    alexaHintsCapability = component.getAlexaHintManager();
    deviceInfo = component.getPresenter();
    logger2 = component.getLogger();

    // The name is read from preferences before the subscriptions start, so the collection subtitle
    // is ready on the first build.
    collectionName = getCollectionName();

    subscribeToSettingChanges();
    subscribeToItemProviderEvents();

    screensaverState = component.getCacheHolder();
    eventReporter = new ComponentMetrics("ScreensaverSettings", component.getMetricRecorder());
  }

  @SuppressLint("RestrictedApi")
  public void attachToView(ViewGroup container) {
    // A fresh MenuBuilder is attached on every call. The adapter, though, is created only once
    // from the first item's submenu and is reused when the menu is attached again.
    final Menu menu = new MenuBuilder(getContext());
    super.attach(menu, container);
    if (menuAdapter == null) {
      menuAdapter = newMenuAdapter(menu.getItem(0).getSubMenu());
    }
    // A system menu stays hidden here and appears only through toggleMenu, which runs on the MENU
    // key or a REQUEST_TO_SHOW_SETTINGS event.
    if (!systemMenu && !isShown()) {
      show();
    }
  }

  @Override
  public void reset() {
    // Disposes both constructor subscriptions and any pending page load before the base menu
    // resets; nothing here creates the subscriptions again.
    Disposables.dispose(eventSubscription);
    Disposables.dispose(itemProviderSubscription);
    if (menuAdapter != null) {
      menuAdapter.disposeSubscription();
    }
    super.reset();
  }

  @Override
  protected MenuEntry createItem(MenuItem item) {
    // Ids without a case keep a null subtitle. On/off entries map the boolean preference to a
    // string; for example, shuffle enabled gives the slideshow "on" string.
    String subtitle = null;
    final Context c = getContext();

    switch (item.getItemId()) {
      case R.id.start_time_button:
        subtitle = settingsPreferences.getSettingsStore().getTitle(c);
        // The start time entry also has its title replaced here, in addition to getting the stored
        // start time as its subtitle.
        item.setTitle(c.getString(R.string.adrive_gallery_firetv_screensaver_settings_start_time_option));
        break;
      case R.id.screensaver_collection_button:
        // Re-reading the name keeps the subtitle in step with a selection saved since the last
        // build.
        collectionName = getCollectionName();
        subtitle = collectionName;
        break;
      case R.id.smart_caption_button:
        subtitle =
            c.getString(
                settingsPreferences.isSmartCaptionsEnabled()
                    ? R.string.adrive_gallery_firetv_slideshow_on_option
                    : R.string.adrive_gallery_firetv_slideshow_off_option);
        break;
      case R.id.date_and_clock_button:
        subtitle =
            c.getString(
                settingsPreferences.isDateAndClockEnabled()
                    ? R.string.adrive_gallery_firetv_slideshow_on_option
                    : R.string.adrive_gallery_firetv_slideshow_off_option);
        break;
      case R.id.shuffle_button:
        subtitle =
            c.getString(
                settingsPreferences.isShuffleEnabled()
                    ? R.string.adrive_gallery_firetv_slideshow_on_option
                    : R.string.adrive_gallery_firetv_slideshow_off_option);
        break;
      case R.id.alexa_hints_button:
        subtitle =
            c.getString(
                settingsPreferences.isAlexaHintsEnabled()
                    ? R.string.adrive_gallery_firetv_slideshow_on_option
                    : R.string.adrive_gallery_firetv_slideshow_off_option);
        break;
      case R.id.speed_button:
        subtitle = c.getString(settingsPreferences.getSpeed().getTitleRes());
        break;
      case R.id.display_info_button:
        subtitle =
            c.getString(
                settingsPreferences.isDisplayInfoEnabled()
                    ? R.string.adrive_gallery_firetv_slideshow_on_option
                    : R.string.adrive_gallery_firetv_slideshow_off_option);
        break;
      case R.id.style_button:
        subtitle = c.getString(settingsPreferences.getStyle().getTitleRes());
        break;
    }
    return new MenuEntry(item, subtitle);
  }

  @Override
  protected boolean isItemVisible(final MenuItem item) {
    switch (item.getItemId()) {
      case R.id.alexa_hints_button:
        // Passing false uses the cached capability, so building the menu does not query the
        // capability again once a value is cached.
        return checkAlexaHintsCapable(false);
      case R.id.date_and_clock_button:
        return canToggleDateAndClock();

      case R.id.smart_caption_button:
        return canToggleSmartCaptions();

      case R.id.display_info_button:
        return settingsPreferences.isDisplayInfoSupported();

      default:
        return true;
    }
  }

  @Override
  protected boolean isChecked(MenuEntry item) {
    if (!hasCheckMark(item)) {
      return false;
    }

    // Every checkable entry (one with a null title) needs a case in this switch; any other id
    // reaches the default branch and throws.
    switch (item.getItemId()) {
      case R.id.speed_fast_button:
        return settingsPreferences.getSpeed() == SlideSpeed.FAST;
      case R.id.speed_medium_button:
        return settingsPreferences.getSpeed() == SlideSpeed.MEDIUM;
      case R.id.speed_slow_button:
        return settingsPreferences.getSpeed() == SlideSpeed.SLOW;
      case R.id.style_dissolve_button:
        return settingsPreferences.getStyle() == SlideStyle.DISSOLVE;
      case R.id.style_panzoom_button:
        return settingsPreferences.getStyle() == SlideStyle.PANZOOM;
      case R.id.start_time_5_minutes_button:
        return settingsPreferences.getSettingsStore() == IdleTime._5_MINS;
      case R.id.start_time_10_minutes_button:
        return settingsPreferences.getSettingsStore() == IdleTime._10_MINS;
      case R.id.start_time_15_minutes_button:
        return settingsPreferences.getSettingsStore() == IdleTime._15_MINS;
      case R.id.start_time_never_button:
        return settingsPreferences.getSettingsStore() == IdleTime.NEVER;
      case R.id.screensaver_collection_menu_item:
        // With more than one selected collection, only the MULTIPLE_COLLECTIONS placeholder is
        // checked. With exactly one, both id and type must match: a selection of (id 1, type X)
        // leaves an entry (id 1, type Y) unchecked.
        final Collection2 c = (Collection2) item.getTag();
        final List<Collection2> userSelection =
            settingsPreferences.getSelectedCollection().getCollections();
        if (c == null) {
          return false;
        } else if (userSelection.size() > 1) {
          return CompositeDataProvider.MULTIPLE_COLLECTIONS.equals(c);
        } else {
          final Collection2 selectedCollection = userSelection.get(0);
          return c.getId().equals(selectedCollection.getId())
              && c.getType().equals(selectedCollection.getType());
        }

      default:
        throw new IllegalStateException("Unrecognized menu item with id " + item.getItemId());
    }
  }

  @Override
  protected boolean hasSubMenuItems(MenuItem item) {
    // Every item reports that it has sub items, whatever its id.
    return true;
  }

  @Override
  public void hide() {
    // Returning early when already hidden stops a duplicate FALSE emission.
    if (!isShown()) {
      return;
    }
    super.hide();
    visibilitySubject.onNext(Boolean.FALSE);
  }

  @Override
  public void show() {
    if (menuAdapter == null) {
      throw new IllegalStateException("Attempting to show settings menu before it has been attached.");
    }
    // Items are reloaded on every call, even when the menu is already visible; only the first show
    // emits TRUE and calls setShowEmpty.
    menuAdapter.loadItems();
    if (isShown()) {
      return;
    }
    settingsMetrics.setShowEmpty(systemMenu);
    super.show();
    visibilitySubject.onNext(Boolean.TRUE);
  }

  @Override
  public void setMenuEnabled(boolean enabled) {
    // Non-system menus ignore enable changes completely.
    if (systemMenu) {
      super.setMenuEnabled(enabled);
    }
  }

  @Override
  protected void updateItem(final MenuEntry item) {
    // Leaf choices store the value, report it to settingsMetrics and publish the matching
    // ScreensaverEvent. Parent buttons (start time, speed, style, collection) only make one
    // settingsMetrics call. Start-time choices publish no event; they go through setStartTime,
    // which updates screensaverState instead.
    switch (item.getItemId()) {
      case R.id.start_time_10_minutes_button:
        setStartTime(IdleTime._10_MINS);
        settingsMetrics.showSettingsItem(IdleTime._10_MINS);
        settingsPreferences.setStartTimeFiveMinExplicit(false);
        initViews2();
        break;
      case R.id.start_time_15_minutes_button:
        setStartTime(IdleTime._15_MINS);
        settingsMetrics.showSettingsItem(IdleTime._15_MINS);
        settingsPreferences.setStartTimeFiveMinExplicit(false);
        initViews2();
        break;
      case R.id.start_time_5_minutes_button:
        setStartTime(IdleTime._5_MINS);
        settingsMetrics.showSettingsItem(IdleTime._5_MINS);
        // Only the five minute choice marks the start time as explicitly five minutes. Each other
        // choice clears that flag.
        settingsPreferences.setStartTimeFiveMinExplicit(true);
        initViews2();
        break;
      case R.id.start_time_never_button:
        setStartTime(IdleTime.NEVER);
        settingsMetrics.showSettingsItem(IdleTime.NEVER);
        settingsPreferences.setStartTimeFiveMinExplicit(false);
        // Unlike the other start times, NEVER skips initViews2 and so leaves the
        // reset-on-next-session flag unchanged.
        settingsMetrics.hideLoading();
        break;
      case R.id.start_time_button:
        settingsMetrics.hideEmptyState();
        break;
      case R.id.speed_fast_button:
        settingsPreferences.setSpeed(SlideSpeed.FAST);
        settingsMetrics.showMenuSelection(SlideSpeed.FAST);
        settingChanges.onNext(ScreensaverEvent.SPEED_CHANGE);
        break;
      case R.id.screensaver_collection_button:
        settingsMetrics.showEmptyState();
        break;
      case R.id.speed_medium_button:
        settingsPreferences.setSpeed(SlideSpeed.MEDIUM);
        settingsMetrics.showMenuSelection(SlideSpeed.MEDIUM);
        settingChanges.onNext(ScreensaverEvent.SPEED_CHANGE);
        break;
      case R.id.screensaver_collection_menu_item:
        final Object tag = item.getTag();
        // The MULTIPLE_COLLECTIONS placeholder and entries without a Collection2 tag do nothing.
        // An already checked entry starts the blocking sync. An unchecked one is saved locally at
        // once and announced with COLLECTION_CHANGE.
        if (tag instanceof Collection2 && !CompositeDataProvider.MULTIPLE_COLLECTIONS.equals(tag)) {
          if (item.isChecked()) {
            settingsMetrics.showSessionState(ScreensaverMetric.ScreensaverSettingsBlockingCollectionChange);
            syncCollectionSelection(item);
          } else {
            settingsMetrics.showSessionState(ScreensaverMetric.ScreensaverSettingsNonBlockingCollectionChange);
            setCollection((Collection2) tag);
            settingChanges.onNext(ScreensaverEvent.COLLECTION_CHANGE);
          }
        }
        break;
      case R.id.speed_slow_button:
        settingsPreferences.setSpeed(SlideSpeed.SLOW);
        settingsMetrics.showMenuSelection(SlideSpeed.SLOW);
        settingChanges.onNext(ScreensaverEvent.SPEED_CHANGE);
        break;
      case R.id.smart_caption_button:
        // Each toggle reads the current value, stores the inverse and passes the new value to
        // settingsMetrics. For example, smart captions off becomes true, then setScrollable(true)
        // runs.
        final boolean smartCaptionsEnabled = !settingsPreferences.isSmartCaptionsEnabled();
        settingsPreferences.setSmartCaptionsEnabled(smartCaptionsEnabled);
        settingsMetrics.setScrollable(smartCaptionsEnabled);
        settingChanges.onNext(ScreensaverEvent.SMART_CAPTIONS_CHANGE);
        break;
      case R.id.shuffle_button:
        // This holds the old value, so the negation passed on the next two lines is the new value.
        boolean shuffleEnabled = settingsPreferences.isShuffleEnabled();
        settingsPreferences.setShuffleEnabled(!shuffleEnabled);
        settingsMetrics.setErrorVisible(!shuffleEnabled);
        settingChanges.onNext(ScreensaverEvent.SHUFFLE_CHANGE);
        break;
      case R.id.style_button:
        settingsMetrics.clearCollections();
        break;
      case R.id.speed_button:
        settingsMetrics.showError();
        break;
      case R.id.style_dissolve_button:
        settingsPreferences.setStyle(SlideStyle.DISSOLVE);
        settingsMetrics.showCollectionItem(SlideStyle.DISSOLVE);
        settingChanges.onNext(ScreensaverEvent.STYLE_CHANGE);
        break;
      case R.id.style_panzoom_button:
        settingsPreferences.setStyle(SlideStyle.PANZOOM);
        settingsMetrics.showCollectionItem(SlideStyle.PANZOOM);
        settingChanges.onNext(ScreensaverEvent.STYLE_CHANGE);
        break;
      case R.id.date_and_clock_button:
        // This variable is reused by the display info and Alexa hints cases, because all cases of
        // a switch share one scope.
        boolean enabled = !settingsPreferences.isDateAndClockEnabled();
        settingsPreferences.setDateAndClockEnabled(enabled);
        settingsMetrics.setVisible(enabled);
        settingChanges.onNext(ScreensaverEvent.DATE_AND_CLOCK_CHANGE);
        break;
      case R.id.display_info_button:
        enabled = !settingsPreferences.isDisplayInfoEnabled();
        settingsPreferences.setDisplayInfoEnabled(enabled);
        settingsMetrics.setLoading(enabled);
        settingChanges.onNext(ScreensaverEvent.DISPLAY_INFO_CHANGE);
        break;
      case R.id.alexa_hints_button:
        enabled = !settingsPreferences.isAlexaHintsEnabled();
        settingsPreferences.setAlexaHintsEnabled(enabled);
        settingsMetrics.setEnabled(enabled);
        settingChanges.onNext(ScreensaverEvent.ALEXA_HINTS_CHANGE);
        break;
    }
  }

  @Override
  protected boolean canGoBack() {
    // Kept as an override point; handleBackPress calls it to decide between stepping back and
    // closing.
    return super.canGoBack();
  }

  public boolean handleKeyEvent(KeyEvent event) {

    // Returns true when the key is consumed. On key down, MENU toggles the menu, BACK is consumed
    // only while the menu is shown, and DPAD center is consumed while the error is visible.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      final int keyCode = event.getKeyCode();
      if (keyCode == KeyEvent.KEYCODE_MENU) {
        toggleMenu();
        return true;
      } else if (keyCode == KeyEvent.KEYCODE_BACK) {
        return isShown();
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && isErrorVisible()) {
        return true;
      }
    }
    if (event.getAction() == KeyEvent.ACTION_UP) {
      // While the error overlay is up, only BACK or DPAD center releases are handled, and both
      // just dismiss it; every other key passes through.
      if (isErrorVisible()) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
          setErrorVisible(false);
          return true;
        }
        return false;
      }
      final int keyCode = event.getKeyCode();
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        // Back handled through a key passes false, so no menu-tap metric is recorded on this path.
        return handleBackPress(false);
      } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The toggle already happened on key down; consuming the release stops it from
            // reaching other handlers.
            return true;
      }
    }
    return false;
  }

  public boolean handleBackPress(final boolean logMetrics) {
    // Returns false when hidden, so the caller handles back itself.
    if (!isShown()) {
      return false;
    }

    final boolean result;
    String closeReason = null;
    // If the menu can step back, back navigates up one level. If it cannot, a system menu closes.
    // A non-system menu at its top level returns false without closing.
    if (canGoBack()) {
      result = navigateBack();
      closeReason = "SettingsBack";
    } else if (systemMenu) {
      hide();
      result = true;
      closeReason = "SettingsClosed";
    } else {
      result = false;
    }
    // A metric is recorded only when the caller asks for it and back actually navigated or closed
    // the menu. It is tagged "System" or "Settings" according to systemMenu.
    if (closeReason != null && logMetrics) {
      final MetricsEvent event = new MetricsEvent();
      event.addMetric(ScreensaverMetric.ScreensaverMenuTap, 1);
      event.setValue(closeReason);
      event.setTagName(systemMenu ? "System" : "Settings");
      goBack().record(event);
    }
    return result;
  }

  // Alexa hints are never offered on device type 7091 or for manufacturer collections.
  private boolean checkAlexaHintsCapable(final boolean forceRefresh) {
    if (7091 == deviceInfo.getProfileType()
        || settingsPreferences.isManufacturerCollection()) {
      return false;
    }

    // A forced refresh, coming from ALEXA_HINTS_CAPABILITIES_CHANGED, skips the cache and queries
    // the capability again. The early return above never touches the cache.
    if (alexaHintsEnabled != null && !forceRefresh) {
      return alexaHintsEnabled;
    }

    boolean capabilityResult = alexaHintsCapability.isCapable();
    updateAlexaHintsState(capabilityResult);
    return capabilityResult;
  }

  void updateAlexaHintsState(boolean newState) {
    // Refreshes only on a real change. The first call, while the cache is null, always refreshes,
    // but a cached true followed by true does nothing.
    if (alexaHintsEnabled != null && alexaHintsEnabled == newState) {
      return;
    }

    alexaHintsEnabled = newState;
    refresh();
  }

  /**
   * The screen-off timeout is updated at once. The enabled state is applied immediately only for
   * non-system menus; system menus wait for applyPendingStartTime. The tag argument decides
   * whether the start time is marked as a user-selected choice.
   */
  void storeStartTime(final IdleTime newStartTime, final boolean tag) {
    pendingStartTime = newStartTime;
    screensaverState.setScreenOffTimeout(pendingStartTime);

    if (!systemMenu) {
      applyPendingStartTime();
    }
    if (tag) {
      settingsPreferences.markStartTimeContentSelected();
    }
  }

  private void setStartTime(final IdleTime newStartTime) {
    // The menu-driven path always marks the choice as user selected; applyStartTime passes false
    // instead.
    storeStartTime(newStartTime, true);
  }

  public String getCollectionName() {
    CollectionsResponse2 selectedCollections = settingsPreferences.getSelectedCollection();
    // With several collections selected, the placeholder's name is used. Otherwise the name is the
    // localized title of the first selected collection.
    if (selectedCollections.getCollections().size() > 1) {
      return CompositeDataProvider.MULTIPLE_COLLECTIONS.getName();
    } else {
      return ScreensaverApplication.getComponent()
          .getCollectionTypeMapper()
          .withLocalizedTitle(selectedCollections.getCollections().get(0))
          .getName();
    }
  }

  void setCollection(final Collection2 newCollection) {
    // The flag passed to setCollectionWithFlag becomes applyCollection's blocking argument;
    // userAway is always false on this path.
    setCollectionWithFlag(newCollection, false);
  }

  void setCollectionWithFlag(final Collection2 newCollection, final boolean standby) {
    applyCollection(newCollection, standby, false);
  }

  void applyCollection(final Collection2 newCollection, boolean blocking, boolean userAway) {
    final BasicScreensaverCollectionSelection selection;
    // userAway chooses which of two constants is passed to the selection. The blocking sync passes
    // true, and the menu path passes false.
    selection =
        new BasicScreensaverCollectionSelection(
            Arrays.asList(newCollection),
            userAway ? 594514 : 759567,
            ScreensaverApplication.getComponent().getSystemUtil());
    // If the save throws IOException, the steps after it are skipped: metrics, name, refresh and
    // the personalization flag stay unchanged, and the error is only logged.
    try {
      settingsPreferences.saveCollectionSelection(selection, true);
      settingsMetrics.setCollectionSelected(selection, blocking);
      collectionName = getCollectionName();
      refresh();
      settingsPreferences.setPersonalizationInProgress(false);
    } catch (IOException ioe) {
      logger2.wtf(
          "ScreensaverSettings", "Unable to set the new screensaver selection.", ioe);
    }
  }

  public void applyPendingStartTime() {
    // Does nothing until storeStartTime has run at least once.
    if (pendingStartTime != null) {
      screensaverState.setScreensaverEnabled(pendingStartTime);
    }
  }

  public void syncStartTimeIfNeeded() {
    // Reapplies the stored start time when the contextual timeout is out of sync, or when the
    // stored value has a minute count of 2.
    if (isStartTimeDisabled()) {
      applyStartTime();
    }
  }

  private boolean canToggleDateAndClock() {
    if (settingsPreferences.isManufacturerCollection()) {
      return false;
    }
    return settingsPreferences.isDateAndClockAccurate();
  }

  private boolean canToggleSmartCaptions() {
    return settingsPreferences.isSmartCaptionsSupported()
        && !settingsPreferences.isAmazonOrManufacturerCollection();
  }

  /**
   * show() throws if nothing is attached yet. The exception is logged, so a MENU press or show
   * request that arrives early does not crash.
   */
  private void toggleMenu() {
    if (isShown()) {
      hide();
    } else {
      try {
        show();
      } catch (final IllegalStateException e) {
        logger2.w("ScreensaverSettings", "Unable to show settings menu.", e);
      }
    }
  }

  private boolean isStartTimeDisabled() {
    return !screensaverState.isContextualTimeoutInSync() ||
            settingsPreferences.getSettingsStore().getMinutes() == 2;
  }

  // A stored start time with value 2 is replaced by five minutes.
  private void applyStartTime() {
    // Passing false to storeStartTime means this path does not mark the start time as user
    // selected; the menu is refreshed either way.
    final IdleTime startTime = settingsPreferences.getSettingsStore();
    if (startTime.getMinutes() == 2) {
      settingsPreferences.setStartTimeFiveMinExplicit(false);
      storeStartTime(IdleTime._5_MINS, false);
    } else {
      storeStartTime(startTime, false);
    }
    refresh();
  }

  SettingsMenuAdapter newMenuAdapter(final Menu collection) {
    // Package-private factory used by both attachToView and createAdapter to build the shared
    // adapter.
    return new SettingsMenuAdapter(R.layout.tv_menu_list_item, layoutInflater, collection, this);
  }

  private void subscribeToItemProviderEvents() {
    // Each non-null rotation is delivered on the main thread and only triggers refresh().
    // Completion and errors are just logged, and the observer is kept so reset() can dispose it.
    final DisposableObserver<ScreensaverRotation> observer =
        new DisposableObserver<ScreensaverRotation>() {
          @Override
          public void onComplete() {
            logger2.w("ScreensaverSettings", "Unexpected invocation of onComplete()! Ignoring.");
          }

          @Override
          public void onNext(ScreensaverRotation event) {
            logger2.d("ScreensaverSettings", "Handling enabled state change from Sponsored Content " +
                    "ScreensaverItemProvider.");
            if (event == null) {
              logger2.w(
                  "ScreensaverSettings", "Null ItemProvider passed as source of event. Ignoring.");
              return;
            }
            refresh();
          }

          @Override
          public void onError(Throwable e) {
            logger2.e("ScreensaverSettings", "Error while publishing event", e);
          }
        };
    ScreensaverProvider.getItemProvider(ScreensaverApplication.getComponent().getPowerManager())
        .getRotations()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer);
    itemProviderSubscription = observer;
  }

  private void subscribeToSettingChanges() {
    // Acts on only two event types. Every other event on the shared subject is ignored, including
    // the change events this class publishes itself.
    final DisposableObserver<ScreensaverEvent> observer =
            new DisposableObserver<ScreensaverEvent>() {
              @Override
              public void onComplete() {
                Preconditions.fail("Complete should not be called in the current flow.");
              }

              @Override
              public void onNext(final ScreensaverEvent event) {
                if (event == ScreensaverEvent.ALEXA_HINTS_CAPABILITIES_CHANGED) {
                  checkAlexaHintsCapable(true);
                }
                if (event == ScreensaverEvent.REQUEST_TO_SHOW_SETTINGS) {
                  toggleMenu();
                }
              }

              @Override
              public void onError(Throwable e) {
                logger2.e("ScreensaverSettings",
                        "Error encountered when subscribing for screensaver events",
                        e);
              }
            };
    settingChanges.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
    eventSubscription = observer;
  }

  private void openSystemSettings() {
    final AppComponent component = ScreensaverApplication.getComponent();
    final Context c = component.getContext();
    // Called only when a blocking collection sync fails while the menu is hidden.
    component.getViewFactory().open(c, 2);
  }

  void initViews2() {
    // Clears the reset-on-next-session flag and records the ClearScreensaverStartTimeResetToNever
    // metric; it runs after the 5, 10 and 15 minute choices.
    settingsPreferences.setResetOnNextSession(false);
    final AppComponent component = ScreensaverApplication.getComponent();
    component.getMetricRecorder()
        .record(
            "ScreensaverSettings", ScreensaverMetric.ClearScreensaverStartTimeResetToNever);
  }

  @Override
  protected RecyclerView.Adapter<MenuItemViewHolder> createAdapter(Menu menu) {
    // A menu whose first item is the collection marker gets the single shared SettingsMenuAdapter,
    // created here if needed; other menus get the base adapter.
    MenuItem firstItem = menu.getItem(0);
    if (firstItem != null && firstItem.getItemId() == R.id.collection_item_marker) {
      if (menuAdapter == null) {
        menuAdapter = newMenuAdapter(menu);
      }
      return menuAdapter;
    }
    return super.createAdapter(menu);
  }

  /**
   * Shows loading and starts a latency timer, then syncs the selection on an IO thread and handles
   * the result on the main thread. Success applies the collection with userAway true, updates the
   * endpoint state and publishes COLLECTION_CHANGE. Failure shows the error overlay if the menu is
   * visible, or opens system settings if not.
   */
  private void syncCollectionSelection(final MenuEntry item) {
    settingsMetrics.showSessionState(ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeStarted);
    setLoadingVisible(true);
    final AppComponent component = ScreensaverApplication.getComponent();
    final UssSyncHelper ussSyncHelper = component.getUssSyncHelper();
    final Collection2 collection = (Collection2) item.getTag();
    final DeviceEnvironment system = component.getSystemUtil();
    // Uses the same constant that applyCollection passes when userAway is false.
    final BasicScreensaverCollectionSelection selection = new BasicScreensaverCollectionSelection(Arrays.asList(collection), 759567, system);
    final MetricTimer timer = new MetricTimer(component.getMetricRecorder(), system, "ScreensaverMetrics", null, ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeLatency, false);
    timer.start();
    collectionChangeSubscription = Completable.fromAction(
            () -> ussSyncHelper.syncSelectionToUss(selection, "BlockingCollectionChange")
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> Disposables.dispose(collectionChangeSubscription)).subscribe(
    () -> {
      timer.stop();
      settingsMetrics.showSessionState(ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeSucceeded);
      applyCollection(collection, false, true);
      ussSyncHelper.updateEndpointState();
      setLoadingVisible(false);
      // Navigates back to the chosen entry only if the user is still on a collection entry when
      // the sync finishes.
      if (getCurrentItem() != null && getCurrentItem().getItemId() == R.id.screensaver_collection_menu_item) {
        navigateTo(item);
      }
      settingChanges.onNext(ScreensaverEvent.COLLECTION_CHANGE);
    }, ex -> {
      timer.stop();
      settingsMetrics.showSessionState(ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeFailed);
      setLoadingVisible(false);
      if (isShown()) {
        setErrorVisible(true);
      } else {
        openSystemSettings();
      }
      logger2.e("ScreensaverSettings", "Error while syncing collection selection");
    });
  }

  public Observable<Boolean> getVisibilityObservable() {
    // Backed by a PublishSubject, so subscribers see only emissions made after they subscribe.
    return visibilitySubject;
  }

  ComponentMetrics goBack() {
    return eventReporter;
  }

  protected boolean navigateBack() {
    // The values 4 and 1 equal KeyEvent.KEYCODE_BACK and KeyEvent.ACTION_UP, so this replays a
    // back key release through the base menu.
    return super.handleKeyEvent(4, 1);
  }

  /**
   * Pages MenuEntry rows from a MenuPageDataSource into the RecyclerView. A row click makes that
   * entry the base menu's current item.
   */
  public static class SettingsMenuAdapter extends PagedListAdapter<MenuEntry, MenuItemViewHolder> implements OnMenuItemClickListener {

    private final int itemLayoutId;
    private final TvAbstractMenu menuListener;
    private final PagedDataFetcherRequest<PhotoCollectionConfiguration> collectionPager;
    private final LayoutInflater layoutInflater;
    private final Menu menu;
    private Disposable loadSubscription;
    private DataSource dataSourceFactory;

    SettingsMenuAdapter(
        final int layoutId,
        final LayoutInflater layoutInflater,
        final Menu menu,
        final TvAbstractMenu listener) {
      // Both callbacks compare with equals, so an entry that changed in any way counts as a
      // different item rather than a content update.
      super(new DiffUtil.ItemCallback<MenuEntry>() {
        @Override
        public boolean areItemsTheSame(MenuEntry oldItem, MenuEntry newItem) {
          return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MenuEntry oldItem, MenuEntry newItem) {
          return oldItem.equals(newItem);
        }
      });
      itemLayoutId = layoutId;
      menuListener = listener;
      this.layoutInflater = layoutInflater;
      this.menu = menu;

      final PhotoCollectionConfiguration.Builder configBuilder = PhotoCollectionConfiguration.builder();
      configBuilder.filters(new Filters());
      configBuilder.collectionType(CollectionPreset.CUSTOM);
      configBuilder.sortType(SortType.CREATED_DATE_DESC);
      final PhotoCollectionConfiguration config = configBuilder.build();
      // Starts at offset 0 with a custom collection preset sorted by newest first; its next token
      // is the initial key of every PagedList.
      collectionPager = new PagedDataFetcherRequest<>(0, config, null);

      // An invalidated Paging DataSource cannot be reused, so reloadItems replaces this one
      // instead of reloading it.
      dataSourceFactory =
          new MenuPageDataSource(
              ScreensaverApplication.getComponent().getCollectionProvider(),
              this.menu);
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      final View itemView = layoutInflater.inflate(itemLayoutId, viewGroup, false);
      return new MenuItemViewHolder(itemView, menuListener);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder menuItemViewHolder, int i) {
      menuItemViewHolder.bind(getItem(i), this, i);
    }

    public void disposeSubscription() {
      Disposables.dispose(loadSubscription);
    }

    PagedList.Config buildPagedListConfig() {
      final PagedList.Config.Builder configBuilder =
          new PagedList.Config.Builder();
      configBuilder.setPageSize(100);
      // Pages hold 100 entries, the first load asks for 100, and the next page is fetched when
      // binding comes within 50 entries of the loaded edge.
      configBuilder.setInitialLoadSizeHint(100);
      configBuilder.setPrefetchDistance(50);
      return configBuilder.build();
    }

    public void loadItems() {
      // Disposing the previous load means only the latest list is submitted. Load errors are
      // swallowed, so the adapter keeps its previous list.
      if (loadSubscription != null && !loadSubscription.isDisposed()) {
        loadSubscription.dispose();
      }

      loadSubscription =
          Single.fromCallable(() -> createPagedList(collectionPager))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(this::submitList, ex -> {});
    }

    public void reloadItems() {
      // Invalidates the old source before creating a new one, so the current list stops loading
      // from it.
      dataSourceFactory.invalidate();
      dataSourceFactory =
          new MenuPageDataSource(
              ScreensaverApplication.getComponent().getCollectionProvider(),
              this.menu);
      loadItems();
    }

    @Override
    public void onItemClick(MenuEntry item, int position) {
      menuListener.setCurrentItem(item);
    }

    private PagedList<MenuEntry> createPagedList(
        PagedDataFetcherRequest<PhotoCollectionConfiguration> collectionPager) {
      // Uses the component's executors for notifications and background fetches, and starts paging
      // from the request's next token.
      final PagedList.Builder pagedListBuilder =
          new PagedList.Builder<>(
              dataSourceFactory, buildPagedListConfig());
      pagedListBuilder.setNotifyExecutor(ScreensaverApplication.getComponent().getExecutor());
      pagedListBuilder.setFetchExecutor(ScreensaverApplication.getComponent().getBackgroundExecutor());

      pagedListBuilder.setInitialKey(collectionPager.getNextToken());

      return pagedListBuilder.build();
    }
  }
}
