/*
 * Renders a drawable inside text, vertically centered on the line's text height instead of resting
 * on the baseline. Each draw reads the paint's font metrics into a reused holder, shifts the
 * canvas to the centered spot, draws, then restores the canvas.
 */
package com.amazon.tv.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws a drawable vertically centered with the text.
 */
public class CenteredDrawableSpan extends DynamicDrawableSpan {
    private final Drawable drawable;
    private final Paint.FontMetricsInt fontMetrics;

    public CenteredDrawableSpan(final Drawable drawable) {
        super(ALIGN_BASELINE);
        this.drawable = drawable;
        fontMetrics = new Paint.FontMetricsInt();
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x,
            final int top, final int y, final int bottom, final Paint paint) {
        Drawable b = drawable;
        canvas.save();
        paint.getFontMetricsInt(fontMetrics);

        // Example: bottom 40, ascent −16 and descent 4 with a drawable 12 high give 40 − 10 − 6 =
        // 24 as the drawable's top.
        canvas.translate(x, bottom - ((float) (-1 * fontMetrics.ascent) + fontMetrics.descent) * 0.5f
                - b.getBounds().height() * 0.5f);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
