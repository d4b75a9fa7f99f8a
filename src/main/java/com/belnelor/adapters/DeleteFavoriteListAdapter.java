/*
 * Lists the shared Constants.FavoritesList with a checkbox on each row and collects the checked
 * entries in the static SELECTED_FAVORITE_TEAMS list. Each row shows the team name and a sport
 * icon picked by a substring of the sport name. Each new adapter instance clears the selection.
 */
package com.belnelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.bo.FavoriteInfo;
import com.belnelor.katv.sports.R;

import java.util.ArrayList;

public class DeleteFavoriteListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	/**
	 * Static, so the selection can be read outside the adapter. It holds the same objects as
	 * FavoritesList, so contains and remove match by FavoriteInfo.equals.
	 */
	public static ArrayList<FavoriteInfo> SELECTED_FAVORITE_TEAMS;

	public DeleteFavoriteListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		SELECTED_FAVORITE_TEAMS = new ArrayList<FavoriteInfo>();
	}

	@Override
	public int getCount() {
		return Constants.FavoritesList.size();
	}

	@Override
	public Object getItem(int position) {
		return Constants.FavoritesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view field below is set again for the new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.multi_selection_fvr, null);
		}
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_name);
		ImageView image = (ImageView) convertView.findViewById(R.id.ic_sports);

		txtTitle.setText(Constants.FavoritesList.get(position).getTeamName());
		// Football is tested first, then Baseball, then Basketball. A name matching none of them
		// leaves the ImageView as it was.
		if (Constants.FavoritesList.get(position) != null
				&& Constants.FavoritesList.get(position).getSportsName() != null) {
			if (Constants.FavoritesList.get(position).getSportsName().contains("Football")) {
				image.setImageResource(R.drawable.ico_football);
			} else if (Constants.FavoritesList.get(position).getSportsName().contains("Baseball")) {
				image.setImageResource(R.drawable.ico_baseball);
			} else if (Constants.FavoritesList.get(position).getSportsName().contains("Basketball")) {
				image.setImageResource(R.drawable.ico_basketball);
			}
		}

		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox01);
		// The check state comes from the selection list, so a recycled row does not keep the
		// previous row's checkbox.
		checkBox.setChecked(SELECTED_FAVORITE_TEAMS.contains(Constants.FavoritesList.get(position)));
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the CheckBox has already toggled itself, so isChecked
				// is the new state. That state decides whether the entry is added or removed.
				if (!checkBox.isChecked()) {
					checkBox.setChecked(false);
					SELECTED_FAVORITE_TEAMS.remove(Constants.FavoritesList.get(position));
				} else {
					checkBox.setChecked(true);
					SELECTED_FAVORITE_TEAMS.add(Constants.FavoritesList.get(position));
				}
			}
		});
		// A click listener that does nothing makes the row itself swallow taps, so only the
		// checkbox changes the selection.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}
}
