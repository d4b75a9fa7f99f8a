/*
 * Checks the Fan Zone photo grid of a league chosen through Host.mainScreen. openFanPhotos taps
 * the Fan Zone button and returns the filled grid, and captions reads every adapter item as a
 * UserPhotos. One test taps a photo and checks that the pager opens on it; the other uploads a
 * picked photo and finds it in the reloaded grid by its size and colour.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bo.UserPhotos;
import com.belnelor.fragments.UserFullImagePager;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** The fans' photos of the chosen league (Fan Zone tab), the pager, and an upload. */
@RunWith(RobolectricTestRunner.class)
public class FanPhotosTest {

    static GridView openFanPhotos(MainActivityTabs main) {
        main.findViewById(R.id.btnFanZone).performClick();
        return Host.filled(main, R.id.gridview);
    }

    static List<String> captions(ListAdapter adapter) {
        List<String> captions = new ArrayList<>();
        // Each adapter item is cast to UserPhotos, so the grid's adapter must hold only those.
        for (int i = 0; i < adapter.getCount(); i++) captions.add(((UserPhotos) adapter.getItem(i)).getImageCaption());
        return captions;
    }

    @Test
    public void gridShowsTheLeaguesPhotosAndTapOpensPagerAtThatPhoto() {
        MainActivityTabs main = Host.mainScreen("south-football");
        GridView grid = openFanPhotos(main);
        List<String> captions = captions(grid.getAdapter());
        // Only the first two captions are checked, and in order; "Courtside" must be absent from
        // this league's grid.
        assertEquals(List.of("Tailgate", "Student section"), captions.subList(0, 2));
        assertFalse(captions.contains("Courtside"));
        // Position 1 is tapped next, so at least two cells must be laid out first.
        Host.idleUntil(() -> grid.getChildCount() >= 2);

        Host.tap(grid, 1);
        Host.idleUntil(() -> Host.top(main) instanceof UserFullImagePager);
        ViewPager pager = Host.top(main).getView().findViewById(R.id.pager);
        // The pager needs both children and a width before its scroll offset can pick out the page
        // on screen.
        Host.idleUntil(() -> pager.getChildCount() > 0 && pager.getWidth() > 0);
        assertEquals(1, pager.getCurrentItem());
        View shown = null;
        // The pager keeps neighbouring pages as children too, so the page on screen is the child
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        assertEquals("Student section", Host.text(shown, R.id.txtCaption));
    }

    /** The host's media store holds a photo of a colour of its own; it is uploaded and shown. */
    @Test
    public void photoPickedFromStorageIsUploadedAndThenShownInTheGrid() throws Exception {
        MediaStoreStandIn.install();
        // nextInt(0x1000000) gives any 24-bit RGB value from 0 to 0xFFFFFF, so the photo carries a
        // colour of this run.
        int color = new Random().nextInt(0x1000000);
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        // Every pixel of the 60 by 40 image gets the colour, so a single sampled pixel identifies
        // the photo later.
        for (int x = 0; x < 60; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri picked = MediaStoreStandIn.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "fan.png", png.toByteArray());
        MainActivityTabs main = Host.mainScreen("state-hoops");
        GridView grid = openFanPhotos(main);
        ListAdapter before = grid.getAdapter();

        // Upload, "From SD Card", and the host's picker hands back the media store row.
        main.findViewById(R.id.btnUpload).performClick();
        // The second row of the upload dialog's list is clicked, and the picker it starts must use
        // ACTION_GET_CONTENT.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked media store row's URI comes back as the result data with RESULT_OK.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Waiting for a different adapter object, rather than a changed count, detects the grid's
        // reload after the upload.
        Host.idleUntil(() -> grid.getAdapter() != before);
        boolean mine = false;
        // Items are read from the last one backwards, and the loop stops at the first match; each
        // full image URL is fetched and decoded.
        for (int i = grid.getAdapter().getCount() - 1; i >= 0 && !mine; i--) {
            BufferedImage shown = ImageIO.read(new URL(((UserPhotos) grid.getAdapter().getItem(i)).getImageFullURL()));
            // A match needs width 60 and the centre pixel at (30, 20) equal to the colour once its
            // alpha byte is masked off with 0xFFFFFF; a null from ImageIO.read counts as no match.
            mine = shown != null && shown.getWidth() == 60 && (shown.getRGB(30, 20) & 0xFFFFFF) == color;
        }
        assertTrue("my photo is in the grid", mine);
        // Every cursor that the media store handed out must be closed by the time the photo
        // appears.
        for (Cursor cursor : MediaStoreStandIn.cursors) assertTrue("media store cursor closed", cursor.isClosed());
    }
}
