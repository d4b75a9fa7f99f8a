/*
 * Fills list rows from the shared static list Constants.EVENTLIST, picking one of three layouts
 * per row (scheduled, in progress, played). getItemViewType and getView apply the same flag and
 * caption tests, so a recycled row always comes back with the layout its type expects. Scheduled
 * rows offer a calendar alert, an invite dialog, sharing and a discussion link. Played and
 * in-progress rows show scores and ranks and can hand the event to other activities through
 * Constants.eventForShare. Events added to the calendar are kept in
 * Constants.Event_List_In_Calender, which is reloaded from and written back to a private
 * serialized file around each change.
 */
package com.belnelor.adapters;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.FacebookActivity;
import com.belnelor.bo.EventInfo;
import com.belnelor.fragments.CommenList;
import com.belnelor.katv.sports.R;
import com.belnelor.twitter.MainActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds no rows of its own: count, items and every bound value are read from Constants.EVENTLIST
 * on each call. After that list changes, notifyDataSetChanged must be called for the rows to
 * follow.
 */
public class ScheduleListAdapter extends BaseAdapter {

	/**
	 * Used for inflating rows, building dialogs and toasts, starting activities and opening the
	 * private calendar-list file.
	 */
	Context context;
	LayoutInflater inflater;
	FragmentActivity activity;

	/**
	 * The fragment activity is kept only for its support FragmentManager, which the discussion
	 * links use to open the comment list over R.id.mainFrame.
	 */
	public ScheduleListAdapter(Context c, FragmentActivity fr) {
		context = c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = fr;
	}

	/**
	 * The count is the live size of the shared list, so an empty list gives an empty view.
	 */
	@Override
	public int getCount() {
		return Constants.EVENTLIST.size();
	}

	@Override
	public Object getItem(int position) {
		return Constants.EVENTLIST.get(position);
	}

	/**
	 * The id is the position itself, so ids change whenever the shared list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must match the three values getItemViewType can return (0, 1, 2); the ListView keeps one
	 * recycle pool per type.
	 */
	@Override
	public int getViewTypeCount() {

		return 3;
	}

	// 0 = scheduled, 1 = in progress, 2 = played
	@Override
	public int getItemViewType(int position) {

		// A row is scheduled only when both flags are false. Otherwise the caption alone decides:
		// exactly "In Progress" (case-sensitive) gives 1, any other caption or a null one gives 2.
		// For example played=false, inProgress=true and caption "Final" gives 2, a played row.
		if ((Constants.EVENTLIST.get(position).getPlayed() == false) && (Constants.EVENTLIST.get(position).getInProgress() == false)) {
			
			return 0;
		}
		else if (Constants.EVENTLIST.get(position) != null
				&& Constants.EVENTLIST.get(position).getGameCaption() != null) {

			if (Constants.EVENTLIST.get(position).getGameCaption()
					.equals("In Progress")) {
				return 1;
			} else {
				return 2;

			}

		} else {
			return 2;
		}

	}

	/**
	 * When the item or its played flag is null, none of the branches run and convertView is
	 * returned as given.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (Constants.EVENTLIST.get(position) != null) {
			if (Constants.EVENTLIST.get(position).getPlayed() != null) {
				// Same test as view type 0, so a convertView reaching this branch was built from
				// the scheduled layout.
				if ((Constants.EVENTLIST.get(position).getPlayed() == false)&& (Constants.EVENTLIST.get(position).getInProgress() == false)) {
					Button btnShare1 =null;
					view = null;
					// btnShare is looked up on both paths; it is null-checked below because the
					// layout may not contain it.
					if (convertView == null) {
						view = inflater.inflate(
								R.layout.schduled_event_item_api2, null);
						btnShare1 = (Button)view.findViewById(R.id.btnShare);
					} else {
						view = convertView;
						btnShare1 = (Button)view.findViewById(R.id.btnShare);
					}
					// Set here and again before returning, so every row kind ends up
					// long-clickable.
					view.setLongClickable(true);

					TextView txtTittle = (TextView) view
							.findViewById(R.id.eventScheduleTitle);
					TextView txtPlayedAt = (TextView) view
							.findViewById(R.id.txtPlayedAt);
					TextView txtDateTime = (TextView) view
							.findViewById(R.id.txtDate);
					TextView tvChenal = (TextView) view
							.findViewById(R.id.tvChenal);
					TextView btnComment = (TextView) view
							.findViewById(R.id.btnComment);
					final Button btnAlert = (Button) view.findViewById(R.id.btnAlert);
					Button btnInvite = (Button) view
							.findViewById(R.id.btnInvite);
					
					// In this layout the rank field holds team B's name followed by " @ " and team
					// A's rank.
					TextView TxtTeamBRank=(TextView)view.findViewById(R.id.txtTeamBRank);
					TextView TxtTeamBStandings=(TextView)view.findViewById(R.id.txtTeamBStandings);
					// The standings field is hidden every time, so the text set below never shows
					// in scheduled rows.
					TxtTeamBStandings.setVisibility(View.INVISIBLE);
					
					TextView txtcaption=(TextView)view.findViewById(R.id.txtGameCaption);
					if(Constants.EVENTLIST.get(position).getGameCaption()!=null)
					{
						txtcaption.setText(Constants.EVENTLIST.get(position).getGameCaption());
					}
					txtTittle.setText(Constants.EVENTLIST.get(position)
							.getNameTeamA());
					// A rank is shown only when it is above zero and not 1000. For example team B
					// "Owls" with team A rank 5 gives "Owls @ 5", and rank 0 gives "Owls @ ".
					if (Constants.EVENTLIST.get(position).getTeamARank() != 1000 && Constants.EVENTLIST.get(position).getTeamARank() > 0) {

						TxtTeamBRank.setText(Constants.EVENTLIST.get(position)
								.getNameTeamB() + " @ "+Constants.EVENTLIST.get(position).getTeamARank());
					} else {

						TxtTeamBRank.setText(Constants.EVENTLIST.get(position)
								.getNameTeamB() +" @ " );
					}

					if (Constants.EVENTLIST.get(position).getTeamBDivisionStandings() != null) {
						TxtTeamBStandings.setText(Constants.EVENTLIST.get(position)
								.getTeamBOverAllStandings());
					} else {

						TxtTeamBStandings.setText("");
					}
					
					txtDateTime.setText(Constants.EVENTLIST.get(position)
							.getDateTime());
					tvChenal.setText(Constants.EVENTLIST.get(position)
							.getChenal());

					// Zero and positive counts produce the same text, for example 3 gives "(3
					// comments)" and 0 gives "(0 comments)".
					if (Constants.EVENTLIST.get(position).getCommentsCount() > 0) {
						btnComment.setText("("
								+ Constants.EVENTLIST.get(position)
										.getCommentsCount() + " comments)");
					} else {
						btnComment.setText("("
								+ Constants.EVENTLIST.get(position)
										.getCommentsCount() + " comments)");
					}

					// A highlight value of exactly "1" marks the comment count in yellow; a recycled
					// row first gets the layout's colour back.
					btnComment.setTextColor(Color.parseColor("#64B5F6"));
					if (Constants.EVENTLIST.get(position).getHighlight() != null) {
						if (Constants.EVENTLIST.get(position).getHighlight()
								.equals("1")) {
							btnComment.setTextColor(Color.YELLOW);
						}
					}

					// Listeners are set again on every bind so that a recycled row acts on its
					// current position and not on the one it was first built for.
					view.findViewById(R.id.lytDiscussion).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View vi) {

									FragmentTransaction ft;

									ft = activity.getSupportFragmentManager()
											.beginTransaction();
									// The new fragment is added over whatever sits in mainFrame
									// and is put on the back stack, so Back removes it and shows
									// the earlier fragment again.
									ft.addToBackStack(null);

									CommenList fr = new CommenList(activity
											.getSupportFragmentManager()
											.findFragmentById(R.id.mainFrame));

									Bundle b = new Bundle();
									// Only the row's index into Constants.EVENTLIST is passed, so
									// the opened fragment depends on that list keeping the same
									// order.
									b.putInt("index", position);

									fr.setArguments(b);

									ft.add(R.id.mainFrame, fr);

									ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
									ft.commit();

								}
							});

					// Opens a dialog with email, SMS and cancel choices for this event.
					btnInvite.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							
							InviteDialog(Constants.EVENTLIST.get(position));
						}
					});

					// Recomputed on every bind, so it reads the calendar file once for each
					// scheduled row shown.
					setBackGroundOfBtnAlert(btnAlert,
							Constants.EVENTLIST.get(position));

					// Shows a confirmation dialog first; nothing is added until the user answers
					// yes.
					btnAlert.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							addEventToCalander(Constants.EVENTLIST
									.get(position).getDateTime(),
									Constants.EVENTLIST.get(position), btnAlert);
						}
					});

					if (btnShare1 != null) {
						btnShare1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

									shareText(Constants.EVENTLIST.get(position),context);

							}
						});
					}

				} else {
					// Same caption test as getItemViewType, so types 1 and 2 reuse the matching
					// layout.
					if (Constants.EVENTLIST.get(position) != null
							&& Constants.EVENTLIST.get(position)
									.getGameCaption() != null) {

						if (Constants.EVENTLIST.get(position).getGameCaption()
								.equals("In Progress")) {
							if (convertView == null) {
								view = inflater.inflate(
										R.layout.in_progress_game_item, null);

							} else {
								view = convertView;
							}

							// Only in-progress rows get the segmented time bar; played rows skip
							// it.
							updateProgress(view, position);

						} else {
							if (convertView == null) {
								view = inflater.inflate(
										R.layout.played_game_api2, null);

							} else {
								view = convertView;
							}

						}

					} else {
						if (convertView == null) {
							view = inflater.inflate(R.layout.played_game_api2,
									null);

						} else {
							view = convertView;
						}

					}
					
					// Both non-scheduled layouts must contain every id looked up from here on,
					// except btnTwitter and btnFB, which are null-checked. btnShare and the text
					// fields are used without a check.
					Button btnShare = (Button) view.findViewById(R.id.btnShare);

					Button btnTwitter = (Button) view
							.findViewById(R.id.btnTwitter);
					
					// The Twitter and Facebook buttons are optional; rows whose layout lacks them
					// simply get no listener.
					if (btnTwitter != null) {
						btnTwitter.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								// The event goes to the started activity through the static field
								// and not as an intent extra, so it has to be set before
								// startActivity runs.
								Constants.eventForShare = Constants.EVENTLIST
										.get(position);
								context.startActivity(new Intent(context,
										MainActivity.class));
							}
						});
					}
					
					Button btnFB = (Button) view.findViewById(R.id.btnFB);
					if (btnFB != null) {
						btnFB.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								Constants.eventForShare = Constants.EVENTLIST
										.get(position);
								context.startActivity(new Intent(context,
										FacebookActivity.class));
							}
						});
					}
					

					// In these layouts the title shows the game caption, not a team name.
					TextView txtTittle = (TextView) view
							.findViewById(R.id.txtTitle);
					TextView txtPlayedAt = (TextView) view
							.findViewById(R.id.txtPlayedAt);
					TextView txtTeamA = (TextView) view
							.findViewById(R.id.txtTeamA);
					TextView txtTeamB = (TextView) view
							.findViewById(R.id.txtTeamB);

					TextView txtTeamAscore = (TextView) view
							.findViewById(R.id.txtTeamAscore);
					TextView txtTeamBscore = (TextView) view
							.findViewById(R.id.txtTeamBscore);

					TextView txtDiscussion = (TextView) view
							.findViewById(R.id.txtDiscussion);
					TextView txtCommentCount = (TextView) view
							.findViewById(R.id.txtCommentCount);

					RelativeLayout relativeLayout01 = (RelativeLayout) view
							.findViewById(R.id.relativeLayout01);

					LinearLayout lyt_JoinDiscussion = (LinearLayout) view
							.findViewById(R.id.lyt_JoinDiscussion);

					TextView TxtTeamARank = (TextView) view
							.findViewById(R.id.txtRankTeamA);
					TextView TxtTeamAStandings = (TextView) view
							.findViewById(R.id.txtTeamAStandings);

					TextView TxtTeamBRank = (TextView) view
							.findViewById(R.id.txtRankTeamB);
					TextView TxtTeamBStandings = (TextView) view
							.findViewById(R.id.txtTeamBStandings);

					// The caption is set only when present; a recycled row with a null caption
					// keeps its earlier title text.
					if (Constants.EVENTLIST.get(position).getGameCaption() != null) {
						try {
							txtTittle.setText(Constants.EVENTLIST.get(position)
									.getGameCaption());
						} catch (Exception e) {
						}
					}

					txtTeamA.setText(Constants.EVENTLIST.get(position)
							.getNameTeamA());

					// Each team's rank is shown only when it is above zero and not 1000; otherwise
					// the field is cleared so a recycled row loses its old rank.
					if (Constants.EVENTLIST.get(position).getTeamARank() != 1000 && Constants.EVENTLIST.get(position).getTeamARank() > 0) {

						TxtTeamARank.setText(""+Constants.EVENTLIST.get(position)
								.getTeamARank());
					} else {

						TxtTeamARank.setText("");
					}

					// Standings are wrapped in parentheses, for example a value S shows as "(S)",
					// and a null value clears the field.
					if (Constants.EVENTLIST.get(position).getTeamAOverAllStandings() != null) {
						TxtTeamAStandings.setText("("
								+ Constants.EVENTLIST.get(position)
										.getTeamAOverAllStandings() + ")");
					} else {

						TxtTeamAStandings.setText("");
					}

					txtTeamB.setText(Constants.EVENTLIST.get(position)
							.getNameTeamB());

					if (Constants.EVENTLIST.get(position).getTeamBRank() != 1000 && Constants.EVENTLIST.get(position).getTeamBRank() > 0) {
						TxtTeamBRank.setText(""+Constants.EVENTLIST.get(position)
								.getTeamBRank());
					} else {
						TxtTeamBRank.setText("");
					}

					if (Constants.EVENTLIST.get(position).getTeamBOverAllStandings() != null) {
						TxtTeamBStandings.setText("("
								+ Constants.EVENTLIST.get(position)
										.getTeamBOverAllStandings() + ")");
					} else {
						TxtTeamBStandings.setText("");
					}

					// Appending "" turns each score into text for setText.
					txtTeamAscore
							.setText(Constants.EVENTLIST.get(position)
									.getScoreTeamA() + "");
					txtTeamBscore
							.setText(Constants.EVENTLIST.get(position)
									.getScoreTeamB() + "");

					// The count is shown padded inside parentheses, for example 7 gives "( 7 )".
					txtCommentCount.setText("( "
							+ Constants.EVENTLIST.get(position)
									.getCommentsCount() + " )");

					// Both labels are set back to the default blue first, so a recycled row that
					// was highlighted does not stay yellow.
					txtCommentCount.setTextColor(Color.parseColor("#64B5F6"));
					txtDiscussion.setTextColor(Color.parseColor("#64B5F6"));
					if (Constants.EVENTLIST.get(position).getHighlight() != null) {
						if (Constants.EVENTLIST.get(position).getHighlight()
								.equals("1")) {
							txtCommentCount.setTextColor(Color.YELLOW);
							txtDiscussion.setTextColor(Color.YELLOW);
						}
					}

					// Opens the same comment list fragment as the scheduled rows, with the same
					// back-stack behaviour and index argument.
					lyt_JoinDiscussion.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View vi) {

							FragmentTransaction ft;

							ft = activity.getSupportFragmentManager()
									.beginTransaction();
							ft.addToBackStack(null);

							CommenList fr = new CommenList(activity
									.getSupportFragmentManager()
									.findFragmentById(R.id.mainFrame));

							Bundle b = new Bundle();
							b.putInt("index", position);

							fr.setArguments(b);

							ft.add(R.id.mainFrame, fr);

							ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							ft.commit();

						}
					});

					// Shares the text built by shareMessage, which for these rows includes both
					// scores.
					btnShare.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							shareText(Constants.EVENTLIST.get(position),context);
						}
					});
									
					
				}
			}
		}
		
		// view is whatever the chosen branch inflated or reused, or convertView unchanged when the
		// item was skipped.
		view.setLongClickable(true);
		return view;
	}

	// highlights the elapsed segments of the game time bar
	private void updateProgress(View view, int position) {

		LinearLayout lytBarTime = (LinearLayout) view
				.findViewById(R.id.lytBarTime);

		TextView barTimeOne = (TextView) view.findViewById(R.id.barTimeOne);
		TextView barTimeTwo = (TextView) view.findViewById(R.id.barTimeTwo);
		TextView barTimeThree = (TextView) view.findViewById(R.id.barTimeThree);
		TextView barTimeFour = (TextView) view.findViewById(R.id.barTimeFour);
		TextView barTimeFive = (TextView) view.findViewById(R.id.barTimeFive);
		TextView barTimeSix = (TextView) view.findViewById(R.id.barTimeSix);
		TextView barTimeSeven = (TextView) view.findViewById(R.id.barTimeSeven);
		TextView barTimeEight = (TextView) view.findViewById(R.id.barTimeEight);
		TextView barTimeNine = (TextView) view.findViewById(R.id.barTimeNine);
		TextView barTimeOT = (TextView) view.findViewById(R.id.barTimeOT);

		// By default the weight sum is one more than the default length; the two special lengths
		// below set the same value again explicitly.
		lytBarTime.setWeightSum(Constants.EVENTLIST.get(
				position).getProgressBar_defaultLength() + 1);
		// Default length 2: up to two segments are lit and segments three to nine are hidden. A
		// current length of 0 or above 2 lights nothing.
		if (Constants.EVENTLIST.get(position).getProgressBar_defaultLength() == 2) {
			lytBarTime.setWeightSum(3);

			if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 1) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 2) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo.setTextColor(Color.BLACK);
			}
			// The OT segment is never hidden or changed by this method.
			barTimeThree.setVisibility(View.GONE);
			barTimeFour.setVisibility(View.GONE);
			barTimeFive.setVisibility(View.GONE);
			barTimeSix.setVisibility(View.GONE);
			barTimeSeven.setVisibility(View.GONE);
			barTimeEight.setVisibility(View.GONE);
			barTimeNine.setVisibility(View.GONE);

		} else if (Constants.EVENTLIST.get(position)
				.getProgressBar_defaultLength() == 4) {
			// Default length 4 lights up to four segments. For example current length 3 lights one
			// to three with bar_timing_on and black text, leaves four unlit, hides five to nine
			// and sets the weight sum to 5.
			lytBarTime.setWeightSum(5);

			if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 1) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 2) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
			}
			else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 3) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);

			}
			else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 4) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFour
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);
				barTimeFour.setTextColor(Color.BLACK);
			}

			// Segments are only switched on or hidden in this method, never switched back off or
			// made visible again.
			barTimeFive.setVisibility(View.GONE);
			barTimeSix.setVisibility(View.GONE);
			barTimeSeven.setVisibility(View.GONE);
			barTimeEight.setVisibility(View.GONE);
			barTimeNine.setVisibility(View.GONE);

		} else {

			// Any other default length keeps all nine segments and lights the first current-length
			// of them, from 1 up to 9. Values outside 1 to 9 light none.
			if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 1) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 2) {

				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
			}
			else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 3) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);

			}
			else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 4) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFour
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);
				barTimeFour.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 5) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFour
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFive
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);
				barTimeFour.setTextColor(Color.BLACK);
				barTimeFive.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 6) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFour
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFive
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeSix
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);
				barTimeFour.setTextColor(Color.BLACK);
				barTimeFive.setTextColor(Color.BLACK);
				barTimeSix.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 7) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFour
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFive
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeSix
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeSeven
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);
				barTimeFour.setTextColor(Color.BLACK);
				barTimeFive.setTextColor(Color.BLACK);
				barTimeSix.setTextColor(Color.BLACK);
				barTimeSeven.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 8) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFour
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFive
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeSix
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeSeven
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeEight
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);
				barTimeFour.setTextColor(Color.BLACK);
				barTimeFive.setTextColor(Color.BLACK);
				barTimeSix.setTextColor(Color.BLACK);
				barTimeSeven.setTextColor(Color.BLACK);
				barTimeEight.setTextColor(Color.BLACK);
			} else if (Constants.EVENTLIST.get(position)
					.getProgressBar_currentLength() == 9) {
				barTimeOne
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeTwo
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeThree
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFour
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeFive
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeSix
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeSeven
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeEight
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeNine
						.setBackgroundResource(R.drawable.bar_timing_on);
				barTimeOne.setTextColor(Color.BLACK);
				barTimeTwo.setTextColor(Color.BLACK);
				barTimeThree.setTextColor(Color.BLACK);
				barTimeFour.setTextColor(Color.BLACK);
				barTimeFive.setTextColor(Color.BLACK);
				barTimeSix.setTextColor(Color.BLACK);
				barTimeSeven.setTextColor(Color.BLACK);
				barTimeEight.setTextColor(Color.BLACK);
				barTimeNine.setTextColor(Color.BLACK);
			}

		}

	}

	/**
	 * dateTime and event are passed straight through to addToCalander once the user taps yes.
	 */
	protected void addEventToCalander(final String dateTime,
			final EventInfo event, final Button btnAlert) {

		// The message text comes from resources; answering no only dismisses the dialog.
		AlertDialog.Builder b = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.app_name))
				.setMessage(context.getText(R.string.msg_add_event_to_calender))
				.setPositiveButton(context.getString(R.string.txt_yes),

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						addToCalander(dateTime, event, btnAlert);

					}
				})
				.setNegativeButton(context.getString(R.string.txt_no),
						new DialogInterface.OnClickListener() {

							// No action is needed for no; the dialog closes on its own.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});

		b.show();
	}

	/**
	 * The button is turned on and the event stored as soon as the calendar editor launches,
	 * whatever the user then does in that editor.
	 */
	protected void addToCalander(String dateTime, EventInfo event,
			Button btnAlert) {
		// Parsing uses the default locale, so the month abbreviation and AM/PM marker in dateTime
		// must match it. The pattern is month, day, comma, year, a dash, then a 12-hour time with
		// marker.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy-h:mma");
		Date date = null;
		// An unparseable date prints the trace and returns before any intent is built, leaving the
		// button unchanged.
		try {
			date = sdf.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}

		try {
			// An edit intent with the calendar event item type asks a calendar app to open a
			// prefilled new event.
			Intent evnt = new Intent(Intent.ACTION_EDIT);

			evnt.setType("vnd.android.cursor.item/event");
			evnt.putExtra("beginTime", date.getTime());
			// Begin and end are set to the same instant, giving an event with no length that
			// repeats each year.
			evnt.putExtra("rrule", "FREQ=YEARLY");

			evnt.putExtra("endTime", date.getTime());

			evnt.putExtra("title", event.getNameTeamA());

			evnt.putExtra("description", event.getNameTeamA() + " vs "
					+ event.getNameTeamB());
			evnt.putExtra("eventLocation", event.getPlayedAt());

			// Any exception from here on, including no app handling the intent, ends in the toast
			// below.
			context.startActivity(evnt);
			btnAlert.setBackgroundResource(R.drawable.button_alert_on);

			// The list is reloaded first so that the add and write below build on what the file
			// holds. Adding an event that is already stored appends a second entry.
			readEventsListFromMemory();
			Constants.Event_List_In_Calender.add(event);
			writeOnMemory(Constants.Event_List_In_Calender);

		} catch (Exception e) {
			Toast.makeText(context,
					"Calander Not Present in android", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The whole list is serialized with Java serialization, so EventInfo and everything it holds
	 * must be Serializable. Otherwise writeObject throws an IOException that is printed and the
	 * file is not updated.
	 */
	private void writeOnMemory(ArrayList<EventInfo> Event_List_In_Calender) {
		String FILENAME = "EVENT_IN_CALENDER.txt";

		FileOutputStream fos;
		try {
			// MODE_PRIVATE replaces any earlier contents, so the file always holds only the latest
			// list.
			fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(Event_List_In_Calender);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces Constants.Event_List_In_Calender with the stored list. Any failure, including the
	 * file not existing yet, is ignored and leaves the current list as it was.
	 */
	private void readEventsListFromMemory() {
		String FILENAME = "EVENT_IN_CALENDER.txt";

		try {
			FileInputStream fis = context.openFileInput(FILENAME);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The cast is unchecked; the file is expected to hold exactly what writeOnMemory
			// wrote.
			Constants.Event_List_In_Calender = (ArrayList<EventInfo>) ois
					.readObject();
			ois.close();

		} catch (Exception e) {

		}
	}

	/**
	 * Marks the button red when this event is in the saved calendar list and its time is still
	 * ahead. A saved entry whose time has passed is removed and the file is rewritten. A date that
	 * fails to parse leaves the button off.
	 */
	private void setBackGroundOfBtnAlert(Button btnAlert, EventInfo event) {

		// Reset to off on every call so that a recycled button does not keep another event's red
		// state.
		btnAlert.setBackgroundResource(R.drawable.button_alert_off);
		Date date = new Date();
		long timeInMilli = date.getTime();

		// Reloading here means every bind reflects the file, including entries removed by earlier
		// calls.
		readEventsListFromMemory();

		for (int i = 0; i < Constants.Event_List_In_Calender.size(); i++) {
			EventInfo eventObj = Constants.Event_List_In_Calender.get(i);
			// Entries are matched on event id; the event's own dateTime, not the stored copy's,
			// decides the state.
			if (event.getEventId().equals(eventObj.getEventId())) {

				// The same date form as addToCalander parses.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"MMM dd, yyyy-h:mma");
				try {
					// An event is treated as upcoming only while the current time is strictly
					// before its parsed time.
					if (timeInMilli < sdf.parse(event.getDateTime()).getTime()) {
						btnAlert.setBackgroundResource(R.drawable.alertbutton_red);

					} else {
						// The removed list is written back at once, so the expired entry is also
						// gone from the file.
						Constants.Event_List_In_Calender.remove(event);
						writeOnMemory(Constants.Event_List_In_Calender);
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Not cancelable, so the user must pick email, SMS or cancel to close it.
	 */
	protected void InviteDialog(final EventInfo event) {

		// Email is the positive button, SMS the neutral one, and cancel the negative one.
		AlertDialog.Builder b = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.app_name))
				.setMessage(context.getString(R.string.share_dialog))
				.setCancelable(false)
				.setPositiveButton(R.string.txt_email,

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						sendEmail(event,context);

					}
				})
				.setNeutralButton(R.string.txt_sms,

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						sendSms(event,context);
					}
				})
				.setNegativeButton(context.getString(R.string.txt_cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});

		b.show();

	}

	/**
	 * Sends a plain-text ACTION_SEND intent; when no app can handle it a short toast is shown
	 * instead.
	 */
	public static void shareText(final EventInfo event,Context context) {

		// The text depends on whether the game is still scheduled; see shareMessage.
		String msg = shareMessage(event);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		sendIntent.setType("text/plain");
		try {
			context.startActivity(sendIntent);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(context,
					"There are no SMS clients installed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The text shared for a game, by shareText and by the Facebook and Twitter posts.
	 */
	public static String shareMessage(final EventInfo event) {
		// Scheduled games give the matchup and time; any other game gives the time and both
		// scores.
		String msg = "";
		// Both flags are unboxed, so each must be non-null here.
		if ((event.getPlayed() == false) && (event.getInProgress() == false)) {

			msg = event.getNameTeamA() + " vs " + event.getNameTeamB() + "\n"
					+ event.getDateTime()
					+ "\n\"Provided by www.gameday-scores.example mobile app\"";
		} else {
			// For example team A "Hawks" with 3 and team B "Owls" with 1 gives the dateTime, then
			// "Hawks\t3", then "Owls\t1", a blank line and the credit line.
			msg = event.getDateTime() + "\n" + event.getNameTeamA() + "\t"
					+ event.getScoreTeamA() + "\n" + event.getNameTeamB()
					+ "\t" + event.getScoreTeamB() + "\n"
					+ "\n\"Provided by www.gameday-scores.example mobile app\"";
		}
		return msg;
	}

	/**
	 * The invite text is the quoted invite line, "A vs B", the event time and the site line, each
	 * on its own line.
	 */
	public static void sendSms(EventInfo event,Context context) {

		String msg = "\"Let's catch the game.\"" + "\n" + event.getNameTeamA()
				+ " vs " + event.getNameTeamB() + "\n" + event.getDateTime()
				+ "\n\"www.gameday-scores.example\"";

		Uri smsUri = Uri.parse("");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsUri);
		// The body goes in the "sms_body" extra, and the mms-sms type below is what a messaging
		// app is matched on.
		intent.putExtra("sms_body",msg);

		intent.setType("vnd.android-dir/mms-sms");

		try {
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(context,
					"There are no SMS clients installed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Opens an ACTION_SEND email with a fixed subject and the invite text; a toast appears when no
	 * app can handle it.
	 */
	public static void sendEmail(EventInfo event,Context context) {
		
		String msg = "\"Lets catch the game.\"" + "\n" + event.getNameTeamA()
				+ " vs " + event.getNameTeamB() + "\n" + event.getDateTime()
				+ "\nDownload this new Metro sports app it's the only one with both national and local sports scores. www.gameday-scores.example";

		Intent i = new Intent(Intent.ACTION_SEND);

		i.setType("plain/text");
		// An empty recipient array leaves the user to fill in the address in the mail app.
		i.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] {});
		i.putExtra(Intent.EXTRA_SUBJECT,"Lets catch the game");
		i.putExtra(Intent.EXTRA_TEXT, msg);

		try {
			context.startActivity(i);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(context,
					"There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}

	}

}
