/*
 * Shows a details panel whose child views sit in a fixed grid of eight rows: action buttons, a
 * metadata line, a title, a description, two rows of section titles and icon/text pairs, a
 * known-for line and a disclaimer. Content setters fill child views and set or clear a
 * pseudo-visible flag through PseudoVisibility instead of changing View visibility, and drawing,
 * focus search and layout all read that flag. Layout is deferred to draw time: requestLayout only
 * invalidates, onLayout does nothing, and onDraw runs layoutChildren, which stacks the rows top to
 * bottom and places each row's visible children left to right. Clicks on mapped views and loss of
 * window focus both go through one ClickHandler, which passes the ButtonId ordinal to the
 * ViewChangeListener given to setListener and dims the button row.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.tv.util.CommonUtils;
import com.amazon.tv.util.FontTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.util.PseudoVisibility;

import app.input.ButtonMapper;
import app.ui.resources.ColorRes;
import app.ui.resources.DimenRes;
import app.ui.resources.LayoutResources;
import app.ui.resources.StringResources;
import app.ui.resources.ViewIds;
import app.ui.view.ViewChangeListener;
import app.ui.view.ViewHolder;
import app.ui.view.ViewItem;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

public class MiniDetailsView extends FrameLayoutLTR implements ViewItem {
    /**
     * Compared by identity in isFocusable; autoboxing makes this Boolean.TRUE, so a focusable tag
     * must be that same Boolean instance.
     */
    private static final Boolean TRUE_TAG = true;
    private static final String TAG = MiniDetailsView.class.getSimpleName();

    private FontableButton watchFromStartButton;
    private FontableButton watchlistButton;
    private FontableButton buyEpisodeButton;
    private FontableButton buySeasonButton;
    private FontableButton playMovieButton;
    private FontableButton playTrailerButton;
    private FontableButton moreInfoButton;
    private FontableButton removeFromListButton;
    private FontableButton moreWaysToWatchButton;
    private FontableButton startSlideshowButton;
    private FontableButton setAsScreenSaverButton;
    private ViewHolder miniDetailsProvider;
    private FontableTextView musicItemType;
    private FontableButton browseArtistMusicButton;
    private FontableButton browseAlbumMusicButton;
    private FontableButton playAlbumMusicButton;
    private FontableButton shuffleAlbumMusicButton;
    private FontableButton shuffleAllMusicButton;
    private FontableButton playAllMusicButton;

    private FontableTextView personNameText;
    private FontableTextView personRoleText;
    private FontableTextView runtimeText;
    private FontableTextView airDateText;
    private FontableTextView yearText;
    private FontableTextView seasonsText;
    private ImageViewLTR ratingImage;
    private ImageViewLTR subtitleImage;
    private FontableTextView multiLanguagesText;
    private View preratingPadding;
    private ImageViewLTR imdbLogo;
    private FontableTextView imdbRatingView;
    private RatingBar ratingStarsView;
    private LinearLayout numReviewGroup;
    private TextView legalDisclaimer;

    private FontableTextView titleText;
    private FontableTextView appRatingText;
    private FontableTextView appRatingLabel;
    private FontableTextView appReleaseDateText;
    private FontableTextView appReleaseDateLabel;
    private MiniDescriptionTextView ellipsizedDescriptionText;
    private MiniDescriptionTextView knownForText;
    private View appRatingPadding;
    /**
     * Rows of child views filled in onFinishInflate. Row 0 holds the action buttons the focus code
     * works on, and rows 1 and 3 get special heights in layoutChildren, so reordering rows changes
     * both layout and focus. A cell is null when the inflated layout has no view with that id.
     */
    private View[][] itemGrid;
    private FontableTextView watchOnVevo;
    private FontableTextView viewCount;
    private FontableTextView views;
    private ImageViewLTR achievementsIcon;
    private FontableTextView achievementsTitle;
    private FontableTextView achievementsText;
    private ImageViewLTR leaderboardsIcon;
    private FontableTextView leaderboardsTitle;
    private FontableTextView leaderboardsText;
    private ImageViewLTR friendsIcon;
    private FontableTextView friendsTitle;
    private FontableTextView friendsText;
    /**
     * True only while layoutChildren runs; invalidateChildInParent reads it to keep children's
     * invalidations from rising to the parent during draw-time layout.
     */
    private boolean layoutInProgress;

    /**
     * The focus state reported by isFocused; only setFocusImpl changes it, when the button row is
     * dimmed or undimmed.
     */
    private boolean focused = false;
    private final ClickHandler clickHandler = new ClickHandler();
    /**
     * Maps each ButtonId to its view. It is used to attach the click listener, to turn a clicked
     * view back into an id, and by getButton. A value is null when the layout lacks that view.
     */
    private final Map<ButtonId, View> viewsByButton = new EnumMap<ButtonId, View>(ButtonId.class);
    /**
     * Shared helper that turns a dim fraction into the color filter in applyFocusEffect.
     */
    private ColorDimmer colorFilterHelper = new ColorDimmer(1.0f);

    /**
     * Extra inset added at the top before the first row and at the left before each row's first
     * child; the dimension is truncated to int.
     */
    public final int fontableButtonShadowPadding;

    /**
     * Fixed band height for the metadata row (row 1), whatever its children's measured heights
     * are.
     */
    private final int metadataHeight;
    /**
     * The per-line height and the trailing descent size the description row: line count times line
     * height, plus the descent.
     */
    private final int descriptionLineHeight;
    private final int descriptionLineDescent;

    public MiniDetailsView(final Context context, final AttributeSet attrs) {
        // Delegates with a defStyle of -1.
        this(context, attrs, -1);
    }

    public MiniDetailsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        Resources resources = getResources();
        fontableButtonShadowPadding = (int) resources.getDimension(DimenRes.fontable_button_shadow_padding_selected);
        metadataHeight = resources.getDimensionPixelSize(DimenRes.mini_detail_metadata_height);
        descriptionLineHeight = resources.getDimensionPixelSize(DimenRes.mini_detail_description_line_height);
        descriptionLineDescent = resources.getDimensionPixelSize(DimenRes.mini_detail_description_line_descent);
        // A ViewGroup skips onDraw by default. Turning that off is required because all child
        // layout happens in onDraw.
        setWillNotDraw(false);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Children without params get wrap-content FrameLayout params, the type that
        // layoutChildren and measureChildView cast to.
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The view takes exactly the sizes it is offered, so an unbounded spec gives it no size to
        // adopt and is rejected with an exception.
        if(widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("MeasureSpec.UNSPECIFIED not supported for mini details");
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Positions every grid child from scratch on each draw; the try/finally makes sure
     * layoutInProgress is cleared even if measuring throws.
     */
    private void layoutChildren() {
        layoutInProgress = true;
        try {
            int finalHeight;
            int child, identifier;
            // Children are measured against the whole view size as an upper bound; a size set in
            // their layout params overrides this in measureChildView.
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);

            // The description is measured ahead of the rows because its line count sets the height
            // of row 3.
            if (PseudoVisibility.isPseudoVisible(ellipsizedDescriptionText)) {
                measureChildView(ellipsizedDescriptionText, widthMeasureSpec, heightMeasureSpec);
            }

            int descriptionLines = PseudoVisibility.isPseudoVisible(ellipsizedDescriptionText) ?
                    ellipsizedDescriptionText.getLineCount() : ellipsizedDescriptionText.getLineCount();
            // With zero lines, the max-line count is used instead. For example, maxLines 4, a line
            // height of 30 and a descent of 8 give a 128 px band.
            if (descriptionLines == 0) {
                descriptionLines = PseudoVisibility.isPseudoVisible(ellipsizedDescriptionText) ?
                        ellipsizedDescriptionText.getMaxLines() : ellipsizedDescriptionText.getMaxLines();
            }
            final int descriptionHeight = descriptionLines * descriptionLineHeight + descriptionLineDescent;

            // Rows start below the top padding plus the shadow inset.
            int y = getPaddingTop() + fontableButtonShadowPadding;

            for (int row = 0; row < itemGrid.length; row++) {
                final View[] layoutRow = itemGrid[row];
                // maxHeight tracks the lowest bottom edge, margins included, of this row's visible
                // children. If it stays at y, the row takes no space and is skipped below.
                int maxHeight = y;

                for (child = 0; child < layoutRow.length; child++) {
                    final View childView = layoutRow[child];
                    if (null == childView) {
                        continue;
                    }
                    boolean hasVisibleChildren = PseudoVisibility.isPseudoVisible(childView);
                    if (hasVisibleChildren) {
                        // The description was already measured above, so it is not measured a
                        // second time here.
                        if(childView != ellipsizedDescriptionText) {
                            measureChildView(childView, widthMeasureSpec, heightMeasureSpec);
                        }
                        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
                        // Margins count toward the row height only when the child has layout
                        // params.
                        maxHeight = Math.max(maxHeight, y + childView.getMeasuredHeight() +
                                (lp == null ? 0 : lp.topMargin + lp.bottomMargin));
                    } else {
                        // Hidden cells are collapsed to an empty rectangle at the origin, so
                        // bounds left over from earlier content do not remain.
                        childView.layout(0, 0, 0, 0);
                    }
                }

                // identifier is the height that children are centered in, and finalHeight is how
                // far y advances. Row 1 uses metadataHeight for both. Row 3 centers in its
                // measured height but advances by the description height. Every other row uses its
                // measured height for both.
                if (y != maxHeight) {
                    switch (row) {
                        case 1: identifier = finalHeight = metadataHeight; break;
                        case 3: finalHeight = descriptionHeight; identifier = maxHeight - y; break;
                        default: identifier = finalHeight = maxHeight - y; break;
                    }

                    // Each row's first child starts at the left padding plus the shadow inset.
                    final int leftBounds = getPaddingLeft() + fontableButtonShadowPadding;
                    int x = leftBounds;
                    for (child = 0; child < layoutRow.length; child++) {
                        final View childView = layoutRow[child];
                        if (!PseudoVisibility.isPseudoVisible(childView)) {
                            continue;
                        }

                        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
                        x += lp.leftMargin;
                        int measuredWidth = childView.getMeasuredWidth();
                        int measuredHeight = childView.getMeasuredHeight();
                        // Centers the child vertically inside the band. For example, a band of 40,
                        // a child of 24 and a top margin of 0 put the child at y + 8. A child
                        // taller than the band gets a negative offset and starts above y.
                        int top = y + lp.topMargin + (int) ((identifier - measuredHeight) * 0.5f);
                        childView.layout(x, top, x + measuredWidth, top + measuredHeight);
                        // x advances by the child's width plus its right margin, packing visible
                        // children left to right with no wrapping.
                        x += measuredWidth + lp.rightMargin;
                    }
                    // Only rows that took space move y, so a row whose children are all hidden
                    // leaves no gap.
                    y += finalHeight;
                }
            }
        } finally {
            layoutInProgress = false;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Layout runs before the children are drawn, so each frame draws children at positions
        // computed from the current content.
        layoutChildren();
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // super.onLayout() not called because we layout children on onDraw().
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A child whose pseudo-visible flag is off is skipped even if its View visibility is
        // VISIBLE.
        return PseudoVisibility.isPseudoVisible(child) ? super.drawChild(canvas, child, drawingTime) : false;
    }

    @Override
    public void addFocusables(final ArrayList<View> views, final int direction, final int focusableMode) {
        // Vertical navigation offers only the first visible, focusable button of row 0, plus the
        // description when it is visible, ellipsized and has read-more enabled. If no button
        // qualifies, only the description can be offered.
        if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
            for (final View child : itemGrid[0]) {
                if (child != null) {
                    if (PseudoVisibility.isPseudoVisible(child) && isFocusable(child, true)) {
                        views.add(child);
                        if (PseudoVisibility.isPseudoVisible(ellipsizedDescriptionText) && ellipsizedDescriptionText.isEllipsized() && ellipsizedDescriptionText.isReadMoreEnabled()) {
                            views.add(ellipsizedDescriptionText);
                        }
                        return;
                    }
                }
            }
            if(PseudoVisibility.isPseudoVisible(ellipsizedDescriptionText) && ellipsizedDescriptionText.isEllipsized() && ellipsizedDescriptionText.isReadMoreEnabled()) {
                views.add(ellipsizedDescriptionText);
            }
        } else {
            // Other directions offer every visible, focusable view in row 0 and never the
            // description.
            for (final View child : itemGrid[0]) {
                if (child != null) {
                    if (PseudoVisibility.isPseudoVisible(child) && isFocusable(child, true)) {
                        views.add(child);
                    }
                }
            }
        }
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        // While children are laid out during draw, their invalidations are dropped instead of
        // asking the parent to redraw this view again from inside its own draw.
        if(layoutInProgress) {
            return null;
        }
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    public boolean isFocused() {
        // Reports the internal focused flag rather than the framework's focus state.
        return focused;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        // Losing window focus clears the button-row focus through the click handler, which also
        // notifies the listener.
        if (!hasWindowFocus) {
            final ClickHandler handler = clickHandler;
            if (handler != null) {
                handler.clearFocus();
            }
        }
    }

    public ViewHolder getMiniDetailsProvider() {
        return miniDetailsProvider;
    }

    public void setMiniDetailsProvider(ViewHolder miniDetailsProvider) {
        this.miniDetailsProvider = miniDetailsProvider;
    }

    /**
     * The layout resource this view is inflated from.
     */
    public static int getLayoutId() {
        return LayoutResources.mini_details_layout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ratingStarsView != null) {
            // Point the rating bar's UI thread id at the current thread.
            try {
                // Reflection writes this thread's id into the private field that RatingBar
                // inherits from ProgressBar. Failures are logged, and outside user builds they
                // become an AssertionError, so a missing or blocked field shows up at once.
                final Field threadField = ProgressBar.class.getDeclaredField("mUiThreadId");
                threadField.setAccessible(true);
                threadField.setLong(ratingStarsView, Thread.currentThread().getId());
            } catch (NoSuchFieldException nsfe) {
                Log.e(TAG, "Unable to set uiThreadId", nsfe);
                if (!CommonUtils.isUserBuild()) {
                    throw new AssertionError("mUiThreadId field not found through reflection.  Was it renamed?");
                }
            } catch (IllegalAccessException iae) {
                Log.e(TAG, "Unable to set uiThreadId", iae);
                if (!CommonUtils.isUserBuild()) {
                    throw new AssertionError("Unable to set mUiThreadId field through reflection.");
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Any of these lookups returns null when the inflated layout lacks the id; some setters
        // check for null before they use the view.
        watchFromStartButton = (FontableButton)findViewById(ViewIds.watch_from_start_button);
        watchlistButton = (FontableButton)findViewById(ViewIds.watchlist_button);
        // The provider and subscribe buttons are kept only in itemGrid and viewsByButton, not in
        // fields.
        View watchproviderButton = findViewById(ViewIds.provider_button_0);
        View watchproviderButton1 = findViewById(ViewIds.provider_button_1);
        View watchproviderButton2 = findViewById(ViewIds.provider_button_2);
        View watchproviderButton3 = findViewById(ViewIds.provider_button_3);
        View watchproviderMoreButton = findViewById(ViewIds.x_more_watch_button);
        View subscribeNowButton = findViewById(ViewIds.subscribe_now);
        buyEpisodeButton = (FontableButton)findViewById(ViewIds.buy_episode_button);
        buySeasonButton = (FontableButton)findViewById(ViewIds.buy_season_button);
        playMovieButton = (FontableButton)findViewById(ViewIds.play_movie_button);
        playTrailerButton = (FontableButton)findViewById(ViewIds.play_trailer_button);
        moreInfoButton = (FontableButton)findViewById(ViewIds.more_info_button);
        removeFromListButton = (FontableButton)findViewById(ViewIds.remove_from_list_button);
        moreWaysToWatchButton = (FontableButton)findViewById(ViewIds.more_ways_to_watch_button);
        startSlideshowButton = (FontableButton)findViewById(ViewIds.start_slideshow_button);
        setAsScreenSaverButton = (FontableButton)findViewById(ViewIds.set_as_screen_saver_button);
        musicItemType = (FontableTextView)findViewById(ViewIds.music_item_type);
        browseAlbumMusicButton = (FontableButton) findViewById(ViewIds.browse_album_music_button);
        browseArtistMusicButton = (FontableButton)findViewById(ViewIds.browse_artist_music_button);
        playAlbumMusicButton = (FontableButton)findViewById(ViewIds.play_album_music_button);
        shuffleAlbumMusicButton = (FontableButton)findViewById(ViewIds.shuffle_album_music_button);
        shuffleAllMusicButton = (FontableButton)findViewById(ViewIds.shuffle_all_music_button);
        playAllMusicButton = (FontableButton)findViewById(ViewIds.play_all_music_button);

        personNameText = (FontableTextView)findViewById(ViewIds.person_name_text);
        personRoleText = (FontableTextView)findViewById(ViewIds.person_role_text);
        runtimeText = (FontableTextView)findViewById(ViewIds.runtime_text);
        airDateText = (FontableTextView)findViewById(ViewIds.air_date_text);
        yearText = (FontableTextView)findViewById(ViewIds.year_text);
        seasonsText = (FontableTextView)findViewById(ViewIds.seasons_text);
        ratingImage = (ImageViewLTR)findViewById(ViewIds.rating_image);
        subtitleImage = (ImageViewLTR)findViewById(ViewIds.subtitle_image);
        multiLanguagesText = (FontableTextView) findViewById(ViewIds.mini_detail_multi_languages);
        preratingPadding = findViewById(ViewIds.prerating_padding);
        imdbLogo = (ImageViewLTR)findViewById(ViewIds.imdb_logo);
        imdbRatingView = (FontableTextView)findViewById(ViewIds.imdb_rating_view);
        ratingStarsView = (RatingBar)findViewById(ViewIds.rating_stars_view);
        numReviewGroup = (LinearLayout)findViewById(ViewIds.num_review_group);
        FontableTextView numReviewsView = (FontableTextView)findViewById(ViewIds.num_reviews);
        legalDisclaimer = (TextView)findViewById(ViewIds.legalDisclaimer);

        titleText = (FontableTextView)findViewById(ViewIds.title_text);
        ellipsizedDescriptionText = (MiniDescriptionTextView)findViewById(ViewIds.ellipsized_description_text);
        knownForText = (MiniDescriptionTextView)findViewById(ViewIds.known_for_text);
        appRatingPadding = findViewById(ViewIds.app_rating_padding);
        appRatingLabel = (FontableTextView)findViewById(ViewIds.app_rating_label);
        appRatingText = (FontableTextView)findViewById(ViewIds.app_rating_text);
        appReleaseDateLabel = (FontableTextView)findViewById(ViewIds.app_release_date_label);
        appReleaseDateText = (FontableTextView)findViewById(ViewIds.app_release_date_text);
        watchOnVevo = (FontableTextView)findViewById(ViewIds.watch_on_vevo);
        viewCount = (FontableTextView)findViewById(ViewIds.view_count);
        views = (FontableTextView)findViewById(ViewIds.views);
        achievementsIcon = (ImageViewLTR)findViewById(ViewIds.achievements_icon);
        achievementsTitle = (FontableTextView)findViewById(ViewIds.achievements_title);
        achievementsText = (FontableTextView)findViewById(ViewIds.achievements_text);
        leaderboardsIcon = (ImageViewLTR)findViewById(ViewIds.leaderboards_icon);
        leaderboardsTitle = (FontableTextView)findViewById(ViewIds.leaderboards_title);
        leaderboardsText = (FontableTextView)findViewById(ViewIds.leaderboards_text);
        friendsIcon = (ImageViewLTR)findViewById(ViewIds.friends_icon);
        friendsTitle = (FontableTextView)findViewById(ViewIds.friends_title);
        friendsText = (FontableTextView)findViewById(ViewIds.friends_text);

        // The row order is fixed: 0 action buttons, 1 metadata, 2 title, 3 description, 4 section
        // titles, 5 icons and their texts, 6 knownForText, 7 disclaimer. Order within a row is the
        // left-to-right placement order and, for row 0, the order in which vertical focus search
        // picks a button.
        itemGrid = new View[][] {
                new View[] {
                        playMovieButton,
                        watchFromStartButton,
                        watchproviderButton,
                        watchproviderButton1,
                        watchproviderButton2,
                        watchproviderButton3,
                        watchproviderMoreButton,
                        subscribeNowButton,
                        buyEpisodeButton,
                        buySeasonButton,
                        watchlistButton,
                        moreInfoButton,
                        playTrailerButton,
                        moreWaysToWatchButton,
                        startSlideshowButton,
                        setAsScreenSaverButton,
                        playAlbumMusicButton,
                        shuffleAlbumMusicButton,
                        browseAlbumMusicButton,
                        browseArtistMusicButton,
                        playAllMusicButton,
                        shuffleAllMusicButton,
                        removeFromListButton,
                },
                new View[] {
                        personNameText,
                        runtimeText,
                        airDateText,
                        yearText,
                        seasonsText,
                        appRatingLabel,
                        appRatingText,
                        ratingImage,
                        subtitleImage,
                        multiLanguagesText,
                        preratingPadding,
                        ratingStarsView,
                        numReviewGroup,
                        imdbLogo,
                        imdbRatingView,
                        personRoleText,
                        appRatingPadding,
                        appReleaseDateLabel,
                        appReleaseDateText,
                        watchOnVevo,
                        viewCount,
                        views,
                        musicItemType,
                },
                new View[] {
                        titleText,
                },
                new View[] {
                        ellipsizedDescriptionText,
                },
                new View[] {
                        achievementsTitle,
                        leaderboardsTitle,
                        friendsTitle,
                },
                new View[] {
                        achievementsIcon,
                        achievementsText,
                        leaderboardsIcon,
                        leaderboardsText,
                        friendsIcon,
                        friendsText,
                },
                new View[] {
                        knownForText,
                },
                new View[] {
                        legalDisclaimer,
                },
        };

        viewsByButton.put(ButtonId.WATCH_FROM_START, watchFromStartButton);
        viewsByButton.put(ButtonId.BUY_EPISODE, buyEpisodeButton);
        viewsByButton.put(ButtonId.BUY_SEASON, buySeasonButton);
        viewsByButton.put(ButtonId.WATCHLIST, watchlistButton);
        viewsByButton.put(ButtonId.PLAY_MOVIE, playMovieButton);
        viewsByButton.put(ButtonId.PLAY_TRAILER, playTrailerButton);
        viewsByButton.put(ButtonId.MORE_INFO, moreInfoButton);
        viewsByButton.put(ButtonId.REMOVE_FROM_LIST, removeFromListButton);
        viewsByButton.put(ButtonId.MORE_WAYS_TO_WATCH, moreWaysToWatchButton);
        // The description is mapped too, so a click on it is reported like a button click, under
        // DESCRIPTION.
        viewsByButton.put(ButtonId.DESCRIPTION, ellipsizedDescriptionText);
        viewsByButton.put(ButtonId.START_SLIDESHOW, startSlideshowButton);
        viewsByButton.put(ButtonId.SET_AS_SCREENSAVER, setAsScreenSaverButton);
        viewsByButton.put(ButtonId.BROWSE_ALBUM, browseAlbumMusicButton);
        viewsByButton.put(ButtonId.BROWSE_ARTIST, browseArtistMusicButton);
        viewsByButton.put(ButtonId.SHUFFLE_ALBUM, shuffleAlbumMusicButton);
        viewsByButton.put(ButtonId.PLAY_ALBUM, playAlbumMusicButton);
        viewsByButton.put(ButtonId.SHUFFLE_ALL, shuffleAllMusicButton);
        viewsByButton.put(ButtonId.PLAY_ALL, playAllMusicButton);
        viewsByButton.put(ButtonId.WATCH_PROVIDER0, watchproviderButton);
        viewsByButton.put(ButtonId.WATCH_PROVIDER1, watchproviderButton1);
        viewsByButton.put(ButtonId.WATCH_PROVIDER2, watchproviderButton2);
        viewsByButton.put(ButtonId.WATCH_PROVIDER3, watchproviderButton3);
        viewsByButton.put(ButtonId.PROVIDER_MORE, watchproviderMoreButton);
        viewsByButton.put(ButtonId.SUBSCRIBE_NOW, subscribeNowButton);

        // One shared ClickHandler serves every mapped view; null entries are skipped.
        for(View button : viewsByButton.values()) {
            if(button != null) {
                button.setOnClickListener(clickHandler);
            }
        }

        if(ratingStarsView != null) {
            // These children are made View-visible once. After that, only the pseudo-visible flag
            // decides whether they are drawn.
            ratingStarsView.setVisibility(View.VISIBLE);
        }
        if(numReviewGroup != null) {
            numReviewGroup.setVisibility(View.VISIBLE);
        }
        if(knownForText != null) {
            knownForText.setUseGuillemet(false);
        }

        // Despite its name, this clears the pseudo-visible flag on every grid cell, text rows
        // included, so all content starts hidden until a setter shows it.
        hideAllButtons();
    }

    @Override
    public void requestLayout() {
        // Layout requests, including those rising from children, become plain redraws because
        // onDraw re-runs layoutChildren; a framework layout pass is never requested from here.
        invalidate();
    }

    /**
     * Measures a child exactly to the size in its layout params, or with the parent's specs where none is set.
     */
    private void measureChildView(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

        // For example, lp.width 200 gives EXACTLY 200, while MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) are negative and fall back to the parent's AT_MOST spec.
        child.measure(lp != null && lp.width >= 0
            ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : parentWidthMeasureSpec,
            lp != null && lp.height >= 0
            ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : parentHeightMeasureSpec);
    }

    private void updateAppRatingVisibility() {
        // The rating label is shown exactly when the rating text is shown.
        PseudoVisibility.setPseudoVisible(appRatingLabel, PseudoVisibility.isPseudoVisible(appRatingText));
    }

    private void updateRatingVisibility() {
        // The padding before the rating group is shown when either the rating image or the
        // subtitle icon is shown.
        PseudoVisibility.setPseudoVisible(preratingPadding, PseudoVisibility.isPseudoVisible(ratingImage) || PseudoVisibility.isPseudoVisible(subtitleImage));
    }

    public void setAirDate(Date date) {
        // A null date or a missing view hides the label.
        if (date == null || airDateText == null) {
            PseudoVisibility.setPseudoVisible(airDateText, false);
        } else {
            final String formattedDate =
                    (String) DateFormat.format(this.getContext().getString(StringResources.air_date_format), date);
            final StringBuilder sb = new StringBuilder();
            sb.append(this.getContext().getString(StringResources.air_date));
            sb.append(formattedDate);
            final SpannableString ss = new SpannableString(sb);
            // Only the prefix is tinted: the span ends at the total length minus the date length.
            // For example, a 10-char prefix and an 8-char date give 18 chars, with the span over 0
            // to 10.
            ss.setSpan(new ForegroundColorSpan(this.getContext().getResources()
                            .getColor(ColorRes.ux_LowPriorityTextColor)), 0,
                    sb.length() - formattedDate.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            airDateText.setText(ss);
            PseudoVisibility.setPseudoVisible(airDateText, true);
        }
    }

    public void setAppRating(CharSequence appRating) {
        setTextOrHide(appRatingText, appRating);
        // The label's flag must be recomputed after the text view's flag changes.
        updateAppRatingVisibility();
    }

    public void setAppReleaseDate(CharSequence releaseDate) {
        setTextOrHide(appReleaseDateText, releaseDate);
        // The release-date label follows the visibility of its text.
        PseudoVisibility.setPseudoVisible(appReleaseDateLabel, PseudoVisibility.isPseudoVisible(appReleaseDateText));
    }

    private void setDescriptionTextImpl(CharSequence description) {
        ellipsizedDescriptionText.setText(description);
        // A null description hides the view; an empty string still shows it.
        PseudoVisibility.setPseudoVisible(ellipsizedDescriptionText, description != null);
    }

    public void setDescriptionText(CharSequence description) {
        ellipsizedDescriptionText.setUseGuillemet(false);
        setDescriptionTextImpl(description);
    }

    public void setEllipsizedDescriptionText(CharSequence description) {
        ellipsizedDescriptionText.setUseGuillemet(true);
        // The same text is also given as the read-more text, and the read-more generator is reset
        // to null only after the text has been set.
        ellipsizedDescriptionText.setReadMoreText(description);
        setDescriptionTextImpl(description);
        ellipsizedDescriptionText.setReadMoreTextGenerator(null);
    }

    public void setForceEllipsized(boolean enable) {
        ellipsizedDescriptionText.setForceEllipsized(enable);
    }

    public void setImdbLogoVisibility(boolean visibility) {
        PseudoVisibility.setPseudoVisible(imdbLogo, visibility);
    }

    public void setImdbRating(String imdbRatingString) {
        // A null rating hides both the rating text and the logo. A non-null rating shows both,
        // overriding any earlier setImdbLogoVisibility call.
        if (imdbRatingString == null) {
            PseudoVisibility.setPseudoVisible(imdbRatingView, false);
            PseudoVisibility.setPseudoVisible(imdbLogo, false);
        } else {
            if (imdbRatingView != null) {
                imdbRatingView.setText(imdbRatingString);
            }
            PseudoVisibility.setPseudoVisible(imdbRatingView, true);
            PseudoVisibility.setPseudoVisible(imdbLogo, true);
        }
    }

    public void setKnownForText(String text) {
        if(text == null) {
            PseudoVisibility.setPseudoVisible(knownForText, false);
            return;
        }
        // The argument is inserted into a format resource, and the bold span covers the first
        // length(formatted) - length(text) chars. For example, 25 formatted chars and a 10-char
        // text make chars 0 to 15 bold, which matches the label only when the resource puts the
        // argument last.
        String baseString = getContext().getString(StringResources.mini_detail_known_for, text);
        SpannableString ss = new SpannableString(baseString);
        Object typefaceSpan = FontTypefaceSpan.forFontType(FontUtils.FontType.HelveticaNeueBold);
        ss.setSpan(typefaceSpan, 0, baseString.length() - text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(knownForText != null) {
            knownForText.setText(ss);
        }
        PseudoVisibility.setPseudoVisible(knownForText, true);
    }

    public void setLegalDisclaimer(final String legalDisclaimer) {
        // Does nothing when the layout has no disclaimer view.
        if(this.legalDisclaimer == null) {
            return;
        }
        if(legalDisclaimer != null) {
            this.legalDisclaimer.setText(legalDisclaimer);
            PseudoVisibility.setPseudoVisible(this.legalDisclaimer, true);
        } else {
            PseudoVisibility.setPseudoVisible(this.legalDisclaimer, false);
        }
    }

    public void setListener(ViewChangeListener listener) {
        // Stored on the click handler, which calls it for clicks and when focus is cleared.
        clickHandler.listener = listener;
    }

    public void setMultiLanguageTracks(String tracks) {
        // Null and empty track strings both hide the label.
        if (tracks == null || tracks.isEmpty()) {
            PseudoVisibility.setPseudoVisible(multiLanguagesText, false);
        } else {
            setTextOrHide(multiLanguagesText, tracks);
            PseudoVisibility.setPseudoVisible(multiLanguagesText, true);
        }
    }

    public void setMusicItemTypeText(String musicItemTypeText) {
        // Unlike setTextOrHide, this shows the label even when the argument is null.
        musicItemType.setText(musicItemTypeText);
        PseudoVisibility.setPseudoVisible(musicItemType, true);
    }

    public void setMusicVideoViews(int views) {
        // The count is formatted with the default locale's integer grouping; for example, 1234567
        // becomes 1,234,567 in an English locale. The two companion labels are always shown with
        // it.
        setTextOrHide(viewCount, NumberFormat.getIntegerInstance().format(views));
        PseudoVisibility.setPseudoVisible(watchOnVevo, true);
        PseudoVisibility.setPseudoVisible(this.views, true);
    }

    public void setPersonNameText(String nameOfPerson) {
        setTextOrHide(personNameText, nameOfPerson);
    }

    public void setPersonRoleText(String nameOfRole) {
        setTextOrHide(personRoleText, nameOfRole);
    }

    public void setPhotoAlbumItemViews(Context context){
        // Shows the three photo actions and relabels the remove button with a string from the
        // given context.
        PseudoVisibility.setPseudoVisible(removeFromListButton, true);
        setButtonText(ButtonId.REMOVE_FROM_LIST, context.getString(StringResources.remove_from_recent));
        PseudoVisibility.setPseudoVisible(startSlideshowButton, true);
        PseudoVisibility.setPseudoVisible(setAsScreenSaverButton, true);
    }

    public void setRating(Drawable rating) {
        if (rating == null) {
            PseudoVisibility.setPseudoVisible(ratingImage, false);
        } else {
            if (ratingImage != null) {
                ratingImage.setImageDrawable(rating);
            }
            PseudoVisibility.setPseudoVisible(ratingImage, true);
        }
        // Both dependent flags are recomputed after the image's flag changes.
        updateAppRatingVisibility();
        updateRatingVisibility();
    }

    public void setRuntime(int durationSeconds) {
        if (runtimeText == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The text is shown only when the helper reports that it appended something; otherwise the
        // label keeps its earlier text and visibility.
        if (CommonUtils.appendDurationWithoutSeconds(sb, durationSeconds, getContext())) {
            runtimeText.setText(sb);
            PseudoVisibility.setPseudoVisible(runtimeText, true);
        }
    }

    public void setSeasonsText(CharSequence seasonsText) {
        setTextOrHide(this.seasonsText, seasonsText);
    }

    public void setSubtitleSupport(boolean isSupported) {
        // The pre-rating padding depends on this icon, so it is updated afterwards.
        PseudoVisibility.setPseudoVisible(subtitleImage, isSupported);
        updateRatingVisibility();
    }

    public void setTitleText(CharSequence title) {
        setTextOrHide(titleText, title);
    }

    /**
     * @param state - the state to be set for the watchlist button. If state is null the button will be hidden
     */
    public void setWatchlistState(final WatchlistState state) {
        if (state != null) {
            // apply shows the button and sets its label from the state's string resource.
            state.apply(this, watchlistButton);
        }
        else {
            PseudoVisibility.setPseudoVisible(watchlistButton, false);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Builds a debug string with one char per grid cell, V for shown and . for hidden, and |
        // after each row, for example {V.|..V|V|}. Then come the first 10 chars of the description
        // when it is longer than 10, then the default string.
        for (final View[] row: itemGrid) {
            for (final View child: row) {
                sb.append(PseudoVisibility.isPseudoVisible(child) ? "V" : ".");
            }
            sb.append("|");
        }
        sb.append("} ");
        if (ellipsizedDescriptionText != null && ellipsizedDescriptionText.getText() != null) {
            sb.append(ellipsizedDescriptionText.getText().length() > 10 ? ellipsizedDescriptionText.getText().subSequence(0, 10) : "");
        }
        sb.append(super.toString());
        return sb.toString();
    }

    /**
     * Null hides the view. Otherwise the text is set only when it differs, and the view is then
     * shown.
     */
    private void setTextOrHide(TextView textView, CharSequence text) {
        if (text == null) {
            PseudoVisibility.setPseudoVisible(textView, false);
        } else {
            // Unchanged text is skipped to avoid a needless re-measure; forceLayout marks the
            // child so its next measure in layoutChildren is not skipped as cached.
            if (textView != null && !text.equals(textView.getText())) {
                textView.setText(text);
                textView.forceLayout();
            }
            PseudoVisibility.setPseudoVisible(textView, true);
        }
    }

    private ButtonId getButtonId(View view) {
        // Linear scan comparing by identity; returns null when the view is not mapped.
        for(Map.Entry<ButtonId, View> entry : viewsByButton.entrySet()) {
            if(entry.getValue() == view) {
                return entry.getKey();
            }
        }
        return null;
    }

    public View getButton(ButtonId id) {
        return viewsByButton.get(id);
    }

    public void hideAllButtons() {
        for(int r = 0; r < itemGrid.length; ++r) {
            for(int c = 0; c < itemGrid[r].length; ++c) {
                PseudoVisibility.setPseudoVisible(itemGrid[r][c], false);
            }
        }
    }

    public void setButtonText(ButtonId id, String label) {
        // The mapped view is cast to FontableButton, so the view for the given id must be one.
        if(getButton(id) != null) {
            ((FontableButton) getButton(id)).setText(label);
        }
    }

    private void setFocusImpl(boolean hasFocus) {
        // Only a real change updates the row; repeated calls with the same value do nothing.
        if (this.focused != hasFocus) {
            for (int i = 0; i < itemGrid[0].length; ++i) {
                View button = itemGrid[0][i];
                if (button != null) {
                    applyFocusEffect(button, hasFocus);
                }
            }

            this.focused = hasFocus;
        }
    }

    private void applyFocusEffect(View view, boolean hasFocus) {
        float targetAlpha;
        if (hasFocus) {
            // With focus, views tagged as not focusable use their tagged alpha (default 1.0) and
            // focusable views are fully opaque. Without focus, the tagged alpha defaults to 0.8.
            if (!isFocusable(view, true)) {
                targetAlpha = getAlphaNoFocus(view, 1.0f);
            } else {
                targetAlpha = 1.0f;
            }
        } else {
            targetAlpha = getAlphaNoFocus(view, 0.8f);
        }
        // The dim fraction is one minus the alpha; for example, an untagged view losing focus gets
        // 1.0 - 0.8 = 0.2.
        colorFilterHelper.setFraction(1.0f - targetAlpha);
        ColorFilter colorFilter = colorFilterHelper.getColorFilter();
        // The filter is applied both to the button itself and to any background drawable.
        if(view instanceof FontableButton) {
            ((FontableButton)view).setColorFilter(colorFilter);
        }
        if(view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(colorFilter);
        }
    }

    /**
     * Returns the given default when the view is null or carries no focusable tag.
     */
    private static boolean isFocusable(View view, boolean defaultVal) {
        boolean baseFocusable = defaultVal;
        if (view != null) {
            Object oFocusable = view.getTag(ViewIds.mini_details_view_focusable_tag);
            if (oFocusable != null) {
                // View has a tag - derive its focusability from the tag.
                baseFocusable = oFocusable == TRUE_TAG;
            } else {
                // There is no tag on the view - fall back to the default.
                baseFocusable = defaultVal;
            }
        }
        return baseFocusable;
    }

    /**
     * When present, the alpha tag must hold a Float, or the cast fails.
     */
    private static float getAlphaNoFocus(View view, float defaultVal) {
        float alpha = defaultVal;
        if (view != null) {
            Object oAlpha = view.getTag(ViewIds.mini_details_view_alpha_no_focus_tag);
            if (oAlpha != null) {
                // View has a tag - derive its alpha from the tag.
                alpha = (Float) oAlpha;
            }
        }
        return alpha;
    }

    /**
     * Receives clicks from every mapped view and tracks the focused button; its listener is set
     * through setListener.
     */
    private class ClickHandler extends ButtonMapper implements OnClickListener {
        public ViewChangeListener listener = null;
        private View focusedView = null;

        @Override
        public void onClick(final View v) {
            if(clickHandler != null) {
                // Unmapped views are ignored, and the listener gets the ButtonId ordinal, not the
                // enum constant.
                final ButtonId key = getButtonId(v);
                if(key != null && listener != null) {
                    listener.onViewRemoved(MiniDetailsView.this, key.ordinal(), v);
                }
            }
            // Every click also clears button-row focus, even a click on an unmapped view.
            clearFocus();
        }

        private void clearFocus() {
            // The id and the view are captured before focusedView is reset, so the listener still
            // receives the old view.
            final ButtonId key = getButtonId(focusedView);
            final View oldFocusedView = focusedView;
            // Dims the button row first, then deactivates the view that had focus.
            setFocusImpl(false);
            if(focusedView != null) {
                focusedView.setActivated(false);
                focusedView = null;
            }
            if (listener != null && key != null) {
                listener.onViewAdded(MiniDetailsView.this, key.ordinal(), oldFocusedView);
            }
        }
    }

    /**
     * Listeners receive these ordinals, so adding or reordering constants changes the numbers
     * passed to them.
     */
    public enum ButtonId {
        WATCH_FROM_START,
        WATCHLIST,
        PLAY_MOVIE,
        PLAY_TRAILER,
        MORE_INFO,
        REMOVE_FROM_LIST,
        MORE_WAYS_TO_WATCH,
        DESCRIPTION,
        BUY_EPISODE,
        BUY_SEASON,
        START_SLIDESHOW,
        SET_AS_SCREENSAVER,
        BROWSE_ARTIST,
        BROWSE_ALBUM,
        PLAY_ALBUM,
        SHUFFLE_ALBUM,
        SHUFFLE_ALL,
        PLAY_ALL,
        WATCH_PROVIDER0,
        WATCH_PROVIDER1,
        WATCH_PROVIDER2,
        WATCH_PROVIDER3,
        PROVIDER_MORE,
        SUBSCRIBE_NOW
    }

    public enum WatchlistState{
        LOADING         (StringResources.loading_watchlist),
        ADD_TO_LIST     (StringResources.add_to_watchlist),
        REMOVE_FROM_LIST(StringResources.remove_from_watchlist);

        /**
         * String resource id of the button label for this state.
         */
        private final int labelResId;

        WatchlistState(int labelResId){
            this.labelResId = labelResId;
        }

        public void apply(final MiniDetailsView miniDetailsView, final FontableButton button) {
            PseudoVisibility.setPseudoVisible(button, true);
            // setTextOrHide is reachable here because the enum is nested in the view; a non-null
            // label keeps the button shown.
            miniDetailsView.setTextOrHide(button, button.getResources().getString(labelResId));
        }
    }
}
