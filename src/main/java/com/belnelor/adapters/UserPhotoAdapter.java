/*
 * Adapts the shared static Constants.UserPhotosList to an AdapterView, reading the count, the
 * items and the row data from that list on every call. The grid therefore shows whatever the list
 * holds when it next redraws. Each row is a user_photo_item layout, and its ImageView gets the
 * entry's thumbnail URL through the universal image loader singleton, using the display options
 * built once in the constructor.
 */
package com.belnelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnelor.Preferences.Constants;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of the thumbnails of the fans' photos in Constants.UserPhotosList, loaded by the image
 * loader.
 */
public class UserPhotoAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    DisplayImageOptions options;

    public UserPhotoAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Built once per adapter by GalleryAdapter.initImageLib and reused for every row's image
        // request.
        options = GalleryAdapter.initImageLib(context);
    }

    @Override
    public int getCount() {
        return Constants.UserPhotosList.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.UserPhotosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a reused row gets the new
        // position's thumbnail request below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_photo_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.imgThumbnail);
        ImageLoader.getInstance().displayImage(Constants.UserPhotosList.get(position).getImageThumbNailURL(), image, options);
        return convertView;
    }
}
