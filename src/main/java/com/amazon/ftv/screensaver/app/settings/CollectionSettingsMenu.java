/*
 * Builds the settings menu for choosing a screensaver collection on top of
 * ScreensaverSettingsMenu, using the remote TV settings menu resource and the collection option
 * string as its title. Picking a collection always passes true to setCollectionWithFlag, and
 * updateItem refreshes only the collection menu item. newMenuAdapter supplies a
 * CollectionMenuAdapter, which moves focus as rows are bound: to the first row holding a personal
 * collection, or to the row clicked last. Its one-shot focus flag is reset on each reload.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.settings.ui.MenuEntry;
import com.amazon.ftv.screensaver.app.settings.ui.TvAbstractMenu;

import app.account.Collection2;

/**
 * Specialized menu subclass used to configure Collections
 *
 */
public class CollectionSettingsMenu extends ScreensaverSettingsMenu {
    public CollectionSettingsMenu(Context context) {
        super(context, R.menu.remote_tv_settings_menu,
                context.getString(R.string.adrive_gallery_firetv_screensaver_settings_collection_option));
    }

    @Override
    void setCollection(Collection2 collection) {
        setCollectionWithFlag(collection, true);
    }

    @Override
    protected void updateItem(MenuEntry item) {
        if (item == null) {
            return;
        }
        // Entries other than the collection item are left untouched, so only that one row is
        // refreshed; a null entry returns early above.
        if (item.getItemId() == R.id.screensaver_collection_menu_item) {
            super.updateItem(item);
        }
    }

    @Override
    SettingsMenuAdapter newMenuAdapter(Menu menu) {
        return new CollectionMenuAdapter(R.layout.tv_menu_list_item,
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                menu,
                this);
    }

    /**
     * Collection Menu Adapter
     * Focuses the first personal collection, or the last clicked position.
     */
    public static class CollectionMenuAdapter extends SettingsMenuAdapter {
        /**
         * Set once a personal row has taken focus, so later personal rows do not take it again;
         * reloadItems clears it.
         */
        private boolean focusRequested = false;
        /**
         * Position of the last clicked row; -1 until the first click, so it matches no bound row
         * before then.
         */
        private int selectedPosition = -1;

        CollectionMenuAdapter(int itemViewResourceId, LayoutInflater layoutInflater, Menu menu, TvAbstractMenu tvMenu) {
            super(itemViewResourceId, layoutInflater, menu, tvMenu);
        }

        @Override
        public void onBindViewHolder(TvAbstractMenu.MenuItemViewHolder menu, int position) {
            super.onBindViewHolder(menu, position);
            // && binds tighter than ||, so the clicked row asks for focus on every bind, even
            // after the flag is set. Example: rows 2 and 4 are personal and nothing is clicked;
            // row 2 takes focus and row 4 is skipped; after a click on row 5, each rebind of row 5
            // asks for focus again.
            if (!focusRequested && isPersonalCollection(getItem(position)) || selectedPosition == position) {
                menu.getRoot().requestFocus();
                focusRequested = true;
            }
        }

        @Override
        public void reloadItems() {
            // Clearing the flag before the base reload lets the first personal row take focus
            // again when rows are rebound.
            focusRequested = false;
            super.reloadItems();
        }

        @Override
        public void onItemClick(MenuEntry item, int position) {
            // Remembered so a later bind of this position asks for focus again.
            selectedPosition = position;
            super.onItemClick(item, position);
        }

        private boolean isPersonalCollection(MenuEntry item) {
            if (item == null) {
                return false;
            }
            Object tag = item.getTag();
            // A tag that is not a Collection2, or a null tag, counts as not personal; so does a
            // Collection2 of type AMAZON_COLLECTION or MANUFACTURER.
            return tag instanceof Collection2 && (Collection2.CollectionType.AMAZON_COLLECTION != ((Collection2) tag).getType() && Collection2.CollectionType.MANUFACTURER != ((Collection2) tag).getType());
        }
    }
}
