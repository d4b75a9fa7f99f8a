/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which is not served
 * by Maven. Written from its callers (MainActivityTabs, bl/MenuButtons): a frame holding the
 * behind view (the side menu, hidden until shown) under the content view; toggle() shows it at
 * the left and moves the content aside, the next toggle() hides it again. In full-screen touch
 * mode a swipe to the right opens it; a swipe to the left closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	private View mContent;
	private View mMenu;
	private boolean mShowing;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
	private int mBehindOffset;
	private int mShadowWidth;
	private int mShadowDrawableRes;
	private float mFadeDegree;
	private OnOpenListener mOpenListener;
	private OnOpenedListener mOpenedListener;
	private float mDownX;
	private final int mTouchSlop;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The content view, drawn above the menu. */
	public void setContent(View view) {
		if (mContent != null)
			removeView(mContent);
		mContent = view;
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The behind view (the menu), hidden until the menu is shown. */
	public void setMenu(View view) {
		if (mMenu != null)
			removeView(mMenu);
		mMenu = view;
		view.setVisibility(mShowing ? View.VISIBLE : View.GONE);
		addView(view, 0, new LayoutParams(getBehindWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return mContent;
	}

	public View getMenu() {
		return mMenu;
	}

	private int getBehindWidth() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(width - mBehindOffset, 0);
	}

	public void toggle() {
		if (mShowing)
			showContent();
		else
			showMenu();
	}

	public void showMenu() {
		if (mShowing || mMenu == null)
			return;
		if (mOpenListener != null)
			mOpenListener.onOpen();
		mShowing = true;
		int width = getBehindWidth();
		mMenu.getLayoutParams().width = width;
		mMenu.setVisibility(View.VISIBLE);
		if (mContent != null)
			mContent.setTranslationX(width);
		requestLayout();
		if (mOpenedListener != null)
			mOpenedListener.onOpened();
	}

	public void showContent() {
		if (!mShowing)
			return;
		mShowing = false;
		mMenu.setVisibility(View.GONE);
		if (mContent != null)
			mContent.setTranslationX(0);
		requestLayout();
	}

	public boolean isMenuShowing() {
		return mShowing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swiped(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		swiped(ev);
		return true;
	}

	/** Toggles the menu when a swipe goes right (full-screen touch mode) or left (menu shown). */
	private boolean swiped(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - mDownX;
			boolean open = dx > mTouchSlop && !mShowing && mTouchModeAbove == TOUCHMODE_FULLSCREEN;
			boolean close = dx < -mTouchSlop && mShowing;
			if (open || close) {
				toggle();
				return true;
			}
		}
		return false;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public int getMode() {
		return mMode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public int getTouchModeAbove() {
		return mTouchModeAbove;
	}

	/** How much of the content stays visible beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	public int getBehindOffset() {
		return mBehindOffset;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public int getShadowWidth() {
		return mShadowWidth;
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawableRes = resId;
	}

	public int getShadowDrawable() {
		return mShadowDrawableRes;
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public float getFadeDegree() {
		return mFadeDegree;
	}
}
