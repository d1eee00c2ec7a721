package app.logging;

/**
 * The app's logger: Android log levels with a tag and a message, and the error levels with a
 * Throwable.
 */
public interface Logger2 {

  void d(String tag, String message);

  void e(String tag, String message);

  void i(String tag, String message);

  void v(String tag, String message);

  void w(String tag, String message);

  void wtf(String tag, String message);

  void e(String tag, String message, Throwable throwable);

  void i(String tag, String message, Throwable throwable);

  void w(String tag, String message, Throwable throwable);

  void wtf(String tag, String message, Throwable throwable);
}
