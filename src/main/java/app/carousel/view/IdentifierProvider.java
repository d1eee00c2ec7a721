/*
 * Maps a media item to the file identifier to use for it.
 */
package app.carousel.view;

import com.amazon.sics.IFileIdentifier;

public abstract class IdentifierProvider {
    public abstract IFileIdentifier getIdentifier(MediaItem<?> item);
}
