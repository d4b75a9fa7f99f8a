/*
 * Shows the division names from Constants.DEVISIONLIST. Every call reads the shared list directly,
 * so a list replaced by the parser shows up at the next redraw. The list must be set before this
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
 * Names of the divisions in Constants.DEVISIONLIST, read on every call.
 */
public class DivisionListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    public DivisionListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list each time, not cached.
        return Constants.DEVISIONLIST.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.DEVISIONLIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id is only valid for the list as it is now.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only the name is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.division_list_item, null);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        txtName.setText(Constants.DEVISIONLIST.get(position).getDevisionName());
        return convertView;
    }
}
