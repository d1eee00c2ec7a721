// Stand-in for the voice client library (amazon.speech.simclient): the handler client results are
// delivered on.
package amazon.speech.simclient.common;

import android.os.Handler;

public class HandlerWrapper {
    private final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
