/*
 * Shows a league's games for one week of a month and lets the user pick the week, the month and
 * the division. onCreateView reports the screen to the analytics tracker, then fills the calendar:
 * calanderFunction picks the row holding the current day and sets start_date and end_date, and
 * loadScores hands that range, with the selected division's key when there is one, to
 * LoadScheduleList. Taps on a week row or a step button run splitDate, checkHighLightedDate,
 * resetUI and loadScores in that order, while swipes and the month buttons only move the shared
 * Calendar cal. successfullyLoadScheduleList builds the list once Constants.EVENTLIST holds
 * events, and successfulyLoadDivisions opens the division picker.
 */
package com.belnelor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.adapters.DivisionListAdapter;
import com.belnelor.adapters.ScheduleListAdapter;
import com.belnelor.bl.PopUp;
import com.belnelor.bo.DevisionListInfo;
import com.belnelor.bo.onCommentResult;
import com.belnelor.bo.onLoadDivisionList;
import com.belnelor.bo.onLoadScheduleList;
import com.belnelor.dao.LoadDivisionList;
import com.belnelor.dao.LoadScheduleList;
import com.belnelor.katv.sports.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Scores extends Fragment implements OnClickListener, OnTouchListener,onLoadScheduleList, onLoadDivisionList, onCommentResult {
	/**
	 * Built in onCreate from the activity; supplies the division dialog.
	 */
	PopUp popUp;
	Context context;
	View view;
	private TextView txtFirstWeek, txtSecondWeek, txtThirdWeek, txtFourthWeek, txtFifthWeek;
	Button btnDate;
	 /**
	  * The month the calendar shows; it starts at the current moment and moves one month at a time
	  * through swipes and button3/button4, while the selected week is kept apart in current_month,
	  * current_year and current_day.
	  */
	 Calendar cal = Calendar.getInstance();
	/**
	 * X positions, in pixels, where the touch went down and where it last moved; onTouch compares
	 * them to tell a swipe from a tap.
	 */
	private float start, end;
	/**
	 * The selected week's first and last day as text, sent to every schedule load and shown on
	 * btnDate.
	 */
	private String start_date, end_date;
	ScheduleListAdapter scheduleListAdapter;
	/**
	 * Month, year and first day of the highlighted week; current_day starts as cal's day of month
	 * and later holds the start day of the chosen row.
	 */
	private int current_month, current_year, current_day;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_score, container, false);
		
		// The screen name is sport/league/Scores; nothing is sent when no league is selected.
		if(MainActivityTabs.mGaInstance != null && MainActivityTabs.mGaTracker != null) {
			if(MainActivityTabs.SELECTED_LEAGUE != null) {
				MainActivityTabs.mGaTracker.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName() +"/"+ MainActivityTabs.SELECTED_LEAGUE.getLeagueName() +"/Scores");
			}
		}
		else {
			// With no tracker yet, MainActivityTabs.GoogleAnalytics is called with the activity
			// before the same view is sent.
			if(MainActivityTabs.SELECTED_LEAGUE != null) {	
				MainActivityTabs.GoogleAnalytics(getActivity());
				MainActivityTabs.mGaTracker.sendView(MainActivityTabs.SELECTED_LEAGUE.getSportName() +"/"+ MainActivityTabs.SELECTED_LEAGUE.getLeagueName() +"/Scores");
			}
		}
		initilizeItems();
		return view;
	}

	private void initilizeItems() {
		// Must run first: it sets start_date and end_date, which setBtnDateText parses a few lines
		// below.
		initilizeCalanderItems();

		view.findViewById(R.id.btnDivitionName).setOnClickListener(this);
		btnDate = (Button) view.findViewById(R.id.btnDate);
		btnDate.setText(setBtnDateText());
		btnDate.setOnClickListener(this);
		// The refresh button and footer belong to the activity layout, so they are found through
		// getActivity(); each new view of this fragment replaces the refresh listener.
		getActivity().findViewById(R.id.btnRefresh).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadScores();
			}
		});
		getActivity().findViewById(R.id.bottomFotter).setVisibility(View.VISIBLE);
		updateHeading();
	}

	private void updateHeading() {

		// Needs a league and a sport name; otherwise the header stays as inflated.
		if (MainActivityTabs.SELECTED_LEAGUE != null && MainActivityTabs.SELECTED_LEAGUE.getSportName() != null) {
			ImageView ic_sport = (ImageView) view.findViewById(R.id.ic_sports);
			TextView txtSportsName = (TextView) view.findViewById(R.id.txtSportsName);
			if (MainActivityTabs.SELECTED_LEAGUE.getLeagueName() != null) {
				txtSportsName.setText((MainActivityTabs.SELECTED_LEAGUE.getLeagueName()+"-Scores"));
			}
			// Only the exact names Football, Basketball and Baseball change the icon; any other
			// sport keeps the layout's image.
			if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Football")) {
				ic_sport.setImageResource(R.drawable.ico_football);
			} else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Basketball")) {
				ic_sport.setImageResource(R.drawable.ico_basketball);
			} else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Baseball")) {
				ic_sport.setImageResource(R.drawable.ico_baseball);
			}
		}
	}

	public String setBtnDateText() {

		// Both formats use UTC, so parsing and formatting agree on the day; e.g. days 8 and 14 of
		// March give 03/08 - 03/14.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd");
		outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date parsed = new Date();
		// If a parse fails, parsed keeps whatever the step before left: the current time for the
		// start, the start value for the end.
		try {
			parsed = inputFormat.parse(start_date);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		String outStart = outputFormat.format(parsed);
		try {
			parsed = inputFormat.parse(end_date);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		String outEnd = outputFormat.format(parsed);

		return outStart + " - " + outEnd;

	}

	private void initilizeCalanderItems() {

		txtFirstWeek = (TextView) view.findViewById(R.id.txt_firstWeek);
		txtSecondWeek = (TextView) view.findViewById(R.id.txt_secondWeek);
		txtThirdWeek = (TextView) view.findViewById(R.id.txt_thirdWeek);
		txtFourthWeek = (TextView) view.findViewById(R.id.txt_fouthWeek);
		txtFifthWeek = (TextView) view.findViewById(R.id.txt_fifthWeek);
		// The four buttons and the five week rows share onTouch, so any of them can take a month
		// swipe as well as a tap.
		view.findViewById(R.id.button1).setOnTouchListener(this);
		view.findViewById(R.id.button2).setOnTouchListener(this);
		view.findViewById(R.id.button3).setOnTouchListener(this);
		view.findViewById(R.id.button4).setOnTouchListener(this);
		view.findViewById(R.id.lyt_first_week).setOnTouchListener(this);
		view.findViewById(R.id.lyt_second_week).setOnTouchListener(this);
		view.findViewById(R.id.lyt_third_week).setOnTouchListener(this);
		view.findViewById(R.id.lyt_fourth_week).setOnTouchListener(this);
		view.findViewById(R.id.lyt_fifth_week).setOnTouchListener(this);
	

		// calanderFunction sets the date range before loadScores sends it.
		calanderFunction();
		loadScores();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so context and popUp exist before any load or dialog
		// uses them.
		context = getActivity();
		popUp = new PopUp(context);
	}

	@Override
	public void onClick(View v) {
		// Division names are fetched again on each tap; the dialog opens from
		// successfulyLoadDivisions.
		if (v.getId() == R.id.btnDivitionName) {
			LoadDivisionList divisionList = new LoadDivisionList(context, this);
			divisionList.execute();
		} else if (v.getId() == R.id.btnDate) {

			// btnDate toggles the calendar panel between shown and gone.
			if (view.findViewById(R.id.calanderLayout).isShown()) {
				view.findViewById(R.id.calanderLayout).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.calanderLayout).setVisibility(View.VISIBLE);
			}
		}
	}

	private void calanderFunction() {

		String week = null;
		// cDate is the day of month cal points at; the rows cover days 1-7, 8-14, 15-21, 22-28 and
		// 29 to the month's end.
		int cDate = cal.get(Calendar.DATE);
		// The fifth row's label is set for this month before a week's label is read.
		int month = cal.get(Calendar.MONTH);
		 showMonthYear(month);
		// Highlights the row holding cDate and reads its label; e.g. day 17 selects the third row.
		if (cDate >= 1 && cDate <= 7) {
			view.findViewById(R.id.lyt_first_week).setBackgroundResource(R.drawable.button_selected_date);
			week = txtFirstWeek.getText().toString();
		} else if (cDate >= 8 && cDate <= 14) {
			view.findViewById(R.id.lyt_second_week).setBackgroundResource(R.drawable.button_selected_date);
			week = txtSecondWeek.getText().toString();
		} else if (cDate >= 15 && cDate <= 21) {
			view.findViewById(R.id.lyt_third_week).setBackgroundResource(R.drawable.button_selected_date);
			week = txtThirdWeek.getText().toString();
		} else if (cDate >= 22 && cDate <= 28) {
			view.findViewById(R.id.lyt_fourth_week).setBackgroundResource(R.drawable.button_selected_date);
			week = txtFourthWeek.getText().toString();
		} else if (cDate > 28 && cDate <= 31) {
			view.findViewById(R.id.lyt_fifth_week).setBackgroundResource(R.drawable.button_selected_date);
			week = txtFifthWeek.getText().toString();
		} else if (cDate == 31) {
			txtFirstWeek.setTextColor(Color.RED);
			txtFirstWeek.setText((cDate - 6) + "-" + cDate);
			cal.add(Calendar.DATE,1);
			int nextWeekStart=cal.get(Calendar.DATE);
			cal.add(Calendar.DATE,6);
			int nextWeekEnd=cal.get(Calendar.DATE);
			txtSecondWeek.setText(nextWeekStart + "-" + nextWeekEnd);
		}

		
		String delimiter = "-";
		// The label is two numbers joined by "-", or a single day such as "29".
		String[] temp = week.split(delimiter);
		String startDayText = temp[0];
		String endDayText = temp.length > 1 ? temp[1] : temp[0];
		
		int startDay = Integer.parseInt(startDayText);
		int endDay = Integer.parseInt(endDayText);
		

		// Setting The start and end Date
		Date date = new Date();
		// new Date() is the current moment, so setDate swaps only the day and keeps its month and
		// year; e.g. label 8-14 gives day 8 and day 14 of that month, written in the device's
		// zone.
		date.setDate(startDay);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		start_date = dateFormat.format(date);
		date.setDate(endDay);
		end_date = dateFormat.format(date);
		// Records the highlighted week so checkHighLightedDate can redraw it when the user leaves
		// the month and comes back.
		current_month = cal.get(Calendar.MONTH);
		current_year = cal.get(Calendar.YEAR);
		current_day = cDate;
	}

	private void showMonthYear(int month) {
		// Labels the fifth row from the length of cal's month: 31 days give 29-31, 30 give 29-30,
		// 29 give the single 29, and 28 hide the row and leave its text empty, which the tap
		// handlers test before selecting it.
		if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
			txtFifthWeek.setText("29-31");
			txtFifthWeek.setVisibility(View.VISIBLE);
		} else if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == 30) {
			txtFifthWeek.setText("29-30");
			txtFifthWeek.setVisibility(View.VISIBLE);
		} else if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == 29) {
			txtFifthWeek.setText("29");
			txtFifthWeek.setVisibility(View.VISIBLE);
		} else if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {

			txtFifthWeek.setText("");
			txtFifthWeek.setVisibility(View.INVISIBLE);
		}
		
		// The header pairs the passed month with cal's year, so callers pass cal's own month.
		TextView txtMnthYear = (TextView) view.findViewById(R.id.txtMonthYear);
		switch (month) {
		case Calendar.JANUARY:
			txtMnthYear.setText("January " + cal.get(Calendar.YEAR));
			break;
		case Calendar.FEBRUARY:
			txtMnthYear.setText("Feb " + cal.get(Calendar.YEAR));
			break;
		case Calendar.MARCH:
			txtMnthYear.setText("March " + cal.get(Calendar.YEAR));
			break;
		case Calendar.APRIL:
			txtMnthYear.setText("April " + cal.get(Calendar.YEAR));
			break;
		case Calendar.MAY:
			txtMnthYear.setText("May " + cal.get(Calendar.YEAR));
			break;
		case Calendar.JUNE:
			txtMnthYear.setText("June " + cal.get(Calendar.YEAR));
			break;
		case Calendar.JULY:
			txtMnthYear.setText("July " + cal.get(Calendar.YEAR));
			break;
		case Calendar.AUGUST:
			txtMnthYear.setText("August " + cal.get(Calendar.YEAR));
			break;
		case Calendar.SEPTEMBER:
			txtMnthYear.setText("September " + cal.get(Calendar.YEAR));
			break;
		case Calendar.OCTOBER:
			txtMnthYear.setText("October " + cal.get(Calendar.YEAR));
			break;
		case Calendar.NOVEMBER:
			txtMnthYear.setText("November " + cal.get(Calendar.YEAR));
			break;
		case Calendar.DECEMBER:
			txtMnthYear.setText("December " + cal.get(Calendar.YEAR));
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		
		synchronized (event) {

			
			// Down is consumed so this listener gets the rest of the gesture; end starts equal to
			// start, so a tap with no moves reads as zero distance.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				start = event.getX();
				end = start;
				flag = true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				end = event.getX();
			}

			else if (event.getAction() == MotionEvent.ACTION_UP) {
				// More than 30 pixels to the right steps cal forward a month, more than 30 to the
				// left steps it back; e.g. down at 100 and last move at 150 gives 50, the next
				// month. Only the labels and highlight change; no scores load until a week is
				// tapped.
				if ((end - start) > 30 && start != 0) {
					
					cal.add(Calendar.MONTH, +1);
					 showMonthYear(cal.get(Calendar.MONTH));
					checkHighLightedDate();
				} else if ((start - end) > 30 && end != 0) {
					
					cal.add(Calendar.MONTH, -1);
					 showMonthYear(cal.get(Calendar.MONTH));
					checkHighLightedDate();
				} else {

					// button1 steps to the previous week by current_day, the first day of the last
					// selected week, on the month cal shows: 8-14 goes to the first row, 15-21 to
					// the second, 22-28 to the third and 29 or later to the fourth; from the first
					// row nothing happens.
					if (v.getId() == R.id.button1) {
						
						checkHighLightedDate();
						
						if (checkHighLightedDate() >= 8 && checkHighLightedDate() <= 14) {
							splitDate(txtFirstWeek.getText().toString());
							checkHighLightedDate();
							resetUI();
							loadScores();
						} else if (checkHighLightedDate() >= 15 && checkHighLightedDate() <= 21) {
							splitDate(txtSecondWeek.getText().toString());
							checkHighLightedDate();
							resetUI();
							loadScores();
						} else if (checkHighLightedDate() >= 22 && checkHighLightedDate() <= 28) {
							splitDate(txtThirdWeek.getText().toString());
							checkHighLightedDate();
							resetUI();
							loadScores();
						} else if (checkHighLightedDate() >=29) {
							splitDate(txtFourthWeek.getText().toString());
							checkHighLightedDate();
							resetUI();
							loadScores();
						}

					}
					// button2 steps to the next week the same way; from the fourth row it goes to
					// the fifth only when that row has a label.
					if (v.getId() == R.id.button2) {
						
						if (checkHighLightedDate() >= 1 && checkHighLightedDate() <= 7) {
							splitDate(txtSecondWeek.getText().toString());
							checkHighLightedDate();
							resetUI();
							loadScores();
						} else if (checkHighLightedDate() >= 8 && checkHighLightedDate() <= 14) {
							splitDate(txtThirdWeek.getText().toString());
							checkHighLightedDate();
							resetUI();
							loadScores();
						} else if (checkHighLightedDate() >= 15 && checkHighLightedDate() <= 21) {
							splitDate(txtFourthWeek.getText().toString());
							checkHighLightedDate();
							resetUI();
							loadScores();
						} else if (checkHighLightedDate() >= 22 && checkHighLightedDate() <= 28) {
							if (!txtFifthWeek.getText().toString().equals("")) {
								// splitDate needs two parts, so the lone 29 of a 29-day month is
								// passed as 29-29.
								if (txtFifthWeek.getText().toString().equals("29")) {
									splitDate("29-29");
									checkHighLightedDate();
									resetUI();
									loadScores();
								} else {
									splitDate(txtFifthWeek.getText().toString());
									checkHighLightedDate();
									resetUI();
									loadScores();
								}
							}
						}
					}

					// button3 and button4 move cal one month back or forward without loading
					// scores.
					if (v.getId() == R.id.button3) {
						
						cal.add(Calendar.MONTH, -1);
						 showMonthYear(cal.get(Calendar.MONTH));
						checkHighLightedDate();
					}

					if (v.getId() == R.id.button4) {
						
						cal.add(Calendar.MONTH, +1);
						 showMonthYear(cal.get(Calendar.MONTH));
						checkHighLightedDate();
					}

					// Each selection runs in the same order: splitDate sets the dates and
					// current_*, checkHighLightedDate repaints the rows against them, resetUI
					// empties the old events and loadScores fetches the new week.
					if (v.getId() == R.id.lyt_first_week) {
						
						splitDate(txtFirstWeek.getText().toString());
						checkHighLightedDate();
						resetUI();
						loadScores();
					} else if (v.getId() == R.id.lyt_second_week) {
						
						splitDate(txtSecondWeek.getText().toString());
						checkHighLightedDate();
						resetUI();
						loadScores();
					} else if (v.getId() == R.id.lyt_third_week) {
						
						splitDate(txtThirdWeek.getText().toString());
						checkHighLightedDate();
						resetUI();
						loadScores();
					} else if (v.getId() == R.id.lyt_fourth_week) {
						
						splitDate(txtFourthWeek.getText().toString());
						checkHighLightedDate();
						resetUI();
						loadScores();
					} else if (v.getId() == R.id.lyt_fifth_week) {
						// An empty fifth label means a 28-day month, so the hidden row selects
						// nothing.
						if (!txtFifthWeek.getText().toString().equals("")) {
							if (txtFifthWeek.getText().toString().equals("29")) {
								splitDate("29-29");
								checkHighLightedDate();
								resetUI();
								loadScores();
							} else {
								splitDate(txtFifthWeek.getText().toString());
								checkHighLightedDate();
								resetUI();
								loadScores();
							}
						}
					}
					// Runs after any tap, so the button shows the range just chosen; swipes skip
					// it.
					btnDate.setText(setBtnDateText());
				}
				// Up is consumed as well; move events return false.
				flag = true;
			}
			return flag;
		}
	}

	private int checkHighLightedDate() {
		// The highlight shows only while cal is on the month and year of the selected week;
		// elsewhere every row is cleared. The return value, current_day, is what the step buttons
		// use to find the selected row.
		if (current_month == cal.get(Calendar.MONTH) && current_year == cal.get(Calendar.YEAR)) {
			if (current_day >= 1 && current_day <= 7) {
				view.findViewById(R.id.lyt_first_week).setBackgroundResource(R.drawable.button_selected_date);
				view.findViewById(R.id.lyt_second_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_third_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fourth_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fifth_week).setBackgroundDrawable(null);
			} else if (current_day >= 8 && current_day <= 14) {
				view.findViewById(R.id.lyt_first_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_second_week).setBackgroundResource(R.drawable.button_selected_date);
				view.findViewById(R.id.lyt_third_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fourth_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fifth_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_second_week).setBackgroundResource(R.drawable.button_selected_date);
				
			} else if (current_day >= 15 && current_day <= 21) {
				view.findViewById(R.id.lyt_first_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_second_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_third_week).setBackgroundResource(R.drawable.button_selected_date);
				view.findViewById(R.id.lyt_fourth_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fifth_week).setBackgroundDrawable(null);
			} else if (current_day >= 22 && current_day <= 28) {
				view.findViewById(R.id.lyt_first_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_second_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_third_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fourth_week).setBackgroundResource(R.drawable.button_selected_date);
				view.findViewById(R.id.lyt_fifth_week).setBackgroundDrawable(null);
			} else if (current_day >= 29 && current_day <= 31) {
				view.findViewById(R.id.lyt_first_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_second_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_third_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fourth_week).setBackgroundDrawable(null);
				view.findViewById(R.id.lyt_fifth_week).setBackgroundResource(R.drawable.button_selected_date);
			}
		} else {
			view.findViewById(R.id.lyt_first_week).setBackgroundDrawable(null);
			view.findViewById(R.id.lyt_second_week).setBackgroundDrawable(null);
			view.findViewById(R.id.lyt_third_week).setBackgroundDrawable(null);
			view.findViewById(R.id.lyt_fourth_week).setBackgroundDrawable(null);
			view.findViewById(R.id.lyt_fifth_week).setBackgroundDrawable(null);
		}
		return current_day;
	}

	/**
	 * weekLabel must be two day numbers joined by a hyphen, such as 22-28; a label with no hyphen
	 * fails on temp[1]. The dates take cal's month and year, so a week picked after a swipe
	 * belongs to the month shown.
	 */
	private void splitDate(String weekLabel) {
		String delimiter = "-";

		String[] temp = weekLabel.split(delimiter);
		String startDayText = temp[0];
		String endDayText = temp[1];
		
		start_date = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + startDayText;
		end_date = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + endDayText;
		
		current_month = cal.get(Calendar.MONTH);
		current_year = cal.get(Calendar.YEAR);
		// current_day becomes the row's first day, e.g. 22 for 22-28, which puts the highlight on
		// the fourth row.
		current_day = Integer.parseInt(startDayText);
		int endDay = Integer.parseInt(endDayText);

		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Day 1 first, then year and month, then the day: no step rolls the date into another
		// month. Date.setYear counts years from 1900.
		date.setDate(1);
		date.setYear(current_year - 1900);
		date.setMonth(current_month);
		date.setDate(current_day);

		// Both dates come out zero-padded in the device's zone; e.g. 22-28 gives day 22 and day 28
		// of cal's month.
		start_date = dateFormat.format(date);
		date.setDate(endDay);
		end_date = dateFormat.format(date);

	}

	// Clears the loaded events and refreshes the score list
	private void resetUI() {
			// The list is shared through Constants; the adapter is null until a load has
			// succeeded, so it is notified only when one exists.
			if (Constants.EVENTLIST != null && Constants.EVENTLIST.size() > 0) {
				Constants.EVENTLIST.removeAll(Constants.EVENTLIST);
				if (scheduleListAdapter != null) {
					scheduleListAdapter.notifyDataSetChanged();
				}
		}
	}

	private void loadScores() {

		// A division is used only when its ID is set: its name goes on the button and its key
		// narrows the load. Otherwise the load covers all teams from start_date to end_date. In
		// both cases the fragment is passed as the loader's listener.
		if (MainActivityTabs.SELECTED_DIVISION != null && MainActivityTabs.SELECTED_DIVISION.getDevisionID() != null) {
			((Button) view.findViewById(R.id.btnDivitionName)).setText(MainActivityTabs.SELECTED_DIVISION.getDevisionName());
			LoadScheduleList list = new LoadScheduleList(context, this, MainActivityTabs.SELECTED_DIVISION.getDevisionKey(),
					start_date, end_date);
			list.execute();
		} else {
			LoadScheduleList list = new LoadScheduleList(context, this, start_date, end_date);
			list.execute();
		}
	}

	// ------------------Implimented Methods--------------------//

	@Override
	public void successfullyLoadScheduleList(boolean status) {
		// A failed or empty load leaves the current adapter in place; a successful one builds a
		// new adapter each time.
		if (status) {
			if (Constants.EVENTLIST != null && Constants.EVENTLIST.size() > 0) {
				scheduleListAdapter = new ScheduleListAdapter(getActivity(), getActivity());
				ListView scheduleList = (ListView) view.findViewById(R.id.listViewScores);
				scheduleList.setAdapter(scheduleListAdapter);
				// When upComingGameIndex is set, the list scrolls so row playedGameindex sits two
				// rows below the top; e.g. index 5 puts row 3 first.
				if(Constants.upComingGameIndex!=0){
					try {
						scheduleList.setSelection(Constants.playedGameindex-2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void successfulyLoadDivisions(boolean status) {
		if (status) {
			if (Constants.DEVISIONLIST != null && Constants.DEVISIONLIST.size() > 0) {
				// All Teams is added only when divisions came back, at index 0; the click handler
				// reads DEVISIONLIST by list position.
				DevisionListInfo allTeams = new DevisionListInfo();
				allTeams.setDevisionID("0");
				allTeams.setDevisionName("All Teams");

				Constants.DEVISIONLIST.add(0, allTeams);
			}

			// The dialog opens whenever status is true, even if no divisions were returned.
			final Dialog dialog = popUp.DivisionPopup();
			ListView listViewDivision = (ListView) (dialog.findViewById(R.id.listViewDivisions));
			DivisionListAdapter listAdapter = new DivisionListAdapter(context);
			listViewDivision.setAdapter(listAdapter);
			listViewDivision.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
					if (Constants.DEVISIONLIST != null && Constants.DEVISIONLIST.size() > 0) {
						((Button) view.findViewById(R.id.btnDivitionName)).setText(Constants.DEVISIONLIST.get(position)
								.getDevisionName());
						LoadScheduleList list;
						// "All Teams" has ID "0" but no key, so it takes the else branch.
						if (Constants.DEVISIONLIST.get(position).getDevisionKey() != null) {
							// Stored so that later loadScores calls, as on refresh or a week
							// change, keep this division.
							MainActivityTabs.SELECTED_DIVISION = Constants.DEVISIONLIST.get(position);
							// Scores.this is passed because this inside the click listener is the
							// listener itself.
							list = new LoadScheduleList(context, Scores.this, "" + Constants.DEVISIONLIST.get(position).getDevisionKey(),
									start_date, end_date);
						} else {
							MainActivityTabs.SELECTED_DIVISION = null;
							list = new LoadScheduleList(context, Scores.this, start_date, end_date);
						}
						// The selected week's range is reused; only the division changes.
						list.execute();
						dialog.dismiss();
					}
				}
			});

			dialog.show();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume with this screen's key, btnScore.
		MainActivityTabs.buttons.setupButtons("btnScore");
	}

	@Override
	public void onDestroyView() {
		// The scroll indexes are shared statics; resetting them stops a later list from scrolling
		// to this screen's positions.
		Constants.playedGameindex = 0;
		Constants.upComingGameIndex = 0;
		super.onDestroyView();

	}

	@Override
	public void onResult(boolean status, String name, String comment, String email, String followStatus) {
		if (status) {
			// A successful comment result reloads the current week and division.
			loadScores();
		}
	}

	
	
}
