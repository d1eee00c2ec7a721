/*
 * Draws a horizontal row of step circles joined by lines to show progress through the takeover,
 * rebuilding all its children from a StepInfo on each setProgress call. Circles before the current
 * step are complete, the current one is either highlighted or complete, and later ones are grey. A
 * line is highlighted once the step it leads into has been reached. With one step or fewer, the
 * view hides itself.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.ftv.screensaver.R;

import lombok.Data;

public class StepProgressView extends LinearLayout {

    /**
     * Read from a dimension resource when the view is constructed and applied to both sides of
     * every line.
     */
    private int linePadding;

    public StepProgressView(Context context) {
        super(context);
        loadDimensions();
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDimensions();
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDimensions();
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadDimensions();
    }

    private void loadDimensions() {
        linePadding =
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.screensaver_take_over_step_progress_line_padding);
    }

    /**
     * Example: with 3 total steps, current step 2 and markCurrentStepComplete false, the children
     * are: complete circle, highlighted line, highlighted circle, grey line, grey circle.
     * removeAllViews comes first so repeated calls don't append to the old row.
     */
    public void setProgress(StepInfo stepProgress) {
        removeAllViews();
        // Totals of 1, 0 or less leave the view cleared and hidden.
        if (stepProgress.getTotalSteps() <= 1) {
            setVisibility(View.GONE);
            return;
        } else {
            addStepCircle(1, stepProgress.getCurrentStep(), stepProgress.isMarkCurrentStepComplete());
            // Each step after the first is preceded by the line leading into it, so the children
            // alternate circle, line, circle.
            for (int i = 2; i <= stepProgress.getTotalSteps(); i++) {
                addStepLine(i, stepProgress.getCurrentStep());
                addStepCircle(i, stepProgress.getCurrentStep(), stepProgress.isMarkCurrentStepComplete());
            }
            setVisibility(View.VISIBLE);
        }
    }

    private void addStepLine(int position, int currentStep) {
        // The line into step i is highlighted when i <= currentStep; with current 2, the line into
        // step 2 is highlighted and the line into step 3 is grey.
        int drawable =
                position <= currentStep ? R.drawable.progress_highlight_line : R.drawable.progress_grey_line;
        ImageView divider = new ImageView(getContext());
        divider.setImageResource(drawable);
        divider.setPadding(linePadding, 0, linePadding, 0);

        addView(divider);
    }

    private void addStepCircle(int position, int currentStep, boolean markCurrentStepComplete) {
        // The complete circle is the default, which covers every position before the current step.
        int circleDrawable = R.drawable.progress_complete_circle;
        if (position >= currentStep) {
            if (position == currentStep) {
                circleDrawable =
                        markCurrentStepComplete
                                ? R.drawable.progress_complete_circle
                                : R.drawable.progress_highlight_circle;
            } else {
                circleDrawable = R.drawable.progress_grey_circle;
            }
        }

        ImageView divider = new ImageView(getContext());
        divider.setImageResource(circleDrawable);

        addView(divider);
    }

    /**
     * Lombok generates the getters (isMarkCurrentStepComplete for the boolean) and a constructor
     * that takes the three final fields in declaration order.
     */
    @Data
    static class StepInfo {
        private final int currentStep;
        private final int totalSteps;
        private final boolean markCurrentStepComplete;
    }
}
