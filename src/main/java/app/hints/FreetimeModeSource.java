/*
 * Abstracts where the operating mode comes from, so MetadataEncoder can take any implementation of
 * it.
 */
package app.hints;

import android.content.Context;

public interface FreetimeModeSource {
    FreetimeMode getFreetimeMode(Context context);
}
