/*
 * Declares a source for the collection count. The interface constant initialized makes
 * initializing this interface also initialize its singleton holder class.
 */
package app.account;

public interface ScreensaverCountProvider {
    boolean initialized = initialize();

    static boolean initialize() {
        // Reads the holder so that it is initialized together with this interface.
        ScreensaverCountProvider.ScreensaverCountProviderHolder instance = ScreensaverCountProvider.ScreensaverCountProviderHolder.INSTANCE;
        return true;
    }

    int getCount();

    final class ScreensaverCountProviderHolder {
        /**
         * Single instance, created once when the holder class is initialized.
         */
        static final ScreensaverCountProvider.ScreensaverCountProviderHolder INSTANCE = new ScreensaverCountProvider.ScreensaverCountProviderHolder();
        private ScreensaverCountProviderHolder() {
        }
    }
}
