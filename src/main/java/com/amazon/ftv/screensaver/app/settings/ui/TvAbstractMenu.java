/*
 * Base for a television settings menu that draws a platform Menu as stacked vertical lists inside
 * a ViewAnimator, one list per submenu level, with a header, a loading overlay and an error
 * screen. attach must run first: it stores the parent view group, inflates the menu resource into
 * the given Menu and looks up the views, throwing if required layouts are missing. Subclasses
 * decide visibility, checkmarks and entry creation, and buildItems turns visible MenuItems into
 * MenuEntry rows for TvMenuItemAdapter. A row click goes through the adapter to setCurrentItem,
 * which pushes a submenu list or refreshes or pops the current one, while show and hideMenu slide
 * the menu in and out and notify the listener.
 */
package com.amazon.ftv.screensaver.app.settings.ui;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.settings.ScreensaverSettingsMenu.SettingsMenuAdapter;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class TvAbstractMenu implements TvMenu {

    /**
     * 350 ms, used for both the fade and the slide in show and in the animated hide.
     */
    private final static long ANIMATION_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(350L);
    private final int menuResId;
    private final CharSequence menuTitle;
    private final int menuLayoutResId;
    private final LayoutInflater inflater;
    private final Context context;
    private final Logger2 logger;
    private ConstraintLayout errorScreen;
    private Menu menu;
    private View tvMenuView;
    private ViewGroup containerView;
    private View menuView;
    private TextView headerView;
    private RelativeLayout loadingLayout;
    private ViewAnimator menuAnimator;
    private TvMenuListener listener;
    /**
     * Starts true; only show clears it, and only hideMenu and reset set it again.
     */
    private boolean hidden;
    /**
     * When set, picking an entry without a submenu hides the menu at once, without animation.
     */
    private boolean autoHide;
    /**
     * Last enabled entry passed to setCurrentItem.
     */
    private MenuEntry currentItem;
    private boolean errorVisible;

    /**
     * Convenience form with autoHide off.
     */
    public TvAbstractMenu(Context context, LayoutInflater inflater, int menuResId, CharSequence menuTitle, int layoutResId) {
        this(context, inflater, menuResId, menuTitle, layoutResId, false);
    }

    /**
     * Enabled state follows isItemClickable, which by default follows isItemVisible.
     */
    private boolean isItemEnabled(MenuItem item) {
        return isItemClickable(item);
    }

    /**
     * Refills an emptied menu from the resource, then reloads the list on screen so it reflects
     * the current item states.
     */
    private void updateCurrentView() {
        if (menu == null) {
            return;
        }

        // A cleared menu with size 0 is inflated again, while a non-empty one is left as is so its
        // entries are not added twice.
        if (menu.size() == 0) {
            inflateMenu();
        }
        final TvMenuRecyclerView currentView = (TvMenuRecyclerView) menuAnimator.getCurrentView();
        currentView.refreshData();
    }

    /**
     * Looks up the menu views under containerView and places the root list in the animator; attach
     * must have stored containerView first.
     */
    private void initViews2() {
        if (containerView == null) {
            throw new IllegalStateException("initViews() called before containerView was attached");
        }

        menuView = this.containerView.findViewById(menuLayoutResId);
        if (menuView == null) {
            throw new IllegalStateException("Menu layout file not find for provided menuLayoutResId");
        }

        tvMenuView = menuView.findViewById(R.id.tv_menu_view);
        if (tvMenuView == null) {
            throw new IllegalStateException("Tv menu resource tv_menu_view not found in activity layout. Check activity layout.");
        }

        headerView = tvMenuView.findViewById(R.id.tv_header_view);
        menuAnimator = tvMenuView.findViewById(R.id.tv_menu_view_animator);
        // Null animations make switching between list levels instant.
        menuAnimator.setInAnimation(null);
        menuAnimator.setOutAnimation(null);
        // The root list becomes child 0, and navigateTo adds submenu lists after it.
        final TvMenuRecyclerView listView = new TvMenuRecyclerView(context, createAdapter(menu), menuTitle);
        menuAnimator.addView(listView);
        headerView.setText(listView.getTitle());
        menuAnimator.setDisplayedChild(0);
        loadingLayout = tvMenuView.findViewById(R.id.loading_layout);
        // Only the flag is reset here; the visibility of errorScreen is not changed.
        errorVisible = false;
        errorScreen = tvMenuView.findViewById(R.id.tv_menu_error_screen);
        Button confirmButton = tvMenuView.findViewById(R.id.tv_menu_error_confirmation_button);
    }

    /**
     * Shows the previous level, then removes the level that was on screen by its saved index, so
     * the stack shrinks by one. For example, at index 2 it shows index 1 and removes index 2.
     */
    private void goBack() {
        final int currentIndex = menuAnimator.getDisplayedChild();
        menuAnimator.showPrevious();
        menuAnimator.removeViewAt(currentIndex);
        final TvMenuRecyclerView listView = (TvMenuRecyclerView) menuAnimator.getCurrentView();
        // Reloads the parent level, which may reflect the choice just made in the child.
        refresh();
        headerView.setText(listView.getTitle());
    }

    public Context getContext() {
        return context;
    }

    public MenuEntry getCurrentItem() {
        return currentItem;
    }

    /**
     * Throws when attach has not run, whereas refresh only logs and show only warns.
     */
    public void hide() {
        if (menuView == null) {
            throw new IllegalStateException("Hide called before calling attach");
        }
        hideMenu(true);
    }

    /**
     * Appends the items of menuResId to the current menu.
     */
    protected void inflateMenu() {
        MenuInflater inflater = new MenuInflater(context);
        inflater.inflate(menuResId, menu);
    }

    public boolean isErrorVisible() {
        return errorVisible;
    }

    public boolean isShown() {
        return !hidden;
    }

    public void refresh() {
        if (menuView == null) {
            logger.w("TvAbstractMenu", "Attempting to refresh menu before calling attach. Ignoring.");
            return;
        }
        // Does nothing while hidden; show reloads the list itself when the menu comes back.
        if (hidden) {
            return;
        }
        updateCurrentView();
    }

    public void show() {
        if (tvMenuView == null) {
            Log.w("TvAbstractMenu", "Show called before calling attach");
            return;
        }
        // Acts only when hidden, so calling show twice does not replay the animation or notify the
        // listener twice.
        if (hidden) {
            updateCurrentView();
            TvMenuRecyclerView listView = (TvMenuRecyclerView) menuAnimator.getCurrentView();
            if (listView != null) {
                // Each show starts at the top of the list, with the first row as the one to focus.
                listView.resetScroll();
            }
            menuView.setVisibility(View.VISIBLE);
            tvMenuView.setVisibility(View.VISIBLE);
            menuView.bringToFront();
            // Starts transparent so the fade to opaque runs together with the slide in from the
            // bottom.
            menuView.setAlpha(0f);
            menuView.animate()
                    .alpha(1f)
                    .setDuration(ANIMATION_DURATION_MS);
            final Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            slideIn.setDuration(ANIMATION_DURATION_MS);
            menuView.startAnimation(slideIn);
            hidden = false;
            final TvMenuListener tvMenuListener = this.listener;
            if (tvMenuListener != null) {
                tvMenuListener.onMenuShown(this);
            }
        }
    }

    /**
     * Every menu starts hidden; views are bound later by attach.
     */
    public TvAbstractMenu(Context context, LayoutInflater inflater, int menuResId, CharSequence menuTitle, int menuLayoutResId, boolean autoHide) {
        this.context = context;
        this.menuResId = menuResId;
        this.menuTitle = menuTitle;
        this.menuLayoutResId = menuLayoutResId;
        this.autoHide = autoHide;
        this.hidden = true;
        this.inflater = inflater;
        logger = ScreensaverApplication.getComponent().getLogger();
    }

    /**
     * Writes the computed visibility and enabled state back into the MenuItem, so buildItems can
     * then filter on isVisible.
     */
    private void applyItemState(MenuItem item) {
        final boolean visible = computeVisibility(item);
        final boolean enabled = isItemEnabled(item);
        item.setVisible(visible);
        item.setEnabled(enabled);
    }

    /**
     * containerView must be set before setMenu because initViews2 throws without it.
     */
    public void attach(Menu menu, ViewGroup parent) {
        this.containerView = parent;
        setMenu(menu);
    }

    public void setErrorVisible(boolean show) {
        // Ignored before attach; errorVisible changes only when the screen exists.
        if (errorScreen == null) {
            return;
        }
        errorScreen.setVisibility((show) ? View.VISIBLE : View.GONE);
        errorVisible = show;
    }

    public void setMenuEnabled(boolean enabled) {
        if (menuView == null) {
            return;
        }
        menuView.setEnabled(enabled);
    }

    public void setLoadingVisible(boolean show) {
        if (loadingLayout == null) {
            return;
        }
        // INVISIBLE keeps the overlay's layout space, whereas the error screen uses GONE.
        loadingLayout.setVisibility((show) ? View.VISIBLE : View.INVISIBLE);
    }

    protected boolean canGoBack() {
        // True when a submenu level is on screen, since the root list is index 0.
        return menuAnimator.getDisplayedChild() > 0;
    }

    /**
     * An item that isItemVisible rejects still counts as visible when hasSubMenuItems is true, it
     * has a submenu, and at least one submenu item is visible, checked recursively. For example, a
     * hidden group with one visible child is shown.
     */
    private boolean computeVisibility(MenuItem item) {
        boolean visible = isItemVisible(item);

        if (!hasSubMenuItems(item)) {
            return visible;
        }

        if (!visible && item.hasSubMenu()) {
            final Menu subMenu = item.getSubMenu();
            for (int i = 0; i < subMenu.size(); i++) {
                visible = computeVisibility(subMenu.getItem(i));
                if (visible) {
                    return true;
                }
            }
        }

        return visible;
    }

    /**
     * The order matters: the menu must be filled before initViews2 builds the root adapter from
     * it.
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
        inflateMenu();
        initViews2();
    }

    public void setCurrentItem(MenuEntry item) {
        // Disabled entries are ignored completely, and currentItem is left unchanged.
        if (!item.isEnabled()) {
            return;
        }
        currentItem = item;
        updateItem(item);

        // isChecked is read after updateItem, so changes a subclass makes there decide whether
        // navigation happens.
        if (!item.isChecked()) {
            navigateTo(item);
        }
    }

    /**
     * Each level gets a new adapter, built from the entries that are visible when it is created.
     */
    protected RecyclerView.Adapter<MenuItemViewHolder> createAdapter(Menu menu) {
        return new TvMenuItemAdapter(this, menu, inflater, R.layout.tv_menu_list_item, buildItems(menu));
    }

    protected void hideMenu(boolean animate) {
        // Does nothing when already hidden, so the listener gets one onMenuHidden for each period
        // the menu is shown.
        if (!hidden) {
            if (animate) {
                menuView.animate()
                        .alpha(0f)
                        .setDuration(ANIMATION_DURATION_MS);
                final Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
                slideOut.setDuration(ANIMATION_DURATION_MS);
                slideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // In the animated path, the views become invisible only when the slide
                        // ends, while hidden is set at once.
                        tvMenuView.setVisibility(View.INVISIBLE);
                        menuView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                menuView.startAnimation(slideOut);
            } else {
                // The unanimated path leaves tvMenuView visible; show sets both views visible
                // again.
                menuView.setVisibility(View.INVISIBLE);
            }
            hidden = true;
            final TvMenuListener tvMenuListener = this.listener;
            if (tvMenuListener != null) {
                tvMenuListener.onMenuHidden(this);
            }
        }
    }

    /**
     * Drops all view references and the listener, so attach must run again before show, hide or
     * navigateTo can work.
     */
    public void reset() {
        tvMenuView = null;
        menuView = null;
        headerView = null;
        hidden = true;
        menu = null;
        if (menuAnimator != null) {
            menuAnimator.removeAllViews();
        }
        menuAnimator = null;
        listener = null;
    }

    /**
     * Hidden items are left out, so an adapter position can differ from a menu index. For example,
     * if item 1 of 3 is hidden, menu item 2 sits at position 1.
     */
    protected List<MenuEntry> buildItems(Menu menu) {
        final List<MenuEntry> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);

            applyItemState(menuItem);

            if (menuItem.isVisible()) {
                items.add(createItem(menuItem));
            }
        }
        return items;
    }

    protected boolean isItemClickable(MenuItem item) {
        // By default an item can be clicked exactly when it is visible.
        return isItemVisible(item);
    }

    public void navigateTo(MenuEntry item) {
        // A submenu entry pushes a new list level titled with the entry's menu title. A leaf entry
        // goes back one level when inside a submenu, and otherwise reloads the root.
        if (item.hasSubMenu()) {
            SubMenu sm = item.getSubMenu();
            TvMenuRecyclerView listView = new TvMenuRecyclerView(context, createAdapter(sm), item.getMenuTitle());
            menuAnimator.addView(listView);
            headerView.setText(listView.getTitle());
            menuAnimator.showNext();
        } else {
            if (menuAnimator.getDisplayedChild() != 0) {
                goBack();
            } else {
                refresh();
            }
        }

        // Runs after the navigation above, so an auto-hiding menu is updated before it disappears.
        if (autoHide && !item.hasSubMenu()) {
            hideMenu(false);
        }
    }

    protected boolean handleKeyEvent(final int keyCode, int action) {
        // Acts only on key release; press events return false.
        if (action != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (menuAnimator.getDisplayedChild() != 0) {
                    goBack();
                    return true;
                } else if (isDismissible()) {
                    hideMenu(true);
                    return true;
                }
            }
            // When the back key arrives at the root and the menu is not dismissible, control falls
            // through to this case and returns false.
            case KeyEvent.KEYCODE_MENU: {
                if (isDismissible()) {
                    hideMenu(true);
                    return true;
                } else {
                    return false;
                }
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Subclasses can return false to keep the menu open on the back and menu keys.
     */
    protected boolean isDismissible() {
        return true;
    }

    protected abstract boolean isItemVisible(MenuItem item);

    protected abstract boolean hasSubMenuItems(MenuItem item);

    protected abstract boolean hasCheckMark(MenuEntry item);

    protected abstract boolean isChecked(MenuEntry item);

    protected abstract MenuEntry createItem(MenuItem item);

    protected abstract void updateItem(MenuEntry item);

    public interface OnMenuItemClickListener {
        void onItemClick(MenuEntry item, int i);
    }

    /**
     * Binds one MenuEntry row: its titles, enabled state and checkmark, with clicks forwarded to
     * the listener.
     */
    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private ImageView checkMark;
        private View rootView;
        private TvAbstractMenu parentMenu;

        public MenuItemViewHolder(View itemView, TvAbstractMenu parentMenu) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_menu_primary_title);
            subtitleView = itemView.findViewById(R.id.tv_menu_secondary_title);
            checkMark = itemView.findViewById(R.id.tv_menu_check_mark);
            rootView = itemView;
            this.parentMenu = parentMenu;
        }

        public View getRoot() {
            return rootView;
        }

        public void bind(final MenuEntry item, final OnMenuItemClickListener listener, final int position) {
            titleView.setText(item.getMenuTitle());
            titleView.setEnabled(item.isEnabled());
            subtitleView.setEnabled(item.isEnabled());
            // A null secondary title hides the second line; the primary line always takes
            // getMenuTitle.
            if (item.getTitle() == null) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(item.getTitle());
                subtitleView.setVisibility(View.VISIBLE);
            }

            // The checkmark state is added to the title's content description, e.g. the title
            // followed by the checked string, so accessibility services can announce it.
            if (parentMenu.hasCheckMark(item)) {
                if (parentMenu.isChecked(item)) {
                    checkMark.setVisibility(View.VISIBLE);
                    String checked = parentMenu.getContext().getString(R.string.checked);
                    titleView.setContentDescription(titleView.getText() + " " + checked);
                } else {
                    checkMark.setVisibility(View.GONE);
                    String unchecked = parentMenu.getContext().getString(R.string.unchecked);
                    titleView.setContentDescription(titleView.getText() + " " + unchecked);
                }
            } else {
                checkMark.setVisibility(View.GONE);
            }

            // The position is captured at bind time and passed back so the adapter can remember
            // which row to focus.
            rootView.setOnClickListener(view -> listener.onItemClick(item, position));
            // The row's selected state follows its focus.
            rootView.setOnFocusChangeListener((v, hasFocus) -> v.setSelected(hasFocus));
        }

    }

    /**
     * One level of the menu stack, carrying the header title shown while it is on screen.
     */
    public static class TvMenuRecyclerView extends RecyclerView {

        private Adapter<MenuItemViewHolder> menuAdapter;
        private CharSequence title;
        private Context menuContext;

        public TvMenuRecyclerView(Context context, Adapter adapter, CharSequence title) {
            super(context);
            menuAdapter = adapter;
            this.title = title;
            this.menuContext = context;
            configure();
        }

        private void configure() {
            setFocusable(true);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);

            setLayoutManager(new LinearLayoutManager(menuContext));
            setAdapter(menuAdapter);
        }

        public void resetScroll() {
            final LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                // Returns to the first row and, for TvMenuItemAdapter, makes that row the one that
                // takes focus on the next bind.
                layoutManager.scrollToPosition(0);
                if (menuAdapter instanceof TvMenuItemAdapter) {
                    ((TvMenuItemAdapter) menuAdapter).resetSelection();
                }
            }
        }

        public CharSequence getTitle() {
            return title;
        }

        protected void refreshData() {
            // Reloads through whichever of the two known adapter types is attached; any other
            // adapter is left unchanged.
            if (menuAdapter instanceof TvMenuItemAdapter) {
                ((TvMenuItemAdapter) menuAdapter).reloadItems();
            } else if (menuAdapter instanceof SettingsMenuAdapter) {
                ((SettingsMenuAdapter) menuAdapter).reloadItems();
            }
        }

    }

    /**
     * Feeds MenuEntry rows to one list level and asks the owning menu to rebuild them on reload.
     * It remembers the last clicked position so focus can return there.
     */
    public static class TvMenuItemAdapter extends RecyclerView.Adapter<MenuItemViewHolder> implements OnMenuItemClickListener {

        private int selectedPosition = 0;
        private List<MenuEntry> items;
        private Menu menu;
        private TvAbstractMenu tvMenu;
        private LayoutInflater inflater;
        private int layoutResId;

        public TvMenuItemAdapter(TvAbstractMenu tvMenu, Menu menu, LayoutInflater inflater, int layoutResId, List<MenuEntry> items) {
            this.layoutResId = layoutResId;
            this.items = items;
            this.tvMenu = tvMenu;
            this.menu = menu;
            this.inflater = inflater;
        }

        @Override
        public void onBindViewHolder(MenuItemViewHolder viewholder, int position) {
            viewholder.bind(items.get(position), this, position);
            if (selectedPosition == position) {
                // Focus is requested whenever the remembered row is bound, e.g. after reloadItems
                // rebinds the list, so focus stays on the last clicked row.
                viewholder.rootView.requestFocus();
            }
        }

        public void reloadItems() {
            // Rebuilds from the same Menu so changed visibility and states show up, then rebinds
            // every row.
            items = tvMenu.buildItems(menu);
            notifyDataSetChanged();
        }

        public void resetSelection() {
            selectedPosition = 0;
        }

        @Override
        public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(layoutResId, parent, false);
            return new MenuItemViewHolder(v, tvMenu);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onItemClick(MenuEntry item, int position) {
            // Saved before setCurrentItem, which may reload this adapter and rebind the row.
            selectedPosition = position;
            tvMenu.setCurrentItem(item);
        }

    }

}
