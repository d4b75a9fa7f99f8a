/*
 * Shows one game schedule in a list, in one of four modes picked from the fragment arguments: a
 * play-off URL, a favorite team, a team from the shared team list, or, with no arguments, the
 * games the user follows. onCreate starts a LoadScheduleList task, and its result comes back
 * through successfullyLoadScheduleList. That callback reads the shared Constants.EVENTLIST,
 * refreshes the team heading from the first event and sets the list adapter. The favorite button,
 * the unfollow long-press and the notification settings dialog each start another task and react
 * to its callback, often by reloading the list. While the fragment is shown it takes over the
 * activity's refresh button and footer, and onStop hands the refresh button back.
 */
package com.belnelor.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.adapters.ScheduleListAdapter;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyListView;
import com.belnelor.bl.ScrollListener;
import com.belnelor.bo.EventInfo;
import com.belnelor.bo.FavoriteInfo;
import com.belnelor.bo.TeamInfo;
import com.belnelor.bo.onAddTeamForFavorities;
import com.belnelor.bo.onChangeFollowStatus;
import com.belnelor.bo.onCommentResult;
import com.belnelor.bo.onLoadGCMSettings;
import com.belnelor.bo.onLoadScheduleList;
import com.belnelor.bo.onRemoveFavorteTeam;
import com.belnelor.dao.AddTeamInFavorities;
import com.belnelor.dao.FollowGame;
import com.belnelor.dao.GCMSettings;
import com.belnelor.dao.LoadScheduleList;
import com.belnelor.dao.RemoveTeamFromFavorities;
import com.belnelor.dao.UserData;
import com.belnelor.katv.sports.R;

/**
 * Each implemented callback interface is how a task started here reports back, usually with a
 * boolean success flag that gates any change to the screen.
 */
public class ScheduleList extends Fragment implements onLoadScheduleList, View.OnClickListener, onAddTeamForFavorities, onRemoveFavorteTeam, onLoadGCMSettings, onChangeFollowStatus, onCommentResult {

    /**
     * Holds the inflated layout; the task callbacks find the heading, favorite button and list
     * through it, so they need onCreateView to have run.
     */
    View view;
    Context context;
    /**
     * Null in the followed mode, and also when the team lookup in the default mode finds no entry.
     */
    TeamInfo team = null;
    /**
     * True with no arguments or after followStatusChanged. Successful loads then add long-press
     * unfollow; when false they get scroll positioning and footer handling instead.
     */
    boolean is_followed_list = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            is_followed_list = false;
            // Replaces the "" default with whatever the arguments hold, which may be null, so
            // every later test on type checks for null first.
            type = getArguments().getString("type");
            if (type != null && type.equals("playOff")) {
                String URL = getArguments().getString("URL");
                // On Honeycomb and later, plain execute runs tasks one at a time on a shared
                // serial executor. The thread pool lets this load run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    new LoadScheduleList(context, this, URL, 100).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    new LoadScheduleList(context, this, URL, 100).execute();
                // The play-off team gets no ScoreProId, so teamProId stays null and the favorite
                // button is hidden in initilizeItems.
                String name = getArguments().getString("playOffName");
                team = new TeamInfo();
                team.setTeamName(name);
                team.setIsFavorite("0");

            } else if (type != null && type.equals("favorites")) {
                int mainIndex = getArguments().getInt("index");

                // The index must already point at an entry of Constants.FavoritesList when the
                // fragment is created, because the entry is read with no range check.
                FavoriteInfo fav = Constants.FavoritesList.get(mainIndex);


                LoadScheduleList list = new LoadScheduleList(context, this, fav.getScoreProId());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    list.execute();

                teamProId = fav.getScoreProId();
                team = new TeamInfo();
                team.setTeamName(fav.getTeamName());
                // Marking the team as a favorite starts the button in its "on" state, so the first
                // tap offers removal.
                team.setIsFavorite("1");
                team.setScoreProId(fav.getScoreProId());

            } else {
                int mainIndex = getArguments().getInt("index");
                // If the team list is empty or the index is out of range, team stays null. No load
                // starts, teamProId stays null, and initilizeItems falls into the followed-mode
                // header branch.
                if (Constants.TEAMLIST != null && Constants.TEAMLIST.size() > 0) {
                    try {
                        team = Constants.TEAMLIST.get(mainIndex);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (team != null) {
                        LoadScheduleList list = new LoadScheduleList(context, this, team.getScoreProId());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            list.execute();

                        teamProId = team.getScoreProId();
                    }
                }
            }
        } else {
            // The constructor with no team id or URL loads the followed games, as the reloads in
            // followStatusChanged and onResult do too.
            LoadScheduleList list = new LoadScheduleList(context, this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                list.execute();
            is_followed_list = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field must be set before initilizeItems runs, because every lookup there goes
        // through it.
        view = inflater.inflate(R.layout.fragment_list, container, false);
        initilizeItems();
        return view;
    }

    private void initilizeItems() {
        // The footer belongs to the activity, not this layout, so the visibility changes made here
        // and in successfullyLoadScheduleList outlast the fragment.
        mQuickReturnView = (LinearLayout) getActivity().findViewById(R.id.bottomFotter);

        mQuickReturnView.setVisibility(View.VISIBLE);

        getActivity().findViewById(R.id.btnRefresh).setOnClickListener(((MainActivityTabs) getActivity()).btnRefresh);

        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnFav).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnFav).setOnClickListener(this);
        // INVISIBLE, not GONE, keeps the button's space in the header for play-off lists.
        if (type != null && type.equals("playOff"))
            view.findViewById(R.id.btnFav).setVisibility(View.INVISIBLE);
        if (team != null) {
            if (team.getIsFavorite() != null
                    && team.getIsFavorite().equals("1")) {
                view.findViewById(R.id.btnFav).setBackgroundResource(
                        R.drawable.selector_fav_on);
            }
            // A rank of 0 or 1000 is left out of the heading. For example, rank 3, name "Hawks"
            // and standings "10-4" give "3 Hawks (10-4)", while rank 1000 gives "Hawks (10-4)".
            // With no standings only the name is shown.
            if (team.getRank() != 0 && team.getRank() != 1000
                    && team.getOverAllStandings() != null) {
                ((TextView) view.findViewById(R.id.txtHeading))
                        .setText(team.getRank()
                                + " "
                                + team.getTeamName()
                                + " ("
                                + team.getOverAllStandings()
                                + ")");
            } else if (team.getOverAllStandings() != null) {
                ((TextView) view.findViewById(R.id.txtHeading))
                        .setText(team
                                .getTeamName()
                                + " ("
                                + team.getOverAllStandings()
                                + ")");

            } else {
                ((TextView) view.findViewById(R.id.txtHeading)).setText(team
                        .getTeamName());
            }

        } else {
            view.findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnFav).setVisibility(View.GONE);
            view.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.btn_dark);
            ((Button) view.findViewById(R.id.btnBack)).setText("Settings");
            // This must come after the setOnClickListener(this) above. In the followed mode it
            // replaces the back-stack pop with the notification settings dialog.
            view.findViewById(R.id.btnBack).setOnClickListener(settingsListener);
            ((TextView) view.findViewById(R.id.txtHeading)).setText("Games being followed");
        }
        // This replaces the activity's refresh handler set above. onStop puts the activity's
        // handler back, so the shared button never outlives this fragment. The play-off mode
        // reloads its URL; teamProId is null in the followed mode and is passed as is.
        getActivity().findViewById(R.id.btnRefresh).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Builds the team-id load first, then swaps in the URL load in play-off
                        // mode. The swapped-in load reads the URL from the arguments again on
                        // every tap.
                        LoadScheduleList list = new LoadScheduleList(context,
                                ScheduleList.this, teamProId);
                        if (type != null && type.equals("playOff"))
                            list = new LoadScheduleList(context, ScheduleList.this, getArguments().getString("URL"), 100);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            list.execute();

                    }
                });
        // Runs after the heading text is set, because updateHeading may copy that text.
        updateHeading();

    }

    private void updateHeading() {

        // Without a selected league, or with no sport name, the sport header keeps whatever the
        // layout holds.
        if (MainActivityTabs.SELECTED_LEAGUE != null) {
            if (MainActivityTabs.SELECTED_LEAGUE.getSportName() != null) {
                ImageView ic_sport = (ImageView) view.findViewById(R.id.ic_sports);
                ic_sport.setVisibility(View.INVISIBLE);
                TextView txtSportsName = (TextView) view.findViewById(R.id.txtSportsName);
                // Copies the heading as it stands now. Later heading rewrites in
                // successfullyLoadScheduleList do not reach txtSportsName.
                if (MainActivityTabs.SELECTED_LEAGUE.getLeagueName() != null)
                    txtSportsName.setText(((TextView) view.findViewById(R.id.txtHeading)).getText().toString());
                else
                    txtSportsName.setText(MainActivityTabs.SELECTED_LEAGUE.getSportName());
                // The image is picked even though the icon was just made invisible. Any other
                // sport name keeps the layout's default image.
                if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Football"))
                    ic_sport.setImageResource(R.drawable.ico_football);
                else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Basketball"))
                    ic_sport.setImageResource(R.drawable.ico_basketball);
                else if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals("Baseball"))
                    ic_sport.setImageResource(R.drawable.ico_baseball);

            }
        }
    }

    @Override
    public void successfullyLoadScheduleList(boolean status) {
        if (status) {

            // More than 15 events hands the footer to the ScrollListener set below. With 15 or
            // fewer, the footer stays visible and nothing hides it.
            if (Constants.EVENTLIST != null && Constants.EVENTLIST.size() > 15)
                mQuickReturnView.setVisibility(View.GONE);
            else
                mQuickReturnView.setVisibility(View.VISIBLE);

            try {

                // Standing and rank come only from the first event. If the team name equals team
                // A's name, team A's values are taken; any other name takes team B's. For example,
                // "Hawks" against A "Hawks" uses TeamARank.
                if (team != null && Constants.EVENTLIST != null && Constants.EVENTLIST.size() > 0) {
                    if (team.getTeamName().equals(Constants.EVENTLIST.get(0).getNameTeamA())) {
                        team.setOverAllStandings(Constants.EVENTLIST.get(0).getTeamAOverAllStandings());
                        team.setRank(Constants.EVENTLIST.get(0).getTeamARank());
                    } else {
                        team.setOverAllStandings(Constants.EVENTLIST.get(0).getTeamBOverAllStandings());
                        team.setRank(Constants.EVENTLIST.get(0).getTeamBRank());
                    }
                    if (team.getIsFavorite() != null && team.getIsFavorite().equals("1"))
                        view.findViewById(R.id.btnFav).setBackgroundResource(R.drawable.selector_fav_on);
                    if (team.getRank() != 0 && team.getRank() != 1000
                            && team.getOverAllStandings() != null) {
                        ((TextView) view.findViewById(R.id.txtHeading))
                                .setText(team.getRank() + " " + team.getTeamName() + " (" + team.getOverAllStandings() + ")");
                    } else if (team.getOverAllStandings() != null) {
                        ((TextView) view.findViewById(R.id.txtHeading)).setText(team.getTeamName() + " (" + team.getOverAllStandings() + ")");
                    } else
                        ((TextView) view.findViewById(R.id.txtHeading)).setText(team.getTeamName());
                }

            } catch (Exception e) {
            }

            // A new adapter is set on every successful load, including refreshes and reloads, so
            // the list always shows the latest EVENTLIST.
            MyListView scheduleList = (MyListView) view.findViewById(R.id.listViewMain);
            scheduleList.setAdapter(new ScheduleListAdapter(context, getActivity()));

            if (is_followed_list) {
                // The hint appears only on the first followed-list load; the saved flag under
                // follow_list_loading stops it from appearing again.
                if (!UserData.getBooleanValue(context, follow_list_loading)) {
                    MyDialog.myAlertDialog(context, "Hold down any game to un-follow").show();
                    UserData.SaveBooleanValue(context, true, follow_list_loading);
                }
                scheduleList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row position is used directly as an index into Constants.EVENTLIST,
                        // so rows must line up with that list.
                        showWarningPopForUnfollow(Constants.EVENTLIST.get(position));
                        return true;
                    }
                });
            } else {
                // Only when an upcoming-game index is set does the list jump, and then to
                // playedGameindex. onDestroyView zeroes both values.
                if (Constants.upComingGameIndex != 0)
                    scheduleList.setSelection(Constants.playedGameindex);
                if (Constants.EVENTLIST != null && Constants.EVENTLIST.size() > 15) {
                    scheduleList.setOnDetectScrollListener(new ScrollListener(context, scheduleList, mQuickReturnView));
                }

            }

        }
    }

    /**
     * Offers three notification frequencies, each mapped to the word that
     * showGCMSettingsConfirmationPopUp sends: "every", "daily" or "hourly".
     */
    private View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, "Notification settings");
            dialog.setPositiveButton("On each comment", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showGCMSettingsConfirmationPopUp("every");
                }
            });
            dialog.setNegativeButton("Daily", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showGCMSettingsConfirmationPopUp("daily");
                }
            });
            dialog.setNeutralButton("Hourly", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showGCMSettingsConfirmationPopUp("hourly");
                }
            });
            dialog.show();
        }
    };

    /**
     * The parameter hides the type field, so inside this method type is the chosen frequency word,
     * not the list mode. The GCMSettings task reports back through loadGCMSettings.
     */
    private void showGCMSettingsConfirmationPopUp(final String type) {
        AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, "Are you sure for the " + type + " notification settings?");
        dialog.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    new GCMSettings(context, type, ScheduleList.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    new GCMSettings(context, type, ScheduleList.this).execute();
            }
        });
        dialog.setNegativeButton("No", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }


    private void showWarningPopForUnfollow(final EventInfo event) {
        String heading = "Do you want to unfollow this game?";
        AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, heading);
        dialog.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passing "false" to FollowGame unfollows. A successful unfollow calls
                // followStatusChanged, which reloads the followed list. Events without an id are
                // ignored.
                if (event != null && event.getEventId() != null)
                    new FollowGame(context, ScheduleList.this, "false", event.getEventId()).execute();
            }
        });
        dialog.setNegativeButton("No", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    String type = "";
    String teamProId;
    private LinearLayout mQuickReturnView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                // Only reached in the team modes; the followed mode replaces this listener with
                // the settings dialog.
                getFragmentManager().popBackStack();

                break;
            }

            case R.id.btnFav: {

                // Which dialog opens depends on the isFavorite flag. The add and remove callbacks
                // flip that flag, so repeated taps alternate between adding and removing.
                if (team != null) {
                    if (team.getIsFavorite() != null && team.getIsFavorite().equals("1")) {
                        AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, getString(R.string.msg_remove_from_favorities));
                        dialog.setTitle(team.getTeamName());
                        dialog.setPositiveButton(context.getString(android.R.string.yes), new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RemoveTeamFromFavorities favorities = new RemoveTeamFromFavorities(context, ScheduleList.this, team.getScoreProId());
                                // Removal gets its URL through execute, while adding below takes
                                // none.
                                favorities.execute("http://sports-api.example/api2/favorites/remove/");
                            }
                        });

                        dialog.setNegativeButton(context.getString(android.R.string.no), new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();


                    } else {
                        AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, getString(R.string.msg_add_to_favorities));
                        dialog.setTitle(team.getTeamName());
                        dialog.setPositiveButton(context.getString(android.R.string.yes), new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The result comes back through onSuccssfullyAdd.
                                AddTeamInFavorities favorities = new AddTeamInFavorities(context, ScheduleList.this, team.getScoreProId());
                                favorities.execute();
                            }
                        });

                        dialog.setNegativeButton(context.getString(android.R.string.no), new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();
                    }
                }
                break;
            }
        }

    }

    @Override
    public void onSuccssfullyAdd(boolean status) {
        if (status) {
            view.findViewById(R.id.btnFav).setBackgroundResource(R.drawable.selector_fav_on);
            team.setIsFavorite("1");
        }

    }

    @Override
    public void sussfullyRemoved(boolean status) {
        if (status) {
            view.findViewById(R.id.btnFav).setBackgroundResource(R.drawable.selector_fav_off);
            team.setIsFavorite("0");

        }

    }

    @Override
    public void onDestroyView() {
        // These indices live in shared Constants. Zeroing them keeps the next schedule list from
        // jumping to a stale position.
        Constants.playedGameindex = 0;
        Constants.upComingGameIndex = 0;
        super.onDestroyView();
    }

    @Override
    public void loadGCMSettings(boolean flag) {
        
    }

    @Override
    public void followStatusChanged(boolean flag) {
        // Reloads the followed games with the no-id constructor and keeps long-press unfollow
        // active for the new list.
        if (flag) {
            LoadScheduleList list = new LoadScheduleList(context, this);
            list.execute();
            is_followed_list = true;
        }
    }

    // Preference key marking that the un-follow hint has already been shown
    private final String follow_list_loading = "is_follow_load_first_time";

    @Override
    public void onResult(boolean status, String name, String comment, String email, String followStatus) {
        if (status) {
            if (teamProId != null) {
                new LoadScheduleList(context, this, team.getScoreProId()).execute();
            } else {
                new LoadScheduleList(context, this).execute();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts back the activity's own refresh handler that initilizeItems replaced, so a tap
        // after this fragment stops no longer reloads its list.
        getActivity().findViewById(R.id.btnRefresh).setOnClickListener(((MainActivityTabs) getActivity()).btnRefresh);
    }
}
