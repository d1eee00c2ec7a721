package app.carousel.view;

import java.util.ArrayList;

/**
 * Visible item range from firstVisible to lastVisible, exclusive, with change notification batched
 * over nested updates.
 */
public class RegionOfInterest
{
    /** Listener set */
    private final ArrayList<RegionListener> listeners = new ArrayList<RegionListener>();

    /** Number of beginUpdate calls without matching endUpdate calls */
    private int batchDepth = 0;

    public int firstVisible;

    public int lastVisible;

    public RegionOfInterest()
    {
        firstVisible = 0;
        lastVisible = 0;
    }



    /**
     * Add a region listener.
     * @param listener the listener to add
     */
    public void addListener(RegionListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Removes a region listener.
     * @param listener the listener to remove
     */
    public void removeListener(RegionListener listener)
    {
        listeners.remove(listener);
    }



    /**
     * Updates the region to be within the valid range of a domain. Do not call this between
     * {@link #beginUpdate} and {@link #endUpdate}.
     * @param count The size of the domain in which to adjust the range to be valid.
     */
    public void clampRange(int count)
    {
        // Example, count 10: firstVisible is clamped to 0..9 and lastVisible to 0..10, since it is
        // exclusive; count 0 gives 0 for both.
        firstVisible = Math.max(0, Math.min(firstVisible, count - 1));
        lastVisible = Math.max(0, Math.min(lastVisible, count));
    }

    /**
     * Begins a batched update. endUpdate must be called to match all beginUpdate calls for
     * listeners to be notified.
     */
    public void beginUpdate()
    {
        batchDepth++;
    }

    /**
     * Ends a batched update and notifies listeners if the region changed. The parameters are the new
     * region of focus described by the view.
     * @param firstVisible The first position visible in the UI.
     * @param lastVisible One past the last item position described by the UI.
     */
    public void endUpdate(int firstVisible, int lastVisible)
    {

        // An endUpdate without a matching beginUpdate is ignored.
        if (batchDepth > 0)
        {
            batchDepth--;
            // Only the outermost endUpdate's arguments take effect; values passed to inner calls
            // are discarded.
            if (batchDepth == 0 && (firstVisible != this.firstVisible || lastVisible != this.lastVisible))
            {
                // Listeners run before the fields are updated, so during the callback the fields
                // still hold the old region.
                for (int i = 0, size = listeners.size(); i < size; i++)
                {
                    RegionListener listener = listeners.get(i);
                    listener.onRegionChanged(firstVisible, lastVisible);
                }

                this.firstVisible = firstVisible;
                this.lastVisible = lastVisible;
            }
        }
    }
}
