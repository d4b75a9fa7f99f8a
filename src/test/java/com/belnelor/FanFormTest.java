/*
 * Drives the Fan Zone form end to end on a Robolectric main screen. openFanForm reaches the form
 * through the side menu, pick and type fill it in, and the send button starts FtpService.
 * runFtpService then runs that service by hand and reads back from the FTP server what was
 * uploaded. Each send test therefore compares a single list holding the notification text, the
 * sorted uploaded file names and the form text. Every test begins with Host.newDevice, and a tag
 * cut from a random UUID marks that test's files, comment and folder.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.FtpService;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.dao.UserData;
import com.belnelor.fragments.FanZone;
import com.belnelor.katv.sports.R;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Supplier;

/** The fan form of the side menu's Fan Zone, sent with picked media by FTP. */
@RunWith(RobolectricTestRunner.class)
public class FanFormTest {

    /** The main screen past the first run with no league yet: the side menu opens, tap Fan Zone. */
    static ActivityController<MainActivityTabs> openFanForm(Intent intent) {
        // The intent is null for a fresh start, or in the first test it is the intent the send
        // started, so the form can be reopened the way the app restarts itself.
        ActivityController<MainActivityTabs> controller = Host.start(null, intent);
        LeagueScreens.tapMenuRow(controller.get(), "Fan Zone");
        // Returning only once the top fragment is a FanZone lets callers look up the form's views
        // on the activity straight away.
        Host.idleUntil(() -> Host.top(controller.get()) instanceof FanZone);
        return controller;
    }

    /**
     * Returns the rules dialog only while it is the latest alert dialog, still showing and titled
     * "Fan Zone Rules"; any other state gives null, so callers can both wait for it and assert
     * that it is absent.
     */
    static AlertDialog rulesDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && "Fan Zone Rules".equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
    }

    /** Opens the picker of the button, ticks the named rows, and hands its result back. */
    @SuppressWarnings("unchecked")
    static void pick(MainActivityTabs main, int button, String... names) throws Exception {
        main.findViewById(button).performClick();
        // The button starts the picker for a result, and the picker's class is loaded by name from
        // that intent, so the same helper drives both the picture picker and the video picker.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        // The picker is built from the very intent main started it with, so it sees the same
        // extras that main put there.
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.lstMedia);
        // Rows must be laid out before clickFirstItemContainingText can find them.
        Host.idleUntil(() -> list.getChildCount() > 0);
        // Each name ticks the first row whose text contains it; callers pass a name plus the tag,
        // such as "a-" followed by the tag, so rows for other files cannot match.
        for (String name : names) shadowOf(list).clickFirstItemContainingText(name);
        picker.findViewById(R.id.btnSelect).performClick();
        // Checking that the picker is finishing ensures that its result code and result intent are
        // set before they are handed back.
        assertTrue(picker.isFinishing());
        // Main then receives the picker's result through its own result handling, as it would
        // after the picker closes.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void type(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /**
     * Runs the FtpService that the send started, and returns its notification text and, from the
     * FTP server, the file names and the form text of the folder whose form ends with the tag.
     */
    static List<String> runFtpService(Activity activity, long since, String tag) throws Exception {
        // Started services are taken in order, and any that are not FtpService are skipped.
        Intent started;
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(FtpService.class.getName()));
        // Robolectric only records a started service, so creating it and calling startCommand here
        // is what actually runs the upload.
        Robolectric.buildService(FtpService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The text of notification 111 is read afresh on each call, since the service changes that
        // same notification as it works.
        Supplier<String> text = () -> String.valueOf(shadowOf(notifications).getNotification(111).extras.getCharSequence(Notification.EXTRA_TEXT));
        // The in-progress text gives way to a final one, such as "Fan items sent... thank you" or
        // "Fan items could not be sent", so waiting for a change waits for the upload to end.
        Host.idleUntil(() -> !"Fan items are being sent... thank you".equals(text.get()));
        // The final text is the first element, so a send that left no matching folder returns just
        // that one element, as the third test expects.
        List<String> found = new ArrayList<>(List.of(text.get()));
        FTPClient ftp = new FTPClient();
        ftp.connect(Constants.FTP_HOST, Constants.FTP_PORT);
        ftp.login("fanzone", "fanzone");
        // Passive mode has the client open the data connections that listNames and retrieveFile
        // need.
        ftp.enterLocalPassiveMode();
        for (String dir : ftp.listNames()) {
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            // A folder counts only if it is named fanzone_ plus a number that is at least since,
            // and its FanZone.txt ends with the tag; for "fanzone_12345", substring(8) drops the
            // eight-character prefix and gives 12345. Because of short-circuiting, the form file
            // is only fetched for folders that pass the name check.
            if (dir.startsWith("fanzone_") && Long.parseLong(dir.substring(8)) >= since
                    && ftp.retrieveFile(dir + "/FanZone.txt", form) && form.toString("UTF-8").endsWith(tag)) {
                // The TreeSet sorts the names so the result does not depend on the server's
                // listing order: the 1_ and 3_ names come before "FanZone.txt" because digits sort
                // before capitals. Text up to the last slash is cut off, and a plain name, where
                // lastIndexOf gives -1, is kept whole.
                for (String file : new TreeSet<>(Arrays.asList(ftp.listNames(dir)))) found.add(file.substring(file.lastIndexOf('/') + 1));
                found.add(form.toString("UTF-8"));
            }
        }
        ftp.disconnect();
        return found;
    }

    @Test
    public void rulesOnceThenPickedMediaAndFootballScoresArriveAtTheFtpServer() throws Exception {
        Host.newDevice();
        // Taken before anything is sent, so runFtpService skips folders numbered below this test's
        // start.
        long start = System.currentTimeMillis();
        MediaStoreStandIn.install();
        String tag = UUID.randomUUID().toString().substring(0, 8);
        // Three images and a video are put in the media store; only a, c and v are picked later,
        // so the expected list also shows that the unticked b is not uploaded.
        for (String name : new String[] { "a", "b", "c" })
            MediaStoreStandIn.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name + "-" + tag + ".png", ("image " + name).getBytes());
        MediaStoreStandIn.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v-" + tag + ".mp4", "video".getBytes());
        ActivityController<MainActivityTabs> controller = openFanForm(null);
        MainActivityTabs main = controller.get();
        // On a new device the rules come up on the first visit and are accepted before the form is
        // used.
        Host.idleUntil(() -> rulesDialog() != null);
        rulesDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        pick(main, R.id.btnSelectPics, "a-" + tag, "c-" + tag);
        pick(main, R.id.btnVideos, "v-" + tag);
        type(main, R.id.etUserName, "Pat", R.id.etEmail, "pat@example.com", R.id.etTeamAname, "Tigers", R.id.etTeamBname, "Gators",
                R.id.etComment, "note " + tag);
        // radio0 is the sport the expected form reports as "Sport = Football".
        main.findViewById(R.id.radio0).performClick();
        // Fields 1 to 4 and field 10 are filled; in the expected football form, field 10 appears
        // as the fifth entry, 5:24 for team A and 5:17 for team B.
        type(main, R.id.etTeamA1, "7", R.id.etTeamA2, "3", R.id.etTeamA3, "0", R.id.etTeamA4, "14", R.id.etTeamA10, "24",
                R.id.etTeamB1, "0", R.id.etTeamB2, "7", R.id.etTeamB3, "7", R.id.etTeamB4, "3", R.id.etTeamB10, "17");
        main.findViewById(R.id.btnSend).performClick();
        assertEquals(List.of("Fan items sent... thank you", "1_a-" + tag + ".png", "1_v-" + tag + ".mp4", "3_c-" + tag + ".png",
                "FanZone.txt", "User Name = Pat\nUser Email = pat@example.com\nTeam A = Tigers\nTeam B = Gators\nSport = Football\n"
                + "Team A Score = 1:7,2:3,3:0,4:14,5:24\nTeam B Score = 1:0,2:7,3:7,4:3,5:17\ncomments: note " + tag),
                runFtpService(main, start, tag));

        // The send restarts the main screen; opened again, the form shows no rules and asks no name.
        Intent next = shadowOf(main).getNextStartedActivity();
        // The first activity is taken down before the captured restart intent is used, so only the
        // new activity shows the form.
        controller.pause().stop().destroy();
        // Clearing the recorded dialogs stops rulesDialog from returning the first visit's rules
        // dialog.
        ShadowAlertDialog.reset();
        MainActivityTabs again = openFanForm(next).get();
        // Two seconds of wall-clock idling give a rules dialog time to appear, so the null check
        // below is meaningful.
        long until = System.currentTimeMillis() + 2000;
        Host.idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(rulesDialog());
        // A hidden name section shows that the second visit does not ask for the name again.
        assertEquals(View.GONE, again.findViewById(R.id.lytFanZone_name).getVisibility());
    }

    @Test
    public void returningFansBaseballFormWithoutMediaIsSentUnderTheStoredName() throws Exception {
        Host.newDevice();
        long start = System.currentTimeMillis();
        String tag = UUID.randomUUID().toString().substring(0, 8);
        Context app = RuntimeEnvironment.getApplication();
        // Storing fanZomeSelection and the user's name and email before the start sets up a
        // returning fan, whose form opens with the name section hidden and no rules to accept.
        UserData.SaveBooleanValue(app, true, "fanZomeSelection");
        UserData.SaveStringValue(app, "Kim", "userName");
        UserData.SaveStringValue(app, "kim@example.com", "userEmail");
        MainActivityTabs main = openFanForm(null).get();
        assertEquals(View.GONE, main.findViewById(R.id.lytFanZone_name).getVisibility());

        // radio1 hides the third score field, while radio2 shows it and labels the scores
        // "Inning"; the expected form names radio2's sport as Baseball.
        main.findViewById(R.id.radio1).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.etTeamA3).getVisibility());
        main.findViewById(R.id.radio2).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.etTeamA3).getVisibility());
        assertEquals("Inning", ((TextView) main.findViewById(R.id.txtScoreType)).getText().toString());
        // Only fields 9 and 10 of team A and fields 1 and 10 of team B are filled, yet the
        // expected score lines list all ten innings, with blanks left empty, as in 9:2,10:5.
        type(main, R.id.etTeamAname, "Lions", R.id.etTeamBname, "Storm", R.id.etComment, "note " + tag, R.id.etTeamA9, "2",
                R.id.etTeamA10, "5", R.id.etTeamB1, "1", R.id.etTeamB10, "4");
        main.findViewById(R.id.btnSend).performClick();
        // With no media picked, the folder holds only FanZone.txt, and the name and email come
        // from the stored values.
        assertEquals(List.of("Fan items sent... thank you", "FanZone.txt", "User Name = Kim\nUser Email = kim@example.com\n"
                + "Team A = Lions\nTeam B = Storm\nSport = Baseball\nTeam A Score = 1:,2:,3:,4:,5:,6:,7:,8:,9:2,10:5\n"
                + "Team B Score = 1:1,2:,3:,4:,5:,6:,7:,8:,9:,10:4\ncomments: note " + tag), runFtpService(main, start, tag));
    }

    @Test
    public void pickedFileGoneBeforeTheUploadIsReportedAsNotSent() throws Exception {
        Host.newDevice();
        long start = System.currentTimeMillis();
        String tag = UUID.randomUUID().toString().substring(0, 8);
        // fanZomeSelection is set beforehand, so no rules dialog stands between the form and the
        // picker.
        UserData.SaveBooleanValue(RuntimeEnvironment.getApplication(), true, "fanZomeSelection");
        MediaStoreStandIn.install();
        MediaStoreStandIn.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "gone-" + tag + ".png", "image".getBytes());
        MainActivityTabs main = openFanForm(null).get();
        pick(main, R.id.btnSelectPics, "gone-" + tag);
        // The file is removed from the app's external files folder after the pick but before the
        // send; the expected result is the failure text alone, because no folder ends with the
        // tag.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gone-" + tag + ".png").delete();
        type(main, R.id.etUserName, "Pat", R.id.etEmail, "pat@example.com", R.id.etComment, "note " + tag);
        main.findViewById(R.id.radio1).performClick();
        main.findViewById(R.id.btnSend).performClick();
        assertEquals(List.of("Fan items could not be sent"), runFtpService(main, start, tag));
    }

    @Test
    public void sendWithNoSportChosenIsRefused() throws Exception {
        Host.newDevice();
        UserData.SaveBooleanValue(RuntimeEnvironment.getApplication(), true, "fanZomeSelection");
        MainActivityTabs main = openFanForm(null).get();
        type(main, R.id.etUserName, "Pat", R.id.etEmail, "pat@example.com", R.id.etTeamA1, "7");
        // Earlier started services are cleared, so the null check below sees only what the send
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        main.findViewById(R.id.btnSend).performClick();
        // Refusing a send without a sport shows a toast, starts no service and leaves the activity
        // open.
        assertEquals("Please select a sports", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(main.isFinishing());
    }
}
