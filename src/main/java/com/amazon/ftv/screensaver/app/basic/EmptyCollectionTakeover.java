/*
 * Drives the takeover shown when the selected screensaver collection has no photos. The text comes
 * from string resources, and the action hint names the first selected collection, choosing group
 * or album wording by its type. User actions go to an EmptyScreensaverBehavior built with this
 * takeover's fixed name. onNegativeClick asks it to show, and onDismiss switches to the default
 * collection. onHide finds the first selected collection with a non-empty name and launches
 * DownloadAppActivity for it. The selection is read from settings preferences on every call, so
 * results follow the current selection.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.CollectionType;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.DownloadAppActivity;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.Collection2;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import io.reactivex.Single;

import java.util.List;

public class EmptyCollectionTakeover extends TakeoverItem implements TakeoverItem.TakeoverActions, TakeoverItem.TakeoverStrings {

  private final SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();
  /**
   * Application logger, used by onHide for its warning and error.
   */
  private final Logger2 logger3 = ScreensaverApplication.getComponent().getLogger();
  private final EmptyScreensaverBehavior behavior;

  /**
   * Construct the takeover, launching from the given context, and reporting to the given recorder.
   *
   * @param context Context is used for string resources, as well as the parent for launching
   *          intents.
   * @param metrics MetricRecorder for recording metrics to.
   */
  public EmptyCollectionTakeover(Context context, MetricRecorder metrics) {
    super(context, metrics);
    // The behavior receives the fixed positive button text, which it passes to Takeover as the
    // takeover name attached to its metrics.
    this.behavior = new EmptyScreensaverBehavior(getPositiveButtonText());
  }

  @Override
  public String getErrorMessage() {

    return getContext().getString(R.string.adrive_gallery_screensaver_empty_state_takeover_positive_button);
  }

  @Override
  public String getBody() {
    return getContext().getString(R.string.adrive_gallery_screensaver_empty_state_takeover_negative_button);
  }

  @Override
  public String getActionHint() {
    // Reads index 0 directly, so the selection must hold at least one collection before this is
    // called.
    final Collection2 collection = settings.getSelectedCollection().getCollections().get(0);
    final boolean isGroup = Collection2.CollectionType.GROUP.equals(collection.getType());
    final int bodyResId = isGroup ? R.string.adrive_gallery_screensaver_empty_state_takeover_body_group : R.string.adrive_gallery_screensaver_empty_state_takeover_body_album;
    // The collection name is the format argument of the chosen resource; for example, a group
    // named Family fills the group body string with Family.
    return getContext().getString(bodyResId, collection.getName());
  }

  @Override
  public void onShow(boolean firstTime, int showCount, long timeSinceLastShow) {

  }

  @Override
  public boolean isDismissable() {
    return TakeoverActionsKt.isTakeoverDismissable(this);
  }

  @Override
  public void onDismiss() {
    // Through the behavior, dismissing records a use-default click, saves the default collection
    // as the selection and publishes a collection change.
    behavior.dismiss();
  }

  @Override
  public int getLayoutType() {
    // Layout type 0, shared with the incentive and unsupported-collection takeovers.
    return 0;
  }

  @Override
  public TakeoverActions getActions() {
    return this;
  }

  @Override
  public TakeoverStrings getStrings() {
    return this;
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.adrive_gallery_screensaver_empty_state_takeover_title);
  }

  @Override
  public String getName() {
    return "EmptyTakeoverOverlay";
  }

  @Override
  public void onNegativeClick() {
    behavior.show();
  }

  @Override
  public void onHide() {
    // More than one selected collection only logs a warning; the flow still goes on with the first
    // named one.
    List<Collection2> collections = settings.getSelectedCollection().getCollections();
    if (collections.size() != 1) {
      logger3.w("EmptyTakeoverOverlayType", "Empty state while multiple collections are set!");
    }
    // If no collection has a non-empty name, an empty selection included, an error is logged and
    // nothing is launched.
    final Collection2 collection = findNamedCollection(collections);
    if (collection == null) {
      logger3.e("EmptyTakeoverOverlayType", "Can't run the Add Photos flow for a collection with no name");
      return;
    }

    // Maps the account collection type onto the takeover's own CollectionType; anything that is
    // not GROUP becomes ALBUM.
    final CollectionType type = Collection2.CollectionType.GROUP == collection.getType() ?
                          CollectionType.GROUP :
                          CollectionType.ALBUM;
    // The intent carries the collection's id and name. Launching goes through the behavior, which
    // records an add-photos click before starting it.
    Intent i = DownloadAppActivity.createIntent(getContext(), type, collection.getId(), collection.getName(), true);
    behavior.launchIntent(i, "EmptyTakeover");
  }

  /**
   * Linear search that stops at the first collection whose name is neither null nor empty,
   * returning null if none is found. For names "", "Trip", "Home" it returns the Trip collection.
   */
  private Collection2 findNamedCollection(List<Collection2> collections) {
    Collection2 selectedCollection = null;
    for (int k = 0; selectedCollection == null && k < collections.size(); k++) {
      Collection2 c = collections.get(k);
      if (!TextUtils.isEmpty(c.getName())) {
        selectedCollection = c;
      }
    }
    return selectedCollection;
  }

  @Override
  public String getPositiveButtonText() {
    return "EmptyTakeover";
  }

  @Override
  public String getNegativeButtonText() {
    return null;
  }

  @Override
  public String getSubtitle() {
    return TakeoverStringsKt.getFooterText(this);
  }

  @Override
  public void onPositiveClick() {
    TakeoverActionsKt.onTakeoverShown(this);
  }

  @Override
  public String getFooter() {
    return TakeoverStringsKt.getBodyText(this);
  }

  @Override
  public Single<Boolean> observeVisibility() {
    return TakeoverActionsKt.getVisibilityStream(this);
  }
}
