/*
 * Plugs the division request into ServerTask. request builds the GET URL from the device id, the
 * default time zone ID and the selected league's key, and parse hands the body to
 * XMLResponseParser.getDivisionList. done passes only the success flag to the listener, which
 * reads the loaded divisions itself.
 */
package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadDivisionList;
import com.belnelor.exception.BelneLorException;

import java.util.TimeZone;

/**
 * Loads the selected league's divisions into Constants.DEVISIONLIST; the outcome goes to onLoadDivisionList.
 */
public class LoadDivisionList extends ServerTask<Void> {
    onLoadDivisionList onLoadDivisionList;

    public LoadDivisionList(Context context, onLoadDivisionList onLoadDivisionList) {
        super(context);
        this.onLoadDivisionList = onLoadDivisionList;
        // The flag is inherited from ServerTask; request below reads
        // MainActivityTabs.SELECTED_LEAGUE, so this task depends on a league being selected.
        needsLeague = true;
    }

    @Override
    String request(Void[] params) {
        String timeZone = TimeZone.getDefault().getID();
        return ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/divisions/get/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone + "&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey());
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getDivisionList(response);
    }

    @Override
    void done(boolean success, String[] result) {
        onLoadDivisionList.successfulyLoadDivisions(success);
    }
}
