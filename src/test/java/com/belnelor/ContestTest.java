/*
 * Opens the contest form from the side-menu row once the row is visible, reads the rules, fills in
 * name, email, ZIP, birth year and both prize boxes, and submits. The server's device line must
 * then hold the entry, the form must close and a Facebook offer must appear. Accepting the offer
 * runs FacebookActivity, which posts the contest message. A second entry is refused and the form
 * stays open. Another test points the contest URL at an unreachable port and expects the
 * unreachable-server alert and no form.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.FacebookActivity;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contest from the side menu's contest row. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    private static Dialog openForm(View contestRow) {
        contestRow.performClick();
        // Returns the shown dialog that contains the submit button, which is the contest form.
        return Host.shownDialog(R.id.btnSubmit);
    }

    @Test
    public void registersWithTwoPrizesOnceThenOffersFacebook() {
        MainActivityTabs main = Host.mainScreen(null);
        View contestRow = main.findViewById(R.id.lytContest);
        Host.idleUntil(() -> contestRow.getVisibility() == View.VISIBLE);
        Dialog form = openForm(contestRow);
        assertEquals("Win Two Tickets to the Title Game", ((TextView) form.findViewById(R.id.txtTitle)).getText().toString());
        form.findViewById(R.id.lytLink).performClick();
        // The rules link shows its text in an alert, which Yes closes before the form is filled
        // in.
        assertEquals("Open to residents 18 and older. One entry per device.", Host.message());
        Host.yes();

        ((EditText) form.findViewById(R.id.etName)).setText("Pat Fan");
        ((EditText) form.findViewById(R.id.etEmail)).setText("pat@example.com");
        ((EditText) form.findViewById(R.id.etZip)).setText("72201");
        ((EditText) form.findViewById(R.id.etBorn)).setText("1990");
        form.findViewById(R.id.checkBox1).performClick();
        // Checking both boxes is what yields "prize_1=1, prize_2=1" in the stored entry.
        form.findViewById(R.id.CheckBox2).performClick();
        form.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> Host.message().startsWith("Allow Metro Sports to post our contest"));
        String entry = Host.stateLine("device");
        assertTrue(entry, entry.contains("name=Pat Fan") && entry.contains("email=pat@example.com")
                && entry.contains("prize_1=1, prize_2=1") && entry.contains("zip=72201"));
        // The form closes only on success; the refused entry below leaves it open.
        assertFalse(form.isShowing());

        // OK on the offer posts the contest's Facebook message.
        Host.yes();
        Host.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Runs the intent main started as a real activity, then waits for it to finish its post.
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Host.idleUntil(facebook::isFinishing);
        String post = Host.stateLine("facebook");
        assertTrue(post, post.endsWith(": I just entered the Southern Football ticket contest!"));

        // A second entry from the same device is refused with the stand-in's message.
        Dialog again = openForm(contestRow);
        again.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> Host.message().equals("You have already entered this contest."));
        assertTrue(again.isShowing());
    }

    @Test
    public void unreachableContestShowsMessageAndNoForm() {
        MainActivityTabs main = Host.mainScreen(null);
        View contestRow = main.findViewById(R.id.lytContest);
        Host.idleUntil(() -> contestRow.getVisibility() == View.VISIBLE);
        String url = Constants.contest_url;
        Constants.contest_url = "http://sportsfeed.example:1/api2/contest_update/get";
        try {
            contestRow.performClick();
            Host.idleUntil(() -> Host.message().equals(main.getString(R.string.msg_unreachable_server)));
        } finally {
            // Restored in finally because Constants.contest_url is static and shared with the
            // other tests.
            Constants.contest_url = url;
        }
        // Checks every dialog shown during the test: none holds a submit button, so the failed
        // load opened no form.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.btnSubmit) != null));
    }
}
