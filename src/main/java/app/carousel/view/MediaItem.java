/*
 * Describes one media entry: title, subtitle, download, favorite, play and select flags, and an
 * image identifier for each category.
 */
package app.carousel.view;

import com.amazon.sics.IFileIdentifier;

import app.image.ImageManager.ImageCategory;

public interface MediaItem<IdentifierType> {

    boolean isDownloaded();

    boolean isFavorite();

    String getTitle();
    String getSubtitle();

    boolean isPlayable();

    boolean isSelectable();

    IFileIdentifier identifierFor(ImageCategory type);
}
