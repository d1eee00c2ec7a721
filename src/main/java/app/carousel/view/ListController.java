/*
 * Declares how callers reach a list's adapter and region of interest, add and remove selection and
 * region listeners, and reset the list.
 */
package app.carousel.view;

import android.widget.Adapter;

public interface ListController {

    public void addSelectionListener(SelectionListener selectionListener);

    public void addRegionListener(RegionListener regionListener);

    RegionOfInterest getRegionOfInterest();

    void reset();

    void removeSelectionListener(SelectionListener selectionListener);

    Adapter getAdapter();

    void removeRegionListener(RegionListener regionListener);
}
