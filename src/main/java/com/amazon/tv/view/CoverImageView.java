/*
 * ImageView whose width follows its drawable's aspect ratio at the height it is given.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class CoverImageView extends ImageViewLTR {
    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width spec is ignored when a drawable is set. Height 300 with a 200 x 150 drawable gives
     * width ceil(300 * 200 / 150) = 400.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension((int) Math.ceil((double) ((((float) heightSize) * ((float) drawable.getIntrinsicWidth())) / ((float) drawable.getIntrinsicHeight()))), heightSize);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
