package app.search.collection;

import h.a.d0.g_2;

/**
 * A function that simply re-throws incoming exceptions as RuntimeExceptions.
 * Used to rethrow exceptions thrown by the DPS SDK.
 */
public final class ExceptionRethrower implements g_2 {
  public static final ExceptionRethrower INSTANCE = new ExceptionRethrower();

  private ExceptionRethrower() { }

  /**
   * Never returns: the input is wrapped in a RuntimeException and the catch rethrows it; a
   * non-Throwable input surfaces as ClassCastException.
   */
  @Override
  public final Object a(Object exception) {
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
