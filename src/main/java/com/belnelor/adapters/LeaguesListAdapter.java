/*
 * Shows the leagues it was given, one row per league, each with the league name and one sport icon
 * shared by every row. The sport is fixed when the adapter is built, so every row gets the same
 * icon.
 */
package com.belnelor.adapters;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.bo.LeagueInfo;
import com.belnelor.katv.sports.R;

/**
 * Rows of the leagues of one sport, each with the sport's icon ("football", "basketball" or
 * "baseball"). getItem returns the LeagueInfo.
 */
public class LeaguesListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The list is kept by reference, so changes to it show up at the next redraw.
     */
    ArrayList<LeagueInfo> leagues;
    String sport;

    public LeaguesListAdapter(Context context, ArrayList<LeagueInfo> leagues, String sport) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.leagues = leagues;
        this.sport = sport;
    }

    @Override
    public int getCount() {
        // Holds one row per league in the given list.
        return leagues.size();
    }

    @Override
    public Object getItem(int position) {
        return leagues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; the name and the icon are set again on each call.
            convertView = inflater.inflate(R.layout.leagues_list_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.ic_sports);
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);

        txtName.setText(leagues.get(position).getLeagueName());
        // The match is case-sensitive. For any other value setImageResource is never called, so a
        // new row keeps its layout's image.
        if (sport.equals("football"))
            image.setImageResource(R.drawable.ico_football);
        else if (sport.equals("basketball"))
            image.setImageResource(R.drawable.ico_basketball);
        else if (sport.equals("baseball"))
            image.setImageResource(R.drawable.ico_baseball);
        return convertView;
    }
}
