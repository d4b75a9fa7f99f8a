/*
 * Drives two main screens at once to check three things. Each image banner loads, rotates on its
 * own timer and opens its own link in NewsPopUp. A link tapped in the web banner is handed to
 * NewsPopUp instead of loading in place.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.activities.NewsPopUp;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's image banner and web banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Clicks the banner and returns the "URL" extra of the NewsPopUp intent that main started.
     */
    private static String tapped(MainActivityTabs main, ImageView banner) {
        banner.performClick();
        return Host.started(main, NewsPopUp.class).getStringExtra("URL");
    }

    @Test
    public void imageBannerShowsRotatesAndOpensItsOwnLinkAlsoOverAnotherMainScreen() {
        // A push tap opens the main screen again over the one already running: each keeps its banner.
        MainActivityTabs under = Host.mainScreen(null);
        MainActivityTabs main = Host.mainScreen(null);
        ImageView banner = main.findViewById(R.id.imageViewBanner), underBanner = under.findViewById(R.id.imageViewBanner);
        Host.idleUntil(() -> banner.getDrawable() instanceof BitmapDrawable && underBanner.getDrawable() instanceof BitmapDrawable);
        // Taken only once both bitmaps are in, so the elapsed time checked below counts from when
        // the first images were present.
        long shownAt = System.currentTimeMillis();
        String link = tapped(main, banner);
        assertTrue(link, link.matches("http://sportsfeed\\.example/pages/banner-\\d\\.html"));

        Drawable underShown = underBanner.getDrawable(), shown = banner.getDrawable();
        Host.idleUntil(() -> underBanner.getDrawable() != underShown);
        // The screen beneath has rotated, yet main's banner still opens the same link, so the two
        // screens do not share a current banner.
        assertEquals(link, tapped(main, banner));
        Host.idleUntil(() -> banner.getDrawable() != shown);
        // The 8000 ms floor sits below the rotation period to leave slack, because shownAt is read
        // after the images arrived.
        assertTrue(System.currentTimeMillis() - shownAt >= 8000);  // rotate_every is 10 s
        assertEquals(10, Constants.banner_rotation);
    }

    @Test
    public void webBannerLinkOpensInNewsPopUp() {
        MainActivityTabs main = Host.mainScreen(null);
        WebView web = main.findViewById(R.id.bannerWebView);
        String link = Host.link(shadowOf(web).getLastLoadedUrl(), "banner");
        // A true return means the web view does not load the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, Host.started(main, NewsPopUp.class).getStringExtra("URL"));
    }
}
