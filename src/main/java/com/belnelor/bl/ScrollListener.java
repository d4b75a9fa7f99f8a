/*
 * Shows or hides a quick-return view on scroll-direction callbacks. Scrolling up makes it visible,
 * and scrolling down sets it GONE, so it also gives up its layout space.
 */
package com.belnelor.bl;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnelor.bo.OnDetectScrollListener;

public class ScrollListener implements OnDetectScrollListener {
	Context context;
	ListView listView;
	LinearLayout mQuickReturnView;
	int lastVisibleItem=0;
	private TranslateAnimation anim;
	
	public ScrollListener(Context context, ListView listView, LinearLayout mQuickReturnView){
		this.context=context;
		this.listView=listView;
		this.mQuickReturnView=mQuickReturnView;
		lastVisibleItem=0;
	}

	public void onUpScrolling() {
		mQuickReturnView.setVisibility(View.VISIBLE);
	}

	public void onDownScrolling() {
		mQuickReturnView.setVisibility(View.GONE);
	}

}
