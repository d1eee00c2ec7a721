package app.account;

/**
 * ScreensaverContextImpl delegates to the instance passed to setVisibility.
 */
public interface ScreensaverVisibility {
    boolean isVisible();
    h.a.o<Boolean> getVisibilityObservable();
}
