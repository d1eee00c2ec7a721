/*
 * TypefaceSpan that draws and measures text with a given Typeface. The static forFontType builds
 * one span per FontType on first request, caches it in an EnumMap, and hands the same instance out
 * on later calls.
 */
package com.amazon.tv.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import java.util.EnumMap;

public class FontTypefaceSpan extends TypefaceSpan {
    private static final EnumMap<FontUtils.FontType, TypefaceSpan> spanCache = new EnumMap<FontUtils.FontType, TypefaceSpan>(FontUtils.FontType.class);

    private final Typeface typeface;

    public static TypefaceSpan forFontType(FontUtils.FontType fontType) {
        // The first request for a font type creates the span and later requests return that same
        // cached instance.
        TypefaceSpan span = spanCache.get(fontType);
        if (span == null) {
            // "sans-serif" is only the family passed to the base class; both overrides below apply
            // the stored typeface instead.
            span = new FontTypefaceSpan("sans-serif", fontType.getTypeface());
            spanCache.put(fontType, span);
        }

        return span;
    }

    public FontTypefaceSpan(String family, Typeface type) {
        super(family);
        this.typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Drawing and measuring apply the same typeface, so measured widths match the drawn text.
        applyTypeface(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface newType) {
        paint.setTypeface(newType);
    }
}
