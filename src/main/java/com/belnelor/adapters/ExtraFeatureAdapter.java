/*
 * Shows the titles from Constants.ExtraFeatureList. Every call reads the shared list directly, so
 * a list replaced by the parser shows up at the next redraw. The list must be set before this
 * adapter is attached.
 */
package com.belnelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.katv.sports.R;

/**
 * Titles of the league's extras in Constants.ExtraFeatureList.
 */
public class ExtraFeatureAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    public ExtraFeatureAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list each time, not cached.
        return Constants.ExtraFeatureList.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.ExtraFeatureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id is only valid for the list as it is now.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only the title is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.extra_feature_item, null);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        txtTitle.setText(Constants.ExtraFeatureList.get(position).getTitle());
        return convertView;
    }
}
