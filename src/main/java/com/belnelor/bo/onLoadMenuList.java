/*
 * Callback whose one method receives a boolean isLoaded flag for menus.
 */
package com.belnelor.bo;

public interface onLoadMenuList {
	public void isMenuListLoaded(boolean isLoaded);
}
