/*
 * Deletes leftover temporary files whose names start with "FileBackedOutputStream" and end with
 * "tmp". It searches either the directory named by the java.io.tmpdir system property or the app's
 * cache directory, then records how many files were removed and how many remain.
 */
package com.amazon.ftv.screensaver.app.photos;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.google.common.base.StandardSystemProperty;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;

import java.io.File;
import java.io.FilenameFilter;

public class TempFileRemover {
  private final Context context;

  private final Logger2 logger;

  private final ComponentMetrics metricsRecorder;

  public TempFileRemover(
      Context paramContext, Logger2 paramLogger, MetricRecorder paramMetricRecorder) {
    this.context = paramContext;
    this.logger = paramLogger;
    this.metricsRecorder = new ComponentMetrics("TempFileRemover", paramMetricRecorder);
  }

  public void removeTempFiles() {
    File tempDir = getTempDirectory();
    try {
      // If listFiles returns null, the loop below throws; the outer catch then logs the error and
      // records UnableToAccessTempFileDirectory.
      File[] listFiles = tempDir.listFiles(new TempFileFilter());

      int numDeleted = 0;
      // A failed delete only skips counting that file, and an exception from one file is logged
      // without stopping the loop.
      for (File file : listFiles) {
        try {
          boolean deleted = file.delete();
          if (deleted) {
            ++numDeleted;
          }
        } catch (Exception ex) {
          this.logger.w("FileBackedOutputStreamT", "Unable to remove temporary file " + file, ex);
        }
      }
      MetricsEvent removedEvent = new MetricsEvent();
      removedEvent.addMetric(ScreensaverMetric.TempFilesRemoved, numDeleted);
      metricsRecorder.record(removedEvent);
      MetricsEvent remainingEvent = new MetricsEvent();
      // Remaining is the number listed minus the number deleted: for example, 5 matched and 3
      // deleted records 2.
      remainingEvent.addMetric(ScreensaverMetric.TempFilesRemaining, listFiles.length - numDeleted);
      metricsRecorder.record(remainingEvent);
    } catch (Exception ex) {
      this.logger.e("FileBackedOutputStreamT", "Unable to access temporary file directory", ex);
      metricsRecorder.record(ScreensaverMetric.UnableToAccessTempFileDirectory);
    }
  }

  /**
   * Uses the java.io.tmpdir directory only if it is set, readable and writable. An empty property,
   * a failed check or a SecurityException falls back to the context's cache directory.
   */
  File getTempDirectory() {
    String tempDirectoryName = System.getProperty(StandardSystemProperty.JAVA_IO_TMPDIR.key());
    if (TextUtils.isEmpty(tempDirectoryName)) {
      return this.context.getCacheDir();
    } else {
      try {
        File tempDirectory = new File(tempDirectoryName);
        if (tempDirectory.canRead() && tempDirectory.canWrite()) {
          return tempDirectory;
        }
      } catch (SecurityException securityException) {
        logger.w("FileBackedOutputStreamT", "Error accessing ");
      }
      return this.context.getCacheDir();
    }
  }

  static class TempFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File paramFile, String paramString) {
      // The name must be non-empty, start with "FileBackedOutputStream" and end with "tmp"; the
      // directory argument is ignored.
      if (TextUtils.isEmpty(paramString)) {
        return false;
      } else if (!paramString.startsWith("FileBackedOutputStream")
          || !paramString.endsWith("tmp")) {
        return false;
      } else {
        return true;
      }
    }
  }
}
