/*
 * Looks up the icon-font glyph string for a remote or keyboard key code, from a table built once
 * when the class loads.
 */
package f.a.e.a.b.a.screensaver;

import android.util.SparseArray;
import android.view.KeyEvent;

public final class IconFontMap {
    /**
     * A SparseArray keyed by int key codes avoids boxing; it is filled once here and only read
     * afterwards.
     */
    private static final SparseArray<String> icons = buildIcons();

    // Maps key codes to icon font glyphs
    private static SparseArray<String> buildIcons() {
        SparseArray<String> result = new SparseArray<>();

        result.put(KeyEvent.KEYCODE_HOME, "\uf104");

        result.put(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "\uf105");

        result.put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "\uf106");

        result.put(KeyEvent.KEYCODE_MEDIA_REWIND, "\uf107");

        result.put(KeyEvent.KEYCODE_BACK, "\uf108");

        result.put(KeyEvent.KEYCODE_MENU, "\uf109");

        result.put(KeyEvent.KEYCODE_DPAD_UP, "\uf110");

        result.put(KeyEvent.KEYCODE_DPAD_RIGHT, "\uf111");

        result.put(KeyEvent.KEYCODE_DPAD_DOWN, "\uf112");

        result.put(KeyEvent.KEYCODE_DPAD_CENTER, "\uf113");

        result.put(KeyEvent.KEYCODE_DPAD_LEFT, "\uf123");


        return result;
    }

    /**
     * Returns null for any key code without an entry, so callers must handle unmapped keys.
     */
    public static String getIcon(int keyCode) {
        return icons.get(keyCode);
    }
}
