/*
 * Backs a list with the static Constants.VideosList, reading its size, items and row data from
 * that list on every call. Each video_gallery_item row shows the entry's title in a TextView and
 * loads its thumbnail URL into an ImageView. The image goes through the universal image loader
 * singleton, using the display options built once by GalleryAdapter.initImageLib in the
 * constructor.
 */
package com.belnelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of Constants.VideosList: the video's thumbnail and title.
 */
public class VideoGalleryAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    DisplayImageOptions options;

    public VideoGalleryAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        options = GalleryAdapter.initImageLib(context);
    }

    @Override
    public int getCount() {
        return Constants.VideosList.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.VideosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; for a reused row, both the
        // title and the thumbnail request are set again for the current position below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_gallery_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.imgThumbnail);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

        txtTitle.setText(Constants.VideosList.get(position).getTitle());
        ImageLoader.getInstance().displayImage(Constants.VideosList.get(position).getThumbnailUrl(), image, options);
        return convertView;
    }
}
