/*
 * Shows a web page in a full-screen WebView, loading the address passed in the "URL" intent extra,
 * with a close button that finishes the activity. The private WebViewClient shares one progress
 * dialog with the activity: it shows the dialog when a page starts loading and dismisses it when
 * the page finishes. It also sends .3gp and .mp4 links to an external viewer and forwards one
 * oauth callback prefix to a separate activity. The back key walks back through WebView history
 * first, and onDestroy releases the dialog and the WebView.
 */
package com.belnelor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelor.katv.sports.R;
import com.belnelor.twitter.TwitterActivity;

public class NewsPopUp extends Activity implements View.OnClickListener {

	private String url;
	private WebView myWebView;
	private ProgressDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		initilzeFields();		
	}
	
	private void initilzeFields() {
		findViewById(R.id.btnEnd).setOnClickListener(this);
		
		myWebView = (WebView) findViewById(R.id.webView);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setAllowFileAccess(true);
		// The two setters exist only from API 16. On those versions, pages loaded from file URLs
		// cannot read other files or other origins, even though general file access is on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			myWebView.getSettings().setAllowFileAccessFromFileURLs(false);
			myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		myWebView.setWebChromeClient(new WebChromeClient());
		WebViewClient mWebViewClient = new MyWebViewClient();
		myWebView.setWebViewClient(mWebViewClient);
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setUseWideViewPort(true);
		// With no extras nothing is loaded, url stays null and the page stays blank.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("URL");
			myWebView.loadUrl(url);
		}
	}
	
	/**
	 * One dialog is created lazily and reused for every load. The isShowing check keeps redirects,
	 * which fire onPageStarted several times, from showing it again while it is already up.
	 */
	public void showWaitDialogue() {
		if (waitDialog == null) {
			waitDialog = new ProgressDialog(this);
		}
		waitDialog.setMessage(getString(R.string.msg_wait));
		waitDialog.setIndeterminate(true);

		if (!waitDialog.isShowing()) {
			waitDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnEnd) {
			finish();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showWaitDialogue();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The guard covers a finish callback that arrives before any start has created the
			// dialog.
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError er) {
			// Any certificate error cancels the load, so such pages are never displayed.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself, which both branches
			// below rely on.
			boolean override = true;
			// Video files are handed to an external player
			if (url.endsWith(".3gp") || url.endsWith(".mp4")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				view.getContext().startActivity(intent);
			} else if (url.startsWith("oauth://com.hintdesk.Twitter_oAuth")) {
				Intent intent = new Intent(NewsPopUp.this, TwitterActivity.class);
				intent.putExtra("URI", url);
				view.getContext().startActivity(intent);
				// Closing this popup means that pressing back in the callback activity does not
				// return to the half-finished page.
				finish();
			} else {
				override = super.shouldOverrideUrlLoading(view, url);
			}
			return override;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before the activity is destroyed keeps the dialog's window from outliving it.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (myWebView != null) {
			myWebView.destroy();
		}
		super.onDestroy();
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;
		// Returning true consumes the back press only when there is history to go back to;
		// otherwise the default handling finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
			myWebView.goBack();
			retValue = true;
		} else {
			retValue =  super.onKeyDown(keyCode, event);
		}
		return retValue;
	}

}
