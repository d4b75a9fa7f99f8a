/*
 * Drives the bottom menu of MainActivityTabs: each button click swaps the fragment in mainFrame
 * and repaints the button backgrounds and icons so the chosen tab shows as selected. The
 * constructor restores the last tab from UserData, keeping only scores or schedule and falling
 * back to schedule for anything else. setupButtons then binds the views and, if mainFrame is empty
 * and a league is selected, opens the first fragment. Every fragment change goes through
 * openFragment, and onClick refuses to navigate until MainActivityTabs.SELECTED_LEAGUE and its
 * league key are set.
 */
package com.belnelor.bl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.activities.NewsPopUp;
import com.belnelor.dao.UserData;
import com.belnelor.fragments.News;
import com.belnelor.fragments.NewsDetail;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.fragments.Scores;
import com.belnelor.fragments.TeamList;
import com.belnelor.fragments.UserUploadedPhotos;
import com.belnelor.katv.sports.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MenuButtons implements OnClickListener {
	FragmentManager fragmentManager;
	FrameLayout frameLayout;
	FragmentActivity activity;
	LinearLayout btnScore, btnNews, btnSchedule, btnRank, btnFanZone, btnFav;

	public static final String BTN_NEWS = "btnNews";
	public static final String BTN_SCORE = "btnScore";
	public static final String BTN_SCHEDULE = "btnSchedule";
	public static final String BTN_RANK = "btnRank";
	public static final String BTN_FAN_ZONE = "btnFanZone";

	/**
	 * Key under which the selected tab is stored in UserData; setMenuBackgrounds writes with the
	 * same literal string, so the two must stay equal.
	 */
	private final String lastSelectTab = "lastSelectedTab";
	private final String BTN_FAV = "btnFav";
	private ImageView imageScores;
	private ImageView imageNews;
	private ImageView imageSchedule;
	private ImageView imageRank;
	private ImageView imageFanZone;
	private ImageView imageFav;

	/**
	 * When true, setupButtons opens ScheduleList instead of a team or score list on first display.
	 */
	boolean isfollowed = false;

	/**
	 * The activity must be a MainActivityTabs whose layout has mainFrame and all five menu
	 * buttons, because openFragment casts it. Example: a stored "btnScore" restores scores; a
	 * stored "btnNews", or no value, gives schedule.
	 */
	public MenuButtons(FragmentActivity context, boolean isFollow) {
		activity = context;
		frameLayout = (FrameLayout) activity.findViewById(R.id.mainFrame);
		fragmentManager = activity.getSupportFragmentManager();
		isfollowed = isFollow;
		String tab = UserData.getStringValue(activity, lastSelectTab);
		if (tab != null && (!tab.equals(""))) {
			if ((tab.equals(BTN_SCORE) || tab.equals(BTN_SCHEDULE))) {
				setupButtons(tab);
			} else
				setupButtons(BTN_SCHEDULE);

		} else
			setupButtons(BTN_SCHEDULE);
	}

	/**
	 * Must run before setMenuBackgrounds or onClick, since the button and image fields stay null
	 * until it does. The first fragment is picked from the stored tab, read again here, not from
	 * type, so type only decides which button is highlighted.
	 */
	public void setupButtons(String type) {
		btnScore = (LinearLayout) activity.findViewById(R.id.btnScores);
		imageScores = (ImageView) activity.findViewById(R.id.image_menu_scores);;
		
        btnScore.setOnClickListener(this);
		btnNews = (LinearLayout) activity.findViewById(R.id.btnNews);
		btnNews.setOnClickListener(this);
		imageNews = (ImageView) activity.findViewById(R.id.image_menu_news);
 
		btnSchedule = (LinearLayout) activity.findViewById(R.id.btnSchedule);
		btnSchedule.setOnClickListener(this);
		imageSchedule = (ImageView) activity.findViewById(R.id.image_menu_schdule);
		
		btnRank = (LinearLayout) activity.findViewById(R.id.btnRank);
		btnRank.setOnClickListener(this);
		imageRank = (ImageView) activity.findViewById(R.id.image_menu_rank);
		
		btnFanZone = (LinearLayout) activity.findViewById(R.id.btnFanZone);
		btnFanZone.setOnClickListener(this);
		imageFanZone = (ImageView) activity.findViewById(R.id.image_menu_fanzone);
		
		// Only an empty mainFrame gets a first fragment, so a fragment already shown there is
		// kept.
		Fragment frag = fragmentManager.findFragmentById(R.id.mainFrame);
		if (frag == null && MainActivityTabs.SELECTED_LEAGUE != null) {
			if (isfollowed) {
				Fragment fSchedule = new ScheduleList();
				openFragment(fSchedule);
			} else {
				Fragment fMainFrame;
				String tab = UserData.getStringValue(activity, lastSelectTab);
				
				if(tab != null && (!tab.equals("")))
				{
					if (tab.equals(BTN_SCORE))
						fMainFrame = new Scores();
					else
						fMainFrame = new TeamList();
				}
				else
					fMainFrame = new TeamList();
				
				// The "Teams by Name" heading is attached to whichever fragment was picked, Scores
				// included; onClick's schedule check compares the shown heading with this same
				// text.
				Bundle b = new Bundle();
				b.putString("Heading", "Teams by Name");
				fMainFrame.setArguments(b);
				openFragment(fMainFrame);
				
			}

		}
		setMenuBackgrounds(type);
	}

	/**
	 * Resets all five icons to off, then gives the chosen button its on background and icon and
	 * the other four their off backgrounds; the score button has its own drawable_score pair. A
	 * type matching no constant leaves every icon off and the backgrounds unchanged, and a null
	 * type throws on equals.
	 */
	public void setMenuBackgrounds(String type) {
		clearImagesToUnselect();
		
		if (type.equals(BTN_SCORE)) {
			// Only the score and schedule branches save the choice, which matches the two tabs the
			// constructor will restore.
			UserData.SaveStringValue(activity, type, "lastSelectedTab");
			btnScore.setBackgroundResource(R.drawable.drawable_score_on);
			imageScores.setImageResource(R.drawable.ico_scores_on);
			
			btnNews.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnSchedule.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnRank.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnFanZone.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);

		} else if (type.equals(BTN_NEWS)) {
			btnNews.setBackgroundResource(R.drawable.drawable_menu_end_btns_on);
			imageNews.setImageResource(R.drawable.ico_news_on);
			
			btnScore.setBackgroundResource(R.drawable.drawable_score_off);
			btnSchedule.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnRank.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnFanZone.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
		} else if (type.equals(BTN_SCHEDULE)) {
			UserData.SaveStringValue(activity, type, "lastSelectedTab");
			btnSchedule.setBackgroundResource(R.drawable.drawable_menu_end_btns_on);
			imageSchedule.setImageResource(R.drawable.ico_schedule_on);
			
			btnScore.setBackgroundResource(R.drawable.drawable_score_off);
			btnNews.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnRank.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnFanZone.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
		} else if (type.equals(BTN_RANK)) {
			btnRank.setBackgroundResource(R.drawable.drawable_menu_end_btns_on);
			imageRank.setImageResource(R.drawable.ico_rank_on);
			
			btnScore.setBackgroundResource(R.drawable.drawable_score_off);
			btnNews.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnSchedule.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnFanZone.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
		} else if (type.equals(BTN_FAN_ZONE)) {
			btnFanZone.setBackgroundResource(R.drawable.drawable_menu_end_btns_on);
			imageFanZone.setImageResource(R.drawable.ico_fanzone_on);
			
			btnScore.setBackgroundResource(R.drawable.drawable_score_off);
			btnNews.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnSchedule.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
			btnRank.setBackgroundResource(R.drawable.drawable_menu_end_btns_off);
		} 
	}

	private void clearImagesToUnselect() {
		imageScores.setImageResource(R.drawable.ico_scores);
		imageNews.setImageResource(R.drawable.ico_news);
		imageSchedule.setImageResource(R.drawable.ico_schedule);
		imageRank.setImageResource(R.drawable.ico_rank);
		imageFanZone.setImageResource(R.drawable.ico_fanzone);
	}

	/**
	 * Every navigation passes through here: it enables full-screen swiping of the sliding menu,
	 * locks portrait, clears any views placed directly in mainFrame, and then replaces the frame's
	 * content. The replace is not added to the back stack.
	 */
	public void openFragment(Fragment frag) {
		((MainActivityTabs) activity).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		frameLayout.removeAllViews();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.mainFrame, frag);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		// Without a selected league and key no tab can load, so the sliding menu is toggled and an
		// alert asks for a selection.
		if (MainActivityTabs.SELECTED_LEAGUE != null && MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() != null) {
			if (v.getId() == R.id.btnScores) {
				Fragment frag = fragmentManager.findFragmentById(R.id.mainFrame);
				// Clicking the tab already shown does nothing. Otherwise the whole back stack is
				// popped first, since a null name with POP_BACK_STACK_INCLUSIVE removes every
				// entry, so nothing earlier remains under Scores.
				if (frag == null || (!(frag instanceof Scores))) {
					fragmentManager.popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);
					Fragment fMainFrame = new Scores();
					openFragment(fMainFrame);
					setMenuBackgrounds(BTN_SCORE);
				}
			} else if (v.getId() == R.id.btnNews) {
				// A league with a news URL opens that URL in NewsPopUp as the "URL" extra and
				// leaves mainFrame and the highlighting untouched.
				if (MainActivityTabs.SELECTED_LEAGUE != null && MainActivityTabs.SELECTED_LEAGUE.getNews_url() != null) {
				Intent intent = new Intent(activity, NewsPopUp.class);
				intent.putExtra("URL", MainActivityTabs.SELECTED_LEAGUE.getNews_url());
				activity.startActivity(intent);
				}
				else{
				Fragment frag = fragmentManager.findFragmentById(R.id.mainFrame);
				if (frag == null || (!(frag instanceof News))) {
					
					// From NewsDetail, popping one back-stack entry returns to what was under it
					// instead of building a new News fragment; the highlighting does not change on
					// this path.
					if (frag != null && frag instanceof NewsDetail) {
						fragmentManager.popBackStack();
					} else {
						Fragment fMainFrame = new News();
						Bundle b = new Bundle();
						b.putString("Heading", "News");
						fMainFrame.setArguments(b);
						openFragment(fMainFrame);
						setMenuBackgrounds(BTN_NEWS);
					}
				}
				}
				// The News view is reported on every News click, even when nothing changed. If the
				// tracker is not ready, it is first set up through
				// MainActivityTabs.GoogleAnalytics, and the next line depends on that call to set
				// mGaTracker.
				if (MainActivityTabs.mGaInstance != null && MainActivityTabs.mGaTracker != null && MainActivityTabs.SELECTED_LEAGUE != null) {
					MainActivityTabs.mGaTracker
							.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName() + "/" + MainActivityTabs.SELECTED_LEAGUE.getLeagueName() + "/News");
				} else if (MainActivityTabs.SELECTED_LEAGUE != null) {
					MainActivityTabs.GoogleAnalytics(activity.getApplicationContext());
					MainActivityTabs.mGaTracker
							.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName() + "/" + MainActivityTabs.SELECTED_LEAGUE.getLeagueName() + "/News");
				}
			} else if (v.getId() == R.id.btnSchedule) {
				Fragment frag = fragmentManager.findFragmentById(R.id.mainFrame);
				// Schedule and rank both use TeamList and are told apart by the heading shown in
				// txtHeading. The view is read only when the fragment is a TeamList, and its view
				// must exist by then.
				if (frag == null || (!(frag instanceof TeamList))
						|| !((TextView) frag.getView().findViewById(R.id.txtHeading)).getText().equals("Teams by Name")) {
					Fragment fMainFrame = new TeamList();
					Bundle b = new Bundle();
					b.putString("Heading", "Teams by Name");
					fMainFrame.setArguments(b);
					openFragment(fMainFrame);
					setMenuBackgrounds(BTN_SCHEDULE);
				}
			} else if (v.getId() == R.id.btnRank) {
				Fragment frag = fragmentManager.findFragmentById(R.id.mainFrame);
				if (frag == null || (!(frag instanceof TeamList))
						|| !((TextView) frag.getView().findViewById(R.id.txtHeading)).getText().equals("Top 25")) {
					Fragment fMainFrame = new TeamList();
					Bundle b = new Bundle();
					b.putString("Heading", "Top 25");
					fMainFrame.setArguments(b);
					openFragment(fMainFrame);
					setMenuBackgrounds(BTN_RANK);
				}
			} else if (v.getId() == R.id.btnFanZone) {

				Fragment frag = fragmentManager.findFragmentById(R.id.mainFrame);
				// Opens UserUploadedPhotos unless it is already shown; like News, a FanZone view
				// is reported on every click.
				if (frag == null || (!(frag instanceof UserUploadedPhotos))) {
					Fragment fMainFrame = new UserUploadedPhotos();
					openFragment(fMainFrame);
					setMenuBackgrounds(BTN_FAN_ZONE);
				}
				if (MainActivityTabs.mGaInstance != null && MainActivityTabs.mGaTracker != null && MainActivityTabs.SELECTED_LEAGUE != null) {
					MainActivityTabs.mGaTracker.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName() + "/" + MainActivityTabs.SELECTED_LEAGUE.getLeagueName()
							+ "/FanZone");
				} else if (MainActivityTabs.SELECTED_LEAGUE != null) {
					MainActivityTabs.GoogleAnalytics(activity.getApplicationContext());
					MainActivityTabs.mGaTracker.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName() + "/" + MainActivityTabs.SELECTED_LEAGUE.getLeagueName()
							+ "/FanZone");
				}
			}
		} else {
			((MainActivityTabs) activity).getSlidingMenu().toggle();
			MyDialog.myAlertDialog(activity, "Please select sports and league").show();
		}
	}
}
