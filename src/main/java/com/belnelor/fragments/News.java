/*
 * Shows the news list in the main frame. onCreate reads the optional "Heading" argument and starts
 * LoadNewsList with this fragment as callback; onCreateView inflates the list layout and fills the
 * header; onSuccessfullyLoad attaches NewsListAdapter once loading reports success. Tapping a row
 * pushes NewsDetail with that row's position, and onDestroy clears the shared Constants.NEWSLIST.
 */
package com.belnelor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.adapters.NewsListAdapter;
import com.belnelor.bl.MyListView;
import com.belnelor.bl.ScrollListener;
import com.belnelor.bo.onLoadNews;
import com.belnelor.dao.LoadNewsList;
import com.belnelor.katv.sports.R;

public class News extends Fragment implements AdapterView.OnItemClickListener, onLoadNews {
	Context context;
	View view;
	private LinearLayout mQuickReturnView;
    /**
     * Heading text; stays empty when the fragment has no arguments.
     */
    String Heading = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
        if (getArguments() != null) {
            Heading = getArguments().getString("Heading");
        }
		// Loading starts before the view exists, and onSuccessfullyLoad reads view, so the
		// callback must arrive after onCreateView.
		LoadNewsList newsList = new LoadNewsList(context, this);
		newsList.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(com.belnelor.katv.sports.R.layout.fragment_list, container, false);
		initilizeItems();
		return view;
	}

	private void initilizeItems() {
        // The activity's bottom footer is made visible here and later handed to the list's
        // ScrollListener.
        mQuickReturnView = ((LinearLayout) getActivity().findViewById(com.belnelor.katv.sports.R.id.bottomFotter));
        mQuickReturnView.setVisibility(View.VISIBLE);

        // The back and favourite areas keep their space but are hidden.
        view.findViewById(com.belnelor.katv.sports.R.id.lytBack).setVisibility(View.INVISIBLE);
        view.findViewById(com.belnelor.katv.sports.R.id.lytFav).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(com.belnelor.katv.sports.R.id.txtHeading)).setText(Heading);
		// Rebinds the activity's shared refresh button to the activity's own listener.
		getActivity().findViewById(com.belnelor.katv.sports.R.id.btnRefresh).setOnClickListener(((MainActivityTabs) getActivity()).btnRefresh);
        updateHeading();
    }
	private void updateHeading() {
        // Shows the league name plus "-News" when it is known, else the sport name; icons are set
        // only for the exact names Football, Basketball and Baseball, and other sports keep the
        // layout's icon.
        if (MainActivityTabs.SELECTED_LEAGUE != null) {
            if (MainActivityTabs.SELECTED_LEAGUE.getSportName() != null) {
                ImageView ic_sport = (ImageView) view.findViewById(R.id.ic_sports);
                TextView txtSportsName = (TextView) view.findViewById(R.id.txtSportsName);
                if (MainActivityTabs.SELECTED_LEAGUE.getLeagueName() != null) {
                    txtSportsName.setText(MainActivityTabs.SELECTED_LEAGUE.getLeagueName() + "-News");
                } else {
                    txtSportsName.setText(MainActivityTabs.SELECTED_LEAGUE.getSportName());
                }
                if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Football")) {
                    ic_sport.setImageResource(R.drawable.ico_football);
                } else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Basketball")) {
                    ic_sport.setImageResource(R.drawable.ico_basketball);
                } else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Baseball")) {
                    ic_sport.setImageResource(R.drawable.ico_baseball);
                }
            }
        }
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSuccessfullyLoad(boolean status) {
		// A false status leaves the list without an adapter.
		if (status == true) {

			final MyListView newsList = (MyListView) view.findViewById(com.belnelor.katv.sports.R.id.listViewMain);
			newsList.setAdapter(new NewsListAdapter(context));
            newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Fragment mCurrentFragment = getFragmentManager().findFragmentById(R.id.mainFrame);
                    // Skipping when NewsDetail is already in mainFrame keeps a second tap from
                    // stacking another detail screen.
                    if (mCurrentFragment != null && !(mCurrentFragment instanceof NewsDetail)) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.addToBackStack(null);
                        Fragment mFragment = new NewsDetail();
                        Bundle b = new Bundle();
                        // The tapped row's position becomes the detail screen's index.
                        b.putInt("index", position);
                        mFragment.setArguments(b);
                        transaction.add(R.id.mainFrame, mFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.commit();
                    }

                }
            });
            newsList.setOnDetectScrollListener(new ScrollListener(context, newsList, mQuickReturnView));
		}
	}

	@Override
	public void onDestroy() {
		// Drops the shared news list so the loaded items don't outlive this screen.
		if (Constants.NEWSLIST != null) {
			Constants.NEWSLIST = null;
		}
		super.onDestroy();
	}

}
