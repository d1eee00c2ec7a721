/*
 * Feeds a horizontal list with ten fixed collection cards and puts a badge on the card whose id
 * matches the selected collection. A click on a card ends in setSelectedCollection, which stores
 * the id and publishes a change event on the application-wide event subject. Every holder created
 * here has its own observer on that subject and recomputes its badge from the shared
 * selectedCollectionId. All these subscriptions sit in one CompositeDisposable, which is cleared
 * when the adapter is detached from its list.
 */
package com.amazon.ftv.screensaver.app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import app.logging.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionViewHolder> {

    /**
     * Id of the chosen card. It stays null until the first click, so at first no card shows the
     * badge, because String.equals(null) is false.
     */
    private String selectedCollectionId = null;
    private Logger2 logger;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CollectionAdapter() {
        logger = ScreensaverApplication.getComponent().getLogger();
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder viewholder, final int position) {
        // Positions are zero-based, so position 0 shows "Collection 1" but has the id "0". The
        // shown number and the id differ by one.
        viewholder.setCollectionName("Collection " + (position + 1));
        viewholder.setItemCount(200);
        viewholder.setCollectionId(Integer.toString(position));

        // For the current screensaver
        viewholder.setCurrentScreensaver(viewholder.getCollectionId().equals(selectedCollectionId));
        // A bound holder may be recycled from a focused card, so its scale is set back to the
        // unfocused 0.95 without animation.
        viewholder.resetScale();
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
        CollectionViewHolder vh = new CollectionViewHolder(v, this);
        v.setOnFocusChangeListener(vh);
        v.setOnClickListener(vh);

        // There is one subscription per created holder, not one per bind. A recycled holder keeps
        // its observer and reads its current id when an event arrives.
        disposables.add(ScreensaverApplication.getComponent().getScreensaverEventSubject()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScreensaverEvent>() {

                    @Override
                    public void onComplete() {
                        logger.w("CollectionAdapter", "Complete should not be called in the current flow.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.e("CollectionAdapter", "Error encountered when publishing event", e);
                    }

                    @Override
                    public void onNext(ScreensaverEvent screensaverEvent) {
                        // Any event value triggers this recompute, not only COLLECTION_CHANGE.
                        final boolean isCurrentCollection = vh.getCollectionId().equals(selectedCollectionId);
                        vh.setCurrentScreensaver(isCurrentCollection);
                    }
                }));

        return vh;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // clear disposes every holder observer but leaves the container usable, so subscriptions
        // added after the adapter is attached again still work.
        disposables.clear();
    }

    @Override
    public int getItemCount() {
        // Fixed at ten, which also fixes the ids to "0" through "9".
        return 10;
    }

    public void setSelectedCollection(String collectionId) {
        // The field is set before the event is published because each observer reads it when the
        // event reaches it.
        selectedCollectionId = collectionId;
        ScreensaverApplication.getComponent().getScreensaverEventSubject()
                .onNext(ScreensaverEvent.COLLECTION_CHANGE);
    }

}
