/*
 * Checks the two timed prompts of MainActivityTabs. The first test registers a fake contacts
 * provider, cuts both delays to 100 ms and clears the shown flags on MyDialog. It then answers the
 * share prompt and drives FriendsList through an empty invite and then an invite to both contacts:
 * an SMS to the one with a number, an e-mail intent to the one with only an address. Finally it
 * answers the rate prompt to get a store link. The second test shows that a run ending without
 * onDestroy does not block the rate prompt in the next run.
 */
package com.belnelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.FriendsList;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.MyDialog;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The share-app and rate-app prompts that MainActivityTabs' timers bring up. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /** The host's contacts: Ann has a mobile number, Bob only an e-mail address. */
    public static class HostContacts extends ContentProvider {
        /**
         * Each row holds id, display name, mobile number and e-mail address; a null column means
         * the person has none of that kind.
         */
        static final String[][] PEOPLE = {{"1", "Ann Lee", "5550101", null}, {"2", "Bob Ray", null, "bob@example.com"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean all = uri.equals(ContactsContract.Contacts.CONTENT_URI), phones = uri.equals(Phone.CONTENT_URI);
            MatrixCursor rows = new MatrixCursor(all ? new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}
                    : phones ? new String[] {Phone.NUMBER, Phone.TYPE} : new String[] {Email.DATA, Email.TYPE});
            for (String[] p : PEOPLE) {
                if (all) rows.addRow(new Object[] {p[0], p[1]});
                else if (p[0].equals(args[0]) && p[phones ? 2 : 3] != null)
                    rows.addRow(new Object[] {p[phones ? 2 : 3], phones ? Phone.TYPE_MOBILE : Email.TYPE_HOME});
            }
            return rows;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write methods do nothing
         * because only queries are made.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Scans every dialog shown so far for one that is still showing and whose txtTitle equals the
     * title. Dialogs lacking that view or already closed are skipped, and null means none is up
     * yet.
     */
    private static Dialog shownPrompt(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView txtTitle = d.findViewById(R.id.txtTitle);
            if (d.isShowing() && txtTitle != null && txtTitle.getText().toString().equals(title)) return d;
        }
        return null;
    }

    private static Dialog prompt(String title) {
        // The prompt comes from a timer, so the test idles until it appears and then looks it up
        // again to return it.
        Host.idleUntil(() -> shownPrompt(title) != null);
        return shownPrompt(title);
    }

    @Test
    public void sharePromptInvitesContactsAndRatePromptOpensStorePage() throws Exception {
        // Registered under the contacts authority so the queries FriendsList makes reach
        // HostContacts.
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
        Constants.shareDialogDelay = 100;  // ms
        Constants.reviewDialogDelay = 100; // ms
        // The flags are static, so they are reset here to keep an earlier test in the same JVM
        // from suppressing either prompt.
        MyDialog.shareDialogIsDisplayed = false;
        MyDialog.reviewDialogIsDisplayed = false;
        MainActivityTabs main = Host.mainScreen(null);

        prompt("Share").findViewById(R.id.btnYes).performClick();
        // Yes on the share prompt starts FriendsList, which is built by hand from the recorded
        // start.
        FriendsList friends = Robolectric.buildActivity(FriendsList.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = friends.findViewById(R.id.lstFriends);
        Host.idleUntil(() -> list.getAdapter() != null);
        // Each item is the name, a newline, then the number or, when there is none, the e-mail
        // address.
        assertEquals(Arrays.asList("Ann Lee\n5550101", "Bob Ray\nbob@example.com"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        friends.findViewById(R.id.btnInvite).performClick();
        // With nothing selected, Invite only toasts and leaves the activity open.
        assertEquals("Please select friends to invite", ShadowToast.getTextOfLatestToast());
        assertFalse(friends.isFinishing());

        // Selects both rows; the ids passed equal the positions.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        friends.findViewById(R.id.btnInvite).performClick();
        // The contact with a mobile number is invited by SMS through SmsManager.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550101", sms.getDestinationAddress());
        assertTrue(sms.getText().contains("www.gameday-scores.example"));
        // targetSdk 22: the permissions the manifest asks for are the ones the app holds.
        assertTrue(Arrays.asList(friends.getPackageManager().getPackageInfo(friends.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.SEND_SMS));
        // The contact with only an address gets an e-mail intent addressed to that single address.
        Intent mail = shadowOf(friends).getNextStartedActivity();
        assertArrayEquals(new String[] {"bob@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        assertTrue(friends.isFinishing());

        prompt("Rate").findViewById(R.id.btnYes).performClick();
        // Yes on the rate prompt starts an ACTION_VIEW on a market URI carrying the app's package
        // id.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belnelor.katv.sports", store.getDataString());
    }

    @Test
    public void ratePromptStillComesAfterARunThatEndedWithoutOnDestroy() {
        MyDialog.reviewDialogIsDisplayed = false;
        // A 2,400,000 ms delay, forty minutes, keeps this run's rate timer from firing during the
        // test.
        Constants.reviewDialogDelay = 2400000L;
        Host.mainScreen(null);  // this run's process is killed: no onDestroy
        Constants.reviewDialogDelay = 100;  // the next process starts with the setting afresh
        // This screen's 100 ms timer must bring up Rate even though the earlier run never reached
        // onDestroy.
        Host.mainScreen(null);
        prompt("Rate");
    }
}
