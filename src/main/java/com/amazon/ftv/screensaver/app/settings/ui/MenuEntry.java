/*
 * Holds an Android MenuItem together with a display title, an optional tag and a checked flag,
 * passing id, menu title, submenu and enabled state straight through to the item. Equality and
 * hash use the item, title and tag only, so entries that differ just in checked state are equal.
 */
package com.amazon.ftv.screensaver.app.settings.ui;

import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Objects;

public class MenuEntry {
    private final MenuItem menuItem;
    private final CharSequence title;
    private final Object tag;
    private final boolean checked;

    /**
     * The shorter constructors default the tag to null and checked to false.
     */
    public MenuEntry(final MenuItem menuItem, final CharSequence title) {
        this(menuItem, title, null);
    }

    public MenuEntry(final MenuItem menuItem, final CharSequence title, final Object tag) {
        this(menuItem, title, tag, false);
    }

    public MenuEntry(final MenuItem menuItem, final CharSequence title, final Object tag, final boolean checked) {
        super();
        this.menuItem = menuItem;
        this.title = title;
        this.tag = tag;
        this.checked = checked;
    }

    @Override
    public boolean equals(final Object o) {
        // menuItem is dereferenced directly, so it must be non-null, while title and tag may be
        // null.
        return o == this || o instanceof MenuEntry && menuItem.equals(((MenuEntry) o).menuItem) &&
                Objects.equals(getTitle(), ((MenuEntry) o).getTitle()) && Objects.equals(getTag(), ((MenuEntry) o).getTag());
    }

    public int getItemId() {
        return menuItem.getItemId();
    }

    /**
     * The item's own title, which can differ from the title given to this entry.
     */
    public CharSequence getMenuTitle() {
        return menuItem.getTitle();
    }

    public CharSequence getTitle() {
        return title;
    }

    public SubMenu getSubMenu() {
        return menuItem.getSubMenu();
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        return Objects.hash(menuItem, getTitle(), getTag());
    }

    public boolean hasSubMenu() {
        return menuItem.hasSubMenu();
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return menuItem.isEnabled();
    }
}
