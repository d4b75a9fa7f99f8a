/*
 * Drives the News tab of MainActivityTabs under Robolectric, each test starting its own main
 * screen through Host for a league key. Tapping a row opens the article detail, where the test
 * checks the title, the text and a loaded bitmap. The share button starts a chooser whose wrapped
 * ACTION_SEND carries the title, the list date and an image file. Previous and next walk the
 * three-article list and raise an alert at either end. A league whose news is a URL starts
 * NewsPopUp instead, which is built from the captured intent to read what its WebView loaded.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.activities.NewsPopUp;
import com.belnelor.fragments.News;
import com.belnelor.fragments.NewsDetail;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** News tab → news detail with its image and share; a league with a news URL opens NewsPopUp. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Both list tests call this before tapping a row: it clicks the News tab and returns the main
     * list view as Host.filled gives it back.
     */
    static ListView newsList(MainActivityTabs main) {
        main.findViewById(R.id.btnNews).performClick();
        return Host.filled(main, R.id.listViewMain);
    }

    /**
     * Casts and reads without a null check, so a missing view throws; callers that may run before
     * the detail exists check for null first, as the wait in the second test does.
     */
    static String text(MainActivityTabs main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListOpensDetailWithImageAndShares() {
        MainActivityTabs main = Host.mainScreen("south-football");
        ListView list = newsList(main);
        // The south-football league has three articles; index 1, the second row, is the one opened
        // below.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(Host.visibleTexts(list).contains("Tigers rally past Bears"));

        // The row's date is kept so the shared text can be checked for the same date on its second
        // line.
        String date = Host.text(list.getChildAt(1), R.id.txtDate);
        assertFalse(date.isEmpty());
        Host.tap(list, 1);
        // The image arrives asynchronously, so the test idles until the detail view exists and
        // holds a BitmapDrawable before reading anything from it.
        Host.idleUntil(() -> main.findViewById(R.id.imageViewDetail) != null
                && ((ImageView) main.findViewById(R.id.imageViewDetail)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Gators name new coordinator", text(main, R.id.txtNewsTitle));
        assertTrue(text(main, R.id.txtNewsDetail).contains("defensive coordinator"));
        // The decoded bitmap of this article's image is 320 pixels wide.
        assertEquals(320, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageViewDetail)).getDrawable()).getBitmap().getWidth());

        main.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent it wraps travels in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        // Title, newline, the same date as the list row, newline; the message argument prints the
        // whole body if the check fails.
        assertTrue(body, body.startsWith("Gators name new coordinator\n" + date + "\n"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must name a file that is not empty, which shows the image was written out
        // for sharing.
        assertTrue(new File(image.getPath()).length() > 0);

        // The News tab over the detail goes back to the same list.
        main.findViewById(R.id.btnNews).performClick();
        // With News back on top, the detail's title view is gone from the hierarchy, so
        // findViewById returns null.
        Host.idleUntil(() -> Host.top(main) instanceof News);
        assertEquals(null, main.findViewById(R.id.txtNewsTitle));
    }

    @Test
    public void previousAndNextStopAtTheEndsOfTheList() {
        MainActivityTabs main = Host.mainScreen("south-football");
        ListView list = newsList(main);
        Host.tap(list, 0);
        Host.idleUntil(() -> main.findViewById(R.id.txtNewsTitle) != null
                && text(main, R.id.txtNewsTitle).equals("Tigers rally past Bears"));

        main.findViewById(R.id.btnPreviousArticle).performClick();
        // At index 0 there is no earlier article, so the alert appears and the title stays put.
        assertNoMoreArticles();
        main.findViewById(R.id.btnNextArticle).performClick();
        Host.idleUntil(() -> text(main, R.id.txtNewsTitle).equals("Gators name new coordinator"));
        main.findViewById(R.id.btnNextArticle).performClick();
        Host.idleUntil(() -> text(main, R.id.txtNewsTitle).equals("Title game picture takes shape"));
        main.findViewById(R.id.btnNextArticle).performClick();
        // Past the third and last article, next raises the same alert.
        assertNoMoreArticles();
        // The index stayed on the last article: one step back is the second one.
        main.findViewById(R.id.btnPreviousArticle).performClick();
        Host.idleUntil(() -> text(main, R.id.txtNewsTitle).equals("Gators name new coordinator"));
    }

    static void assertNoMoreArticles() {
        assertEquals("No more articles.", Host.message()); // "" unless the alert shows
        // Closing the latest alert before the next button press keeps it from staying over the
        // detail.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @Test
    public void leagueWithNewsUrlOpensNewsPopUp() {
        String url = "http://sportsfeed.example/pages/plains-news.html";
        MainActivityTabs main = Host.mainScreen("plains-football");
        main.findViewById(R.id.btnNews).performClick();
        // For this league the News tab starts NewsPopUp and shows no detail, so only the started
        // intent is left to inspect.
        Intent next = Host.started(main, NewsPopUp.class);
        assertFalse(Host.top(main) instanceof NewsDetail);
        // Robolectric only records activity starts, so the pop-up is built and set up by hand from
        // the captured intent.
        NewsPopUp popUp = Robolectric.buildActivity(NewsPopUp.class, next).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) popUp.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
