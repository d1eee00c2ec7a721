package com.amazon.ftv.screensaver.app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import app.logging.Logger2;

import h.a.f0.a;

public class CollectionAdapter extends RecyclerView.g_2<CollectionViewHolder> {

    private String selectedCollectionId = null;
    private Logger2 logger;

    public CollectionAdapter() {
        logger = ScreensaverApplication.getComponent().getLogger();
    }

    @Override
    public void b(CollectionViewHolder viewholder, final int position) {
        viewholder.setCollectionName("Collection " + (position + 1));
        viewholder.setItemCount(200);
        viewholder.setCollectionId(Integer.toString(position));

        // For the current screensaver
        viewholder.setCurrentScreensaver(viewholder.getCollectionId().equals(selectedCollectionId));
        viewholder.resetScale();
    }

    @Override
    public CollectionViewHolder b(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
        CollectionViewHolder vh = new CollectionViewHolder(v, this);
        v.setOnFocusChangeListener(vh);
        v.setOnClickListener(vh);

        ScreensaverApplication.getComponent().getEventSubject()
                .b(h.a.a0.b.a.a())
                .c(new a<ScreensaverEvent>() {

                    @Override
                    public void b() {
                        logger.w("CollectionAdapter", "Complete should not be called in the current flow.");
                    }

                    @Override
                    public void a(Throwable e) {
                        logger.e("CollectionAdapter", "Error encountered when publishing event", e);
                    }

                    @Override
                    public void a(ScreensaverEvent screensaverEvent) {
                        final boolean isCurrentCollection = vh.getCollectionId().equals(selectedCollectionId);
                        vh.setCurrentScreensaver(isCurrentCollection);
                    }
                });

        return vh;
    }

    @Override
    public int a() {
        return 10;
    }

    public void setSelectedCollection(String collectionId) {
        selectedCollectionId = collectionId;
        ScreensaverApplication.getComponent().getEventSubject()
                .a(ScreensaverEvent.COLLECTION_CHANGE);
    }

}
