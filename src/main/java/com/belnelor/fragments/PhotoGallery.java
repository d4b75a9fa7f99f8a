/*
 * Loads a photo gallery from the URL passed in the "photos" argument and shows it as a grid.
 * LoadPhotoGallery runs with this fragment as its listener. When isGalleryImagesLoaded reports
 * success, the progress bar is hidden and the grid is filled. Tapping a cell opens FullImagePager
 * on the back stack at that cell's position.
 */
package com.belnelor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belnelor.adapters.GalleryAdapter;
import com.belnelor.bo.onLoadGalleryImages;
import com.belnelor.dao.LoadPhotoGallery;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

public class PhotoGallery extends Fragment implements onLoadGalleryImages {

	View view;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		Bundle bundle = getArguments();
		// Without arguments or a "photos" URL, no load starts and the progress bar stays visible.
		if (bundle != null) {
			String photosURL = bundle.getString("photos");
			if (photosURL != null) {
				loadImagesFromServer(photosURL);
			}
		}

	}

	private void loadImagesFromServer(String photosURL) {
		new LoadPhotoGallery(context, this).execute(photosURL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.photo_gallery, container, false/*
																		 * attachToRoot
																		 */);
		return view;
	}

	@Override
	public void isGalleryImagesLoaded(boolean flag) {
		// Needs the inflated view. A false flag leaves the progress bar showing and no grid.
		if (flag == true && view != null) {
			view.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			showGrid();
		}

	}

	private void showGrid() {
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		// The adapter is given only the context, not the loaded images.
		gridView.setAdapter(new GalleryAdapter(context));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startImagePagerFragment(position);
			}
		});
		// Image loading pauses during both scrolling and flinging, which keeps the grid smooth.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
	}

	protected void startImagePagerFragment(int position) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(null);
		Fragment fragment = new FullImagePager();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		// The pager is added over the gallery rather than replacing it, and the back-stack entry
		// makes Back remove it. The tapped position reaches it under "position".
		ft.add(R.id.mainFrame, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}
}
