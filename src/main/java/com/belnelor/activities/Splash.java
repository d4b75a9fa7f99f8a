package com.belnelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.belnelor.Preferences.Constants;
import com.belnelor.bo.onLoadSplashBanner;
import com.belnelor.dao.GetSplashBanner;
import com.belnelor.dao.UserData;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.UUID;

/**
 * Launcher. Sets Constants.DEVICE_ID, shows the splash image that the server names, then opens
 * MainActivityTabs with this intent's extras. Started from a push with "Url", it also opens that
 * page in NewsPopUp; a push without one opens the followed games.
 */
public class Splash extends Activity implements onLoadSplashBanner {

	/** How long the splash image stays once it is shown, ms. */
	private static final int SPLASH_TIME = 1500;
	private static final String DEVICE_ID = "deviceId";

	ImageView imageSplash;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		imageSplash = (ImageView) findViewById(R.id.imageViewSplash);

		Constants.DEVICE_ID = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (Constants.DEVICE_ID == null) {
			// No id from the device: make one once and keep it.
			Constants.DEVICE_ID = UserData.getStringValue(this, DEVICE_ID);
			if (Constants.DEVICE_ID.equals("")) {
				Constants.DEVICE_ID = UUID.randomUUID().toString();
				UserData.SaveStringValue(this, Constants.DEVICE_ID, DEVICE_ID);
			}
		}
		new GetSplashBanner(this, this).execute();
	}

	@Override
	public void onLoadBanner(boolean isLoaded, String bannerUrl) {
		if (!isLoaded) {
			openMainScreen();
			return;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(bannerUrl, imageSplash, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						openMainScreen();
					}
				}, SPLASH_TIME);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				openMainScreen();
			}
		});
	}

	private void openMainScreen() {
		Intent intent = new Intent(this, MainActivityTabs.class);
		intent.putExtras(getIntent());
		String url = getIntent().getStringExtra("Url");
		// A push without a page (news of a followed game) opens the followed games.
		intent.putExtra("is_followed", getIntent().hasExtra("Url") && (url == null || url.equals("")));
		startActivity(intent);
		if (url != null && !url.equals("")) {
			Intent page = new Intent(this, NewsPopUp.class);
			page.putExtra("URL", url);
			startActivity(page);
		}
		finish();
	}
}
