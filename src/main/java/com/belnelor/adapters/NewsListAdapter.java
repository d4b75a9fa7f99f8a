/*
 * Shows the items of Constants.NEWSLIST, each with its title, date and optional image. The image
 * goes through the shared image loader, using the options that GalleryAdapter.initImageLib also
 * sets up for the gallery. Every call reads the shared list directly, so the list must be set
 * before this adapter is attached.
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
import com.belnelor.bo.NewsInfo;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of Constants.NEWSLIST: the item's image (hidden when it has none), title and date.
 */
public class NewsListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    DisplayImageOptions options;

    public NewsListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // This sets up the shared image loader before any row asks it for an image.
        options = GalleryAdapter.initImageLib(context);
    }

    @Override
    public int getCount() {
        return Constants.NEWSLIST.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.NEWSLIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, so every field, including the image's visibility, is set
            // again.
            convertView = inflater.inflate(R.layout.news_list_item, null);
        }
        NewsInfo news = Constants.NEWSLIST.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.imgThumbnail);

        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(news.getTitle());
        ((TextView) convertView.findViewById(R.id.txtDate)).setText(news.getDate());
        // Visibility is reset on each call because a recycled row may have been hidden. Only null
        // hides the image; an empty URL is still passed to the loader, which then shows the
        // launcher icon.
        if (news.getImageUrl() != null) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(news.getImageUrl(), image, options);
        } else {
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
