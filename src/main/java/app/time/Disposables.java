package app.time;

import h.a.b0.c_2;

public final class Disposables {

    /**
     * Accepts null. a() is called only when c() returns false.
     */
    public static void dispose(final c_2 disposable) {
        if (disposable != null && !disposable.c()) {
            disposable.a();
        }
    }
}
