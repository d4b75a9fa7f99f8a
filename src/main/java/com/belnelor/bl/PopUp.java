/*
 * Builds the app's modal dialogs, each untitled, cancelable and inflated from its own layout. The
 * league, division, extra and registration builders return a dialog whose Cancel button dismisses
 * it, and the caller must show it. shareDialog and appReviewDialog show themselves. Those two
 * share state with MyDialog through static fields: their buttons cancel MyDialog's share or review
 * timer and store a boolean preference, and their dismiss listeners clear MyDialog's matching
 * is-displayed flag so the prompt can be raised again.
 */
package com.belnelor.bl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.FriendsList;
import com.belnelor.dao.UserData;
import com.belnelor.katv.sports.R;

public class PopUp {
	
	/**
	 * Every Dialog, preference write and activity launch below uses this context.
	 */
	Context context;
	public PopUp(Context context){
		this.context = context;
	}

	
	public Dialog LeaguePopup(){
		final Dialog mDialog = new Dialog(context);
		mDialog.setCancelable(true);
		// requestWindowFeature must come before setContentView, or Android throws; every builder
		// here keeps that order.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.popup_select_leaguage);
		
		Button btnCancel = (Button) mDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		return mDialog;
	}
	
	public Dialog DivisionPopup(){
		final Dialog mDialog = new Dialog(context);
		mDialog.setCancelable(true);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.popup_division); 
		
		Button btnCancel = (Button) mDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		return mDialog;
	}
	
	public Dialog ExtraPopup(){
		final Dialog mDialog = new Dialog(context);
		mDialog.setCancelable(true);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.popup_extra); 
		
		Button btnCancel = (Button) mDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		return mDialog;
	}
	
	/**
	 * All three answers store shareApp as true. Later differs from Never only in leaving
	 * MyDialog's share timer running.
	 */
	public void shareDialog(){
		final Dialog mDialog = new Dialog(context);
		mDialog.setCancelable(true);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.popup_share_dialog); 
		
		Button btnYes = (Button) mDialog.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UserData.SaveBooleanValue(context, true, "shareApp");
				// FriendsList opens only while the share timer exists. With no timer, Yes just
				// stores the flag and dismisses.
				if(MyDialog.shareDialogTimer!=null){
					MyDialog.shareDialogTimer.cancel();
					context.startActivity(new Intent(context,FriendsList.class));
				}
				mDialog.dismiss();
			}
		});
		
		Button btnLater = (Button) mDialog.findViewById(R.id.btnLater);
		btnLater.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UserData.SaveBooleanValue(context, true, "shareApp");
				mDialog.dismiss();
			}
		});
		
		Button btnNever = (Button) mDialog.findViewById(R.id.btnNever);
		btnNever.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(MyDialog.shareDialogTimer!=null){
					MyDialog.shareDialogTimer.cancel();
				}
				UserData.SaveBooleanValue(context, true, "shareApp");
				mDialog.dismiss();
			}
		});
		
		mDialog.show();
		// Although it is set after show(), it still fires on any later dismissal: a button, Back,
		// or a touch outside, since the dialog is cancelable.
		mDialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				MyDialog.shareDialogIsDisplayed = false;
			}
		});
	}
	
	/**
	 * Reuses the share layout, relabelling its title, message and Yes button, and keeps its own
	 * rateApp preference and review timer.
	 */
	public void appReviewDialog(){
		final Dialog mDialog = new Dialog(context);
		mDialog.setCancelable(true);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.popup_share_dialog); 
		
		TextView txtMsg = (TextView) mDialog.findViewById(R.id.txtMsg);
		TextView txtTitle = (TextView) mDialog.findViewById(R.id.txtTitle);
		
		txtTitle.setText("Rate");
		txtMsg.setText("Like our App? Please take a moment to rate it. Thank you for your support.");
		
		Button btnRate = (Button) mDialog.findViewById(R.id.btnYes);
		btnRate.setText("Rate our App");
		btnRate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UserData.SaveBooleanValue(context, true, "rateApp");
				if(MyDialog.reviewDialogTimer!=null){
					MyDialog.reviewDialogTimer.cancel();
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			    context.startActivity(intent);
				mDialog.dismiss();
			}
		});
		
		// Later leaves rateApp unset and the rate timer running, so this prompt can appear again.
		Button btnLater = (Button) mDialog.findViewById(R.id.btnLater);
		btnLater.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		Button btnNever = (Button) mDialog.findViewById(R.id.btnNever);
		btnNever.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(MyDialog.reviewDialogTimer!=null){
					MyDialog.reviewDialogTimer.cancel();
				}
				UserData.SaveBooleanValue(context, true, "rateApp");
				mDialog.dismiss();
			}
		});
		
		// A failure in show() is swallowed, so the dialog simply does not appear and the dismiss
		// listener below is still attached.
		try{
			mDialog.show();
		}catch(Exception ex){}
		
		mDialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				MyDialog.reviewDialogIsDisplayed = false;
			}
		});
	}
	
	/**
	 * Only the terms link and Cancel are wired here, and the dialog is returned unshown.
	 */
	public Dialog registrationDialog(){
		final Dialog mDialog = new Dialog(context);
		mDialog.setCancelable(true);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.register_contest); 
		
		mDialog.findViewById(R.id.lytLink).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The terms alert opens only when Constants.terms_conditions holds non-empty text.
				// Otherwise tapping the link does nothing.
				if(Constants.terms_conditions!=null && !Constants.terms_conditions.equals(""))
					MyDialog.myAlertDialog(context, Constants.terms_conditions).show();
			}
		});
		
		mDialog.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		return mDialog;
	}
	
	
	/**
	 * Dispatches on the clicked view's id. Only btnNever acts, storing shareApp as true, and the
	 * Yes and Later branches are empty.
	 */
	private OnClickListener onClickListener =  new OnClickListener() {
		public void onClick(View v) {
			if(v.getId() == R.id.btnYes){
				
			}else if(v.getId() == R.id.btnLater){
				
			}else if(v.getId() == R.id.btnNever){
				UserData.SaveBooleanValue(context, true, "shareApp");
			}
		}
	};
}
