/*
 * Fits the league list request into ServerTask. request sends a GET with the device id and the
 * default time zone ID, and parse passes the body to XMLResponseParser.getLeagesList. done
 * forwards only the success flag to onLoadLeagues.
 */
package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadLeagues;
import com.belnelor.exception.BelneLorException;

import java.util.TimeZone;

/**
 * Loads the leagues by category into Constants.LeagueList; the outcome goes to onLoadLeagues.
 */
public class LoadLeagues extends ServerTask<Void> {
    onLoadLeagues onLoadLeagues;

    public LoadLeagues(Context context, onLoadLeagues onLoadLeagues) {
        super(context);
        // needsLeague is not set, and request reads no selected league, so this task works while
        // MainActivityTabs.SELECTED_LEAGUE is still null.
        this.onLoadLeagues = onLoadLeagues;
    }

    @Override
    String request(Void[] params) {
        String timeZone = TimeZone.getDefault().getID();
        return ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/leagues/get/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone);
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getLeagesList(response);
    }

    @Override
    void done(boolean success, String[] result) {
        onLoadLeagues.successfullyLoadLeagues(success);
    }
}
