/*
 * Shows the shared Constants.FavoritesList as a read-only list, with each row giving the team name
 * and a sport icon chosen from the sport name. It uses the same matching as the deletion list,
 * without checkboxes.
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

public class FavoriteListAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;

	public FavoriteListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		return Constants.FavoritesList.size();
	}

	@Override
	public Object getItem(int postion) {
		return Constants.FavoritesList.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so the text and icon are set again for this position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorite_item, null);
		}

		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		ImageView image = (ImageView) convertView.findViewById(R.id.ic_sport);

		txtTitle.setText(Constants.FavoritesList.get(position).getTeamName());
		
		// Tests run in order: "Football", then "Baseball", then "Basketball". For example,
		// "Basketball" contains neither of the first two, so it gets the basketball icon. A name
		// with no match keeps whatever icon the row had before.
		if(Constants.FavoritesList.get(position) != null && Constants.FavoritesList.get(position).getSportsName()!=null){	
			if(Constants.FavoritesList.get(position).getSportsName().contains("Football")){
				image.setImageResource(R.drawable.ico_football);
			}
			else if(Constants.FavoritesList.get(position).getSportsName().contains("Baseball")){
				image.setImageResource(R.drawable.ico_baseball);
			}
			else if(Constants.FavoritesList.get(position).getSportsName().contains("Basketball")){
				image.setImageResource(R.drawable.ico_basketball);
			}
		}
		return convertView;
	}

}
