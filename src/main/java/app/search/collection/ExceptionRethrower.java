package app.search.collection;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * A function that simply re-throws incoming exceptions, unchanged, as the error of the resumed
 * Single, so callers still see the SDK's own exception types (an exception thrown from the
 * function itself would reach them wrapped in a CompositeException).
 * Used to rethrow exceptions thrown by the DPS SDK.
 */
public final class ExceptionRethrower implements Function {
  public static final ExceptionRethrower INSTANCE = new ExceptionRethrower();

  private ExceptionRethrower() { }

  /**
   * Never resumes: the input becomes the error of the returned Single; a non-Throwable input
   * surfaces as ClassCastException.
   */
  @Override
  public final Object apply(Object exception) {
    return Single.error((Throwable) exception);
  }
}
