/*
 * Binds the owner's list of collections into RecyclerView tiles: onCreateViewHolder inflates one
 * tile layout, onBindViewHolder sets the tile's name and attaches a click listener, and
 * getItemCount reads the list size at call time. A click hands the listener the collection and its
 * current position. The owner can mute clicks with setClickEnabled without rebinding.
 */
package com.amazon.ftv.screensaver.app.oobe.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.oobe.CollectionSelectionListener;

import java.util.List;

/**
 * Shows the given list of collections, one tile each, and passes a clicked tile on to the
 * listener. The list is read as it is at bind time, so the owner may refill it in place.
 */
public final class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.ViewHolder> {
    private final CollectionSelectionListener listener;
    /**
     * Kept by reference, not copied; after changing it the owner has to call the adapter's notify
     * methods so count and positions stay in step.
     */
    private final List<CollectionsResponse> collections;
    /**
     * Starts true, so tiles respond until the owner turns clicks off.
     */
    private boolean clickEnabled = true;

    public CollectionsAdapter(CollectionSelectionListener listener, List<CollectionsResponse> collections) {
        this.listener = listener;
        this.collections = collections;
    }

    /**
     * While disabled, clicks on tiles are ignored.
     */
    public final void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oobe_collection_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(collections.get(position).getCollectionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, so a moved tile reports its
                // current index and one being removed reports NO_POSITION and is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (clickEnabled && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onCollectionSelected(collections.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            name = itemView.findViewById(R.id.oobe_collection_item_name);
        }
    }
}
