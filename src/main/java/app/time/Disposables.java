package app.time;

import io.reactivex.disposables.Disposable;

public final class Disposables {

    /**
     * Accepts null. dispose() is called only when isDisposed() returns false.
     */
    public static void dispose(final Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
