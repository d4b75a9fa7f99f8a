package com.belnelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.bo.TeamInfo;
import com.belnelor.katv.sports.R;

/**
 * Rows of Constants.TEAMLIST: rank, name, standings and the favorite mark. The list is read on
 * every call, so a favorite changed in ScheduleList shows when the rows are drawn again.
 */
public class TeamsListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    public TeamsListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return Constants.TEAMLIST.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.TEAMLIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teams_list_item, null);
        }
        TeamInfo team = Constants.TEAMLIST.get(position);

        // A rank of 0 (tag missing) or 1000 means no rank, as in ScheduleList.
        ((TextView) convertView.findViewById(R.id.txtRank)).setText(team.getRank() > 0 && team.getRank() != 1000 ? "" + team.getRank() : "");
        ((TextView) convertView.findViewById(R.id.txtName)).setText(team.getTeamName());

        // Overall standing, then the division standing in parentheses, e.g. "10-5 (4-1)".
        String standings = "";
        if (team.getOverAllStandings() != null)
            standings = team.getOverAllStandings();
        if (team.getDivisionStandings() != null)
            standings = standings + " (" + team.getDivisionStandings() + ")";
        ((TextView) convertView.findViewById(R.id.txtStandings)).setText(standings);

        if (team.getIsFavorite() != null && team.getIsFavorite().equals("1"))
            convertView.findViewById(R.id.imgFavorite).setVisibility(View.VISIBLE);
        else
            convertView.findViewById(R.id.imgFavorite).setVisibility(View.INVISIBLE);
        return convertView;
    }
}
