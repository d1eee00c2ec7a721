package app.carousel.view;

/**
 * Interface that listens for changes to the {@link RegionOfInterest}.
 */
public interface RegionListener
{
	/**
	 * Called when the visible region of the {@link RegionOfInterest} changes.
	 */
	public abstract void onRegionChanged(int firstVisible, int lastVisible);
}
