/*
 * Runs the app's main screen: a content frame for fragments, a left sliding menu of sports,
 * leagues and divisions, a footer of tab buttons, and a rotating banner. The activity passes
 * itself as the listener to many async loaders, such as leagues, favorites, extras, banner, menu
 * list, contest and registration. Each loader calls back with only a success flag, and the
 * callback reads the loaded data from static fields on Constants. The current choice lives in the
 * public static fields SELECTED_LEAGUE and SELECTED_DIVISION, and menu rows, popups and refreshes
 * update them before opening fragments through the shared MenuButtons. The call order is fixed:
 * onCreate builds the menu and starts the timers, onStart restores the stored league and creates
 * MenuButtons, opening the menu loads the sports list, whose callback builds the menu rows, and
 * onDestroy cancels the timers and saves how long this run lasted.
 */
package com.belnelor.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.adapters.DeleteFavoriteListAdapter;
import com.belnelor.adapters.ExtraFeatureAdapter;
import com.belnelor.adapters.FavoriteListAdapter;
import com.belnelor.adapters.GPSLocationListener;
import com.belnelor.adapters.LeaguesListAdapter;
import com.belnelor.adapters.NetworkListner;
import com.belnelor.bl.BitmapDownloaderTask;
import com.belnelor.bl.GCMUtils;
import com.belnelor.bl.MenuButtons;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.PopUp;
import com.belnelor.bl.ReadWriteFiles;
import com.belnelor.bo.DevisionListInfo;
import com.belnelor.bo.LeagueInfo;
import com.belnelor.bo.onBannerLoad;
import com.belnelor.bo.onLoadContent;
import com.belnelor.bo.onLoadDivisionList;
import com.belnelor.bo.onLoadExtraFeature;
import com.belnelor.bo.onLoadFavoritesList;
import com.belnelor.bo.onLoadLeagues;
import com.belnelor.bo.onLoadMenuList;
import com.belnelor.bo.onRemoveFavorteTeam;
import com.belnelor.dao.LoadContent;
import com.belnelor.dao.LoadContest;
import com.belnelor.dao.LoadBanner;
import com.belnelor.dao.LoadExtraFeature;
import com.belnelor.dao.LoadFavoritesList;
import com.belnelor.dao.LoadLeagues;
import com.belnelor.dao.LoadMenuList;
import com.belnelor.dao.RegisterForContest;
import com.belnelor.dao.RemoveTeamFromFavorities;
import com.belnelor.dao.UserData;
import com.belnelor.dao.onCompleteRegistration;
import com.belnelor.dao.onLoadContest;
import com.belnelor.fragments.FanZone;
import com.belnelor.fragments.News;
import com.belnelor.fragments.NewsDetail;
import com.belnelor.fragments.PhotoGallery;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.fragments.Scores;
import com.belnelor.fragments.TeamList;
import com.belnelor.fragments.UserUploadedPhotos;
import com.belnelor.fragments.VideosFragment;
import com.belnelor.katv.sports.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenedListener;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each listener interface is a callback for one loader, and each loader is created with this
 * activity as both its context and its listener, for example new LoadLeagues(this, this).
 */
public class MainActivityTabs extends SlidingFragmentActivity implements
		OnClickListener, onLoadLeagues, AdListener, onLoadFavoritesList,
		onRemoveFavorteTeam, onLoadExtraFeature, onLoadContent, onBannerLoad,
		onLoadMenuList, onCompleteRegistration, onLoadContest,
		OnOpenListener, OnOpenedListener, onLoadDivisionList {

	/**
	 * Preference keys read with UserData.getBooleanValue; when the stored boolean is true,
	 * onCreate skips starting the matching prompt timer.
	 */
	public static final String RATE_APP_DIALOG = "rateApp";
	public static final String SHARE_APP_DIALOG = "shareApp";

	/**
	 * Created again on every onStart in loadTabs, so it is null until the first onStart has run;
	 * any handler that opens a fragment relies on that.
	 */
	public static MenuButtons buttons;
	/**
	 * Read only by setScreenOrientation: false locks the activity to portrait, true leaves the
	 * device default.
	 */
	public static boolean isTilt = false;
	/**
	 * Set from the league file in loadTabs, from league list picks, from side menu rows and from
	 * favorites; the footer, analytics views and refresh logic read it.
	 */
	public static LeagueInfo SELECTED_LEAGUE;

	/** Static reference to the current activity context */
	static Context context;

	/**
	 * Set only in setLocationUpdates; onDestroy removes both listeners only when this is non-null.
	 */
	public static LocationManager locationManager;

	/**
	 * Set by GoogleAnalytics(Context) on every onStart; several click handlers call that method
	 * again when the instance or tracker is null before sending a view.
	 */
	public static GoogleAnalytics mGaInstance;
	public static Tracker mGaTracker;
	public static GPSLocationListener mLocationListener;
	public static NetworkListner networkListner;

	private static final String LOG_TAG = "Banner";
	/**
	 * Number of one-second timer ticks since the last banner request; the timer task resets it to
	 * 0 each time it posts a new request.
	 */
	private int bannerIndex = 0;

	// Selected division
	public static DevisionListInfo SELECTED_DIVISION = null;

	public static String orderBy = "";

	LinearLayout divisionList;
	private LeagueInfo lastSelectedLeague;
	ListView listViewLeagues;
	/**
	 * Started in initilizeItems and cancelled in onDestroy, so it stops posting banner loads to a
	 * finished activity.
	 */
	Timer timerBanner;
	/**
	 * Created when the activity is constructed, so it is bound to the main thread; the timer
	 * thread posts through it to start LoadBanner there.
	 */
	Handler uiHander = new Handler();

	WebView myWebView;
	// To show POP-UP dialogs
	PopUp popUp;
	/**
	 * The three sport tiles of the league popup; showLeaguePopUp sets them, and both sport click
	 * listeners read them, so those listeners need the popup to have been built first.
	 */
	LinearLayout lytFootBall, lytBasketBall, lytBaseBall;
	// Storage keys
	private final String LEAGUE_NAME = "leagueName";
	/**
	 * While this flag is not stored as true, initilizeItems loads the terms content; once stored
	 * true, loadTabs may open the menu when no league is saved.
	 */
	private final String IS_APP_RUN_FIRST_TIME = "isAppRunFirstTime";

	/**
	 * Universal Image Loader singleton, set up in loadBanner; showRegistrationPopup uses it to
	 * draw the contest banner.
	 */
	protected ImageLoader imageLoader;

	/**
	 * Shows the default banner drawable while loading, for an empty URI and on failure, caches in
	 * memory and on disc, and rounds corners with radius 1.
	 */
	DisplayImageOptions options;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Set true after the registration dialog is shown and false on successful registration or when
	 * its info button is tapped; loadTabs does not open the side menu while it is true.
	 */
	private boolean is_registerPopUP_showing = false;

	public MainActivityTabs() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the content views are set, so the portrait lock is requested before the
		// first layout.
		setScreenOrientation(this);
		// The sliding menu library needs the behind view set before getSlidingMenu is configured.
		setBehindContentView(R.layout.slide_menu);
		setContentView(R.layout.activity_main);

		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setOnOpenListener(this);
		sm.setMode(SlidingMenu.LEFT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// Every static helper and listener in this class uses this shared context, so it must be
		// set before the prompt timers and initilizeItems run.
		context = this;

		if (!UserData.getBooleanValue(this, SHARE_APP_DIALOG)) {
			long timer = UserData.getLongValue(context, "shareAppLastRunTime");
			// Shortens the share delay by the run time saved in onDestroy. If the delay were
			// 1,800,000 and 600,000 were stored, 1,200,000 would remain; a stored 2,000,000 gives
			// -200,000, which the next line flips to 200,000. The field is static, so the
			// subtraction applies to whatever value it already holds in this process.
			Constants.shareDialogDelay = Constants.shareDialogDelay - timer;
			if (Constants.shareDialogDelay < 0)
				Constants.shareDialogDelay = -Constants.shareDialogDelay;
			// This start time lets onDestroy work out how long this run lasted.
			UserData.saveLongValue(context, Calendar.getInstance()
					.getTimeInMillis(), "shareAppStartTime");
			// Hands off to MyDialog; onDestroy later cancels MyDialog.shareDialogTimer when it is
			// non-null.
			MyDialog.appShareDialogTimer(this);
		}
		if (!UserData.getBooleanValue(this, RATE_APP_DIALOG)) {
			long timer = UserData.getLongValue(context, "RateAppLastRunTime");
			// Same arithmetic as the share delay above, using the stored rate-app run time.
			Constants.reviewDialogDelay = Constants.reviewDialogDelay - timer;
			if (Constants.reviewDialogDelay < 0)
				Constants.reviewDialogDelay = -Constants.reviewDialogDelay;
			UserData.saveLongValue(context, Calendar.getInstance()
					.getTimeInMillis(), "RateAppStartTime");
			MyDialog.appReviewDialogTimer(this);
		}
		// Runs after context is set, because the loaders, PopUp and banner timer it creates use
		// it.
		initilizeItems();
	}

	/**
	 * Returns null unless the Wi-Fi network reports connected and the connection info has a
	 * non-empty SSID; otherwise returns the SSID as the WifiInfo reports it.
	 */
	public static String getCurrentSsid(Context context) {
		String ssid = null;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo.isConnected()) {
			final WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
			if (connectionInfo != null
					&& connectionInfo.getSSID().length() > 0) {
				ssid = connectionInfo.getSSID();
			}
		}
		return ssid;
	}
	
	
	/** Called when the user clicks the menu button */
	public void onClickMenuButton(View view) {
		getSlidingMenu().toggle();
	}
	
	/** Called when the user clicks the share button */
	public void onClickShare(View view) {
		// Starts ACTION_SEND directly, without a chooser, with a fixed plain-text body.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(Intent.EXTRA_TEXT, "Sharing text will come leter");
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Method use to handle the screen orientation, If isTilt is false then
	 * screen will be lock in portrait mode or else will be in its default mode
	 * of its device.
	 * 
	 * @param context
	 */
	public static void setScreenOrientation(Context context) {
		// The cast means any context other than a MainActivityTabs throws ClassCastException while
		// isTilt is false.
		if (!isTilt) {
			// Fix screen in portrait orientation
			((MainActivityTabs) context)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	/**
	 * Fetches the shared analytics instance and a tracker for the given property id, then sets the
	 * library's dispatch period to 10 seconds; callers reach mGaTracker only after this has run.
	 */
	public static void GoogleAnalytics(Context context) {
		mGaInstance = GoogleAnalytics.getInstance(context);

		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		GAServiceManager.getInstance().setDispatchPeriod(10);
	}

	/**
	 * Initializes all the items
	 */
	private void initilizeItems() {
		// These three views route to this activity's onClick, which tells them apart by id.
		findViewById(R.id.lytLeagueName).setOnClickListener(this);
		findViewById(R.id.btnFavMenu).setOnClickListener(this);
		findViewById(R.id.btnExtra).setOnClickListener(this);
		
		// Created here because showLeaguePopUp and showRegistrationPopup use this instance and may
		// run later.
		popUp = new PopUp(this);
		// Until the first-run flag is stored, the terms content is loaded; its loadcontent
		// callback opens the menu and stores the flag.
		if (!UserData.getBooleanValue(this, IS_APP_RUN_FIRST_TIME)) {
			LoadContent loadContent = new LoadContent(this, this);
			// On Honeycomb and later, executeOnExecutor with the thread pool lets this task run in
			// parallel, because plain execute runs tasks one at a time there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				loadContent
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] { "http://sportsapi.example/api2/contents/terms-and-conditions/" });
			} else {
				loadContent
						.execute("http://sportsapi.example/api2/contents/terms-and-conditions/");
			}
		}
		GCMUtils.checkGCMRegistration(this);
		// Sets up the web banner and image loader before the timer below starts asking for image
		// banners.
		loadBanner();
		// The image banner: loaded at once, then every banner_rotation seconds (bannerIndex
		// counts the seconds since the last load), near Constants.user_location.
		getUserLocation();
		bannerIndex = 0;
		timerBanner = new Timer();
		// Fixed-delay schedule on the Timer's own thread, starting at once with one tick per 1000
		// ms.
		timerBanner.schedule(new TimerTask() {
			@Override
			public void run() {
				// With banner_rotation 30, tick 1 sees index 0 and loads, and the index becomes 1.
				// Ticks at 1 to 29 do nothing, and at 30 it loads again, resets to 0 and becomes
				// 1. So it loads every 30 ticks. With banner_rotation 0 or below, only the first
				// tick loads.
				if (bannerIndex == 0 || (Constants.banner_rotation > 0 && bannerIndex >= Constants.banner_rotation)) {
					bannerIndex = 0;
					uiHander.post(new Runnable() {
						@Override
						public void run() {
							// Posted to the main-thread handler so the AsyncTask starts on the UI
							// thread; "320" is the width passed to LoadBanner, and its callback is
							// successfullyLoadBanner.
							new LoadBanner(MainActivityTabs.this, MainActivityTabs.this, "320").execute();
						}
					});
				}
				bannerIndex++;
			}
		}, 0, 1000);

	}

	/**
	 * Registers GPS and network listeners with a minimum time and distance of 0, so every update
	 * is delivered, then copies the best fix into Constants.user_location.
	 */
	private void setLocationUpdates()
	{
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Define a listener that responds to location updates
		mLocationListener = new GPSLocationListener();
		networkListner=new NetworkListner();
			// This call is outside the try, so an IllegalArgumentException from the GPS provider
			// propagates out of this method.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
		try{
			// If the network provider cannot be used, the catch falls back to the last known fix
			// of the best enabled coarse provider; with no such provider it logs and returns
			// without calling getUserLocation.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListner);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			String provider = locationManager.getBestProvider(criteria, true);
			if (provider == null) {
				Log.e("provider", "No location provider found!");
				return;
			}
			NetworkListner.currentLocation = locationManager.getLastKnownLocation(provider);
		}
		
		MainActivityTabs.getUserLocation();
	}

	/**
	 * Prefers the GPS fix, then the network fix; with neither, it stores a blank Location with
	 * provider "network" and returns false. Returns true only when a real fix was copied into
	 * Constants.user_location, and any exception leaves the return value false.
	 */
	public static boolean getUserLocation() {
		boolean isLocationEnable = false;
		try {
			if (GPSLocationListener.currentLocation != null) {
				Constants.user_location = GPSLocationListener.currentLocation;
				isLocationEnable = true;
			}else if (NetworkListner.currentLocation != null) {
				Constants.user_location = NetworkListner.currentLocation;
				isLocationEnable = true;
			} else {
				// Copied through the Location copy constructor, so the stored value has the
				// "network" provider and default coordinates.
				Location loca = new Location("network");
				Constants.user_location = new Location(loca);
				isLocationEnable = false;
			}
		} catch (Exception e) {

		}

		return isLocationEnable;
	}

	/**
	 * Sets up the HTML banner WebView with a transparent background, JavaScript on and cache-first
	 * loading, and sends taps inside it to NewsPopUp.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void webBanner() {
		myWebView = (WebView) findViewById(R.id.bannerWebView);
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		myWebView.getSettings().setBuiltInZoomControls(false);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setHorizontalScrollBarEnabled(false);
		myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		myWebView.setWebViewClient(new WebViewClient() {
			// Returning true stops the WebView from navigating itself, so each link tap opens
			// NewsPopUp with that URL instead. A banner view is logged only when a league is
			// selected, and the tracker is set up first if it is missing.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(MainActivityTabs.this,
						NewsPopUp.class);
				intent.putExtra("URL", url);
				startActivity(intent);
				if (mGaInstance != null && mGaTracker != null
						&& SELECTED_LEAGUE != null) {
					mGaTracker.sendView("/BannerLoaded/"
							+ "BannerId=" + url);
				} else {
					if (SELECTED_LEAGUE != null) {
						MainActivityTabs.GoogleAnalytics(MainActivityTabs.this);
						mGaTracker.sendView("/BannerLoaded/"
								+ "BannerId=" + url);
					}
				}
				return true;
			}

			// Load errors are ignored and the WebView keeps whatever it shows.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

			}
		});

		/*
		 * The banner is always requested with a fixed width of 320
		 */
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Display.getSize exists from HONEYCOMB_MR2 onward and older versions use getWidth; in
			// both branches the request uses the fixed width.
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;

			myWebView
					.loadUrl("http://sportsapi.example/api2http://sportsapi.example/api/banners-html/?key=YOUR_API_KEY&width="
							+ String.valueOf(320));

		} else {
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			myWebView.loadUrl("http://sportsapi.example/api2http://sportsapi.example/api/banners-html/?key=YOUR_API_KEY&width="
					+ String.valueOf(320));

		}

	}

	/**
	 * Loads the home screen web banner and configures the image loader.
	 */
	private void loadBanner() {

		webBanner();

		// getInstance returns the process-wide loader; init gives it a default configuration built
		// from the shared context.
		imageLoader = ImageLoader.getInstance();

		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(config);

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.katv_default_banner)
				.showImageForEmptyUri(R.drawable.katv_default_banner)
				.showImageOnFail(R.drawable.katv_default_banner)
				.cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(1)).build();

	}

	private void loadAdMob() {

	}

	/**
	 * Stores the dialog in the field dialog, which onAnySportClickListener and onLeagueItems read,
	 * so those listeners work only on the latest league popup. The contest button shows only when
	 * contest_available is exactly "1", and the sport tiles get click listeners only when
	 * LeagueList has entries.
	 */
	private void showLeaguePopUp() {
		
		dialog = popUp.LeaguePopup();
		
		Button btnContest = (Button) dialog
				.findViewById(R.id.btnContests);

		if (Constants.contest_available != null
				&& Constants.contest_available.equals("1")) {
			btnContest.setVisibility(View.VISIBLE);
			btnContest.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The contest loader calls back through contestLoaded, which opens the
					// registration popup.
					LoadContest contest = new LoadContest(context, MainActivityTabs.this);
					contest.execute();
					
					dialog.dismiss();
				}
			});
		}
		
		lytFootBall = (LinearLayout) dialog.findViewById(R.id.lytFootball);
		lytBasketBall = (LinearLayout) dialog.findViewById(R.id.lytBasketBall);
		lytBaseBall = (LinearLayout) dialog.findViewById(R.id.lytBaseBall);
			if (Constants.LeagueList != null && Constants.LeagueList.size() > 0) {
				lytFootBall.setOnClickListener(onAnySportClickListener);
				lytBasketBall.setOnClickListener(onAnySportClickListener);
				lytBaseBall.setOnClickListener(onAnySportClickListener);
			}

	}

	/**
	 * Update the Sports leagues banners with the selected league
	 * 
	 * @param league
	 */
	private void UpdateLeagueBanner(LeagueInfo league) {

		// Sets the header name and then picks icon and background by sport name, ignoring case; a
		// sport other than the three keeps the previous icon and background. The league is then
		// written to the LEAGUE_NAME file, which loadTabs reads back on the next onStart.
		ImageView sportImageView = (ImageView) this
				.findViewById(R.id.imageSports);
		TextView txtLeaguageName = (TextView) this
				.findViewById(R.id.txtLeaguageName);
		LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.lytLeagueName);
		txtLeaguageName.setText(league.getLeagueName());
		if (league.getSportName().equalsIgnoreCase("football")) {
			sportImageView.setImageResource(R.drawable.ico_football);
			linearLayout.setBackgroundResource(R.drawable.btn_3340_football);
		} else if (league.getSportName().equalsIgnoreCase("basketball")) {
			sportImageView.setImageResource(R.drawable.ico_basketball);
			linearLayout.setBackgroundResource(R.drawable.btn_3340_basketball);
		} else if (league.getSportName().equalsIgnoreCase("baseball")) {
			sportImageView.setImageResource(R.drawable.ico_baseball);
			linearLayout.setBackgroundResource(R.drawable.btn_3340_baseball);
		}

		/**
		 * Store League Information to a file
		 */
		ReadWriteFiles readWriteFiles = new ReadWriteFiles(this,
				LEAGUE_NAME);
		readWriteFiles.Write(league);
	}

	/***
	 * Load Specific Tab when user change his league
	 */
	protected void loadSpecificFragmentData() {
		// popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every back stack entry,
		// so the new TeamList starts from an empty stack with the schedule tab highlighted.
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.mainFrame);
		getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);

		Bundle bundle = new Bundle();
		bundle.putString("Heading",
				"Teams by Name");
		TeamList teamList = new TeamList();
		teamList.setArguments(bundle);
		buttons.openFragment(teamList);
		buttons.setMenuBackgrounds("btnSchedule");
	}

	/**
	 * Dispatches by view id. The league header only starts a league load when LeagueList is empty,
	 * and the extras button needs a league with a key; without one it closes or opens the menu and
	 * shows an alert.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.lytLeagueName) {
			if (Constants.LeagueList == null || Constants.LeagueList.size() <= 0) {
				// Its callback, successfullyLoadLeagues, only stores the first-run flag; it does
				// not open a popup.
				LoadLeagues loadLeagues = new LoadLeagues(this, this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					loadLeagues.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					loadLeagues.execute();
				}

			}
		} else if (view.getId() == R.id.btnFavMenu) {
			onClickBtnFavMenu();

		} else if (view.getId() == R.id.btnExtra) {
			if (SELECTED_LEAGUE != null
					&& SELECTED_LEAGUE.getLeagueKey() != null) {

				// Its callback, loadedExtra, opens the extra feature popup when loading succeeds.
				LoadExtraFeature extraFeature = new LoadExtraFeature(this, this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					extraFeature.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					extraFeature.execute();
				}

				// The view name is "sport/league/Extra", so a Football league named "Metro" logs
				// "Football/Metro/Extra"; when the tracker is missing it is set up first.
				if (mGaInstance != null && mGaTracker != null
						&& SELECTED_LEAGUE != null) {
					mGaTracker.sendView(SELECTED_LEAGUE
							.getSportName()
							+ "/"
							+ SELECTED_LEAGUE.getLeagueName()
							+ "/"
							+ "Extra");
				} else {
					if (SELECTED_LEAGUE != null) {
						MainActivityTabs.GoogleAnalytics(MainActivityTabs.this);
						mGaTracker.sendView(SELECTED_LEAGUE
								.getSportName()
								+ "/"
								+ SELECTED_LEAGUE.getLeagueName()
								+ "/"
								+ "Extra");
					}
				}
			} else {
				MainActivityTabs.this.getSlidingMenu().toggle();
				MyDialog.myAlertDialog(
						context,
						"Please select sports and league")
						.show();
			}
		}
	}

	/**
	 * Starts the favorites load; successfullyLoad then shows the favorites popup. Also logs a
	 * "sport/league/Favorites" view when a league is selected.
	 */
	private void onClickBtnFavMenu() {
		LoadFavoritesList listfavorites = new LoadFavoritesList(this, this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			listfavorites.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			listfavorites.execute();
		}
		if (mGaInstance != null && mGaTracker != null
				&& SELECTED_LEAGUE != null) {
			mGaTracker.sendView(SELECTED_LEAGUE
					.getSportName()
					+ "/"
					+ SELECTED_LEAGUE.getLeagueName()
					+ "/"
					+ "Favorites");
		} else {
			if (SELECTED_LEAGUE != null) {
				MainActivityTabs.GoogleAnalytics(MainActivityTabs.this);
				mGaTracker.sendView(SELECTED_LEAGUE
						.getSportName()
						+ "/"
						+ SELECTED_LEAGUE.getLeagueName()
						+ "/"
						+ "Favorites");
			}
		}
	}

	/**
	 * Uses its own PopUp and Dialog, so the field dialog used by the league popup is untouched.
	 */
	private void showExtraFeaturePopUp() {
		PopUp popUp = new PopUp(this);
		final Dialog dialog = popUp.ExtraPopup();
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		LinearLayout mainLayout = (LinearLayout) dialog
				.findViewById(R.id.popup_parent);
		txtTitle.setText("Select Extra Feature");
		ListView listViewFavorities = (ListView) dialog
				.findViewById(R.id.listViewDivisions);
		listViewFavorities.setAdapter(new ExtraFeatureAdapter(context));
		listViewFavorities.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long id) {
				if (Constants.ExtraFeatureList != null
						&& Constants.ExtraFeatureList.size() > 0) {

					try {
						String url = Constants.ExtraFeatureList.get(index)
								.getUrl();
						if (!url.startsWith("http://")
								&& !url.startsWith("https://"))
							url = "http://" + url;
						// Gallery URLs open as fragments added on top of mainFrame with a back
						// stack entry, so Back returns to the fragment underneath; any other URL
						// opens in NewsPopUp.
						if (url.startsWith("http://sportsapi.example/api2/photo-gallery/get/?")) {
							FragmentTransaction fragTransaction = getSupportFragmentManager()
									.beginTransaction();
							fragTransaction.addToBackStack(null);
							Fragment newFragment = new PhotoGallery();
							Bundle bundle = new Bundle();
							bundle.putString("photos", url);
							newFragment.setArguments(bundle);
							fragTransaction.add(R.id.mainFrame,
									newFragment);
							fragTransaction
									.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							fragTransaction.commit();
						} else if (url.startsWith("http://sportsapi.example/api2/video_gallery/get/?")) {
							FragmentTransaction fragTransaction = getSupportFragmentManager()
									.beginTransaction();
							fragTransaction.addToBackStack(null);
							Fragment newFragment = new VideosFragment();
							Bundle bundle = new Bundle();
							bundle.putString("videos", url);
							newFragment.setArguments(bundle);
							fragTransaction.add(R.id.mainFrame,
									newFragment);
							fragTransaction
									.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							fragTransaction.commit();
						} else {
							Intent intent = new Intent(MainActivityTabs.this,
									NewsPopUp.class);
							intent.putExtra("URL", url);
							startActivity(intent);
						}

						dialog.dismiss();
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}

			}
		});

		dialog.show();
	}

	@Override
	public void successfullyLoadLeagues(boolean success) {
		// Only success stores the first-run flag as true, and a failed load leaves it unchanged.
		if (success) {
			UserData.getBooleanValue(context, IS_APP_RUN_FIRST_TIME);
			UserData.SaveBooleanValue(this, true, IS_APP_RUN_FIRST_TIME);
		}
	}

	/**
	 * Builds and shows the contest registration form from Constants.contest and keeps it in
	 * registrationDialog so competeRegistration can dismiss it. Each contest value is checked for
	 * null: a missing title keeps the layout text, and a prize without a title hides its checkbox.
	 */
	public void showRegistrationPopup() {
		registrationDialog = popUp.registrationDialog();
		ImageView banner = (ImageView) registrationDialog
				.findViewById(R.id.imageBanner);
		
		if (Constants.contest != null
				&& Constants.contest.getBannerURL() != null)
			imageLoader.displayImage(Constants.contest.getBannerURL(), banner,
					options);

		if (Constants.contest != null
				&& Constants.contest.getBannerRedirectURL() != null) {
			// Unlike the other banner handlers, this one sends the view whether or not a league is
			// selected.
			banner.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(MainActivityTabs.this,
							NewsPopUp.class);
					intent.putExtra("URL",
							Constants.contest.getBannerRedirectURL());
					startActivity(intent);
					if (mGaInstance != null && mGaTracker != null
							) {
						mGaTracker.sendView("/BannerLoaded/"
								+ "BannerId="
								+ Constants.contest
										.getBannerRedirectURL());
					} else {
						MainActivityTabs.GoogleAnalytics(MainActivityTabs.this);
						mGaTracker.sendView("/BannerLoaded/"
								+ "BannerId="
								+ Constants.contest
										.getBannerRedirectURL());
					}
				}
			});
		}

		final CheckBox checkBoxPrize1 = (CheckBox) registrationDialog
				.findViewById(R.id.checkBox1);
		final CheckBox checkBoxPrize2 = (CheckBox) registrationDialog
				.findViewById(R.id.CheckBox2);

		TextView txtTitle = (TextView) registrationDialog
				.findViewById(R.id.txtTitle);
		if (Constants.contest != null
				&& Constants.contest.getContestTitle() != null)
			txtTitle.setText(Constants.contest.getContestTitle());

		if (Constants.contest != null && Constants.contest.getPrizeOne() != null
				&& Constants.contest.getPrizeOne().getPrizeTitle() != null)
			checkBoxPrize1.setText(Constants.contest.getPrizeOne()
					.getPrizeTitle());
		else
			checkBoxPrize1.setVisibility(View.GONE);

		if (Constants.contest != null && Constants.contest.getPrizeTwo() != null
				&& Constants.contest.getPrizeTwo().getPrizeTitle() != null)
			checkBoxPrize2.setText(Constants.contest.getPrizeTwo()
					.getPrizeTitle());
		else
			checkBoxPrize2.setVisibility(View.GONE);
		final EditText etName = (EditText) registrationDialog
				.findViewById(R.id.etName);
		final EditText etPhone = (EditText) registrationDialog
				.findViewById(R.id.etPhone);

		// Formats digits as they are typed; the line number from TelephonyManager, when present
		// and non-empty, fills the field already formatted.
		etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		TelephonyManager tMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tMgr != null && tMgr.getLine1Number() != null) {
			String number = tMgr.getLine1Number();
			if (number != null && number.length() > 0)
				etPhone.setText(PhoneNumberUtils.formatNumber(number));
		}

		final EditText etEmail = (EditText) registrationDialog
				.findViewById(R.id.etEmail);
		final EditText etZip = (EditText) registrationDialog
				.findViewById(R.id.etZip);
		final EditText etBorn = (EditText) registrationDialog
				.findViewById(R.id.etBorn);
		Button btnSubmit = (Button) registrationDialog
				.findViewById(R.id.btnSubmit);
		Button btnInfo = (Button) registrationDialog.findViewById(R.id.btnNever);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
		    public void onClick(View v) {
				// The form values are copied into Constants.contest and also passed directly to
				// RegisterForContest with an empty id; its callback is competeRegistration.
				if (Constants.contest != null) {
					Constants.contest.setUserName(etName.getText()
							.toString());
					Constants.contest.setUserPhone(etPhone.getText()
							.toString());
					Constants.contest
							.setEmail(etEmail.getText().toString());
					Constants.contest.setDob(etBorn.getText().toString());
					Constants.contest.setZip(etZip.getText().toString());
				}
				if (Constants.contest != null
						&& Constants.contest.getPrizeOne() != null) {
					Constants.contest.getPrizeOne().setSelected(
							checkBoxPrize1.isChecked());
				}
				if (Constants.contest != null
						&& Constants.contest.getPrizeTwo() != null)
					Constants.contest.getPrizeTwo().setSelected(
							checkBoxPrize2.isChecked());

				RegisterForContest register = new RegisterForContest(context,
						MainActivityTabs.this, etName
								.getText().toString(), etPhone.getText()
								.toString(), etEmail.getText()
								.toString(),
						checkBoxPrize1.isChecked(),
						checkBoxPrize2.isChecked(), ""/* id */, etZip.getText()
								.toString(), etBorn.getText().toString());
				register.execute();

			}
		}
		);
		
		btnInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the showing flag and opens the contest URL when one is set; the
				// registration dialog itself is not dismissed here.
				is_registerPopUP_showing = false;
				if (Constants.contest != null
						&& Constants.contest.getContestUrl() != null) {
					String redirectURL = Constants.contest.getContestUrl();
					Intent intent = new Intent(MainActivityTabs.this, NewsPopUp.class);
					intent.putExtra("URL", redirectURL);
					startActivity(intent);
					
				}
			}
		});

		registrationDialog.show();
		is_registerPopUP_showing = true;
	}

	/***
	 * Restores the last selected league and sets up the menu buttons.
	 */
	@Override
	protected void onStart() {
		// Sets up the analytics tracker and restores the league on every start, so returning from
		// another activity rereads the league file and creates a new MenuButtons.
		super.onStart();
		MainActivityTabs.GoogleAnalytics(this);
		loadTabs();
	}

	/**
	 * Restores the stored league; with a keyed league it updates the header and footer, otherwise
	 * it opens the side menu once the first-run flag is stored and the registration popup is not
	 * showing. The intent extra "is_followed" defaults to false when the extras lack it, and it is
	 * passed to MenuButtons.
	 */
	private void loadTabs() {
		/*
		 * Read latest choose league
		 */

		ReadWriteFiles readWriteFiles = new ReadWriteFiles(this,
				LEAGUE_NAME);
		// Read from file
		SELECTED_LEAGUE = (LeagueInfo) readWriteFiles.Read();

		if (SELECTED_LEAGUE != null && SELECTED_LEAGUE.getLeagueKey() != null) {
			UpdateLeagueBanner(SELECTED_LEAGUE);
			showHiderankExtraButton(SELECTED_LEAGUE);
		} else {
			/*
			 * No league stored yet: open the side menu so one can be chosen.
			 */
			if (UserData.getBooleanValue(context, IS_APP_RUN_FIRST_TIME)
					&& is_registerPopUP_showing == false) {
				MainActivityTabs.this.getSlidingMenu().toggle();
			}
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			boolean is_followed = extras.getBoolean("is_followed");
			 buttons = new MenuButtons(this, is_followed);
		} else {
			 buttons = new MenuButtons(this, false);
		}

	}

	/**
	 * Show Rank and Extra Button, If given value in api response for both or
	 * any of them is 1. And hide them otherwise.
	 * 
	 * @param league
	 */
	private void showHiderankExtraButton(LeagueInfo league) {
		/*
		 * For Rank Button
		 */

		boolean isRankVisible;
		if (league.isRank_available() == null || !league.isRank_available().equals("1")) {
			
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lytfooterBtns);
			linearLayout.setWeightSum(6.0f);

			LinearLayout linBtn = (LinearLayout) findViewById(R.id.btnRank);
			linBtn.setVisibility(View.GONE);
			isRankVisible = false;
		} else {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lytfooterBtns);
			linearLayout.setWeightSum(6.0f);

			LinearLayout linBtn = (LinearLayout) findViewById(R.id.btnRank);
			linBtn.setVisibility(View.VISIBLE);
			isRankVisible = true;
		}

		/*
		 * For Extra Button
		 */
		boolean isExtraVisible;
		if (league.has_extras() == null || !league.has_extras().equals("1")) {
			
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lytfooterBtns);
			linearLayout.setWeightSum(6.0f);
			
			LinearLayout linBtn = (LinearLayout) findViewById(R.id.btnExtra);
			linBtn.setVisibility(View.GONE);
			isExtraVisible = false;
		} else {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lytfooterBtns);
			linearLayout.setWeightSum(6.0f);
			
			LinearLayout linBtn = (LinearLayout) findViewById(R.id.btnExtra);
			linBtn.setVisibility(View.VISIBLE);
			isExtraVisible = true;
		}

		if (!isRankVisible && !isExtraVisible) {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lytfooterBtns);
			linearLayout.setWeightSum(5.0f);

			LinearLayout linBtnExtra = (LinearLayout) findViewById(R.id.btnExtra);
			linBtnExtra.setVisibility(View.GONE);

			LinearLayout linBtnReank = (LinearLayout) findViewById(R.id.btnRank);
			linBtnReank.setVisibility(View.GONE);
		}

	}

	private void initilizeReferesButton() {
		/*
		 * Refresh current data
		 */
		findViewById(R.id.btnRefresh).setOnClickListener(btnRefresh);
	}

	/**
	 * The ad listener callbacks take no action.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		String.format("onFailedToReceiveAd (%s)", error);
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	/**
	 * Reads the current fragment before popping the back stack; because popBackStack is
	 * asynchronous, that reference is still the fragment on screen. Scores, or an empty frame,
	 * reopens Scores. News or NewsDetail opens the league's news URL in NewsPopUp when set, or
	 * else a new News fragment. A TeamList is reopened with the same heading, read from its
	 * txtHeading view. Any other fragment is popped and not replaced.
	 */
	public View.OnClickListener btnRefresh = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(
					R.id.mainFrame);
			getSupportFragmentManager().popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);

			if (fragment == null) {
				buttons.openFragment(new Scores());
			} else {
				if (fragment instanceof Scores) {
					buttons.openFragment(new Scores());

				} else if (fragment instanceof News
						|| fragment instanceof NewsDetail) {
					/**
					 * webLink opening link in activity
					 */
					if (SELECTED_LEAGUE != null
							&& SELECTED_LEAGUE.getNews_url() != null) {
						Intent intent = new Intent(MainActivityTabs.this,
								NewsPopUp.class);
						intent.putExtra("URL", SELECTED_LEAGUE.getNews_url());
						startActivity(intent);
					} else {
						fragment = new News();
						Bundle bundle = new Bundle();
						bundle.putString("Heading", "News");
						fragment.setArguments(bundle);
						buttons.openFragment(fragment);
					}

				} else {
					// These TeamList checks read the heading through fragment.getView(), so they
					// need the fragment's view to exist.
					if (fragment != null
							&& fragment instanceof TeamList
							&& ((TextView) fragment.getView().findViewById(
									R.id.txtHeading)).getText().equals(
									getString(R.string.lbl_top_twenty_two))) {
						fragment = new TeamList();
						Bundle bundle = new Bundle();
						bundle.putString(
								getString(R.string.lbl_heading),
								getString(R.string.lbl_top_twenty_two));
						fragment.setArguments(bundle);
						buttons.openFragment(fragment);
					} else if (fragment != null
							&& fragment instanceof TeamList
							&& ((TextView) fragment.getView().findViewById(
									R.id.txtHeading)).getText().equals(
									getString(R.string.lbl_top_twenty_two))) {
						fragment = new TeamList();
						Bundle bundle = new Bundle();
						bundle.putString("Heading",
								getString(R.string.lbl_top_twenty_two));
						fragment.setArguments(bundle);
						buttons.openFragment(fragment);
					} else if (fragment instanceof TeamList
							&& ((TextView) fragment.getView().findViewById(
									R.id.txtHeading)).getText().equals(
									"Teams by Name")) {
						fragment = new TeamList();
						Bundle bundle = new Bundle();
						bundle.putString("Heading", "Teams by Name");
						fragment.setArguments(bundle);
						buttons.openFragment(fragment);
					}

				}

			}

		}

	};

	/**
	 * Each tap splits LeagueList into three lists by sport name, ignoring case, and drops leagues
	 * of other sports. It then resets all three tiles, highlights the tapped one and fills the
	 * popup's league list; item taps go to onLeagueItems.
	 */
	private View.OnClickListener onAnySportClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			ListView listViewLeagues = (ListView) dialog
					.findViewById(R.id.listViewLeaguages);
			listViewLeagues.setOnItemClickListener(onLeagueItems);

			lytFootBall
					.setBackgroundResource(R.drawable.selector_yellow);
			lytBasketBall
					.setBackgroundResource(R.drawable.selector_yellow);
			lytBaseBall
					.setBackgroundResource(R.drawable.selector_yellow);

			ArrayList<LeagueInfo> footBall = new ArrayList<LeagueInfo>();
			ArrayList<LeagueInfo> basketBall = new ArrayList<LeagueInfo>();
			ArrayList<LeagueInfo> baseBall = new ArrayList<LeagueInfo>();

			for (LeagueInfo info : Constants.LeagueList) {
				if (info.getSportName().equalsIgnoreCase("Football"))
					footBall.add(info);
				else if (info.getSportName().equalsIgnoreCase("Basketball"))
					basketBall.add(info);
				else if (info.getSportName().equalsIgnoreCase("Baseball"))
					baseBall.add(info);
			}

			if (view.getId() == R.id.lytFootball) {

				lytFootBall
						.setBackgroundResource(R.drawable.selector_yellow_on);
				LeaguesListAdapter adapter = new LeaguesListAdapter(
						MainActivityTabs.this, footBall, "football");
				listViewLeagues.setAdapter(adapter);

			} else if (view.getId() == R.id.lytBasketBall) {

				lytBasketBall
						.setBackgroundResource(R.drawable.selector_yellow_on);
				LeaguesListAdapter adapter = new LeaguesListAdapter(
						MainActivityTabs.this, basketBall, "basketball");
				listViewLeagues.setAdapter(adapter);

			} else if (view.getId() == R.id.lytBaseBall) {

				lytBaseBall
						.setBackgroundResource(R.drawable.selector_yellow_on);
				LeaguesListAdapter adapter = new LeaguesListAdapter(
						MainActivityTabs.this, baseBall, "baseball");
				listViewLeagues.setAdapter(adapter);

			}

		}
	};

	/**
	 * Updates and saves the header, sets the footer buttons, makes the tapped league current and
	 * reopens TeamList. SELECTED_DIVISION is cleared only after openFragment has been called, and
	 * then the league popup held in dialog is dismissed.
	 */
	private OnItemClickListener onLeagueItems = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int index, long id) {

			LeagueInfo info = (LeagueInfo) adapterView
					.getItemAtPosition(index);
			UpdateLeagueBanner(info);
			showHiderankExtraButton(info);

			SELECTED_LEAGUE = info;
			loadSpecificFragmentData();
			SELECTED_DIVISION = null;
			dialog.dismiss();

		}
	};

	/**
	 * Does the same work as onAnySportClickListener, but uses the league list in the activity
	 * layout, kept in listViewLeagues, in single choice mode. It relies on the three tile fields
	 * that showLeaguePopUp sets.
	 */
	View.OnClickListener onClickMenuSport = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			listViewLeagues = (ListView) findViewById(R.id.listViewLeaguages);

			lytFootBall
					.setBackgroundResource(R.drawable.selector_yellow);
			lytBasketBall
					.setBackgroundResource(R.drawable.selector_yellow);
			lytBaseBall
					.setBackgroundResource(R.drawable.selector_yellow);

			ArrayList<LeagueInfo> footBall = new ArrayList<LeagueInfo>();
			ArrayList<LeagueInfo> basketBall = new ArrayList<LeagueInfo>();
			ArrayList<LeagueInfo> baseBall = new ArrayList<LeagueInfo>();

			for (LeagueInfo info : Constants.LeagueList) {
				if (info.getSportName().equalsIgnoreCase("Football"))
					footBall.add(info);
				else if (info.getSportName().equalsIgnoreCase("Basketball"))
					basketBall.add(info);
				else if (info.getSportName().equalsIgnoreCase("Baseball"))
					baseBall.add(info);
			}

			if (view.getId() == R.id.lytFootball) {

				lytFootBall
						.setBackgroundResource(R.drawable.selector_yellow_on);
				LeaguesListAdapter adapter = new LeaguesListAdapter(
						MainActivityTabs.this, footBall, "football");
				listViewLeagues.setAdapter(adapter);

			} else if (view.getId() == R.id.lytBasketBall) {

				lytBasketBall
						.setBackgroundResource(R.drawable.selector_yellow_on);
				LeaguesListAdapter adapter = new LeaguesListAdapter(
						MainActivityTabs.this, basketBall, "basketball");
				listViewLeagues.setAdapter(adapter);

			} else if (view.getId() == R.id.lytBaseBall) {

				lytBaseBall
						.setBackgroundResource(R.drawable.selector_yellow_on);
				LeaguesListAdapter adapter = new LeaguesListAdapter(
						MainActivityTabs.this, baseBall, "baseball");
				listViewLeagues.setAdapter(adapter);

			}

			listViewLeagues.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listViewLeagues.setOnItemClickListener(onLeagueItems);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		
		// stop timer.
		if (timerBanner != null)
			timerBanner.cancel();

		// Clearing the static division keeps a finished screen's choice from carrying over to the
		// next instance in this process.
		if (SELECTED_DIVISION != null)
			SELECTED_DIVISION = null;

		if ((MyDialog.shareDialogTimer != null)) {
			long shareAppTimerStart = UserData.getLongValue(context,
					"shareAppStartTime");
			long shareAppTimerEnd = Calendar.getInstance().getTimeInMillis();

			long shareTimeAppRuns = shareAppTimerEnd - shareAppTimerStart;
			// A run of 1,800,000 ms (30 minutes) or more stores 0; a shorter run, for example
			// 600,000 ms, is stored and subtracted from Constants.shareDialogDelay on the next
			// launch.
			if (shareTimeAppRuns >= 1800000L) {
				// Reset the counter once the app has run past the threshold
				UserData.saveLongValue(context, 0, "shareAppLastRunTime");
			} else {
				UserData.saveLongValue(context, shareTimeAppRuns, "shareAppLastRunTime");

			}
			MyDialog.shareDialogTimer.cancel();
		}
		if ((MyDialog.reviewDialogTimer != null)) {
			long rateAppTimerStart = UserData.getLongValue(context,
					"RateAppStartTime");
			long rateAppTimerEnd = Calendar.getInstance().getTimeInMillis();

			long rateTimeAppRuns = rateAppTimerEnd - rateAppTimerStart;
			// The rate timer keeps its start time under "RateAppStartTime" and its run time under
			// "RateAppLastRunTime". A run of 2,400,000 ms (40 minutes) or more resets the
			// stored value to 0. A shorter run, say 900,000 ms, is stored and subtracted from
			// Constants.reviewDialogDelay on the next launch.
			if (rateTimeAppRuns >= 2400000L) {
				// Reset the counter once the app has run past the threshold
				UserData.saveLongValue(context, 0, "RateAppLastRunTime");
			} else {
				UserData.saveLongValue(context, rateTimeAppRuns, "RateAppLastRunTime");

			}

			MyDialog.reviewDialogTimer.cancel();
		}

		/**
		 * remove location listener
		 */
		if(locationManager!=null){
			locationManager.removeUpdates(mLocationListener);
			locationManager.removeUpdates(networkListner);
		}
		
		// Both lists are static, so nulling them makes the next instance load leagues and the
		// sports menu again; onOpen and the league header check for null or empty.
		if(Constants.LeagueList != null){
			Constants.LeagueList = null;
		}
		
		if(Constants.SportsList != null){
			Constants.SportsList = null;
		}
		
		super.onDestroy();
	}

	// ------------------------------ PRIVATE IMAGE LOADER CLASS
	// -----------------------------------------------------

	 /**
     * Image loading listener for ImageLoader
     */
    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * URIs already shown once; onLoadingComplete adds the URI on every completion, so repeated
         * loads add repeated entries.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            // The first completion for a URI fades the image in over 500 ms; later completions set
            // the bitmap directly with no animation.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                } else {
                    imageView.setImageBitmap(loadedImage);
                }
                displayedImages.add(imageUri);
            }
        }
    }

	// ------------------------------ LISTERNERS
	// ------------------------------------------------------------
	@Override
	public void successfullyLoad(boolean success) {
		// Callback of LoadFavoritesList, started by the favorites button and again after favorites
		// are removed.
		if (success) {
			showfavoretePopUp();
		}
	}

	/**
	 * Builds the favorites dialog. The followed events button clears the back stack and opens
	 * ScheduleList. Rows, and the Multi Delete button, are wired only when FavoritesList has
	 * entries, so with none the dialog shows just the followed events button.
	 */
	private void showfavoretePopUp() {
		PopUp popUp = new PopUp(this);
		final Dialog dialog = popUp.DivisionPopup();
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		Button btnFollowedEvents = (Button) dialog
				.findViewById(R.id.btn_followed_events);

		btnFollowedEvents.setVisibility(View.VISIBLE);
		btnFollowedEvents.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Fragment fragment = getSupportFragmentManager()
						.findFragmentById(R.id.mainFrame);
				dialog.dismiss();
				if (fragment != null) {
					getSupportFragmentManager().popBackStack(null,
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}

				fragment = new ScheduleList();

				buttons.openFragment(fragment);
				buttons.setMenuBackgrounds("btnSchedule");

			}
		});

		txtTitle.setText("Select Favorite");
		ListView listViewFavorities = (ListView) dialog
				.findViewById(R.id.listViewDivisions);
		if (Constants.FavoritesList != null
				&& Constants.FavoritesList.size() > 0) {
			listViewFavorities.setAdapter(new FavoriteListAdapter(this));
			listViewFavorities.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int index, long id) {
					// The favorite's league becomes a new SELECTED_LEAGUE, so the league or menu
					// row selected before keeps its own fields. UpdateLeagueBanner then writes it
					// to storage.
					if (Constants.FavoritesList != null
							&& Constants.FavoritesList.get(index) != null) {
						SELECTED_LEAGUE = new LeagueInfo();

						SELECTED_LEAGUE.setLeagueName(Constants.FavoritesList
								.get(index).getLeageName());
						SELECTED_LEAGUE.setLeagueKey(Constants.FavoritesList
								.get(index).getLeagueId());
						SELECTED_LEAGUE.setSportName(Constants.FavoritesList
								.get(index).getSportsName());
						UpdateLeagueBanner(SELECTED_LEAGUE);

						
					}
					
					// Added on top of mainFrame with a back stack entry; ScheduleList receives
					// type "favorites" and the tapped row index.
					FragmentTransaction fragTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragTransaction.addToBackStack(null);
					Fragment newFragment = new ScheduleList();
					Bundle bundle = new Bundle();
					 
					bundle.putString("type", "favorites");
					bundle.putInt("index", index);
					newFragment.setArguments(bundle);
					fragTransaction.add(R.id.mainFrame,newFragment);
					fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN); 
					fragTransaction.commit();
					
					dialog.dismiss();

				}
			});
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			btnOk.setVisibility(View.VISIBLE);
			btnOk.setText("Multi Delete");
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

                    // Runs after this dialog is dismissed, so the delete dialog replaces it on
                    // screen.
                    deleteMultipleFavorite();
				}
			});

		}

		dialog.show();
	}

	/**
	 * Lists favorites with selection checkboxes; OK joins the selected ids and sends them to the
	 * remove-multiple endpoint. The selection lives in a static list on DeleteFavoriteListAdapter,
	 * which this method does not clear.
	 */
	private void deleteMultipleFavorite() {
		PopUp popUp = new PopUp(this);
		final Dialog dialog = popUp.DivisionPopup();
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				String teams = "";
				int totalTeams = DeleteFavoriteListAdapter.SELECTED_FAVORITE_TEAMS
						.size();
				if (DeleteFavoriteListAdapter.SELECTED_FAVORITE_TEAMS != null
						&& DeleteFavoriteListAdapter.SELECTED_FAVORITE_TEAMS.size() > 0) {

					for (int i = 0; i < DeleteFavoriteListAdapter.SELECTED_FAVORITE_TEAMS
							.size(); i++) {
						// The ids are joined with commas: three selected teams with ids 11, 12 and
						// 13 give "11,12,13"; with none selected, an empty string is sent.
						if (i == 0) {
							teams = DeleteFavoriteListAdapter.SELECTED_FAVORITE_TEAMS
									.get(i).getScoreProId();
						} else
							teams += ","
									+ DeleteFavoriteListAdapter.SELECTED_FAVORITE_TEAMS
											.get(i).getScoreProId();
					}

				}

				// Its callback, sussfullyRemoved, reloads favorites, which in turn reopens the
				// favorites popup through successfullyLoad.
				RemoveTeamFromFavorities removeTeamFromFavorities = new RemoveTeamFromFavorities(
						context, MainActivityTabs.this, teams);
				removeTeamFromFavorities
						.execute("http://sportsapi.example/api2/favorites/remove-multiple/");
			}
		});
		txtTitle.setText("Select favorites to delete");
		DeleteFavoriteListAdapter adapter = new DeleteFavoriteListAdapter(this);
		ListView listViewFavorities = (ListView) dialog
				.findViewById(R.id.listViewDivisions);
		listViewFavorities.setAdapter(adapter);

		dialog.show();
	}

	@Override
	public void sussfullyRemoved(boolean success) {
		if (success) {
			LoadFavoritesList listfavorites = new LoadFavoritesList(this, this);
			listfavorites.execute();

		}

	}

	@Override
	public void loadedExtra(boolean success) {
		// Only on success; the popup lists Constants.ExtraFeatureList.
		if (success)
			showExtraFeaturePopUp();
	}

	@Override
	public void loadcontent(boolean success) {
		// Callback of the first-run terms load: on success it opens the side menu and stores the
		// first-run flag.
		if (success) {
			getSlidingMenu().toggle();
			UserData.SaveBooleanValue(this, true,
					IS_APP_RUN_FIRST_TIME);
		}

	}

	@Override
	public void successfullyLoadBanner(boolean success) {
		// Called each time the banner timer's LoadBanner finishes, so the image, analytics view
		// and click target are replaced on every rotation.
		if (success && Constants.currentBanner != null) 
		{
			ImageView imageView = (ImageView) findViewById(R.id.imageViewBanner);
			if ((imageView != null )
					& (Constants.currentBanner.getBannerImageUrl() != null)) 
			{
				
				// Downloads the banner image into imageViewBanner on its own task, on the thread
				// pool where available.
				BitmapDownloaderTask bitmapDownloader = new BitmapDownloaderTask(imageView);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					bitmapDownloader
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { Constants.currentBanner
											.getBannerImageUrl() });
				} else {
					bitmapDownloader
							.execute(Constants.currentBanner.getBannerImageUrl());
				}
				
			
				if (mGaInstance != null && mGaTracker != null
						&& SELECTED_LEAGUE != null) {
					mGaTracker.sendView("/BannerLoaded/"
							+ "BannerId="
							+ Constants.currentBanner
									.getBannerId());
				} else {
					if (SELECTED_LEAGUE != null) {
						MainActivityTabs.GoogleAnalytics(MainActivityTabs.this);
						mGaTracker.sendView("/BannerLoaded/"
								+ "BannerId="
								+ Constants.currentBanner
										.getBannerId());
					}
				}

				// Open the banner link on tap
				final String link = Constants.currentBanner.getBannerRedirectUrl();
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(link != null){
							Intent intent = new Intent(MainActivityTabs.this,
									NewsPopUp.class);
							intent.putExtra("URL", link);
							startActivity(intent);
						}
						
					}
				});
			}
		}
	}
	/**
	 * The league popup from showLeaguePopUp, shared with the sport and league listeners.
	 */
	Dialog dialog;

	/**
	 * The open contest form, kept so competeRegistration can dismiss it.
	 */
	Dialog registrationDialog;

	@Override
	public void isMenuListLoaded(boolean success) {
		if(success){
			if(getSlidingMenu().isMenuShowing()){
				initSideMenu();
			}else{
				getSlidingMenu().toggle();
				initSideMenu();
			}
			
		}
		
	}

	@Override
	public void competeRegistration(boolean success) {
		if (success) {

			if (registrationDialog != null && registrationDialog.isShowing())
				registrationDialog.dismiss();

			is_registerPopUP_showing = false;

			AlertDialog.Builder alertDialog = MyDialog
					.myAlertDialog(context,
							"Allow Metro Sports to post our contest to your facebook page and earn an additional entry into our contest.");
			alertDialog.setPositiveButton(
					context.getString(android.R.string.ok),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Constants.eventForShare = null;
							// SHARE ON FACEBOOK
							Intent intent = new Intent(context,
									FacebookActivity.class);
							startActivity(intent);
						}
					});

			alertDialog.setNegativeButton(
					context.getString(android.R.string.cancel),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			alertDialog.show();

		}
	}

	@Override
	public void contestLoaded(boolean success) {
		if (success) {
			showRegistrationPopup();
		}
	}

	@Override
	public void onOpen() {
		if(Constants.SportsList == null || Constants.SportsList.size() <= 0){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				LoadMenuList loadMenuList = new LoadMenuList(this, this);
				loadMenuList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				LoadMenuList loadMenuList = new LoadMenuList(this,this);
				loadMenuList.execute();
			}
		}
	}

	@Override
	public void onOpened() {
		
	}
	
	public void onClickSportsIcon(View v){
		getSlidingMenu().toggle();
	}
	
	
	/**
	 * Guards initSideMenu so the menu rows are built once per activity instance.
	 */
	private boolean isMenuViewsHasBeenLoaded = false;
	/**
	 * The division container that is currently expanded, so tapping another league can collapse
	 * it.
	 */
	LinearLayout lastSelectedDivisionList;

	/**
	 * Defines all sports and leagues views and action.
	 */
	private void initSideMenu() {
		if(!isMenuViewsHasBeenLoaded){
			if (Constants.contest_available != null
					&& Constants.contest_available.equals("1")) {
				LinearLayout lytContest = (LinearLayout) findViewById(R.id.lytContest);
				lytContest.setVisibility(View.VISIBLE);
				lytContest.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LoadContest contest = new LoadContest(context, MainActivityTabs.this);
						contest.execute();
					}
				});
			}
			/*If FootBall present*/
			((LinearLayout)findViewById(R.id.lytLeaguesFootBall)).removeAllViews();
			/*If BasketBall present*/
			((LinearLayout)findViewById(R.id.lytLeaguesBasketBall)).removeAllViews();
			/*If BaseBall present*/
			((LinearLayout)findViewById(R.id.lytLeaguesBaseBall)).removeAllViews();
			/*If Utilities present*/
			((LinearLayout)findViewById(R.id.lytLeaguesUtilitlies)).removeAllViews();
			
			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(Constants.SportsList != null && Constants.SportsList.size() > 0){
				for (int sportIndex = 0; sportIndex < Constants.SportsList.size(); sportIndex++) {
					for (int leagueIndex = 0; leagueIndex < Constants.SportsList.get(sportIndex).getLeaguesList().size(); leagueIndex++) {
						final LeagueInfo info = Constants.SportsList.get(sportIndex).getLeaguesList().get(leagueIndex);
						final View convertView = vi.inflate(R.layout.sliding_menu_league_item, null);
						TextView txtName = (TextView)convertView.findViewById(R.id.txtName);
						txtName.setText(info.getLeagueName());
						
						TextView txtChildCount = (TextView)convertView.findViewById(R.id.txtChildCount);
						txtChildCount.setText(" (" + info.getDivisionList().size() + ")");
						
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								// Tapping league A expands it, tapping A again collapses it, and
								// tapping B then clears and hides A and expands B. The division
								// rows are rebuilt on every tap, even when the tap collapses the
								// list.
								LinearLayout mydivisionList = (LinearLayout)convertView.findViewById(R.id.lytDivisionListing);
								/*Collapse the previously expanded division list if it is another one.*/
								if((lastSelectedDivisionList == null)
										|| (lastSelectedDivisionList != mydivisionList)){
									/*If last selected list is not null*/
									if(lastSelectedDivisionList != null){
										lastSelectedDivisionList.removeAllViews(); // remove all views
										lastSelectedDivisionList.setVisibility(View.GONE);
									}
								}
								
								mydivisionList.removeAllViews();
								/*If division list is visible and btn clicked then hide the list*/
								if(mydivisionList.getVisibility()  == View.VISIBLE)
								{
									mydivisionList.setVisibility(View.GONE);
								}else{
									mydivisionList.setVisibility(View.VISIBLE);
								}
								/*Store Divisions list in temprary variable*/
								lastSelectedDivisionList = mydivisionList;
								
								// The league is saved and made current before routing.
								// "Favorites", the fan zone label and "Feedback" are special rows;
								// any other league fills its divisions.
								UpdateLeagueBanner(info);
								showHiderankExtraButton(info);
								
								SELECTED_LEAGUE = info;
								SELECTED_DIVISION = null;
								findViewById(R.id.progressBarSideMenu).setVisibility(View.VISIBLE);
								
								if(SELECTED_LEAGUE.getLeagueName().equals("Favorites")){
									getSlidingMenu().toggle();
									onClickBtnFavMenu();
								}else if(SELECTED_LEAGUE.getLeagueName().equals(getString(R.string.lbl_fan_zone))){
									Fragment fragment = new FanZone();
									buttons.setMenuBackgrounds("btnFanZone");
									buttons.openFragment(fragment);
									getSlidingMenu().toggle();
								}else if(SELECTED_LEAGUE.getLeagueName().equals("Feedback")){
									showfeedbackpopup();
								}
								else{
									loadDivisions(SELECTED_LEAGUE.getDivisionList(), mydivisionList);
								}
								findViewById(R.id.progressBarSideMenu).setVisibility(View.INVISIBLE);
								
							}
						});
						/*check for sports tye*/
						if(info.getSportName().equalsIgnoreCase("Football"))
							((LinearLayout)findViewById(R.id.lytLeaguesFootBall)).addView(convertView);
						else if(info.getSportName().equalsIgnoreCase("Basketball"))
							((LinearLayout)findViewById(R.id.lytLeaguesBasketBall)).addView(convertView);
						else if(info.getSportName().equalsIgnoreCase("Baseball"))
							((LinearLayout)findViewById(R.id.lytLeaguesBaseBall)).addView(convertView);
						else if(info.getSportName().equalsIgnoreCase("Utilities"))
							((LinearLayout)findViewById(R.id.lytLeaguesUtilitlies)).addView(convertView);
					}
				}
			}
			isMenuViewsHasBeenLoaded = true;
		}
	}
	
	@Override
	public void successfulyLoadDivisions(boolean success) {
	}
	
	/**
	 * Inflates one centered row per division into the given container. A tap routes by name first:
	 * the five tab names go to menuTabsFunctionality, and Video or Photo names with a URL go to
	 * loadVideoFromSideMenu. Next it routes by slug: the three listed slugs with a URL open a
	 * playOff ScheduleList. Otherwise it reopens TeamList.
	 */
	private void loadDivisions(ArrayList<DevisionListInfo> devisionList,
			LinearLayout divisionList) {
		findViewById(R.id.progressBarSideMenu).setVisibility(View.INVISIBLE);
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < devisionList.size(); i++) {
			final DevisionListInfo division = devisionList.get(i);
			final View convertView = vi.inflate(R.layout.sliding_menu_conference_item, null);
			TextView txtTitle = (TextView)convertView.findViewById(R.id.txtName);
			txtTitle.setText(division.getDevisionName());
			txtTitle.setGravity(Gravity.CENTER);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					SELECTED_DIVISION = null;
					if(division.getDevisionName().equals("All Schedules") ||
							division.getDevisionName().equals("All Scores") ||
							division.getDevisionName().equals("News") ||
							division.getDevisionName().equals("Rankings") ||
							division.getDevisionName().equals(getString(R.string.lbl_fan_zone))){
						menuTabsFunctionality(division.getDevisionName());
					}else if((division.getDevisionName().contains("Video") || division.getDevisionName().contains("Photo"))
							&& division.getURL() != null){
						loadVideoFromSideMenu(division.getURL());
					}else if ((division.getSlug().equals("playoff") && division.getURL() != null)
							|| (division.getSlug().equals("university-of-arkansas") && division.getURL() != null)
								|| (division.getSlug().equals("arkansas-state-university") && division.getURL() != null)) {
						
						 Fragment fragment = new ScheduleList();
						 Bundle bundle = new Bundle();
							bundle.putString("type", "playOff");
							bundle.putString("playOffName", division.getDevisionName());
							bundle.putString("URL", division.getURL());
							fragment.setArguments(bundle);
							buttons.openFragment(fragment);
					    MainActivityTabs.this.getSlidingMenu().toggle();
					}else{
						// Only a division with an id becomes SELECTED_DIVISION; it is set before
						// loadSpecificFragmentData runs, and a division without an id leaves it
						// null.
						if(division.getDevisionID() != null){
							SELECTED_DIVISION = division;
						}
						getSlidingMenu().toggle();
						loadSpecificFragmentData();
					}
				}
			});
			divisionList.addView(convertView);
		}
	}
	
	/**
	 * Display a alert popup for application feedback.
	 */
	private void showfeedbackpopup()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setNegativeButton(getString(android.R.string.cancel),
			new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		
		builder.setPositiveButton(getString(android.R.string.ok),
			new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getSlidingMenu().toggle();
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto", getString(R.string.feedback_email), null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");

					startActivity(Intent.createChooser(emailIntent, "Send Feedback via.."));
				}
			});
		
		builder.setMessage(getString(R.string.msg_feedback));
		builder.setTitle("Feedback");
		builder.setIcon(android.R.drawable.ic_dialog_info);

		AlertDialog theDialog = builder.create();
		theDialog.show();

		// Must call show() prior to fetching text view
		TextView messageText = (TextView) theDialog
				.findViewById(android.R.id.message);
		// The size is in scaled pixels, applied after show() once the message view exists.
		messageText.setTextSize(14);
	}
	
	private void loadVideoFromSideMenu(String url)
	{
		
		if (!url.startsWith("http://")
				&& !url.startsWith("https://"))
			url = "http://" + url;
		if (url.startsWith("http://sportsapi.example/api2/photo-gallery/get/?")) {
			FragmentTransaction fragTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragTransaction.addToBackStack(null);
			Fragment newFragment = new PhotoGallery();
			Bundle bundle = new Bundle();
			bundle.putString("photos", url);
			newFragment.setArguments(bundle);
			fragTransaction.add(R.id.mainFrame,
					newFragment);
			fragTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragTransaction.commit();
		} else if (url.startsWith("http://sportsapi.example/api2/video_gallery/get/?")) {
			FragmentTransaction fragTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragTransaction.addToBackStack(null);
			Fragment newFragment = new VideosFragment();
			Bundle bundle = new Bundle();
			bundle.putString("videos", url);
			newFragment.setArguments(bundle);
			fragTransaction.add(R.id.mainFrame,
					newFragment);
			fragTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragTransaction.commit();
		} else {
			Intent intent = new Intent(MainActivityTabs.this,
					NewsPopUp.class);
			intent.putExtra("URL", url);
			startActivity(intent);
		}
		getSlidingMenu().toggle();
	}
	
	/**
	 * Clears the back stack when a fragment is showing, maps the name to a fragment and footer
	 * highlight, opens it and closes the menu. loadDivisions calls this only with the five names
	 * handled here.
	 */
	private void menuTabsFunctionality(String feature) 
	{
		Fragment fragment = getSupportFragmentManager()
				.findFragmentById(R.id.mainFrame);
		if (fragment != null) {
			getSupportFragmentManager().popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		
		if(feature.equals("All Schedules")){
			fragment = new TeamList();
			Bundle bundle = new Bundle();
			bundle.putString("Heading", "Teams by Name");
			fragment.setArguments(bundle);
			buttons.setMenuBackgrounds("btnSchedule");
		}else if(feature.equals("Rankings")){
			fragment = new TeamList();
			Bundle bundle = new Bundle();
			bundle.putString("Heading", "Top 25");
			fragment.setArguments(bundle);
			buttons.setMenuBackgrounds("btnRank");
		}else if(feature.equals("All Scores")){
			fragment = new Scores();
			buttons.setMenuBackgrounds("btnScore");
		}else if(feature.equals("News")){
			fragment = new News();
			Bundle bundle = new Bundle();
			
			bundle.putString("Heading", "News");
			fragment.setArguments(bundle);
			buttons.setMenuBackgrounds("btnNews");
		}else if(feature.equals(getString(R.string.lbl_fan_zone))){
			fragment = new UserUploadedPhotos();
			buttons.setMenuBackgrounds("btnFanZone");
		}
		buttons.openFragment(fragment);
		getSlidingMenu().toggle();
		
	}

}
