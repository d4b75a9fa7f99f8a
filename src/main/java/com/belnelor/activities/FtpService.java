/*
 * Runs an upload of fan-zone items on the IntentService's worker thread, one intent at a time. It
 * resolves the user's name and e-mail, either from the extras or from values stored earlier, and
 * builds a text form from the game extras. Over FTP it creates a new folder, stores the picked
 * images and videos in it, and adds the form as FanZone.txt. Finally it posts a notification under
 * the intent's "notificationId" saying whether all of these uploads succeeded.
 */
package com.belnelor.activities;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.belnelor.Preferences.Constants;
import com.belnelor.bo.QueueItem;
import com.belnelor.dao.UserData;
import com.belnelor.katv.sports.R;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Uploads the fan-zone package that FanZone hands over (picked images and videos, and the form as
 * FanZone.txt) by FTP into a new folder, on the service's worker thread, then updates notification
 * "notificationId". IntentService stops itself when the work is done.
 */
public class FtpService extends IntentService {

    /**
     * These are the keys under which the last non-empty name and e-mail are stored in UserData.
     */
    private static final String USER_EMAIL = "userEmail";
    private static final String USER_NAME = "userName";

    public FtpService() {
        super("FtpService");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(Intent intent) {
        // FanZone hides the name row once both values are stored, and then sends them empty.
        String name = intent.getStringExtra("name");
        // The extra must be present. An empty value falls back to the stored name, and a non-empty
        // value replaces the stored one.
        if (name.equals(""))
            name = UserData.getStringValue(this, USER_NAME);
        else
            UserData.SaveStringValue(this, name, USER_NAME);
        String email = intent.getStringExtra("email");
        if (email.equals(""))
            email = UserData.getStringValue(this, USER_EMAIL);
        else
            UserData.SaveStringValue(this, email, USER_EMAIL);

        String form = "User Name = " + name + "\n"
                + "User Email = " + email + "\n"
                + "Team A = " + intent.getStringExtra("home_team") + "\n"
                + "Team B = " + intent.getStringExtra("away_team") + "\n"
                + "Sport = " + intent.getStringExtra("sport") + "\n"
                + "Team A Score = " + intent.getStringExtra("home_score") + "\n"
                + "Team B Score = " + intent.getStringExtra("away_score") + "\n"
                + "comments: " + intent.getStringExtra("comments");

        // This stays false if connecting, logging in or any upload throws an IOException.
        boolean done = false;
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(Constants.FTP_HOST, Constants.FTP_PORT);
            ftp.login(Constants.FTP_USER, Constants.FTP_PASSWORD);
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // The current time in milliseconds gives each upload its own folder, so uploads do not
            // overwrite each other's files.
            String folder = "fanzone_" + System.currentTimeMillis();
            ftp.makeDirectory(folder);
            ftp.changeWorkingDirectory(folder);
            // The non-short-circuit & runs all three uploads even after one fails, while done is
            // true only if every one of them succeeds.
            done = upload(ftp, (ArrayList<QueueItem>) intent.getSerializableExtra("imagesList"))
                    & upload(ftp, (ArrayList<QueueItem>) intent.getSerializableExtra("videoList"))
                    & ftp.storeFile("FanZone.txt", new ByteArrayInputStream(form.getBytes("UTF-8")));
            ftp.logout();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs after both success and failure; an error while disconnecting is ignored.
                ftp.disconnect();
            } catch (IOException e) {
            }
        }

        Notification note = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(done ? "Fan items sent... thank you" : "Fan items could not be sent")
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(intent.getIntExtra("notificationId", 0), note);
    }

    /**
     * Stores each item's file as "<media id>_<file name>" and marks it uploaded. The list is
     * null when FanZone had nothing of that kind.
     */
    private boolean upload(FTPClient ftp, ArrayList<QueueItem> items) throws IOException {
        // A null or empty list counts as success.
        boolean done = true;
        if (items != null) {
            for (QueueItem item : items) {
                // If a file is missing, the exception ends the whole upload, and onHandleIntent
                // then reports failure.
                FileInputStream in = new FileInputStream(item.getPath());
                // The remote name is the media id, an underscore and the file's name; for example,
                // media id 57 with path /sdcard/a.jpg becomes "57_a.jpg".
                if (ftp.storeFile(item.getMedia_id() + "_" + new File(item.getPath()).getName(), in))
                    item.setUploaded(1);
                else
                    done = false;
                in.close();
            }
        }
        return done;
    }
}
