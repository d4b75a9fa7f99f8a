package com.belnelor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's media store (authority "media"): the images and video tables as rows of
 * an in-memory database, each row naming a real file (_data) on disk.
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;
    /** Every cursor that a query gave out, so a test can see that the app closed them. */
    static final List<Cursor> cursors = new ArrayList<>();

    /** Installs an empty media store for this test. */
    static void install() {
        cursors.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Writes the file and inserts its row through the content resolver; returns the row's uri. */
    static Uri add(Uri table, String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String t : new String[] { "images", "video" })
            db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT)");
        return true;
    }

    /** content://media/external/{images|video}/media[/id] */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String where = uri.getPathSegments().size() > 3 ? "_id = " + ContentUris.parseId(uri) : selection;
        Cursor cursor = db.query(uri.getPathSegments().get(1), projection, where, args, null, null, sort);
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
