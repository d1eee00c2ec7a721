/*
 * Splits a horizontal layout between a bar child and a filler child by layout weight, so the bar
 * takes a share of the space proportional to a progress value from 0 to 100.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.resources.ViewIds;

public class ProgressView extends LinearLayout {
    private View progressBar;
    private View progressFiller;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        // Both children are looked up by id after inflation, and setProgress needs this to have
        // run first.
        progressBar = findViewById(ViewIds.progress_bar);
        progressFiller = findViewById(ViewIds.progress_filler);
    }

    /**
     * Sets the progress for this progress indicator to be a value between 0 and 100.
     * 
     * @param value
     *            the progress
     */
    public void setProgress(float value) {
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        // Scales 0–100 to a weight of 0–2000 and gives the filler the rest; for example, 25 gives
        // 500 against 1500, a quarter of the space. Values aren't clamped, so above 100 the
        // filler's weight turns negative.
        params.weight = value * 20.0f;
        progressBar.setLayoutParams(params);

        LayoutParams fillerParams = (LayoutParams) progressFiller.getLayoutParams();
        fillerParams.weight = 2000f - params.weight;
        progressFiller.setLayoutParams(fillerParams);
    }
}
