/*
 * Loads a bundled HTML page into the activity's wvAds WebView, with JavaScript and file access
 * enabled, and routes link taps from it. initilzeFields must run after the activity's layout
 * holding wvAds is set, because it looks the view up there. Web links stay inside the WebView, and
 * any SSL error cancels the load. Other links are handed to the system as VIEW intents.
 */
package com.belnelor.bl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelor.katv.sports.R;

public class WebViewAd {
	Context context;
	Activity activity;
	
	private WebView myWebView;
	
	public WebViewAd(Context context, Activity activity){
		this.context=context;
		this.activity=activity;
	}
	
	public void initilzeFields() {
		myWebView = (WebView) activity.findViewById(R.id.wvAds);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setAllowFileAccess(true);
		
		MyWebViewClient webViewClient = new MyWebViewClient();
		myWebView.setWebViewClient(webViewClient);

		WebSettings webSettings = myWebView.getSettings();
		myWebView.loadUrl("file:///android_asset/java_script_test.html");
	}
	
	private class MyWebViewClient extends WebViewClient {
	      @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
             super.onPageStarted(view, url, favicon);
          }

          @Override
          public void onPageFinished(WebView view, String url) {
             super.onPageFinished(view, url);
          }
          
          @Override
          public void onReceivedSslError(WebView view, SslErrorHandler handler,
        		  SslError error)
          {
              // Every SSL error cancels the load, whatever its kind.
              handler.cancel();
          }
          
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	  // Returning the base result, false by default, lets the WebView load http and https
        	  // pages itself.
        	  if(url.startsWith("http://") || url.startsWith("https://")) {
                  return super.shouldOverrideUrlLoading(view, url);
              }
        	  else{
        		  // Other links go to the app for their scheme; a link with no scheme at all is
        		  // opened in the external browser.
        		  if (Uri.parse(url).getScheme() == null)
        			  url = "http://"+url;
        		  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                  view.getContext().startActivity(intent);
                  return true;
        	  }
          }
	}
}
