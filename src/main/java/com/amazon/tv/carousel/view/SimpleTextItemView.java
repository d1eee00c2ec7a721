/*
 * Text-only carousel item that uses the 1D shadow look and passes text and color to a TextView
 * found after inflation.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.resources.ViewIds;

public class SimpleTextItemView extends CarouselItemView  {
    private TextView textView;
    
    public SimpleTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public SimpleTextItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns off the 2D shadow look that TWO_D mode would otherwise select.
        setUse2dListShadows(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // The TextView is only found here, so setText and setTextColor work only after inflation
        // has finished.
        textView = (TextView)findViewById(ViewIds.simple_text);
        textView.setSelectAllOnFocus(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
