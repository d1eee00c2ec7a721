/*
 * Shows a description within maxLines lines using two child text views: an upper one holds all but
 * the last line, and a single-line view below it holds the last line. That last line is cut short
 * and followed by a guillemet image, or ellipsized at its end when the guillemet is off. Setters
 * set needsMeasure; onMeasure then measures the upper view, decides whether the text is truncated
 * or ellipsized, and cuts the last-line text. onLayout places the last line and the guillemet
 * under the upper view's lines, and the view is clickable only while the guillemet is shown.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.resources.DimenRes;
import app.ui.resources.DrawableIds;
import app.ui.resources.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * View that shows a description limited to a number of lines, with an
 * optional guillemet image drawn after the truncated text instead of an ellipsis.
 */
public class MiniDescriptionTextView extends FrameLayoutLTR {
    public interface ReadMoreTextGenerator {
    }

    private ImageViewLTR guillemetView;
    private int guillemetResId = 0;
    /**
     * The upper view, limited to maxLines - 1 lines.
     */
    private FontableTextView textView;
    /**
     * A single-line view for the last line, sized to its measured width.
     */
    private FontableTextView moreTextView;

    /**
     * The guillemet's natural size, measured once in init.
     */
    private int guillemetWidth;
    private int guillemetHeight;

    private CharSequence text;
    private CharSequence readMoreText;

    /**
     * The total line count, including the last-line view.
     */
    private int maxLines = 3;
    /**
     * True when the text needs more lines than the upper view shows.
     */
    private boolean truncated = false;
    /**
     * Set by the setters; onMeasure redoes the split only when this is set.
     */
    private boolean needsMeasure = false;
    private boolean useGuillemet = true;

    private int guillemetMargin;
    /**
     * True when the text exceeds even maxLines, or when onLayout forces it.
     */
    private boolean ellipsized = false;
    /**
     * When set, the guillemet is shown even if the text fits.
     */
    private boolean forceEllipsized = false;

    public MiniDescriptionTextView(Context context) {
        super(context);
        guillemetResId = DrawableIds.guillemet;
        init(context, null);
    }

    public MiniDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MiniDescriptionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (truncated || forceEllipsized) {
            if (forceEllipsized) {
                // Forcing makes the guillemet show regardless of what onMeasure decided.
                ellipsized = true;
                useGuillemet = true;
            }
            if (textView.getLineCount() == 0) {
                // The line count is not known yet, so lay out after the text has been measured
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutViews();
                    }
                });
            } else {
                layoutViews();
            }
        } else {
            // There is nothing to show below the upper view, so the last-line view is collapsed to
            // empty bounds and the guillemet is hidden.
            moreTextView.layout(0, 0, 0, 0);
            hideGuillemet();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An unspecified width is not supported
        if(widthMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("Measure specs not supported for mini details");
        }

        // The split is recomputed only after a setter changed the text, the line limit or the
        // forcing; other measure passes reuse it.
        if (needsMeasure) {
            needsMeasure = false;
            ellipsized = false;
            truncated = false;

            textView.measure(widthMeasureSpec, heightMeasureSpec);

            // With maxLines 3 the upper view allows 2 lines, so a 3-line text is truncated and a
            // text of 4 or more lines is also ellipsized.
            if (textView.getLineCount() > textView.getMaxLines()) {
                truncated = true;
                // The last-line text starts at the first line the upper view doesn't show, at
                // index maxLines - 1.
                int start = textView.getLayout().getLineStart(maxLines - 1);
                int end = text.length();

                if (textView.getLineCount() > textView.getMaxLines() + 1) {
                    ellipsized = true;
                    end = textView.getLayout().getLineEnd(maxLines - 1);

                    if (!useGuillemet) {
                        // Without the guillemet, the end is extended past the line end to the next
                        // space or the text end, leaving overflow for the END ellipsize to cut.
                        do {
                            end++;
                        } while (end < text.length() && text.charAt(end - 1) != ' ');
                    } else {
                        // With the guillemet, the end backs up to a space so the image has room.
                        end = findBreakIndex(text, start, end, 5);
                    }
                }

                moreTextView.setText(text.subSequence(start, Math.min(end, text.length())), TextView.BufferType.NORMAL);
                int availableWidthForEllipsized;
                if (ellipsized && useGuillemet) {
                    // Reserves the guillemet and its margin on the same line.
                    availableWidthForEllipsized = widthSize - (guillemetWidth + guillemetMargin);
                } else {
                    availableWidthForEllipsized = widthSize;
                }

                // Measured exactly one line high and at most the available width.
                moreTextView.measure(
                        MeasureSpec.makeMeasureSpec(availableWidthForEllipsized, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(textView.getLineHeight(), MeasureSpec.EXACTLY));

                // The text fills exactly maxLines lines but forcing is on, so if the last line
                // plus the guillemet won't fit across the width, trailing words are dropped.
                if (!ellipsized && forceEllipsized && moreTextView.getMeasuredWidth() + guillemetWidth + guillemetMargin >= widthSize) {
                    end = findBreakIndex(text, start, text.length(), 5);
                    moreTextView.setText(text.subSequence(start, end), TextView.BufferType.NORMAL);
                    moreTextView.measure(
                            MeasureSpec.makeMeasureSpec(availableWidthForEllipsized, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(textView.getLineHeight(), MeasureSpec.EXACTLY));
                }

            } else {
                truncated = false;
                if (forceEllipsized) {
                    moreTextView.setText(text);
                    int availableWidthForEllipsized = widthSize - (guillemetWidth + guillemetMargin);
                    moreTextView.measure(
                            MeasureSpec.makeMeasureSpec(availableWidthForEllipsized, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(textView.getLineHeight(), MeasureSpec.EXACTLY));
                    // When the whole text on one line fills the reserved width, it is shortened
                    // and the upper view shows the shortened text too, because layoutViews places
                    // the guillemet beside the upper view's text when nothing is truncated.
                    if (moreTextView.getMeasuredWidth() >= availableWidthForEllipsized) {
                        int end = findBreakIndex(text, 0, text.length(), 5);
                        moreTextView.setText(text.subSequence(0, end), TextView.BufferType.NORMAL);
                        textView.setText(moreTextView.getText());
                        moreTextView.measure(
                                MeasureSpec.makeMeasureSpec(availableWidthForEllipsized, MeasureSpec.AT_MOST),
                                MeasureSpec.makeMeasureSpec(textView.getLineHeight(), MeasureSpec.EXACTLY));
                    }
                }
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            // Example: 3 lines of 40 px give 120 px, capped by the AT_MOST size.
            heightSize = maxLines * textView.getLineHeight();
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, MeasureSpec.getSize(heightMeasureSpec));
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    public boolean isUseGuillemet() {
        return useGuillemet;
    }

    public boolean getForceEllipsized() {
        return forceEllipsized;
    }

    public void setForceEllipsized(boolean forceEllipsized) {
        this.forceEllipsized = forceEllipsized;
        if (forceEllipsized) {
            // Forcing implies the guillemet, so the image is made visible and the last-line
            // ellipsis is turned off.
            setUseGuillemet(true);
        }
        needsMeasure = true;
        requestLayout();
    }

    public int getLineCount() {
        // Example: maxLines 3 and a 5-line text give min(5, 2) + 1 = 3.
        return Math.min(textView.getLineCount(), textView.getMaxLines()) + (truncated ? 1 : 0);
    }

    public int getMaxLines() {
        return maxLines;
    }

    public CharSequence getText() {
        return text;
    }

    public void setExpandedContentViewProvider(final ShimmerListener expandedContentViewProvider) {

    }

    public void setMaxLines(int lines) {
        maxLines = lines;
        // The upper view gets one line fewer. Only a redraw is requested, so the new split applies
        // on the next measure pass.
        textView.setMaxLines(maxLines - 1);
        needsMeasure = true;
        invalidate();
    }

    public boolean isReadMoreEnabled() {
        return readMoreText != null;
    }

    public void setReadMoreText(CharSequence readMoreText) {
        this.readMoreText = readMoreText;
    }

    public void setReadMoreTextGenerator(ReadMoreTextGenerator readMoreTextGenerator) {
        if (readMoreTextGenerator != null) {
            new WeakReference<ReadMoreTextGenerator>(readMoreTextGenerator);
        }
    }

    public void setText(CharSequence newText) {
        // A null argument throws because equals is called on it; an unchanged text skips
        // remeasuring.
        if (!newText.equals(text)) {
            text = newText;
            textView.setText(text);
            needsMeasure = true;
            requestLayout();
        }
    }

    public void setUseGuillemet(boolean useGuillemet) {
        this.useGuillemet = useGuillemet;
        if (useGuillemet) {
            guillemetView.setVisibility(View.VISIBLE);
            // In guillemet mode the text is cut at a space instead, so the last line gets no
            // ellipsis.
            moreTextView.setEllipsize(null);
        } else {
            guillemetView.setVisibility(View.GONE);
            moreTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void hideGuillemet() {
        if (guillemetView.getVisibility() == View.VISIBLE) {
            // Visibility is left as setUseGuillemet set it; zero bounds just make the image take
            // no space.
            guillemetView.layout(0, 0, 0, 0);
        }

        // The view is clickable only while layoutViews shows the guillemet.
        setClickable(false);
    }

    private void init(Context context, AttributeSet attrs) {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        guillemetView = new ImageViewLTR(context, attrs);
        guillemetView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, ResourceIds.EllipsizedTextView);
            // Falls back to the default drawable when the attribute is missing.
            guillemetResId = array.getResourceId(ResourceIds.EllipsizedTextView_guillemetDrawable, DrawableIds.guillemet);

            array.getDimension(ResourceIds.EllipsizedTextView_readDialogWidth, 0);
            array.getDimension(ResourceIds.EllipsizedTextView_readDialogHeight, 0);

          array.recycle();
        }

        if (guillemetResId > 0) {
            guillemetView.setImageResource(guillemetResId);
        }

        // Measure the guillemet so that we can use it later when we lay it out
        // and we know how much space to give for our text view
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        guillemetView.measure(wrap, wrap);
        guillemetWidth = guillemetView.getMeasuredWidth();
        guillemetHeight = guillemetView.getMeasuredHeight();

        textView = new FontableTextView(context, attrs);
        textView.setEllipsize(null);
        textView.setGravity(Gravity.LEFT | Gravity.TOP);
        int xmlMaxLines = textView.getMaxLines();
        // Integer.MAX_VALUE is treated as no limit set in the attributes, so the default of 3
        // applies.
        setMaxLines(xmlMaxLines != Integer.MAX_VALUE ? xmlMaxLines : maxLines);
        guillemetMargin = (int)getResources().getDimension(DimenRes.mini_detail_guillemet_margin);

        // Built from the same attributes as the upper view, so both share the same text
        // appearance.
        moreTextView = new FontableTextView(context, attrs);
        moreTextView.setSingleLine();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreTextView.setLayoutParams(params);
        moreTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        addView(textView);
        addView(moreTextView);
        addView(guillemetView);

        // Starts in guillemet mode, with the image visible and no ellipsis on the last line.
        setUseGuillemet(true);
        setWillNotDraw(false);
    }

    /**
     * Backs up from end one space at a time until it finds a space at least wordCount characters
     * before end. It returns that space's index, or start when no earlier space qualifies.
     */
    private static int findBreakIndex(CharSequence text, int start, int end, int wordCount) {
        int index = end;
        // Example: in "aa bb cc dd" with start 0, end 11 and wordCount 5, the space at 8 (3 back)
        // is too close and the space at 5 (6 back) qualifies, so 5 is returned and "aa bb"
        // remains.
        for (int i = 0; i < wordCount && index != -1; i = end - index) {
            index = TextUtils.lastIndexOf(text, ' ', start, index - 1);
        }
        return (index != -1 ? index : start);
    }

    private void layoutViews() {
        int lineHeight = textView.getLineHeight();

        int left = textView.getLeft();
        // The last line goes directly under the upper view's shown lines; for example, two 40 px
        // lines put it at top + 80.
        int top = textView.getTop() + (Math.min(textView.getLineCount(), textView.getMaxLines()) * lineHeight);
        moreTextView.layout(left, top, left + moreTextView.getMeasuredWidth(), top + lineHeight);

        boolean hasGuillemet = false;
        if (ellipsized && useGuillemet) {
            hasGuillemet = true;
            // The guillemet follows the last line's measured width plus the margin, or starts at
            // the left edge when that line is empty.
            int start = left + (moreTextView.length() > 0 ? (moreTextView.getMeasuredWidth() + guillemetMargin) : 0);
            // Despite its name, this is the image's top, centered in the line: a 20 px image in a
            // 40 px line sits 10 px below the line top.
            int bottom = top + Math.round((lineHeight - guillemetHeight) * 0.5f);
            if (!truncated) {
                // When nothing is truncated, all the text is in the upper view, so the guillemet
                // moves up one line onto that view's last line and the last-line view is
                // collapsed.
                bottom = bottom - lineHeight;
                moreTextView.layout(0, 0, 0, 0);
            }
            guillemetView.layout(start, bottom, start + guillemetWidth, bottom + guillemetHeight);
            setClickable(true);
        }

        if (!hasGuillemet) {
            hideGuillemet();
        }
    }
}
