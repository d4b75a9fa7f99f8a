/*
 * Opens game 9001's comments from the Tigers' schedule, posts comments through the AddComment form
 * and answers the follow question that comes after each post. The checks read both the screen and
 * the server's state text. They cover the filtered comment text, how many times a comment was
 * stored, the device's follows list and the game row's comment count.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.fragments.AddComment;
import com.belnelor.fragments.CommenList;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** A game's comments, posting one, and following the game from its comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /** Opens the comments of game 9001 (played, seeded with one comment) from the Tigers' schedule. */
    static CommenList openComments(MainActivityTabs main) {
        ScheduleList schedule = Games.openSchedule(main, "Tigers");
        Games.gameRow(schedule, "9001").findViewById(R.id.lyt_JoinDiscussion).performClick();
        // Waits for the comment list on top to have rows, so the seeded comment is shown before
        // the caller reads it.
        Host.idleUntil(() -> Host.top(main) instanceof CommenList
                && ((LinearLayout) Host.top(main).getView().findViewById(R.id.commentsLayout)).getChildCount() > 0);
        return (CommenList) Host.top(main);
    }

    /** Fills in the comment form from the game card and sends it, answering the follow question. */
    static void post(MainActivityTabs main, CommenList comments, String text, int followAnswer) {
        comments.getView().findViewById(R.id.lyt_JoinDiscussion).performClick();
        send(main, text, followAnswer);
    }

    /** Fills in and sends the comment form shown on top. */
    static void send(MainActivityTabs main, String text, int followAnswer) {
        Host.idleUntil(() -> Host.top(main) instanceof AddComment && Host.top(main).getView() != null);
        View form = Host.top(main).getView();
        ((EditText) form.findViewById(R.id.editName)).setText("Robin");
        ((EditText) form.findViewById(R.id.editComments)).setText(text);
        form.findViewById(R.id.btnAddComment).performClick();
        // The follow question comes after the send, and the answer decides whether the device
        // follows the game.
        Host.answer(followAnswer);
    }

    static String listed(CommenList comments) {
        return String.join("\n", Host.visibleTexts(comments.getView().findViewById(R.id.commentsLayout)));
    }

    static int posted(String text) {
        String state = Host.serverState(), line = "comment 9001 Robin: " + text + "\n";
        // Counts copies by length: removing every copy of the line shortens the state by the
        // line's length once per copy. For example, a 30-character line stored twice gives 60 / 30
        // = 2.
        return (state.length() - state.replace(line, "").length()) / line.length();
    }

    @Test
    public void postedCommentIsListedFilteredAndCountedOnTheGameRow() {
        MainActivityTabs main = Games.start();
        CommenList comments = openComments(main);
        int before = Games.game("9001").getCommentsCount();
        assertTrue(listed(comments).contains("Great game!"));
        String id = UUID.randomUUID().toString();

        // Answering No to the follow question leaves the device following nothing.
        post(main, comments, "Darn good drive " + id, DialogInterface.BUTTON_NEGATIVE);
        // Both the listed and the stored text replace the first word with symbols, and the server
        // keeps the comment once.
        Host.idleUntil(() -> listed(comments).contains("%$# good drive " + id));
        assertEquals(1, posted("%$# good drive " + id));
        assertTrue(Host.stateLine("device").contains(" follows= "));

        // Going back from the comments reloads the schedule list, whose game row then shows the
        // new count in the form "( n )".
        Games.reload(main.findViewById(R.id.listViewMain), () -> comments.getView().findViewById(R.id.btnBack).performClick());
        ScheduleList schedule = Games.schedule(main);
        assertTrue(Games.game("9001").getCommentsCount() > before);
        String count = Host.text(Games.gameRow(schedule, "9001"), R.id.txtCommentCount);
        assertEquals("( " + Games.game("9001").getCommentsCount() + " )", count);
    }

    @Test
    public void commentFormRecreatedWithItsScreenStillPostsToTheComments() {
        Host.newDevice();
        // Starts a new device on the south-football league and waits for its score list before
        // opening the comments.
        ActivityController<MainActivityTabs> screen = Host.start("south-football", null);
        Host.filled(screen.get(), R.id.listViewScores);
        openComments(screen.get()).getView().findViewById(R.id.lyt_JoinDiscussion).performClick();
        Host.idleUntil(() -> Host.top(screen.get()) instanceof AddComment);
        // The activity is recreated while the form is on top; the rebuilt form on the new instance
        // must still post to the same game's comments.
        MainActivityTabs main = screen.recreate().get();
        String text = "fourth quarter " + UUID.randomUUID();
        send(main, text, DialogInterface.BUTTON_NEGATIVE);
        Host.idleUntil(() -> Host.top(main) instanceof CommenList && listed((CommenList) Host.top(main)).contains(text));
        Host.filled(main, R.id.listViewScores); // the team list and the schedule below have reloaded too
        Host.filled(main, R.id.listViewMain);
    }

    @Test
    public void unfollowAfterPostingDoesNotPostTheCommentAgain() {
        MainActivityTabs main = Games.start();
        CommenList comments = openComments(main);
        String text = "third down " + UUID.randomUUID();
        // Answering Yes to the follow question makes the device follow game 9001 and checks the
        // follow toggle.
        post(main, comments, text, DialogInterface.BUTTON_POSITIVE);
        ToggleButton follow = comments.getView().findViewById(R.id.toggleButtonFollow);
        Host.idleUntil(() -> listed(comments).contains(text) && follow.isChecked());
        assertTrue(Host.stateLine("device").contains(" follows=9001 "));

        follow.performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        Host.yes();
        // Waits for at least two more dialogs and for the latest one to close before reading the
        // server state.
        Host.idleUntil(() -> ShadowDialog.getShownDialogs().size() >= shown + 2 && !ShadowDialog.getLatestDialog().isShowing());
        // Unfollowing does not store the comment a second time, and the follows list is empty
        // again.
        assertEquals(1, posted(text));
        assertTrue(Host.stateLine("device").contains(" follows= "));
    }
}
