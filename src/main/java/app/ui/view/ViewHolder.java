/*
 * Marker type tied to a ViewItem type; it declares no members.
 */
package app.ui.view;

public interface ViewHolder<ViewType extends ViewItem> {  }
