package com.belnelor.bl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnelor.bo.OnDetectScrollListener;

/**
 * ListView that tells an OnDetectScrollListener which way the list scrolls.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Compares the first visible row and its top offset with the previous scroll event. Moving
     * towards the end of the list is down scrolling. Replaces any OnScrollListener set before.
     */
    public void setOnDetectScrollListener(final OnDetectScrollListener onDetectScrollListener) {
        setOnScrollListener(new OnScrollListener() {
            private int oldTop;
            private int oldFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                int top = (first == null) ? 0 : first.getTop();
                if (firstVisibleItem == oldFirstVisibleItem) {
                    if (top > oldTop)
                        onDetectScrollListener.onUpScrolling();
                    else if (top < oldTop)
                        onDetectScrollListener.onDownScrolling();
                } else if (firstVisibleItem < oldFirstVisibleItem) {
                    onDetectScrollListener.onUpScrolling();
                } else {
                    onDetectScrollListener.onDownScrolling();
                }
                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;
            }
        });
    }
}
