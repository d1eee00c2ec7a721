/*
 * Shows the screensaver collection picker as a horizontal RecyclerView of CollectionAdapter cards.
 * A released menu key becomes a request on the application-wide event subject to open the
 * screensaver settings. A new adapter is created with each new view, and it is removed from the
 * list before the view is destroyed.
 */
package com.amazon.ftv.screensaver.app.settings.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import app.account.KeyEventTarget;
import app.logging.Logger2;

public class ScreensaverSelectionFragment extends Fragment implements KeyEventTarget {

    private Logger2 logger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screensaver_selection, container, false);
        RecyclerView collectionRecyclerView = view.findViewById(R.id.screensaver_collection_recycler_view);
        setupRecyclerView(collectionRecyclerView);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Taking the adapter off the list ends its holders' event subscriptions with the view.
        RecyclerView collectionRecyclerView = getView().findViewById(R.id.screensaver_collection_recycler_view);
        collectionRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view exists; dispatchKeyEvent depends on it.
        logger = ScreensaverApplication.getComponent().getLogger();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release counts, so one press and release publishes one request; the press
        // itself returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU &&
                event.getAction() == KeyEvent.ACTION_UP) {
            logger.d("ScreensaverSelectionFragment", "Received request to show the screensaver settings");
            ScreensaverApplication.getComponent().getScreensaverEventSubject()
                    .onNext(ScreensaverEvent.REQUEST_TO_SHOW_SETTINGS);
            // Returning true tells the caller the key was consumed.
            return true;
        }
        return false;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Horizontal and not reversed, so position 0 is the leftmost card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        CollectionAdapter adapter = new CollectionAdapter();
        recyclerView.setAdapter(adapter);
        // Puts 60 dp before the first card and after the last one; the decoration converts these
        // to pixels.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(60, 60));
    }
}
