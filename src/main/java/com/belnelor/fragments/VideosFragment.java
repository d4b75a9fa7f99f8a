/*
 * Lists videos from a URL given in the "videos" argument and opens a player for the one the user
 * taps. onCreate starts LoadVideos, which reports through isVideosLoaded. That callback hides the
 * progress bar and binds Constants.VideosList to the list. Tapping an item opens VideoPlayer with
 * the item's position.
 */
package com.belnelor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnelor.Preferences.Constants;
import com.belnelor.adapters.VideoGalleryAdapter;
import com.belnelor.bo.onLoadVideos;
import com.belnelor.dao.LoadVideos;
import com.belnelor.katv.sports.R;

public class VideosFragment extends Fragment implements onLoadVideos {

	Context context;
	View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			String url = bundle.getString("videos");
			if (url != null) {
				loadVideoFromServer(url);
			}
		}
	}

	/**
	 * Called from onCreate, before onCreateView, so view is still null there and the progress bar
	 * keeps its state from the layout.
	 */
	private void loadVideoFromServer(String url) {
		if (view != null)
			view.findViewById(R.id.progressBarVideos).setVisibility(View.VISIBLE);
		new LoadVideos(context, this).execute(url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.video_list, container, false);
		return view;
	}

	@Override
	public void isVideosLoaded(boolean flag) {
		if (flag && view != null) {
			view.findViewById(R.id.progressBarVideos).setVisibility(
					View.INVISIBLE);
			// An empty or missing list leaves the ListView without an adapter.
			if (Constants.VideosList != null && Constants.VideosList.size() > 0)
				showList();
		}

	}

	private void showList() {
		ListView listVideos = (ListView) view.findViewById(R.id.listViewVideos);
		listVideos.setAdapter(new VideoGalleryAdapter(context));
		listVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				loadVideoPlayer(position);
			}
		});
	}

	/**
	 * The player is added over this list rather than replacing it, and it goes on the back stack
	 * so Back returns here.
	 */
	protected void loadVideoPlayer(int position) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.addToBackStack(null);
		Fragment fragment = new VideoPlayer();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);

		fragment.setArguments(bundle);
		ft.add(R.id.mainFrame, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}
}
