/*
 * Single callback whose run() takes no arguments and returns nothing.
 */
package app.account;

public interface Action {
    void run();
}
