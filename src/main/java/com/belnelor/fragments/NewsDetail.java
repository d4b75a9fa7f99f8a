/*
 * Shows one article from the shared Constants.NEWSLIST, chosen by the "index" argument. It fetches
 * the article with LoadNewsDetail, passing this fragment as the listener, and onSuccessfullyLoad
 * fills the title, WebView, text and image views. mainIndex is the cursor that the next and
 * previous buttons move before they load the neighbouring article. datestamp is saved from each
 * load so the share button can put it in the text it sends with the article image.
 */
package com.belnelor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.BitmapDownloaderTask;
import com.belnelor.bl.MyDialog;
import com.belnelor.bo.NewsInfo;
import com.belnelor.bo.onLoadNewsDetetail;
import com.belnelor.dao.LoadNewsDetail;
import com.belnelor.katv.sports.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewsDetail extends Fragment implements View.OnClickListener,
		onLoadNewsDetetail {
	View view;
	Context context;
	/**
	 * Position in Constants.NEWSLIST of the article on screen. Navigation keeps it inside 0 to
	 * size-1.
	 */
	int mainIndex;
	WebView webView;
	/**
	 * Set by onSuccessfullyLoad and read only by onShareItem. It stays null until an article has
	 * loaded.
	 */
	String datestamp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		// With no arguments, or an empty list, no load starts and the views keep their layout
		// defaults.
		if (getArguments() != null) {
			mainIndex = getArguments().getInt("index");
			if (Constants.NEWSLIST != null && Constants.NEWSLIST.size() > 0) {
				NewsInfo news = null;
				// An index past the end of the list is caught and leaves news null, so nothing is
				// loaded.
				try {
					news = Constants.NEWSLIST.get(mainIndex);

				} catch (IndexOutOfBoundsException ex) {
					ex.printStackTrace();
				}
				if (news != null) {
					LoadNewsDetail detail = new LoadNewsDetail(context, this,
							news.getId());
					detail.execute();
				}
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.news_fullview, container, false);
		// Kept in a field because onSuccessfullyLoad writes the article HTML into it later.
		webView = (WebView) view.findViewById(R.id.webView);
		intilizeItems();

		return view;
	}

	private void intilizeItems() {
		// The footer and refresh button belong to the host activity, not to this fragment's
		// layout. The cast below requires that host to be a MainActivityTabs.
		getActivity().findViewById(R.id.bottomFotter).setVisibility(
				View.VISIBLE);
		view.findViewById(R.id.btnShare).setOnClickListener(this);
		getActivity().findViewById(R.id.btnRefresh).setOnClickListener(
				((MainActivityTabs) getActivity()).btnRefresh);
		view.findViewById(R.id.btnBack).setOnClickListener(this);
		view.findViewById(R.id.btnNextArticle).setOnClickListener(this);
		view.findViewById(R.id.btnPreviousArticle).setOnClickListener(this);
		updateHeading();
	}

	/****** updating headers selection of sports *********/
	private void updateHeading() {
		if (MainActivityTabs.SELECTED_LEAGUE != null) {
			if (MainActivityTabs.SELECTED_LEAGUE.getSportName() != null) {

				ImageView ic_sport = (ImageView) view
						.findViewById(R.id.ic_sports);
				TextView txtSportsName = (TextView) view
						.findViewById(R.id.txtSportsName);

				// If a league name is set, the header shows the sport with a suffix, e.g.
				// "Football" becomes "Football-News". Without one it shows the bare sport name.
				if (MainActivityTabs.SELECTED_LEAGUE.getLeagueName() != null) {

					txtSportsName
							.setText(new StringBuilder(MainActivityTabs.SELECTED_LEAGUE
									.getSportName()).append("-News").toString());
				} else {
					txtSportsName
							.setText(MainActivityTabs.SELECTED_LEAGUE
									.getSportName());
				}

				// Only these three sport names change the icon. Any other name keeps the icon from
				// the layout.
				if (MainActivityTabs.SELECTED_LEAGUE.getSportName().equals(
						"Football")) {
					ic_sport.setImageResource(R.drawable.ico_football);
				} else if (MainActivityTabs.SELECTED_LEAGUE.getSportName()
						.equals("Basketball")) {
					ic_sport.setImageResource(R.drawable.ico_basketball);
				} else if (MainActivityTabs.SELECTED_LEAGUE.getSportName()
						.equals("Baseball")) {
					ic_sport.setImageResource(R.drawable.ico_baseball);
				}

			}

		}
	}

	/****** sharing item ********/

	public void onShareItem(ImageView imageView) {
		TextView txtNewsTitle = (TextView) view.findViewById(R.id.txtNewsTitle);
		// The body is the title, a newline, the saved datestamp, a blank line and the credit line.
		// StringBuilder writes a null datestamp as "null".
		String shareBody = new StringBuilder(txtNewsTitle.getText().toString())
				.append("\n").append(datestamp).append("\n\n")
				.append("Provided by www.newsportal.example mobile app")
				.toString();
		Uri bmpUri = getLocalBitmapUri(imageView);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		if (bmpUri != null) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri); // Add the URI
																// to the Intent
		}
		// A wildcard type covers both cases: text alone and text with an image stream.
		shareIntent.setType("*/*");
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}

	/**
	 * Returns null when the view holds no BitmapDrawable or when writing fails, so the share then
	 * carries text only.
	 */
	public Uri getLocalBitmapUri(ImageView imageView) {
		Uri bmpUri = null;
		if (imageView.getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bmpDrawable = ((BitmapDrawable) imageView
					.getDrawable());
			Bitmap bmp = bmpDrawable.getBitmap();

			try {
				// Each share writes a new PNG to the public Downloads folder, named with the
				// current millisecond time so earlier files are not overwritten.
				File file = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
						"share_image_" + System.currentTimeMillis() + ".png");
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				bmpUri = Uri.fromFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bmpUri;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnShare) {
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageViewDetail);
			if (imageView != null) {
				onShareItem(imageView);
			}

		} else if (v.getId() == R.id.btnBack) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.btnNextArticle) {
			// The index is moved first and then checked. With 5 articles at index 4, it becomes 5,
			// which equals size, so the dialog shows and it steps back to 4.
			mainIndex++;
			if (mainIndex == Constants.NEWSLIST.size()) {
				MyDialog.myAlertDialog(context,
						getText(R.string.no_next_article).toString()).show();
				// stay on the last article
				mainIndex--;
			} else {
				try {
					NewsInfo news = Constants.NEWSLIST.get(mainIndex);
					LoadNewsDetail detail = new LoadNewsDetail(context, this,
							news.getId());
					detail.execute();
				} catch (Exception ex) {

				}
			}
		} else if (v.getId() == R.id.btnPreviousArticle) {
			// From index 0 it drops to -1, the dialog shows and it returns to 0.
			mainIndex--;
			if (mainIndex < 0) {
				MyDialog.myAlertDialog(context,
						getText(R.string.no_next_article).toString()).show();
				// stay on the first article
				mainIndex++;
			} else {
				try {
					NewsInfo news = Constants.NEWSLIST.get(mainIndex);
					LoadNewsDetail detail = new LoadNewsDetail(context, this,
							news.getId());
					detail.execute();
				} catch (Exception ex) {

				}
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccessfullyLoad(boolean status, String newsTitle,
			String newsDescritpion, String imageUrl, String datestamp) {
		// The views change only when the load succeeded and both the title and the description are
		// non-null. Otherwise the previous article stays on screen.
		if (status == true) {
			if (newsTitle != null && newsDescritpion != null) {
				TextView txtNewsTitle = (TextView) view
						.findViewById(R.id.txtNewsTitle);
				TextView txtNewsDetail = (TextView) view
						.findViewById(R.id.txtNewsDetail);
				ImageView imageDetail = (ImageView) view
						.findViewById(R.id.imageViewDetail);

				txtNewsTitle.setText(Html.fromHtml(newsTitle));

				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				// The description goes to the WebView and, as parsed HTML, to txtNewsDetail as
				// well.
				webView.loadData(newsDescritpion, "text/html", null);
				webView.getSettings().setDefaultFontSize(12);

				txtNewsDetail.setText(Html.fromHtml(newsDescritpion));

				if (imageUrl != null) {
					// The image is downloaded into imageViewDetail. That is the view the share
					// button later reads its bitmap from.
					new BitmapDownloaderTask(imageDetail).execute(imageUrl);
				}
				// Each article's own datestamp, null included, goes into the share text.
				this.datestamp = datestamp;
			}
		}
	}

}
