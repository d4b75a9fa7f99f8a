/*
 * Opens NewsPopUp on a ticket page and drives its WebViewClient by hand, since Robolectric's
 * WebView loads no pages. open builds the activity from a URL extra and takes the client from the
 * WebView's shadow. It checks that the URL was loaded and pushes it into the shadow history, so
 * that back has a page to return to. The tests then call the client's callbacks and send back
 * presses, and check the wait dialog, the started activities and whether the popup finishes. The
 * links come from the served ticket page through Host.link.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelor.activities.NewsPopUp;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** NewsPopUp loads its URL, walks back through the page history, hands videos to a player. */
@RunWith(RobolectricTestRunner.class)
public class NewsPopUpTest {
    static final String TICKETS = "http://sportsfeed.example/pages/tickets.html";

    NewsPopUp popUp;
    WebView web;
    WebViewClient client;

    /** Opens NewsPopUp on the ticket page; Robolectric's WebView loads nothing, so the test plays it. */
    void open() {
        Host.newDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPopUp.class).putExtra("URL", TICKETS);
        popUp = Robolectric.buildActivity(NewsPopUp.class, intent).setup().get();
        web = popUp.findViewById(R.id.webView);
        client = shadowOf(web).getWebViewClient();
        assertEquals(TICKETS, shadowOf(web).getLastLoadedUrl());
        // Without this entry the history would be empty, and the first back press would close the
        // popup at once.
        shadowOf(web).pushEntryToHistory(TICKETS);
    }

    void pressBack() {
        // Sends a full back press, down and then up, through the activity's key handling.
        popUp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popUp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheUrlAndBackWalksItsHistoryBeforeClosing() {
        open();
        // onPageStarted shows a wait dialog, and onPageFinished must dismiss that same dialog.
        client.onPageStarted(web, TICKETS, null);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        client.onPageFinished(web, TICKETS);
        assertFalse(wait.isShowing());

        String seating = Host.link(TICKETS, "seating");
        // A false return leaves the page link to the WebView; pushing the entry plays the load
        // that would follow.
        assertFalse(client.shouldOverrideUrlLoading(web, seating));
        shadowOf(web).pushEntryToHistory(seating);

        // With two entries, the first press goes back to the ticket page and the second, with one
        // entry left, closes the popup.
        pressBack();
        assertEquals(TICKETS, web.getUrl());
        assertFalse(popUp.isFinishing());
        pressBack();
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void videoLinksGoToAPlayerAndThePageStays() {
        open();
        for (String video : new String[] {Host.link(TICKETS, "mp4"), Host.link(TICKETS, "3gp")}) {
            // Both the mp4 and the 3gp link are claimed by the client, which hands each one to
            // ACTION_VIEW with the video's URI.
            assertTrue(client.shouldOverrideUrlLoading(web, video));
            Intent player = shadowOf(popUp).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, player.getAction());
            assertEquals(Uri.parse(video), player.getData());
        }
        assertEquals(TICKETS, web.getUrl());
        assertFalse(popUp.isFinishing());
        // A page link is left to the WebView: nothing else starts.
        assertFalse(client.shouldOverrideUrlLoading(web, Host.link(TICKETS, "seating")));
        assertNull(shadowOf(popUp).getNextStartedActivity());
    }

    @Test
    public void certificateErrorCancelsTheLoad() {
        open();
        boolean[] cancelled = {false};
        // Only cancel is overridden, so the handler records the cancel; the error passed is null.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
