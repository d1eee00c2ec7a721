/*
 * List fragment that inflates the details menu layout and then, once its activity exists, attaches
 * a DetailsMenuAdapter over its own item list.
 */
package com.amazon.tv.details;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.view.ProgressView;

import app.ui.resources.LayoutResources;
import app.ui.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class DetailsMenuListFragment extends ListFragment {

	/**
	 * The adapter receives this list instance, so the menu shows whatever the list holds; until
	 * items are added it shows no rows.
	 */
	private List<DetailsMenuItem> items = new ArrayList<DetailsMenuItem>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built here rather than in onCreateView because it needs the activity as
		// its context.
		DetailsMenuAdapter adapter = new DetailsMenuAdapter(getActivity(),
				items);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.details_menu_list_fragment,
				container, false);
		
		ProgressView progressView = (ProgressView)view.findViewById(ViewIds.progress_view);
		return view;
	}
}
