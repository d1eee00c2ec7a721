/*
 * Marker type passed with image requests to ImageManager; it declares no methods.
 */
package app.image;

public interface ImageCallback {
}
