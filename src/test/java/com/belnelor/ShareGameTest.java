/*
 * Drives the Facebook and Twitter buttons on the row of a played Tigers–Gators game in the Tigers'
 * schedule. Each activity the buttons start is built by hand from the recorded intent, and the
 * tests check the toast and the post text the server holds. The Twitter test also walks the
 * sign-in: a callback with a forged verifier must post nothing, and the real callback must post
 * exactly once.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.FacebookActivity;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.activities.NewsPopUp;
import com.belnelor.bo.EventInfo;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.katv.sports.R;
import com.belnelor.twitter.TwitterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A played game's row buttons share it on Facebook and on Twitter. */
@RunWith(RobolectricTestRunner.class)
public class ShareGameTest {

    /**
     * Set by playedGameRow and read afterwards to pick up the activity the button started.
     */
    MainActivityTabs main;

    /** The row of the Tigers–Gators game (28–14) in the Tigers' schedule, reached by tapping the team. */
    private View playedGameRow() {
        main = Games.start();
        ScheduleList schedule = Games.openSchedule(main, "Tigers");
        // EVENTLIST is read after the schedule opens; the regex accepts the game with either team
        // as team A.
        for (EventInfo game : Constants.EVENTLIST) {
            if (game.getPlayed() && (game.getNameTeamA() + game.getNameTeamB()).matches("TigersGators|GatorsTigers")) {
                return Games.gameRow(schedule, game.getEventId());
            }
        }
        throw new AssertionError("no Tigers–Gators row");
    }

    private static boolean hasGameText(String post) {
        // Each team's score is written as name, tab, points, and the post must end with the quoted
        // credit line.
        return post.contains("Tigers\t28") && post.contains("Gators\t14")
                && post.endsWith("\"Provided by www.gameday-scores.example mobile app\"");
    }

    @Test
    public void facebookPostArrivesWithTheGameText() {
        playedGameRow().findViewById(R.id.btnFB).performClick();
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Host.idleUntil(facebook::isFinishing);
        assertEquals("Posted on Facebook", ShadowToast.getTextOfLatestToast());
        assertTrue(hasGameText(Host.stateLine("facebook")));
    }

    private static long tweetsOfTheGame() {
        // Counted before and after, so tweets already on the server do not make the check pass.
        return Host.serverState().lines().filter(l -> l.startsWith("twitter ") && hasGameText(l)).count();
    }

    @Test
    public void twitterSignInThenTweetArrivesWithTheGameText() {
        playedGameRow().findViewById(R.id.btnTwitter).performClick();
        com.belnelor.twitter.MainActivity start = Robolectric.buildActivity(com.belnelor.twitter.MainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Host.idleUntil(start::isFinishing);
        NewsPopUp popUp = Robolectric.buildActivity(NewsPopUp.class, shadowOf(start).getNextStartedActivity()).setup().get();
        WebView web = popUp.findViewById(R.id.webView);

        // The browser's part: fetch the sign-in page and follow its "allow" link.
        String callback = Host.link(shadowOf(web).getLastLoadedUrl(), "allow").replace("&amp;", "&");
        long before = tweetsOfTheGame();

        // A callback with a forged verifier is refused: nothing is tweeted.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback.replaceAll("oauth_verifier=[^&]+", "oauth_verifier=forged"));
        TwitterActivity refused = Robolectric.buildActivity(TwitterActivity.class, shadowOf(popUp).getNextStartedActivity()).setup().get();
        Host.idleUntil(refused::isFinishing);
        assertEquals("Could not post on Twitter", ShadowToast.getTextOfLatestToast());
        assertEquals(before, tweetsOfTheGame());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        Intent tweet = shadowOf(popUp).getNextStartedActivity();
        // The real callback hands TwitterActivity its oauth URI in the URI extra.
        assertTrue(tweet.getStringExtra("URI").startsWith("oauth://com.hintdesk.Twitter_oAuth?oauth_token="));
        TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class, tweet).setup().get();
        Host.idleUntil(twitter::isFinishing);
        assertEquals("Posted on Twitter", ShadowToast.getTextOfLatestToast());
        // Exactly one new tweet with the game text reaches the server.
        assertEquals(before + 1, tweetsOfTheGame());
    }
}
