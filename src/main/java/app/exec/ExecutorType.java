/*
 * Selects which pool ExecutorProvider returns: short-lived or long-lived work.
 */
package app.exec;

public enum ExecutorType {
    SHORT_LIVED, LONG_LIVED;

    private ExecutorType() {
    }
}
