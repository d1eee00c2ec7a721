/*
 * A no-op listener typed by view item, with label and style hooks that subclasses can override.
 */
package app.ui.view;

import app.carousel.listener.NoOpListener;

public class LabeledView<ViewType extends ViewItem> extends NoOpListener {

    public String getLabel() {
        return null;
    }

    /**
     * Always returns null, like getLabel.
     */
    public String getStyle() {
        return null;
    }

}
