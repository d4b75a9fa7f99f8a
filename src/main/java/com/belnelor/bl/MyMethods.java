/*
 * Static utilities for external-storage folders, connectivity checks, turning image Uris into file
 * paths, and decoding bitmaps. The methods share no state and can be called in any order; the
 * folder helpers need external storage to be mounted.
 */
package com.belnelor.bl;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belnelor.katv.sports.R;

import java.io.File;

public class MyMethods {

	// create KATV folder
	public static boolean CreateFolder() {
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (isSDPresent) {
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			File folder = new File(Environment.getExternalStorageDirectory() + "/KATV");
			boolean success = false;
			if (folder.isDirectory()) {
				String filePath = extStorageDirectory + "/KATV";
			} else {
				String newFolder = "/KATV";
				File myNewFolder = new File(extStorageDirectory + newFolder);
				success = myNewFolder.mkdir();

				String filePath = extStorageDirectory + "/KATV";
			}
		}
		return isSDPresent;
	}// CreateFolder closing bracket

	/**
	 * Tries Wi-Fi, then mobile, then the active network, and returns true at the first one
	 * reporting connected; returns false if none does.
	 */
	public static boolean hasConnection(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the path of a folder named after the app_name string, creating it if needed, or null
	 * when storage is not mounted. The path is returned whether or not mkdir succeeded.
	 */
	public static String CreateAppFolder(Context context) {
		String filePath = null;
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (isSDPresent) {
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			File folder = new File(Environment.getExternalStorageDirectory() + "/"
					+ context.getString(R.string.app_name));
			if (folder.isDirectory()) {
				filePath = extStorageDirectory + "/" + context.getString(R.string.app_name);

			} else {
				String newFolder = "/" + context.getString(R.string.app_name);
				File myNewFolder = new File(extStorageDirectory + newFolder);
				boolean success = myNewFolder.mkdir();

				filePath = extStorageDirectory + "/" + context.getString(R.string.app_name);
			}
		}
		return filePath;
	}

	/**
	 * Looks up the MediaStore DATA column for the Uri. With no cursor it falls back to the Uri's
	 * own path, and a cursor with no rows gives null.
	 */
	public static String getPath(Uri uri, Context context) {
		String path = null;
		// uri may be null
		if (uri != null) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst())
					path = cursor.getString(column_index);
				cursor.close();
			} else
				path = uri.getPath();
		}
		return path;
	}

	public static Bitmap getBitmapFromPath(String file) {
		return BitmapFactory.decodeFile(file);
	}

	/**
	 * Works in two passes: the first reads only the bounds, then scale doubles while both halved
	 * dimensions stay at least 70. For a 1000x800 image, scale goes 2, 4, 8 and stops because
	 * 1000/8/2 is 62, giving about 125x100. Any Throwable, out-of-memory included, gives null.
	 */
	public static Bitmap decodeFile(String filePath) {
		Bitmap b = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);

			int scale = 1;
			while (o.outWidth / scale / 2 >= 70 && o.outHeight / scale / 2 >= 70) {
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeFile(filePath, o2);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return b;

	}
}
