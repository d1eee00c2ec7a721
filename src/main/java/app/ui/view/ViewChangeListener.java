/*
 * Callback for a child view added to or removed from a parent at a given position.
 */
package app.ui.view;

import android.view.View;

public interface ViewChangeListener {
    void onViewAdded(View parent, int position, View child);

    void onViewRemoved(View parent, int position, View child);
}
