package com.belnelor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnelor.Preferences.Constants;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Grid of the thumbnails of Constants.GalleryList, loaded by the image loader.
 */
public class GalleryAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    DisplayImageOptions options;

    public GalleryAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        options = initImageLib(context);
    }

    @Override
    public int getCount() {
        return Constants.GalleryList.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.GalleryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.imgThumbnail);
        ImageLoader.getInstance().displayImage(Constants.GalleryList.get(position).getImageThumbNailURL(), image, options);
        return convertView;
    }

    /**
     * Sets up the process-wide image loader (a second init is ignored by the loader) and returns
     * the options of the thumbnail adapters: the launcher icon while loading, for no URI and on
     * failure, cached in memory and on disc.
     */
    public static DisplayImageOptions initImageLib(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        return new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.ic_launcher)
            .showImageForEmptyUri(R.drawable.ic_launcher)
            .showImageOnFail(R.drawable.ic_launcher)
            .cacheInMemory()
            .cacheOnDisc()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }
}
