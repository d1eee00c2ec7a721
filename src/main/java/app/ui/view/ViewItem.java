/*
 * Marker type for items held by views; it declares no members.
 */
package app.ui.view;

public interface ViewItem {
}
