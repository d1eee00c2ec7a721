/*
 * Builds a lookup from Android key codes to Mapping objects when an input handler is constructed.
 * Each Mapping carries one or more key codes, and the constructor indexes every code, so a code
 * listed by two mappings resolves to the later one. Only the Enter key is mapped here.
 */
package app.input;

import android.util.SparseArray;
import android.view.KeyEvent;

public abstract class ButtonMapper extends InputHandler {

    private final Mapping[] mappings = new Mapping[] {
            new Mapping(KeyEvent.KEYCODE_ENTER) {
            }
    };

    /**
     * SparseArray keys on plain ints, avoiding boxed Integer keys.
     */
    private final SparseArray<Mapping> keyToMapping = new SparseArray<>();

    protected ButtonMapper() {
        for (int i = 0; i < mappings.length; i++) {
            Mapping currentMapping = mappings[i];
            if (currentMapping.getKeyCodes() != null) {
                int[] keyCodes = currentMapping.getKeyCodes();
                for (int keyCode : keyCodes) {
                    keyToMapping.put(keyCode, currentMapping);
                }
            }
        }
    }

    abstract class Mapping {
        private final int[] keyCodes;

        public Mapping(int keyCode) {
            this.keyCodes = new int[] {
                    keyCode
            };
        }

        public int[] getKeyCodes() {
            return keyCodes;
        }
    }

}
