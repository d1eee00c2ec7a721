package app.search.collection;

import io.reactivex.functions.Function;

/**
 * A function that simply re-throws incoming exceptions as RuntimeExceptions.
 * Used to rethrow exceptions thrown by the DPS SDK.
 */
public final class ExceptionRethrower implements Function {
  public static final ExceptionRethrower INSTANCE = new ExceptionRethrower();

  private ExceptionRethrower() { }

  /**
   * Never returns: the input is wrapped in a RuntimeException and the catch rethrows it; a
   * non-Throwable input surfaces as ClassCastException.
   */
  @Override
  public final Object apply(Object exception) {
    try {
      throw new RuntimeException((Throwable) exception);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Throws any Throwable without having to declare it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so any Throwable passes unchecked.
    throw (T) thrown;
  }
}
