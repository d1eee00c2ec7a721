/*
 * Tells the user that the chosen album or group has no content and offers two choices. The heading
 * text is picked by the "collection_type" extra and filled with the collection name. Now and Later
 * each record a customer metric tagged with the type. Now then finishes only this screen, while
 * Later finishes every activity in the task.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

public class ContentNotFoundActivity extends TakeoverBaseActivity {

  private String collectionName;
  private CollectionType collectionType;

  /**
   * Writes the type by its enum name so that onCreate can rebuild it with valueOf.
   */
  public static Intent createIntent(
      Context context, CollectionType collectionType, String collectionName) {
    Intent intent = new Intent(context, ContentNotFoundActivity.class);
    intent.putExtra("collection_type", collectionType.name());
    intent.putExtra("collection_name", collectionName);
    return intent;
  }

  private int refreshProgress() {
    // Unlike the add-photos prompt, GROUP is the tested case here, so any non-GROUP type gets the
    // album header.
    return collectionType == CollectionType.GROUP
        ? R.string.adrive_gallery_screensaver_no_content_header_group
        : R.string.adrive_gallery_screensaver_no_content_header_album;
  }

  private void setupButtons() {
    TextView description = findViewById(R.id.chooser_heading);
    description.setText(getString(refreshProgress(), collectionName));

    // Any type other than GROUP is tagged "ALBUM" in the metrics.
    final String collectionTypeString = collectionType == CollectionType.GROUP ? "GROUP" :
        "ALBUM";

    findViewById(R.id.now_button)
        .setOnClickListener(
            view -> {
              MetricsEvent event = new MetricsEvent();
              event.addMetric(ScreensaverMetric.AddPhotosNowClick, 1);
              event.setTagName(collectionTypeString);
              event.setPageName(getPageName());
              getMetrics().record(event, RecordingType.CUSTOMER);

              // Finishing only this screen returns to the one that launched it.
              finish();
            });

    findViewById(R.id.later_button)
        .setOnClickListener(
            view -> {
              MetricsEvent event = new MetricsEvent();
              event.addMetric(ScreensaverMetric.AddPhotosLaterClick, 1);
              event.setTagName(collectionTypeString);
              event.setPageName(getPageName());
              getMetrics().record(event, RecordingType.CUSTOMER);

              // Closes every activity in the task, leaving the flow entirely.
              finishAffinity();
            });
  }

  @Override
  protected TakeoverStep getCurrentStep() {
    return TakeoverStep.CONTENT_NOT_FOUND;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_content_not_found);

    // valueOf throws when the extra is missing or unrecognized.
    collectionType = CollectionType.valueOf(getIntent().getStringExtra("collection_type"));
    collectionName = getIntent().getStringExtra("collection_name");

    setupButtons();
    findViewById(R.id.now_button).requestFocus();
  }

  @Override
  protected String getPageName() {
    return "AddPhotosReminder";
  }
}
