/*
 * Shows one event from the shared event list with a details header and its comment thread, and
 * lets the user add comments, follow the game, share, invite or add it to a calendar.
 * initilizeItems, run from onCreateView, picks the event by the "index" argument and inflates
 * either a score header or a scheduled header. It then either opens AddComment at once, when the
 * event has no comments, or calls loadComments. loadComments shows a wait dialog and fetches on a
 * worker thread, which fills Constants.COMMENTSLIST and results and then posts updateUI to render
 * the list or a warning. onResult and followStatusChanged feed back into loadComments, and
 * onDestroy reports isCommentedAdded to the fragment given at construction.
 */
package com.belnelor.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.adapters.ScheduleListAdapter;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.CommentInfo;
import com.belnelor.bo.EventInfo;
import com.belnelor.bo.onChangeFollowStatus;
import com.belnelor.bo.onCommentResult;
import com.belnelor.dao.FollowGame;
import com.belnelor.katv.sports.R;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Acts as its own comment-form callback, as the click listener for the back and follow buttons,
 * and as the follow-status callback handed to FollowGame.
 */
public class CommenList extends Fragment implements onCommentResult, View.OnClickListener, onChangeFollowStatus {
    Context context;
    int index;
    View view;
    private EventInfo event;
    private String commentName;
    private String commentText;
    /**
     * Becomes true once an add-comment request is sent or a follow change succeeds; onDestroy
     * passes it to commentResult so the parent can tell whether anything changed.
     */
    private boolean isCommentedAdded = false;
    private String commentEmail = "";
    /**
     * Follow flag from the comment form, appended to the add request without URL encoding.
     */
    private String follow = "";
    /**
     * Created with the looper of the thread that constructs the fragment; the worker thread in
     * loadComments posts updateUI here so that view work leaves the worker thread.
     */
    private Handler uiHandler = new Handler();
    private ProgressDialog waitDialog;
    /**
     * Parser output; null marks an empty or missing server response, which showCommentList reports
     * as an unreachable server. Only whether it is null is read in this class.
     */
    String[] results = new String[2];
    /**
     * Parent to notify on destroy; null when the no-argument constructor was used, in which case
     * onDestroy skips the callback.
     */
    private onCommentResult commentResult;
    ToggleButton toggleButtonFollow;

    /**
     * Public no-argument constructor lets the framework re-create the fragment; such an instance
     * has no commentResult.
     */
    public CommenList() {
    }

    /**
     * The given fragment must implement onCommentResult, or this cast throws ClassCastException.
     */
    public CommenList(Fragment scheduleListFragment) {
        commentResult = (onCommentResult) scheduleListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so later inflation, dialogs and the posted UI update can use it without calling
        // getActivity again.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.comment_list, container, false);

        initilizeItems();
        return view;
    }

    private void initilizeItems() {
        // Rebinds the activity's shared refresh button to the activity's own listener each time
        // this screen is built.
        getActivity().findViewById(R.id.btnRefresh).setOnClickListener(((MainActivityTabs) getActivity()).btnRefresh);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        toggleButtonFollow = (ToggleButton) view.findViewById(R.id.toggleButtonFollow);
        view.findViewById(R.id.toggleButtonFollow).setOnClickListener(this);
        // The index argument selects the event from Constants.EVENTLIST; an out-of-range index is
        // only logged, leaving event unset.
        Bundle b = getArguments();
        if (b != null) {
            index = b.getInt("index");
            try {
                event = Constants.EVENTLIST.get(index);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        //If Match in progress or Played
        if (event.getPlayed() || event.getInProgress()) {
            // Score header: title, team names, ranks, division standings, scores and an Add
            // Comment entry, with the comment count hidden.
            View vv = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.played_game_api2, null);
            Button btnShare = (Button) vv.findViewById(R.id.btnShare);
            TextView tvTitle = (TextView) vv.findViewById(R.id.txtTitle);
            TextView tvPlayedAt = (TextView) vv.findViewById(R.id.txtPlayedAt);
            TextView tvTeamA = (TextView) vv.findViewById(R.id.txtTeamA);
            TextView txtTeamB = (TextView) vv.findViewById(R.id.txtTeamB);
            TextView tvTeamAscore = (TextView) vv.findViewById(R.id.txtTeamAscore);
            TextView txtTeamBscore = (TextView) vv.findViewById(R.id.txtTeamBscore);
            TextView txtDiscussion = (TextView) vv.findViewById(R.id.txtDiscussion);
            TextView txtCommentCount = (TextView) vv.findViewById(R.id.txtCommentCount);
            RelativeLayout rvlViewFotter = (RelativeLayout) vv.findViewById(R.id.relativeLayout01);
            LinearLayout lytDiscussion = (LinearLayout) vv.findViewById(R.id.lyt_JoinDiscussion);
            TextView txtTeamARank = (TextView) vv.findViewById(R.id.txtRankTeamA);
            TextView txtTeamAStandings = (TextView) vv.findViewById(R.id.txtTeamAStandings);
            TextView txtTeamBRank = (TextView) vv.findViewById(R.id.txtRankTeamB);
            TextView txtTeamBStandings = (TextView) vv.findViewById(R.id.txtTeamBStandings);

            // In-progress is checked first, so an event flagged both in progress and played shows
            // "In Progress".
            if (event.getInProgress()) {
                tvTitle.setText("In Progress");
            } else {
                tvTitle.setText("Final");
            }

            tvTeamA.setText(event.getNameTeamA());
            // A rank of 1000 or 0 means there is no rank to show, so the field is blanked; a rank
            // of 7 shows as "7".
            if (event.getTeamARank() == 1000 || event.getTeamARank() == 0) {
                txtTeamARank.setText("");
            } else {
                txtTeamARank.setText(event.getTeamARank() + "");
            }
            // Missing standings show as empty text rather than the word null.
            if (event.getTeamADivisionStandings() != null) {
                txtTeamAStandings.setText(event.getTeamADivisionStandings());
            } else {
                txtTeamAStandings.setText("");
            }
            txtTeamB.setText(event.getNameTeamB());
            if (event.getTeamBRank() == 1000 || event.getTeamBRank() == 0) {
                txtTeamBRank.setText("");
            } else {
                txtTeamBRank.setText(event.getTeamBRank() + "");
            }
            if (event.getTeamBDivisionStandings() != null) {
                txtTeamBStandings.setText(event.getTeamBDivisionStandings());
            } else {
                txtTeamBStandings.setText("");
            }
            txtDiscussion.setText("Add Comment");
            txtCommentCount.setVisibility(View.GONE);
            // Pushes AddComment over mainFrame on the back stack, with this fragment as its result
            // callback and the same event index.
            lytDiscussion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //show add comment fragment
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.addToBackStack(null);
                    Fragment mFragment = new AddComment(CommenList.this);
                    Bundle b = new Bundle();
                    b.putInt("index", index);
                    mFragment.setArguments(b);
                    transaction.add(R.id.mainFrame, mFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduleListAdapter.shareText(event, context);
                }
            });
            // Scores are joined with "" to make text; passing an int to setText would be read as a
            // string resource id.
            tvTeamAscore.setText(event.getScoreTeamA() + "");
            txtTeamBscore.setText(event.getScoreTeamB() + "");

            ((LinearLayout) view.findViewById(R.id.lyt_teamItem)).addView(vv);
        } else {
            // Scheduled header; the TeamB rank and standings views carry the two halves of the
            // matchup line.
            View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.schduled_event_item_api2, null);
            TextView tv = (TextView) v.findViewById(R.id.eventScheduleTitle);
            TextView txtPlayedAt = (TextView) v.findViewById(R.id.txtPlayedAt);
            TextView txtDateTime = (TextView) v.findViewById(R.id.txtDate);
            TextView chenal = (TextView) v.findViewById(R.id.tvChenal);
            TextView btnComment = (TextView) v.findViewById(R.id.btnComment);
            Button btnAlert = (Button) v.findViewById(R.id.btnAlert);
            Button btnInvite = (Button) v.findViewById(R.id.btnInvite);
            Button btnShare = (Button) v.findViewById(R.id.btnShare);
            TextView txtTeamBRank = (TextView) v.findViewById(R.id.txtTeamBRank);
            TextView txtTeamBStandings = (TextView) v.findViewById(R.id.txtTeamBStandings);

            // Rank 3 for team A gives "3 <team A name> vs"; rank 0 or 1000 drops the number and
            // keeps only the name and "vs".
            if (event.getTeamARank() == 1000 || event.getTeamARank() == 0) {
                txtTeamBRank.setText(event.getNameTeamA() + " vs");
            } else {
                txtTeamBRank.setText(event.getTeamARank() + " " + event.getNameTeamA() + " vs");
            }
            if (event.getTeamBRank() == 1000 || event.getTeamBRank() == 0) {
                txtTeamBStandings.setText(event.getNameTeamB());
            } else {
                txtTeamBStandings.setText(event.getTeamBRank() + " " + event.getNameTeamB());
            }
            // The date-time string shown here is the same string addToCalander later parses.
            txtDateTime.setText(event.getDateTime());
            chenal.setText(event.getChenal());

            if (event.getCommentsCount() > 0) {
                btnComment.setText("(" + event.getCommentsCount() + " comments)");
            } else {
                btnComment.setText("(" + event.getCommentsCount() + " comments)");
            }

            // Same AddComment transaction as the score header's discussion entry.
            btnComment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //show add comment fragment
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.addToBackStack(null);
                    Fragment mFragment = new AddComment(CommenList.this);
                    Bundle b = new Bundle();
                    b.putInt("index", index);
                    mFragment.setArguments(b);
                    transaction.add(R.id.mainFrame, mFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            });

            // Asks for confirmation before any calendar intent is built.
            btnAlert.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addEventToCalander(event.getDateTime());
                }

            });
            btnInvite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InviteDialog();
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ScheduleListAdapter.shareText(event, context);
                }
            });
            ((LinearLayout) view.findViewById(R.id.lyt_teamItem)).addView(v);
        }


        // With no comments, the AddComment form is pushed at once instead of fetching an empty
        // thread; it is added on top of this fragment, so going back returns here.
        if (event.getCommentsCount() == 0 || event.getCommentsCount() <= 0) {
            //Show add or join a discussion screen
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            Fragment mFragment = new AddComment(CommenList.this);
            Bundle args = new Bundle();
            args.putInt("index", index);
            mFragment.setArguments(args);
            transaction.add(R.id.mainFrame, mFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else {
            loadComments();
        }

    }

    /**
     * Email and SMS hand the event to ScheduleListAdapter and Cancel does nothing; with
     * setCancelable(false), only a button closes the dialog.
     */
    private void InviteDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.share_dialog)).setCancelable(false)
                .setPositiveButton(R.string.txt_email, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ScheduleListAdapter.sendEmail(event,
                                getActivity());
                    }
                }).setNeutralButton(R.string.txt_sms, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ScheduleListAdapter.sendSms(event, getActivity());
                    }
                }).setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        b.show();

    }

    /**
     * dateTime is final so the Yes handler can pass it on to addToCalander.
     */
    private void addEventToCalander(final String dateTime) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.app_name))
                .setMessage(getText(R.string.msg_add_event_to_calender))
                .setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        addToCalander(dateTime);
                    }
                }).setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        b.show();

    }

    protected void addToCalander(String dateTime) {
        // Expects a three-letter month, two-digit day, comma, four-digit year, hyphen, then hour,
        // minutes and an AM/PM marker with no space between them; month and marker are matched in
        // the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy-h:mma");
        Date date = null;
        try {
            // A ParseException is only logged, leaving date null.
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // With a null date this call throws NullPointerException, which the catch below turns
            // into the calendar toast, so no intent is started.
            date.getTime();

            // ACTION_EDIT with the calendar event item type asks a calendar app to open a
            // prefilled new event.
            Intent evnt = new Intent(Intent.ACTION_EDIT);

//Set event data type
            evnt.setType("vnd.android.cursor.item/event");

//Yearly Event
            evnt.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getTime());
            // Begin and end are the same instant, and the rule makes the event repeat yearly.
            evnt.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
            evnt.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.getTime());

//Title
            evnt.putExtra(CalendarContract.Events.TITLE, event.getNameTeamA());

//Description
            evnt.putExtra(CalendarContract.Events.DESCRIPTION, event.getNameTeamA() + " vs " + event.getNameTeamB());

//Location
            evnt.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getPlayedAt());
            // If no activity handles the intent, startActivity throws ActivityNotFoundException,
            // which also reaches the toast in the catch.
            startActivity(evnt);

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Calander Not Present in android", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Comment-form callback: on success it stores name, text, email and follow flag and runs
     * loadComments, so the next request carries action=add; with a false status nothing happens.
     */
    @Override
    public void onResult(boolean status, String name, String comment, String email, String followStatus) {
        if (status) {
            commentName = name;
            commentEmail = email;
            commentText = comment;
            follow = followStatus;

            loadComments();
        }

    }

    /**
     * Each call replaces the field with a new dialog, and showCommentList dismisses only the
     * latest one.
     */
    private void showWaitDialogue() {
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(getString(R.string.msg_wait));
        waitDialog.setIndeterminate(true);
        waitDialog.show();
    }

    private void loadComments() {
        showWaitDialogue();

        // Network work runs off the main thread; updateUI is posted only if getCommentsFromServer
        // returns normally, and an exception is just logged.
        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    getCommentsFromServer();
                    uiHandler.post(updateUI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        t.start();

    }

    /**
     * Resets the shared comment list, sends either an add-and-fetch request or a plain fetch for
     * the event, and stores the parsed result in results.
     */
    private void getCommentsFromServer() throws Exception {
        String response;
        // The list starts empty before each request, so a previous event's comments are not shown
        // for this one.
        Constants.COMMENTSLIST = new ArrayList<CommentInfo>();

        // The device's zone ID, such as "Europe/London", is sent as the timezone parameter.
        String timeZone = TimeZone.getDefault().getID();
        // Name and text both set means onResult left a comment pending; both are URL-encoded as
        // UTF-8 so spaces and symbols survive the query string.
        if (commentName != null && commentText != null) {
            response = ConnectionManager.sendRequest("http://api.example"
                    + "/api2/events/comments/?device_type="
                    + "android"
                    + "&device_id=" + Constants.DEVICE_ID + "&key="
                    + "YOUR_API_KEY" + "&timezone=" + timeZone
                    + "&event_id=" + event.getEventId()
                    + "&username=" + URLEncoder.encode(commentName, "UTF-8") + ""
                    + "&comment=" + URLEncoder.encode(commentText, "UTF-8") + ""
                    + "&action=add"
                    + "&follow="
                    + follow
            );

            // Clearing name and text after sending makes the next loadComments a plain fetch, so
            // the same comment is not posted twice.
            isCommentedAdded = true;
            commentName = commentText = null;
        } else {
            response = ConnectionManager.sendRequest("http://api.example"
                    + "/api2/events/comments/?device_type="
                    + "android"
                    + "&device_id=" + Constants.DEVICE_ID + "&key="
                    + "YOUR_API_KEY" + "&timezone=" + timeZone
                    + "&event_id=" + event.getEventId());
        }

        // A null or empty response sets results to null; a parser exception is only logged and
        // keeps the previous results value.
        if (response == null || response.equals("")) {
            results = null;
        } else {
            try {
                results = XMLResponseParser.getCommentsList(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs on uiHandler and checks in order: no results gives the unreachable-server message, an
     * empty list gives "There is no comment", and anything else draws the list.
     */
    protected void showCommentList() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }

        String warningMessage = "";

        if (results == null) {
            warningMessage = context.getString(R.string.msg_unreachable_server);
        } else {
            if (Constants.COMMENTSLIST == null || Constants.COMMENTSLIST.size() == 0) {
                warningMessage = "There is no comment";
            } else {
                showList();
            }
        }
        if (!warningMessage.equals("")) {
            MyDialog.myAlertDialog(context, warningMessage).show();
        }
        // Constants.is_following equal to "1" checks the follow toggle; any other value leaves the
        // toggle as it is.
        if (Constants.is_following != null) {
            if (Constants.is_following.equals("1")) {
                toggleButtonFollow.setChecked(true);
            }
        }
    }

    /**
     * Clears commentsLayout before adding one comment_item row per entry, so repeated loads don't
     * duplicate rows; a null entry still adds a row with no text filled in.
     */
    private void showList() {
        ((LinearLayout) view.findViewById(R.id.commentsLayout)).removeAllViews();
        if (Constants.COMMENTSLIST == null || Constants.COMMENTSLIST.size() == 0) {
        } else {

            for (int i = 0; i < Constants.COMMENTSLIST.size(); i++) {
                final View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comment_item, null);
                CommentInfo comment = Constants.COMMENTSLIST.get(i);
                if (comment != null) {
                    TextView txtUserName = (TextView) v.findViewById(R.id.txtUserName);
                    txtUserName.setText(comment.getUserName());
                    TextView txtDateTime = (TextView) v.findViewById(R.id.txtDateTime);
                    txtDateTime.setText(comment.getDateTime());
                    TextView txtComment = (TextView) v.findViewById(R.id.txtComment);
                    txtComment.setText(comment.getText());
                }
                ((LinearLayout) view.findViewById(R.id.commentsLayout)).addView(v);

            }
        }
    }

    @Override
    public void onClick(View v) {

        // Back pops the top back-stack entry; the follow toggle asks for confirmation first.
        if (v.getId() == R.id.btnBack) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.toggleButtonFollow) {
            showWarnigPopUP();
        }
    }

    private void showWarnigPopUP() {
        String heading = "";
        // Runs after the toggle has already flipped, so an unchecked toggle means the user is
        // asking to unfollow.
        if (toggleButtonFollow.isChecked() == false) {
            heading = "Do you want to unfollow this game?";
        } else {
            heading = "Do you want to follow this game?";
        }
        AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, heading);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (event != null && event.getEventId() != null) {
                    // The toggle's new state goes to FollowGame as "true" or "false"; the result
                    // comes back through followStatusChanged.
                    new FollowGame(context, CommenList.this, String.valueOf(toggleButtonFollow.isChecked()), event.getEventId()).execute();
                }

            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" flips the toggle back to its state before the click.
                if (toggleButtonFollow.isChecked()) {
                    toggleButtonFollow.setChecked(false);
                } else {
                    toggleButtonFollow.setChecked(true);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Constants.is_following is shared static state, cleared so the next event's screen
        // doesn't inherit this follow flag.
        if (Constants.is_following != null) {
            Constants.is_following = null;
        }
        // The parent learns only whether something changed; the other arguments are empty strings.
        if (commentResult != null)
            commentResult.onResult(isCommentedAdded, "", "", "", "");
        super.onDestroy();
    }


    @Override
    public void followStatusChanged(boolean flag) {
        if (flag) {
            loadComments();
            isCommentedAdded = true;
        }

    }


    /**
     * Posted by the loading thread so the result is drawn through uiHandler.
     */
    final Runnable updateUI = new Runnable() {

        @Override
        public void run() {

            showCommentList();
        }

    };

}
