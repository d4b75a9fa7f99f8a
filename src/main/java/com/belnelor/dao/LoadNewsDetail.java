/*
 * Fetches one news item. The constructor stores the item id, and request puts it with the device
 * id and the selected league's key into the get-one URL. parse hands the body to
 * XMLResponseParser.getNewsDetail, and done unpacks the parsed array into the listener's five
 * arguments.
 */
package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadNewsDetetail;
import com.belnelor.exception.BelneLorException;

/**
 * Loads one news item of the selected league. onSuccessfullyLoad gets (status, title, detail HTML,
 * image URL, datestamp), the order NewsDetail reads them in.
 */
public class LoadNewsDetail extends ServerTask<Void> {
    onLoadNewsDetetail onLoadNewsDetetail;
    String id;

    public LoadNewsDetail(Context context, onLoadNewsDetetail onLoadNewsDetetail, String id) {
        super(context);
        this.onLoadNewsDetetail = onLoadNewsDetetail;
        this.id = id;
        // The flag is inherited from ServerTask; request reads MainActivityTabs.SELECTED_LEAGUE
        // when it runs, not when the task is built.
        needsLeague = true;
    }

    @Override
    String request(Void[] params) {
        return ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/news/get-one/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() + "&id=" + id);
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getNewsDetail(response);
    }

    @Override
    void done(boolean success, String[] result) {
        // Entries 2 to 5 of the parsed array are passed on, and entries 0 and 1 are not. On
        // failure every string argument is null, so the listener must check the flag before using
        // them.
        if (success)
            onLoadNewsDetetail.onSuccessfullyLoad(true, result[2], result[3], result[4], result[5]);
        else
            onLoadNewsDetetail.onSuccessfullyLoad(false, null, null, null, null);
    }
}
