/*
 * Shows a grid of the user's uploaded photos and lets the user add one from the camera or from
 * storage. onCreate starts LoadUserUploadedPhotos, and isGalleryImagesLoaded binds the grid once
 * that task reports success. The upload button opens a picker dialog that launches the camera or a
 * content chooser. onActivityResult decodes the chosen image, posts an upload notification and
 * starts UploadFanZoneImage. A successful upload runs the photo load again, so the grid refreshes.
 * mImageCaptureUri carries the camera's target file from the dialog to the result.
 */
package com.belnelor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.belnelor.adapters.UserPhotoAdapter;
import com.belnelor.bl.MyMethods;
import com.belnelor.bo.onLoadGalleryImages;
import com.belnelor.dao.LoadUserUploadedPhotos;
import com.belnelor.dao.UploadFanZoneImage;
import com.belnelor.dao.onUploadFanZoneImage;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.io.File;

public class UserUploadedPhotos extends Fragment implements
		onLoadGalleryImages, View.OnClickListener, onUploadFanZoneImage {

	Context context;

	/**
	 * Rewritten each time the camera is chosen, with the folder returned by
	 * MyMethods.CreateAppFolder.
	 */
	public static String extStorageDirectory;
	private Bitmap UserImage_bitmap = null;
	View view;
	private final int PICK_FROM_CAMERA = 1;
	private final int PICK_FROM_FILE = 2;
	private Uri mImageCaptureUri;
	private static final int CROP_FROM_CAMERA = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		new LoadUserUploadedPhotos(context, this).execute();
	}

	private void loadImagesFromServer(String photosURL) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.photo_gallery, container, false);
		view.findViewById(R.id.btnUpload).setVisibility(View.VISIBLE);
		view.findViewById(R.id.btnUpload).setOnClickListener(this);
		return view;
	}

	@Override
	public void isGalleryImagesLoaded(boolean flag) {
		// The view check skips the grid when the load finishes before onCreateView has run.
		if (flag && view != null) {
			view.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			showGrid();
		}
	}

	private void showGrid() {
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setAdapter(new UserPhotoAdapter(context));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startImagePagerFragment(position);
			}
		});
		// Both flags pause image loading while the grid scrolls and while it flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
	}

	/**
	 * Adds the pager on top of mainFrame on the back stack, so Back returns to this grid. The
	 * tapped index is passed as "position".
	 */
	protected void startImagePagerFragment(int position) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.addToBackStack(null);
		Fragment fragment = new UserFullImagePager();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		ft.add(R.id.mainFrame, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnUpload)
			showImagePickerDialog();
	}

	private void showImagePickerDialog() {
		String[] items = new String[] { "From Camera", "From SD Card" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.select_dialog_item, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Select Image");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Item 0 is "From Camera"; any other item opens the storage chooser.
				if (item == 0) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					extStorageDirectory = MyMethods.CreateAppFolder(context);
					// Names the file after the app and the current time in milliseconds, for
					// example "<app>_1700000000000.png", so each capture gets a new file.
					File file = new File(extStorageDirectory, context
							.getString(R.string.app_name)
							+ "_"
							+ String.valueOf(System.currentTimeMillis())
							+ ".png");
					mImageCaptureUri = Uri.fromFile(file);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					try {
						intent.putExtra("return-data", true);
						startActivityForResult(intent, PICK_FROM_CAMERA);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.cancel();
				} else {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, PICK_FROM_FILE);
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick does nothing.
		if (resultCode != Activity.RESULT_OK) {
		}
		else {
			// A storage pick brings its URI in the result Intent. A camera capture has none, so
			// the URI stored when the camera was launched is used.
			if (requestCode == PICK_FROM_FILE)
				mImageCaptureUri = data.getData();
			String selectedImagePath = MyMethods.getPath(mImageCaptureUri,
					context);
			UserImage_bitmap = MyMethods.decodeFile(selectedImagePath);
			NotificationManager mgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// This first Notification only supplies the icon, ticker text and time to the builder
			// below, which replaces it.
			Notification note = new Notification(
					android.R.drawable.ic_menu_upload, "Uploading Files..",
					System.currentTimeMillis());

			// This pending intent will open after notification click
			Intent i = new Intent();
			// Opening the notification starts an empty Intent; request code 111 matches the
			// notification id.
			PendingIntent pi = PendingIntent.getActivity(context, 111, i, 0);

			// set the info for the views that show in the notification panel.
			note = new Notification.Builder(context).setSmallIcon(note.icon).setTicker(note.tickerText).setWhen(note.when).setContentTitle(context
					.getString(R.string.app_name)).setContentText(
					"Uploading Files to fan zone..").setContentIntent(pi).build();
			// Posting again under id 111 replaces any earlier upload notification instead of
			// adding a second one.
			mgr.notify(111, note);
			new UploadFanZoneImage(context, this,UserImage_bitmap).execute();
		}
	}

	@Override
	public void imageUploaded(boolean flag) {
		// A failed upload leaves the grid as it was.
		if (flag)
			new LoadUserUploadedPhotos(context, this).execute();
	}
}
