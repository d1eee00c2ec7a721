/*
 * Forwards each log level to Android's Log with the tag rewritten as the prefix followed by the
 * tag. The message and any throwable pass through unchanged.
 */
package app.logging;

import android.util.Log;

/**
 * A logger that prepends the given prefix and an underscore to every tag.
 */
public class PrefixedLogger implements Logger2 {

  private final String prefix;

  public PrefixedLogger(String libraryName) {
    // Worked example: library name "net" and tag "Cache" give the tag "net_Cache". A null library
    // name yields the prefix "null_" through string concatenation.
    this.prefix = libraryName + "_";
  }

  @Override public void d(String tag, String message) {
    // The prefix is added on every call, so callers pass their plain tags.
    Log.d(prefix + tag, message);
  }

  @Override public void e(String tag, String message) {
    Log.e(prefix + tag, message);
  }

  @Override
  public void i(String tag, String message) {
    Log.i(prefix + tag, message);
  }

  @Override
  public void v(String tag, String message) {
    Log.v(prefix + tag, message);
  }

  @Override
  public void w(String tag, String message) {
    Log.w(prefix + tag, message);
  }

  @Override
  public void wtf(String tag, String message) {
    // Android's wtf may, depending on system configuration, terminate the process as well as
    // logging.
    Log.wtf(prefix + tag, message);
  }

  @Override
  public void e(String tag, String message, Throwable throwable) {
    Log.e(prefix + tag, message, throwable);
  }

  @Override
  public void i(String tag, String message, Throwable throwable) {
    Log.i(prefix + tag, message, throwable);
  }

  @Override
  public void w(String tag, String message, Throwable throwable) {
    Log.w(prefix + tag, message, throwable);
  }

  @Override
  public void wtf(String tag, String message, Throwable throwable) {
    Log.wtf(prefix + tag, message, throwable);
  }
}
