/*
 * Ribbon showing a category name followed by item-number views. updateCategory sets the name and
 * shifts the whole ribbon left by the measured width of the name's first N characters. It redoes
 * that shift only when the text or N changes; when both are unchanged it only stops the name's
 * marquee. The three item-number views always share one visibility. The locale and number
 * formatter are static and refreshed when a ribbon is attached under a new default locale.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.tv.view.LinearLayoutLTR;
import com.amazon.tv.view.MarqueeTextView;

import app.stats.CounterRegistry;
import app.ui.resources.IntegerResources;
import app.ui.resources.ViewIds;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * View class to display context info. The view contains three items:
 *    1. Category name
 *    2. Category item index
 *    3. Total number of items in category
 *
 */
public class BreadCrumbRibbon extends LinearLayoutLTR {
    /**
     * Shared by every ribbon; onAttachedToWindow replaces both values when the default locale has
     * changed.
     */
    private static Locale defaultLocale = Locale.getDefault();
    private static NumberFormat numberFormatter = NumberFormat.getNumberInstance(defaultLocale);
  
    /**
     * Stored only when updateCategory sees new text; setTranslateLeftCharCount reuses it.
     */
    private String categoryText;
    /**
     * Always kept clamped between 0 and the length of the current category text.
     */
    private int translatedCharCount;    
    
    private MarqueeTextView categoryNameView;
    private TextView itemNumberNumeratorView;
    private TextView itemNumberSeparatorView;
    private TextView itemNumberDenominatorView; 
  
    /**
     * Keeps the current shift count, which updateCategory clamps again against the new text's
     * length.
     */
    public void setCategoryName(final String categoryName) {
        updateCategory(categoryName, translatedCharCount);
    }

    /**
     * The given View visibility constant is applied to the numerator, separator and denominator
     * alike.
     */
    public void setItemNumberVisiblity(final int visible) {
        itemNumberNumeratorView.setVisibility(visible);
        itemNumberSeparatorView.setVisibility(visible);
        itemNumberDenominatorView.setVisibility(visible);
    }
    
    /**
     * Reapplies the stored text with a new character count, so only the shift can change here.
     */
    public void setTranslateLeftCharCount(final int newTranslatedCharCount) {
        updateCategory(categoryText, newTranslatedCharCount);
    }

    /**
     * The getters read views bound in onFinishInflate, so they must not be called before inflation
     * completes.
     */
    public String getCategoryItemNumber() {
        return itemNumberNumeratorView.getText().toString();
    }

    public String getCategoryName() {
        return categoryNameView.getText().toString();
    }

    public String getTotalCategoryItemsCount() {
        return itemNumberDenominatorView.getText().toString();
    }

    private void updateCategory(final String categoryText, final int charCount) {
        // TextUtils.equals treats two nulls as equal, so setting null twice counts as unchanged.
        final boolean textChanged = !TextUtils.equals(categoryNameView.getText(), categoryText);
        if (textChanged) {
            this.categoryText = categoryText;
            categoryNameView.setText(categoryText);
        } else {
            // Setting the same text again does not reset the text; it only halts the marquee.
            categoryNameView.stopScrolling();
        }

        final String text = (categoryText != null) ? categoryText : "";
        // Clamps the request to the text length, e.g. for "Movies" (6 characters) a count of 10
        // becomes 6 and -3 becomes 0; null text counts as empty.
        final int translatedCharCount = Math.max(0, Math.min(charCount, text.length()));
        final boolean translationChanged = (translatedCharCount != this.translatedCharCount);
        if (translationChanged) {
            this.translatedCharCount = translatedCharCount;
        }

        if (textChanged || translationChanged) {
            // measureText covers the first N characters in the name view's paint; the value is
            // negated so the ribbon moves left, e.g. 3 characters measuring 42 px give -42.
            final float translation = -categoryNameView.getPaint().measureText(text, 0, this.translatedCharCount);
            setTranslationX(translation);
        }
    }
        
    public BreadCrumbRibbon(final Context context) {
        super(context);
    }

    public BreadCrumbRibbon(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BreadCrumbRibbon(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemIndexInCategory(final int itemIndexInCategory) {
    }

    public void setNumTitlesInCategory(final int numTitlesInCategory) {
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Locale locale = Locale.getDefault();
        // Only a change of default locale rebuilds the shared formatter, so reattaching under the
        // same locale keeps the existing one.
        if (!locale.equals(defaultLocale)) {
            defaultLocale = locale;
            numberFormatter = NumberFormat.getNumberInstance(locale);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Resources resources = getContext().getResources();
        CounterRegistry.getInstance().getCount("Breadcrumb_Appear_Animation_Duration_(ms)");
        CounterRegistry.getInstance().getCount("Breadcrumb_Vanish_Animation_Duration_(ms)");
        int fadeInDelayMs = resources.getInteger(IntegerResources.bread_crumb_animation_delay_ms);

        // Grab view references.
        categoryNameView = (MarqueeTextView) findViewById(ViewIds.ribbon_category_name_view);
        // The three item-number views are found by id once here and used directly by the setters
        // and getters.
        itemNumberNumeratorView = (TextView) findViewById(ViewIds.ribbon_item_number_view_numerator);
        itemNumberSeparatorView = (TextView) findViewById(ViewIds.ribbon_item_number_view_separator);
        itemNumberDenominatorView = (TextView) findViewById(ViewIds.ribbon_item_number_view_denominator);
    }
}
