/*
 * Fits the extras request into ServerTask. request builds a GET URL from the device id, the
 * default time zone ID (for example Europe/London) and the selected league's key, and parse passes
 * the body to XMLResponseParser.getExtraFeatureList. done reports only the success flag, so the
 * listener reads the extras from the shared list afterwards.
 */
package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadExtraFeature;
import com.belnelor.exception.BelneLorException;

import java.util.TimeZone;

/**
 * Loads the selected league's extras into Constants.ExtraFeatureList; the outcome goes to onLoadExtraFeature.
 */
public class LoadExtraFeature extends ServerTask<Void> {
    onLoadExtraFeature onLoadExtraFeature;

    public LoadExtraFeature(Context context, onLoadExtraFeature onLoadExtraFeature) {
        super(context);
        this.onLoadExtraFeature = onLoadExtraFeature;
        // The flag is inherited from ServerTask; request below dereferences
        // MainActivityTabs.SELECTED_LEAGUE, so a league has to be selected first.
        needsLeague = true;
    }

    @Override
    String request(Void[] params) {
        String timeZone = TimeZone.getDefault().getID();
        return ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/extras/get/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone + "&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey());
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getExtraFeatureList(response);
    }

    @Override
    void done(boolean success, String[] result) {
        onLoadExtraFeature.loadedExtra(success);
    }
}
