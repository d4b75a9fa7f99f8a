/*
 * Opens the south-football league's Extras popup and follows each of its three entries. The photo
 * grid leads into FullImagePager, where a pinch and a drag are played as raw touch events on the
 * zoomable image. The video list leads into VideoPlayer and then full screen, and a plain web link
 * leads into NewsPopUp. Two more tests cover a full image that fails to load, and an Extras button
 * that is hidden for a league without extras and asks for a league when none is chosen.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.activities.NewsPopUp;
import com.belnelor.activities.VideoActivity;
import com.belnelor.bl.TouchImageView;
import com.belnelor.bo.GalleryInfo;
import com.belnelor.fragments.FullImagePager;
import com.belnelor.fragments.VideoPlayer;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Extras popup → photo gallery → full image pager; → video list → player; → a web page. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /** Taps the footer's Extras button of the league with extras and taps the extra at index. */
    static MainActivityTabs openExtra(int index) {
        MainActivityTabs main = Host.mainScreen("south-football");
        main.findViewById(R.id.btnExtra).performClick();
        Dialog popup = Host.shownDialog(R.id.listViewDivisions);
        ListView list = popup.findViewById(R.id.listViewDivisions);
        // Waits for the popup's three rows before reading their labels and tapping the one at
        // index.
        Host.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Photo Gallery|Video Highlights|Ticket Office", String.join("|", Host.visibleTexts(list)));
        Host.tap(list, index);
        // Tapping an entry closes the popup.
        assertFalse(popup.isShowing());
        return main;
    }

    static boolean shows(ImageView image, int width) {
        // The width tells the image sizes apart: the checks below expect 100 for a grid thumbnail
        // and 320 for a full image.
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width;
    }

    @Test
    public void photoGalleryOpensFullImagePagerAtTheTappedPhoto() {
        MainActivityTabs main = openExtra(0);
        GridView grid = Host.filled(main, R.id.gridview);
        Host.idleUntil(() -> grid.getChildCount() == 3 && shows((ImageView) grid.getChildAt(2), 100));
        Host.tap(grid, 1);
        Host.idleUntil(() -> Host.top(main) instanceof FullImagePager);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // Each pager page's image is found by its position used as a tag.
        TouchImageView image = pager.findViewWithTag(1);
        Host.idleUntil(() -> shows(image, 320));

        // A pinch zooms the photo in, and a drag then pans it.
        float fitted = values(image)[Matrix.MSCALE_X];
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 60));
        // The second finger goes down as pointer index 1, shifted into the action's pointer-index
        // bits.
        image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260));
        image.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_MOVE, 30, 290));
        // The fingers spread from 200 to 260 to 300 pixels apart, 1.5 times the start, so the
        // scale must rise by more than 10%.
        image.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, 10, 310));
        image.dispatchTouchEvent(touch(t + 30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310));
        // Each finger is lifted in turn, which ends the gesture.
        image.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_UP, 10));
        float[] zoomed = values(image);
        assertTrue(zoomed[Matrix.MSCALE_X] > fitted * 1.1f);
        image.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_DOWN, 150));
        image.dispatchTouchEvent(touch(t + 60, MotionEvent.ACTION_MOVE, 110));
        // A one-finger drag from x 150 to x 110 moves the photo 40 pixels left without changing
        // its scale.
        assertEquals(zoomed[Matrix.MTRANS_X] - 40, values(image)[Matrix.MTRANS_X], 0.5f);
        assertEquals(zoomed[Matrix.MSCALE_X], values(image)[Matrix.MSCALE_X], 0.001f);
    }

    static float[] values(ImageView image) {
        float[] v = new float[9];
        image.getImageMatrix().getValues(v);
        return v;
    }

    /** A touch event with one pointer per x, all at y 200. */
    static MotionEvent touch(long time, int action, int... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // Down time and event time match; the remaining arguments give zero meta and button state,
        // precision 1, and zero device id, edge flags, source and flags.
        return MotionEvent.obtain(time, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void videoListOpensThePlayerOnTheTappedVideo() throws Exception {
        MainActivityTabs main = openExtra(1);
        ListView videos = Host.filled(main, R.id.listViewVideos);
        Host.idleUntil(() -> videos.getChildCount() == 3);
        assertTrue(Host.visibleTexts(videos).contains("Coach interview"));
        Host.tap(videos, 2);
        Host.idleUntil(() -> Host.top(main) instanceof VideoPlayer);
        ShadowVideoView player = shadowOf((VideoView) main.findViewById(R.id.videoView));
        // The tapped third row plays the video at this URL, and playback has been started.
        assertEquals("http://sportsapi.example/media/video/2-3.3gp", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The URL is opened to check that it serves a 3GPP video content type.
        assertEquals("video/3gpp", new URL(player.getVideoURIString()).openConnection().getContentType());

        // Full screen: VideoActivity plays the same video without the bars.
        main.findViewById(R.id.btnFullScreen).performClick();
        // Builds VideoActivity from the intent the full-screen button started.
        VideoActivity full = Robolectric.buildActivity(VideoActivity.class, Host.started(main, VideoActivity.class)).setup().get();
        assertEquals("http://sportsapi.example/media/video/2-3.3gp",
                shadowOf((VideoView) full.findViewById(R.id.videoView)).getVideoURIString());
        // Full screen hides both the top bar and the full-screen button.
        assertEquals(View.GONE, full.findViewById(R.id.topNavigation).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.btnFullScreen).getVisibility());
    }

    @Test
    public void extraWithAnotherUrlOpensNewsPopUp() {
        MainActivityTabs main = openExtra(2);
        Intent next = Host.started(main, NewsPopUp.class);
        assertEquals("http://sportsfeed.example/pages/tickets.html", next.getStringExtra("URL"));
    }

    @Test
    public void aFullImageThatFailsToLoadSaysWhyAndStopsItsSpinner() {
        MainActivityTabs main = Host.mainScreen("south-football");
        GalleryInfo missing = new GalleryInfo();
        missing.setImageFullURL("http://sportsapi.example/media/gallery/missing.jpg");
        // Replaces the static gallery list with one image that does not load; the pager reads from
        // this list.
        Constants.GalleryList = new ArrayList<>(List.of(missing));
        Fragment pager = new FullImagePager();
        Bundle position = new Bundle();
        position.putInt("position", 0);
        pager.setArguments(position);
        // The pager is added by hand at position 0, outside the Extras flow.
        main.getSupportFragmentManager().beginTransaction().add(R.id.mainFrame, pager).commit();
        // The failure appears as a toast, and the loading spinner is hidden.
        Host.idleUntil(() -> "Input/Output error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void extrasNeedALeagueWithExtras() {
        MainActivityTabs plains = Host.mainScreen("plains-football");
        // A league without extras hides the button altogether.
        assertEquals(View.GONE, plains.findViewById(R.id.btnExtra).getVisibility());

        MainActivityTabs none = Host.mainScreen(null);
        none.findViewById(R.id.btnExtra).performClick();
        // Without a league, the button stays visible and asks the user to choose one.
        assertEquals("Please select sports and league", Host.message());
    }
}
