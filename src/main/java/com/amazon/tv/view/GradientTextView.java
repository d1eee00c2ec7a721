/*
 * Draws text with a vertical gradient by putting a LinearGradient shader on the text paint just
 * before each draw, or clearing it when no gradient is wanted. Both setters only store state and
 * invalidate, so the next onDraw picks the change up. The gradient spans the text area between the
 * top and bottom padding.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * FontableTextView whose text is drawn with a vertical gradient, from the current text colour at
 * the top to the bottom colour at the bottom. A gradient style of 0 draws plain text.
 */
public class GradientTextView extends FontableTextView {

    private int gradientStyle = 0;
    private ColorStateList bottomColor;

    public GradientTextView(final Context context) {
        super(context);
    }

    public GradientTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGradientStyle(final int gradientStyle) {
        this.gradientStyle = gradientStyle;
        invalidate();
    }

    public void setBottomColor(final ColorStateList bottomColor) {
        this.bottomColor = bottomColor;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // A gradient needs both a non-zero style and a bottom colour. Every non-zero style value
        // gives the same gradient.
        if (gradientStyle != 0 && bottomColor != null) {
            final int topColor = getCurrentTextColor();
            final int bottom = bottomColor.getColorForState(getDrawableState(), topColor);
            getPaint().setShader(new LinearGradient(0, getTotalPaddingTop(), 0, getHeight() - getTotalPaddingBottom(),
                    topColor, bottom, Shader.TileMode.CLAMP));
        } else {
            // The paint is reused across draws, so a shader left over from an earlier gradient
            // must be cleared here.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
