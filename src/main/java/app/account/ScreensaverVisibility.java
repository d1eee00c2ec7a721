/*
 * Reports whether the screensaver is visible, both now and as an observable stream.
 */
package app.account;

import io.reactivex.Observable;

public interface ScreensaverVisibility {
    boolean isVisible();
    Observable<Boolean> getVisibilityObservable();
}
