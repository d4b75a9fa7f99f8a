/*
 * Shows the media store's images as a multiple-choice list and, when Select is pressed, returns
 * the media store ids of the ticked rows to the caller. onCreate queries mediaUri for _ID and
 * DISPLAY_NAME, sorted by _ID, and the list shows only the names. The cursor stays open while the
 * list uses it and is closed in onDestroy. A subclass can point the screen at other media by
 * assigning mediaUri and pickedResult before calling super.onCreate, as VideoList does.
 */
package com.belnelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.belnelor.katv.sports.R;

/**
 * Lists the media store's images with a check box each. Select returns result 2 with "Ids", the
 * comma-joined _IDs of the ticked ones (nothing ticked returns no result).
 */
public class AndroidCustomGalleryActivity extends Activity implements OnClickListener {

    /**
     * Read by onCreate and onClick, so a subclass must set these two before super.onCreate runs.
     */
    Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    int pickedResult = 2;
    ListView lstMedia;
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_custom_gallery_activity);
        String[] columns = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME };
        // The _ID column is needed because the cursor adapter takes each row's id from it, which
        // lets getCheckedItemIds return media store ids.
        cursor = getContentResolver().query(mediaUri, columns, null, null, MediaStore.MediaColumns._ID);
        lstMedia = (ListView) findViewById(R.id.lstMedia);
        lstMedia.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lstMedia.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_multiple_choice, cursor,
                new String[] { MediaStore.MediaColumns.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0));
        findViewById(R.id.btnSelect).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids come from the cursor's _ID column, so they are joined as they are: ticking ids
        // 12 and 40 gives "12,40".
        long[] ids = lstMedia.getCheckedItemIds();
        if (ids.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (long id : ids) {
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(id);
            }
            Intent data = new Intent();
            data.putExtra("Ids", builder.toString());
            setResult(pickedResult, data);
        }
        // With nothing ticked, setResult is never called, so the caller gets RESULT_CANCELED with
        // no data.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The adapter reads the cursor until then, so it is closed only as the activity goes away.
        cursor.close();
        super.onDestroy();
    }
}
