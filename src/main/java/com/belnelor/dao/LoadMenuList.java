/*
 * Fits the side-menu request into ServerTask. request sends a GET to the app menu endpoint with
 * the device id and the default time zone ID, and parse passes the body to
 * XMLResponseParser.getSideMenuList. done forwards only the success flag to
 * onLoadMenuList.isMenuListLoaded.
 */
package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadMenuList;
import com.belnelor.exception.BelneLorException;

import java.util.TimeZone;

/**
 * Loads the side-menu tree (sports, leagues, divisions) into Constants.SportsList; the outcome goes to onLoadMenuList.
 */
public class LoadMenuList extends ServerTask<Void> {
    onLoadMenuList onLoadMenuList;

    public LoadMenuList(Context context, onLoadMenuList onLoadMenuList) {
        super(context);
        this.onLoadMenuList = onLoadMenuList;
    }

    @Override
    String request(Void[] params) {
        // getID gives the device's zone ID, such as America/New_York, which is appended unencoded
        // as the timezone parameter.
        String timeZone = TimeZone.getDefault().getID();
        return ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/app/menu/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone);
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getSideMenuList(response);
    }

    @Override
    void done(boolean success, String[] result) {
        onLoadMenuList.isMenuListLoaded(success);
    }
}
