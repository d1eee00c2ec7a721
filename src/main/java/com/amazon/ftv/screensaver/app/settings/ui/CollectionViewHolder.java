/*
 * Holds one collection card: it scales the card up on focus and down on blur, and shows a badge
 * when the card is the current selection. A focus change cancels the view's pending property
 * animation and starts a 200 ms value animation from the current scale to 1 or 0.95, applied to
 * both axes. A click on a card without the badge hands its id to the owning adapter, which
 * publishes the change that refreshes the badge on every card.
 */
package com.amazon.ftv.screensaver.app.settings.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.ftv.screensaver.R;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener,
        View.OnClickListener {

    /**
     * Back-reference used only to report clicks.
     */
    private final CollectionAdapter collectionAdapter;
    private String collectionId;
    private TextView nameView;
    private TextView countView;
    private TextView currentBadgeView;

    public CollectionViewHolder(View itemView, CollectionAdapter collectionAdapter) {
        super(itemView);
        this.collectionAdapter = collectionAdapter;
        nameView = itemView.findViewById(R.id.collection_name);
        countView = itemView.findViewById(R.id.collection_item_count);
        currentBadgeView = itemView.findViewById(R.id.collection_is_current_screensaver);
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    /**
     * Selection state is read from the badge's visibility, not from a separate flag, so it follows
     * the last setCurrentScreensaver call.
     */
    public boolean isCurrentScreensaver() {
        return this.currentBadgeView.getVisibility() == View.VISIBLE;
    }

    /**
     * 0.95 matches the unfocused target in createScaleAnimator, and elevation 0 matches the blur
     * branch of onFocusChange.
     */
    public void resetScale() {
        this.itemView.setScaleX(0.95f);
        this.itemView.setScaleY(0.95f);
        this.itemView.setElevation(0f);
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCollectionName(String collectionName) {
        nameView.setText(collectionName);
    }

    public void setItemCount(int slideCount) {
        countView.setText(slideCount + " items");
    }

    @Override
    public void onClick(View view) {
        // Clicking the card that is already current does nothing, so no repeat change event is
        // published.
        if (isCurrentScreensaver()) {
            return;
        }
        collectionAdapter.setSelectedCollection(getCollectionId());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stops any pending view property animation before the new scale animation starts.
        v.animate()
                .cancel();
        v.setElevation(hasFocus ? 0.1f : 0f);

        animateFocus(v, hasFocus);
    }

    private void animateFocus(final View view, boolean hasFocus) {
        final Collection<Animator> allAnimators = new ArrayList<>();

        final Animator scaleX = createScaleAnimator(hasFocus, view);
        allAnimators.add(scaleX);

        final AnimatorSet animators = new AnimatorSet();
        animators.playTogether(allAnimators);
        animators.setDuration(200);
        // With the 25 ms delay and the 200 ms run, the card reaches its target about 225 ms after
        // focus moves.
        animators.setStartDelay(25);
        animators.start();
    }

    public void setCurrentScreensaver(boolean showsBadge) {
        // INVISIBLE rather than GONE keeps the badge's layout space, so the card's content does
        // not shift when the selection changes.
        currentBadgeView.setVisibility(showsBadge ? View.VISIBLE : View.INVISIBLE);
    }

    private static Animator createScaleAnimator(boolean hasFocus, final View itemView) {
        // Starting from the current scale rather than a fixed value lets a blur that interrupts a
        // grow continue from where it is, e.g. from 0.98 down to 0.95.
        final float currentScaleX = itemView.getScaleX();
        final float newScaleX = hasFocus ? 1f : 0.95f;
        final ValueAnimator animX = ValueAnimator.ofFloat(currentScaleX, newScaleX);
        animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only one value is interpolated, and it drives both axes so the card scales
                // uniformly.
                float scaleXValue = (Float) animation.getAnimatedValue();
                itemView.setScaleX(scaleXValue);
                itemView.setScaleY(scaleXValue);
            }
        });

        return animX;
    }
}
