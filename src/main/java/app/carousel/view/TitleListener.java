package app.carousel.view;

/**
 * interface for listening to title changes
 */
public interface TitleListener {
    /**
     * Receives the new title each time the title changes.
     */
    public void onTitleChanged(String title);
}
