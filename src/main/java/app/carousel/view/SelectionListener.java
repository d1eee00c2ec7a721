/*
 * Callback run when an adapter view's selection changes.
 */
package app.carousel.view;

import android.widget.AdapterView;

public interface SelectionListener {
    void onSelectionChanged(AdapterView<?> adapter);
}
