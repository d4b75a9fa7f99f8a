package com.belnelor.dao;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.exception.BelneLorException;

/**
 * Loads the current contest into Constants.contest and its terms into Constants.terms_conditions;
 * the outcome goes to onLoadContest.
 */
public class LoadContest extends ServerTask<Void> {
    onLoadContest onLoadContest;

    public LoadContest(Context context, onLoadContest onLoadContest) {
        super(context);
        this.onLoadContest = onLoadContest;
        noMessage = "";
    }

    @Override
    String request(Void[] params) {
        return ConnectionManager.sendHttpRequest(Constants.contest_url + "?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY");
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getContest(response);
    }

    @Override
    void done(boolean success, String[] result) {
        // The registration popup's terms link shows this text.
        if (success)
            Constants.terms_conditions = Constants.contest.getTermsConditions();
        onLoadContest.contestLoaded(success);
    }
}
