/*
 * A callable whose call always returns Boolean.TRUE and does nothing else.
 */
package app.raltetra.executor;

import java.util.concurrent.Callable;

class EvaluationCallable implements Callable<Boolean> {
    @Override
    public Boolean call() {
        return Boolean.TRUE;
    }
}
