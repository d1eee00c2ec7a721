package com.amazon.tv.util;

import android.view.View;

import app.ui.resources.ViewIds;

/**
 * Tool for keeping track of a pseudo view visibility. For example, when views are
 * animating to show or hide themselves, it is useful to know what to set the visibility
 * flag to, so that focus decisions can be made with the end state in mind.
 *
 */
public class PseudoVisibility {

    /**
     * Shared boxed instances let isPseudoVisible compare tags by identity. A different Boolean
     * true object stored under this key would read as not visible.
     */
    private static final Boolean TRUE_VALUE = true;
    private static final Boolean FALSE_VALUE = false;

    /**
     * Tells whether the specified view is conceptually visible.
     *
     * @param view a view; null is reported as not visible
     * @return true if the view is conceptually visible (uses the pseudo visibility
     * flag if available, otherwise uses the real View visibility flag)
     */
    public static boolean isPseudoVisible(View view) {
        if (view == null) {
            return false;
        }

        final Object tag = view.getTag(ViewIds.pseudo_visibility_tag);
        // Without a tag it falls back to the real visibility, so both INVISIBLE and GONE read as
        // not visible.
        return tag == null ? view.getVisibility() == View.VISIBLE : tag == TRUE_VALUE;
    }

    /**
     * Sets the internal flag that specifies whether the view is conceptually visible.
     * This does <b>not</b> affect the real View visibility flag.
     *
     * @param view    a view; null is ignored
     * @param visible flag representing the conceptual view visibility state of the view
     */
    public static void setPseudoVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }

        // Stored under its own key, so the view's plain tag is untouched. The listener is called
        // after the tag is set, even when the value did not change.
        view.setTag(ViewIds.pseudo_visibility_tag, visible ? TRUE_VALUE : FALSE_VALUE);
        if (view instanceof PseudoVisibilityListener) {
            ((PseudoVisibilityListener) view).onPseudoVisibilityChanged(view, visible);
        }
    }

    /**
     * A listener for the pseudo visibility state of a {@link android.view.View}. The
     * conceptual visibility of a view is an intrinsically different concept than the
     * {@link android.view.View#getVisibility()} state of a view. However, the two
     * states are tightly coupled in most cases. This is an interface for keeping track
     * between them.
     */
    public interface PseudoVisibilityListener {
        /**
         * An event fired when the conceptual view visibility is changed via the
         * {@link com.amazon.tv.util.PseudoVisibility#setPseudoVisible(android.view.View, boolean)} call.
         *
         * @param view    The view that was affected.
         * @param visible The new conceptual value of the pseudo visibility of the view.
         */
        void onPseudoVisibilityChanged(View view, boolean visible);
    }

}
