/*
 * Fits the favorites request into ServerTask. The GET URL carries only the device id and the
 * default time zone ID, with no league parameter, so one call covers the favorites of every
 * league. parse hands the body to XMLResponseParser.getFavoritesList, and done forwards just the
 * success flag.
 */
package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadFavoritesList;
import com.belnelor.exception.BelneLorException;

import java.util.TimeZone;

/**
 * Loads this device's favorite teams of all leagues into Constants.FavoritesList; the outcome goes to onLoadFavoritesList.
 */
public class LoadFavoritesList extends ServerTask<Void> {
    onLoadFavoritesList onLoadFavoritesList;

    public LoadFavoritesList(Context context, onLoadFavoritesList onLoadFavoritesList) {
        // needsLeague is not set here, and the request below reads no selected league.
        super(context);
        this.onLoadFavoritesList = onLoadFavoritesList;
    }

    @Override
    String request(Void[] params) {
        String timeZone = TimeZone.getDefault().getID();
        return ConnectionManager.sendHttpRequest("http://api.example/api2/favorites/get/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone);
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getFavoritesList(response);
    }

    @Override
    void done(boolean success, String[] result) {
        onLoadFavoritesList.successfullyLoad(success);
    }
}
