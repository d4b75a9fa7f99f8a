/*
 * Plays a video by adding a VideoPlayer fragment to the main layout's frame, with the top
 * navigation and footer hidden, and shows an ad banner in a WebView. The intent extras bundle is
 * passed to the fragment as its arguments after "position" has been added to it. Links tapped in
 * the banner open in NewsPopUp and are reported through MainActivityTabs' static tracker fields.
 */
package com.belnelor.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelor.fragments.VideoPlayer;
import com.belnelor.katv.sports.R;

public class VideoActivity extends FragmentActivity {

	WebView myWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		webBanner();
		findViewById(R.id.topNavigation).setVisibility(View.GONE);
		findViewById(R.id.lytfooterBtns).setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The incoming key is spelled "positon"; if it is absent, getInt returns 0.
			int positon = bundle.getInt("positon");

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.addToBackStack(null);
			Fragment fr = new VideoPlayer();
			// The fragment gets every intent extra plus this "position" key.
			bundle.putInt("position", positon);
			fr.setArguments(bundle);
			ft.add(R.id.mainFrame, fr);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super pops the fragment back stack if it holds an entry, but finish() then closes the
		// activity anyway, so one back press always leaves the screen.
		super.onBackPressed();
		finish();
	}

	@SuppressWarnings("deprecation")
	private void webBanner() {
		myWebView = (WebView) findViewById(R.id.bannerWebView);
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		myWebView.getSettings().setBuiltInZoomControls(false);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setHorizontalScrollBarEnabled(false);
		// A cached banner is served whenever one exists, even an old one, and the network is used
		// only on a cache miss.
		myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		WebViewClient mWebViewClient = new WebViewClient() {
			// Load errors are ignored here, and nothing is shown to the user.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			// Every link in the banner opens in NewsPopUp. Returning true keeps the banner WebView
			// itself on its current page.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				StringBuilder track_url = new StringBuilder(url);
				Intent intent = new Intent(VideoActivity.this, NewsPopUp.class);
				intent.putExtra("URL", track_url.toString());
				startActivity(intent);

				// If the tracker is ready, the view is sent at once. Otherwise, when a league is
				// selected, the tracker is set up first and then the view is sent. When no league
				// is selected, nothing is sent.
				if (MainActivityTabs.mGaInstance != null && MainActivityTabs.mGaTracker != null && MainActivityTabs.SELECTED_LEAGUE != null) {
					MainActivityTabs.mGaTracker.sendView("/BannerLoaded/BannerId=" + track_url.toString());

				} else {
					if (MainActivityTabs.SELECTED_LEAGUE != null) {
						MainActivityTabs.GoogleAnalytics(VideoActivity.this);
						MainActivityTabs.mGaTracker.sendView("/BannerLoaded/BannerId=" + track_url.toString());
					}
				}
				return true;
			}
		};
		myWebView.setWebViewClient(mWebViewClient);
		// Display.getSize exists only from API 13, so older devices use the deprecated getWidth.
		// Both branches send the width in pixels, so a 720-pixel screen adds "&width=720".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			myWebView.loadUrl("http://sports-banners.example/api2http://sports-banners.example/api/banners-html/?key=YOUR_API_KEY&width=" + String.valueOf(width));
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			myWebView.loadUrl("http://sports-banners.example/api2http://sports-banners.example/api/banners-html/?key=YOUR_API_KEY&width=" + String.valueOf(width));
		}
	}
}
