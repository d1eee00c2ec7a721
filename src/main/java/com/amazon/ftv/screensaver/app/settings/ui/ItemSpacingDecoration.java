/*
 * Adds horizontal space before the first list item and after the last one, converting the given dp
 * values to pixels with the view's display metrics.
 */
package com.amazon.ftv.screensaver.app.settings.ui;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int leftSpacing;
    private final int rightSpacing;

    public ItemSpacingDecoration(int leftSpacing, int rightSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int childPosition = parent.getChildAdapterPosition(view);
        final int adapterCount = parent.getAdapter().getItemCount();
        // Positions between the first and the last get no offsets. With a single item, only the
        // left spacing applies because position 0 takes the first branch.
        if (childPosition == 0) {
            outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftSpacing, view.getResources().getDisplayMetrics());
        } else if (childPosition == adapterCount - 1) {
            outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightSpacing, view.getResources().getDisplayMetrics());
        }
    }
}
