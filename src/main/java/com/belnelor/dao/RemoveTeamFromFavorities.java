package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onRemoveFavorteTeam;
import com.belnelor.exception.BelneLorException;

import java.util.TimeZone;

/**
 * Removes one team, or the comma-joined teams of a multi delete, from the server favorites, at
 * the URL given to execute. The outcome goes to onRemoveFavorteTeam.
 */
public class RemoveTeamFromFavorities extends ServerTask<String> {
    onRemoveFavorteTeam onRemoveFavorteTeam;
    String teams;

    public RemoveTeamFromFavorities(Context context, onRemoveFavorteTeam onRemoveFavorteTeam, String teams) {
        super(context);
        this.onRemoveFavorteTeam = onRemoveFavorteTeam;
        this.teams = teams;
        noMessage = "";
    }

    @Override
    String request(String[] params) {
        String timeZone = TimeZone.getDefault().getID();
        String url = params[0] + "?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone;
        // The favorites popup can run before any league is chosen; the team ids are enough then.
        if (MainActivityTabs.SELECTED_LEAGUE != null)
            url += "&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey();
        return ConnectionManager.sendHttpRequest(url + "&team=" + teams);
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getSuccssFailerResponse(response);
    }

    @Override
    void done(boolean success, String[] result) {
        onRemoveFavorteTeam.sussfullyRemoved(success);
    }
}
