/*
 * Shows a league's teams, ordered by name or by rank, and lets the user narrow them to a division.
 * onCreate picks the order and the division from the arguments and the shared state in
 * MainActivityTabs, then starts a LoadTeamList task. That task reports back through
 * succesfullyLoadTeams, which binds the list from Constants.TEAMLIST. The division button starts
 * LoadDivisionList, and successfulyLoadDivisions shows a picker whose choice starts a fresh team
 * load. The static orderBy and SELECTED_DIVISION carry the choice between this fragment and the
 * rest of the app.
 */
package com.belnelor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.adapters.DivisionListAdapter;
import com.belnelor.adapters.TeamsListAdapter;
import com.belnelor.bl.MyListView;
import com.belnelor.bl.PopUp;
import com.belnelor.bl.ScrollListener;
import com.belnelor.bo.DevisionListInfo;
import com.belnelor.bo.onLoadDivisionList;
import com.belnelor.bo.onLoadTeamList;
import com.belnelor.dao.LoadDivisionList;
import com.belnelor.dao.LoadTeamList;
import com.belnelor.katv.sports.R;

import java.util.ArrayList;

public class TeamList extends Fragment implements android.view.View.OnClickListener, onLoadTeamList, onLoadDivisionList {

	Context context;
	PopUp popUp;
	View view;
	MyListView listViewTeams;

	private static final int STATE_ONSCREEN = 0;
	private static final int STATE_OFFSCREEN = 1;
	private static final int STATE_RETURNING = 2;

	private int mState = STATE_ONSCREEN;
	private int mScrollY;
	private int mMinRawY = 0;
	private TranslateAnimation anim;
	private int mQuickReturnHeight;
	private LinearLayout mQuickReturnView;
	private int lastVisibleItem = 0;
	/**
	 * Stays empty when the fragment has no arguments, and is shown as the screen's heading.
	 */
	String Heading = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		popUp = new PopUp(context);
		// Without arguments no team load starts and nothing is tracked, so the list stays empty.
		if (getArguments() != null) {
			Heading = getArguments().getString("Heading");
			// Any heading other than "Teams by Name" means rank order, which drops the remembered
			// division so ranking covers the whole league.
			if (Heading.equals("Teams by Name")) {
				MainActivityTabs.orderBy = "name";
			} else {
				MainActivityTabs.orderBy = "rank";
				MainActivityTabs.SELECTED_DIVISION = null;
			}
			String divisionId = getArguments().getString("divisionId");
			LoadTeamList teamList;
			// Three sources, in order of priority: an explicit divisionId argument, then the
			// division already selected in the app, then no division at all.
			if (divisionId != null && !divisionId.equals(""))
				teamList = new LoadTeamList(context, this, divisionId,
						MainActivityTabs.orderBy);
			else if (MainActivityTabs.SELECTED_DIVISION != null
					&& MainActivityTabs.SELECTED_DIVISION.getDevisionID() != null) {
				teamList = new LoadTeamList(context, this,
						MainActivityTabs.SELECTED_DIVISION.getDevisionKey(),
						MainActivityTabs.orderBy);
			} else
				teamList = new LoadTeamList(context, this,
						MainActivityTabs.orderBy);
			// Run on the shared thread pool where the executor API is available
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				teamList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				teamList.execute();

			// When no tracker exists yet but a league is selected, GoogleAnalytics is called first
			// so that mGaTracker can be used on the next line. The view path reads, for example,
			// "Football/<league>/TeamList By rank".
			if (MainActivityTabs.mGaInstance != null
					&& MainActivityTabs.mGaTracker != null
					&& MainActivityTabs.SELECTED_LEAGUE != null) {
				MainActivityTabs.mGaTracker.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName()+"/"+MainActivityTabs.SELECTED_LEAGUE.getLeagueName()+"/"+"TeamList By "+MainActivityTabs.orderBy);
			}else if(MainActivityTabs.SELECTED_LEAGUE != null){
				MainActivityTabs.GoogleAnalytics(getActivity());
				MainActivityTabs.mGaTracker.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName()+"/"+MainActivityTabs.SELECTED_LEAGUE.getLeagueName()+"/"+"TeamList By "+MainActivityTabs.orderBy);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_score, container, false);
		initilizeItems();
		return view;
	}

	/**
	 * Needs view to be inflated already, since every lookup except the refresh button and the
	 * footer goes through it.
	 */
	private void initilizeItems() {
		getActivity().findViewById(R.id.btnRefresh).setOnClickListener(
				((MainActivityTabs) getActivity()).btnRefresh);
		if (MainActivityTabs.SELECTED_DIVISION != null
				&& MainActivityTabs.SELECTED_DIVISION.getDevisionID() != null)
			((Button) view.findViewById(R.id.btnDivitionName))
					.setText(MainActivityTabs.SELECTED_DIVISION
							.getDevisionName());
		// The date button takes up no space in this screen.
		view.findViewById(R.id.btnDate).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.txtHeading)).setText(Heading);
		view.findViewById(R.id.btnDivitionName).setOnClickListener(this);
		// Rank order lists the whole league, so the division picker is hidden.
		if (MainActivityTabs.orderBy.equals("rank"))
			view.findViewById(R.id.btnDivitionName).setVisibility(View.GONE);
		// The footer belongs to the activity, not to this layout; it is made visible here and
		// later handed to ScrollListener.
		mQuickReturnView = (LinearLayout) getActivity().findViewById(
				R.id.bottomFotter);
		mQuickReturnView.setVisibility(View.VISIBLE);
		updateHeading();
	}

	/**
	 * Builds the label as "League-Division" when both names exist. Sports other than the three
	 * matched below leave the icon as the layout sets it.
	 */
	private void updateHeading() {
		if (MainActivityTabs.SELECTED_LEAGUE != null
				&& MainActivityTabs.SELECTED_LEAGUE.getSportName() != null) {
			ImageView ic_sport = (ImageView) view.findViewById(R.id.ic_sports);
			TextView txtSportsName = (TextView) view
					.findViewById(R.id.txtSportsName);
			if (MainActivityTabs.SELECTED_LEAGUE.getLeagueName() != null)
				txtSportsName
						.setText(MainActivityTabs.SELECTED_LEAGUE
								.getLeagueName());
			if (MainActivityTabs.SELECTED_DIVISION != null
					&& MainActivityTabs.SELECTED_DIVISION.getDevisionName() != null)
				txtSportsName.setText(txtSportsName.getText().toString() + "-"
						+ MainActivityTabs.SELECTED_DIVISION.getDevisionName());
			if (MainActivityTabs.SELECTED_LEAGUE.getSportName()
					.equals("Football"))
				ic_sport.setImageResource(R.drawable.ico_football);
			else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals(
					"Basketball"))
				ic_sport.setImageResource(R.drawable.ico_basketball);
			else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals(
					"Baseball"))
				ic_sport.setImageResource(R.drawable.ico_baseball);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btnDivitionName) {
			// Unlike the team load, this task runs with plain execute().
			LoadDivisionList divisionList = new LoadDivisionList(context, this);
			divisionList.execute();
		}
	}

	@Override
	public void succesfullyLoadTeams(boolean status) {
		// A failed load leaves whatever list was bound before.
		if (status) {

			listViewTeams = (MyListView) view
					.findViewById(R.id.listViewScores);
			listViewTeams.setAdapter(new TeamsListAdapter(context));
			listViewTeams
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Fragment fragment = getFragmentManager()
									.findFragmentById(R.id.mainFrame);
							// Does nothing when mainFrame holds no fragment, or already shows a
							// ScheduleList, so repeated taps don't stack schedules. The tapped
							// position is passed as "index".
							if (fragment != null
									&& !(fragment instanceof ScheduleList)) {
								FragmentTransaction ft = getFragmentManager()
										.beginTransaction();
								ft.addToBackStack(null);

								fragment = new ScheduleList();
								Bundle bundle = new Bundle();
								bundle.putInt("index", position);
								fragment.setArguments(bundle);
								ft.add(R.id.mainFrame, fragment);
								ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
								ft.commit();
							}

						}
					});
			// The scroll listener is attached only for lists longer than 15 teams, for example 16
			// or more.
			if (Constants.TEAMLIST != null && Constants.TEAMLIST.size() > 15)
				listViewTeams
						.setOnDetectScrollListener(new ScrollListener(context,
								listViewTeams, mQuickReturnView));
		}
	}

	@Override
	public void successfulyLoadDivisions(boolean status) {
		if (status) {
			// Puts an "All Teams" entry at the top of the shared list, so position 0 in the picker
			// clears the division filter.
			if (Constants.DEVISIONLIST != null
					&& Constants.DEVISIONLIST.size() > 0) {
				DevisionListInfo allTeams = new DevisionListInfo();
				allTeams.setDevisionID("0");
				allTeams.setDevisionName("All Teams");
				Constants.DEVISIONLIST.add(0, allTeams);
			}

			final Dialog dialog = popUp.DivisionPopup();

			ListView listViewDivision = (ListView) dialog
					.findViewById(R.id.listViewDivisions);
			DivisionListAdapter listAdapter = new DivisionListAdapter(context);
			listViewDivision.setAdapter(listAdapter);

			// The else branch runs for entries with no key, such as the "All Teams" entry, which
			// has only the ID "0".
			listViewDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView,
						int position, long id) {
					// Uses the clicked position as an index into Constants.DEVISIONLIST, so the
					// adapter must list the same entries in the same order.
					if (Constants.DEVISIONLIST != null
							&& Constants.DEVISIONLIST.size() > 0) {
						((Button) view.findViewById(R.id.btnDivitionName))
								.setText(Constants.DEVISIONLIST.get(position)
										.getDevisionName());
						LoadTeamList teamList;
						if (Constants.DEVISIONLIST.get(position)
								.getDevisionKey() != null) {
							MainActivityTabs.SELECTED_DIVISION = Constants.DEVISIONLIST
									.get(position);
							teamList = new LoadTeamList(context, TeamList.this,
									Constants.DEVISIONLIST.get(position)
											.getDevisionKey(),
									MainActivityTabs.orderBy);
						} else {
							MainActivityTabs.SELECTED_DIVISION = null;
							teamList = new LoadTeamList(context, TeamList.this,
									MainActivityTabs.orderBy);
						}
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
							teamList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						else
							teamList.execute();
						// The dialog closes only after a reload has started; with an empty list a
						// tap does nothing and the dialog stays open.
						dialog.dismiss();
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * Empties the mainFrame container found inside this fragment's own layout.
	 */
	private void clearPrelistedData() {
		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.mainFrame);
		frameLayout.removeAllViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Clearing orderBy means the next TeamList sets it again from its own heading in onCreate.
		MainActivityTabs.orderBy = "";
		@SuppressWarnings("unused")
		ArrayList<DevisionListInfo> temp = Constants.DEVISIONLIST;
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
