/*
 * Linear layout whose visibility is shared by several callers through a request count. GONE hides
 * it immediately and clears the count.
 */
package com.amazon.ftv.screensaver.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.time.BuildConfigFlags;

public class SharedLinearLayout extends LinearLayout {
    /**
     * Count of outstanding VISIBLE requests; it never goes negative, because INVISIBLE only
     * decrements a positive count.
     */
    private int visibilityRequests;
    public SharedLinearLayout(Context context)
    {
        super(context);
        initVisibilityRequests();
    }

    public SharedLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initVisibilityRequests();
    }

    public SharedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initVisibilityRequests();
    }

    public SharedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVisibilityRequests();
    }

    private void initVisibilityRequests() {
        // A layout inflated as visible counts as one request, so a single INVISIBLE call can hide
        // it.
        if (this.getVisibility() == View.VISIBLE) {
            visibilityRequests = 1;
        }
    }

    // Each VISIBLE request is counted; INVISIBLE only takes effect once all requests are released.
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            visibilityRequests++;
        } else if (visibility == View.INVISIBLE) {
            if (visibilityRequests == 0) {
                if (!BuildConfigFlags.isDebug() && super.getVisibility() == View.VISIBLE) {
                    throw new IllegalStateException("No visibility request, but view is visible.");
                }
                return;
            } else {
                visibilityRequests--;
                // Example: the view starts visible (count 1), then two VISIBLE calls raise it to
                // 3. The first two INVISIBLE calls only decrement, and the third brings it to 0
                // and hides the view.
                if (visibilityRequests > 0) {
                    return;
                }
            }
        } else {
            // GONE, or any other value, clears all requests and is applied immediately.
            visibilityRequests = 0;
        }
        super.setVisibility(visibility);
    }

}
