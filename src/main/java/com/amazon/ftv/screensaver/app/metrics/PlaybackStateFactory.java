/*
 * Obtains a TempFileRemover from the module's provideScreensaverStorage and fails fast if it is
 * null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.photos.TempFileRemover;

import dagger.internal.Preconditions;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

@SuppressWarnings("checkstyle:MissingJavadocType")
public final class PlaybackStateFactory
    {

  public static TempFileRemover provideChecked(
    ApplicationModule module,
    Context context,
    Logger2 logger,
    MetricRecorder recorder) {
    // A null from provideScreensaverStorage becomes a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
      module.provideScreensaverStorage(context, logger, recorder),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
