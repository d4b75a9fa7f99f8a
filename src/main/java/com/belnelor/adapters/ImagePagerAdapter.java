/*
 * Feeds a ViewPager from Constants.GalleryList. Each page inflates a layout holding a zoomable
 * image and a spinner, then loads the item's full-size image URL asynchronously with Universal
 * Image Loader. The constructor initialises the loader singleton and builds one set of display
 * options shared by all pages. A page's root layout also serves as its key object, and no pager
 * state is saved.
 */
package com.belnelor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.TouchImageView;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ImagePagerAdapter extends PagerAdapter {

	
	Context context;
	DisplayImageOptions options;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ImagePagerAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initImageLib();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return Constants.GalleryList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		final TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.image);
		// The tag holds the page position so that code outside the adapter can tell which item
		// this view shows.
		imageView.setTag(position);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

		imageLoader.displayImage(Constants.GalleryList.get(position).getImageFullURL(), imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message = null;
				// Any failure type not listed here leaves message null.
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "Input/Output error";
					break;
				case OUT_OF_MEMORY:
					message = "Out Of Memory error";
					break;
				case NETWORK_DENIED:
					message = "Downloads are denied";
					break;
				case UNKNOWN:
					message = "Unknown error";
					break;
				}
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				// The spinner is hidden on both failure and success, so it never stays visible
				// after a load ends.
				spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);
				imageView.setImageBitmap(loadedImage);
			}
		});

		// The page's root layout is both added to the container and returned, which is what
		// isViewFromObject and destroyItem rely on.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means nothing is restored, so pages are always rebuilt from GalleryList.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	
	private void initImageLib() {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);

		// The launcher icon stands in while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4, so a
		// 1000×1000 image takes about 2 MB rather than 4 MB.
		options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}
}
