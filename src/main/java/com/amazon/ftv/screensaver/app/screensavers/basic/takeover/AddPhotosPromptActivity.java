/*
 * Asks the user to add photos to an album or group. It reads the collection type, id and name from
 * extras and fills the image and text for that type. A timer starts on each resume and stops when
 * Next is pressed. Next asks the view model to check the collection's contents. While loading, the
 * view model's flag disables Next and shows a progress bar. Each content result is recorded as a
 * metric and routes to ScreensaverSetActivity when photos exist, or to ContentNotFoundActivity
 * when they don't.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.MetricTimer;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

public class AddPhotosPromptActivity extends TakeoverBaseActivity {

  private CollectionType collectionType;
  private String collectionId;
  private String collectionName;

  private MetricTimer pageTracker;

  private AddPhotosPromptViewModel viewModel;

  private View nextButton;
  private View progressBar;

  /**
   * The type is stored by its enum name so that onCreate can rebuild it with valueOf; a null
   * collectionType throws here.
   */
  public static Bundle createArguments(
      CollectionType collectionType, String collectionId, String collectionName) {
    Bundle bundle = new Bundle();
    bundle.putString("collection_type", collectionType.name());
    bundle.putString("collection_id", collectionId);
    bundle.putString("collection_name", collectionName);
    return bundle;
  }

  @Override
  protected TakeoverStep getCurrentStep() {
    return TakeoverStep.ADD_PHOTOS;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_photos_prompt);

    // valueOf throws if the extra is missing or is not a CollectionType name, so callers must
    // supply it, for example through createArguments.
    collectionType = CollectionType.valueOf(getIntent().getStringExtra("collection_type"));
    collectionId = getIntent().getStringExtra("collection_id");
    collectionName = getIntent().getStringExtra("collection_name");

    AppComponent component = ScreensaverApplication.getComponent();
    pageTracker =
        new MetricTimer(
            component.getMetricRecorder(),
            component.getSystemUtil(),
            "Takeover",
            getPageName(),
            ScreensaverMetric.ScreensaverOnboardingNext,
            collectionType.name(),
            true);

    // The view model is scoped to this activity, so its LiveData state survives configuration
    // changes.
    viewModel = ViewModelProviders.of(this).get(AddPhotosPromptViewModel.class);
    bindViews();
    observeViewModel();
  }

  /**
   * Returns the third description string; ALBUM gets the album text and any other type falls back
   * to the group text.
   */
  private int refreshProgress() {
    return collectionType == CollectionType.ALBUM
        ? R.string.adrive_gallery_screensaver_add_photos_prompt_album_description_3
        : R.string.adrive_gallery_screensaver_add_photos_prompt_group_description_3;
  }

  private int getImageRes() {
    return collectionType == CollectionType.ALBUM ? R.drawable.phone_albums : R.drawable.phone_groups;
  }

  private int getSecondaryDescriptionRes() {
    return collectionType == CollectionType.ALBUM
        ? R.string.adrive_gallery_screensaver_add_photos_prompt_album_description_2
        : R.string.adrive_gallery_screensaver_add_photos_prompt_group_description_2;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The timer restarts on every resume, so returning from a later screen begins a new
    // measurement.
    pageTracker.start();
  }

  private void bindViews() {
    nextButton = findViewById(R.id.next_button);
    progressBar = findViewById(R.id.progress_bar);

    nextButton.setOnClickListener(view -> {
      // The timer stops before the content check, so the lookup time is not included in the page
      // timing.
      pageTracker.stop();
      viewModel.checkCollectionContents(collectionType, collectionId);
    });

    ImageView image = findViewById(R.id.phone_image);
    image.setImageResource(getImageRes());
    TextView description = findViewById(R.id.description_text_2);
    description.setText(getSecondaryDescriptionRes());
    TextView description2 = findViewById(R.id.description_text_3);
    // The collection name fills the format argument of the chosen string.
    description2.setText(getString(refreshProgress(), collectionName));
  }

  private void observeViewModel() {
    viewModel
        .getIsLoading()
        .observe(this, loading -> {
          // Disabling Next while loading keeps a second check from starting before the first one
          // answers.
          nextButton.setEnabled(!loading);
          progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        });

    // This activity is not finished here, so Back from either destination returns to this prompt.
    viewModel.getHasContent().observe(this, (containsContent) -> {
      MetricsEvent event = new MetricsEvent();
      event.setTagName(collectionType.name());
      event.setPageName(getPageName());

      event.addMetric(
          containsContent ? ScreensaverMetric.PhotosDetected : ScreensaverMetric.NoPhotosDetected,
          1);
      getMetrics().record(event, RecordingType.CUSTOMER);

      if (containsContent) {
        Intent intent =
            ScreensaverSetActivity.createIntent(getBaseContext(), collectionType);
        startActivity(intent);
      } else {
        Intent intent =
            ContentNotFoundActivity.createIntent(getBaseContext(), collectionType, collectionName);
        startActivity(intent);
      }
    });
  }

  @Override
  protected String getPageName() {
    return "AddPhotosPrompt";
  }
}
