/*
 * Callback pair reporting a scroll in the downward or the upward direction.
 */
package com.belnelor.bo;

public interface OnDetectScrollListener {
	void onDownScrolling();
	void onUpScrolling();
}
