package com.belnelor.dao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadContent;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

/**
 * Loads a contents page (title and HTML content) from the URL given to execute and shows it in a
 * dialog. loadcontent(true) follows when the user taps OK, loadcontent(false) after a failure.
 */
public class LoadContent extends ServerTask<String> {
    onLoadContent onLoadContent;

    public LoadContent(Context context, onLoadContent onLoadContent) {
        super(context);
        this.onLoadContent = onLoadContent;
        noMessage = context.getText(R.string.msg_unreachable_server).toString();
    }

    @Override
    String request(String[] params) {
        return ConnectionManager.sendHttpRequest(params[0] + "?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY");
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getContent(response);
    }

    @Override
    boolean succeeded(String[] result) {
        // A success without title or content is shown as a failure.
        return super.succeeded(result) && result[2] != null && result[3] != null;
    }

    @Override
    void done(boolean success, String[] result) {
        if (!success) {
            onLoadContent.loadcontent(false);
            return;
        }
        // The user has to confirm the content with OK before the caller goes on.
        AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, "");
        dialog.setTitle(result[2]);
        dialog.setMessage(Html.fromHtml(result[3]));
        dialog.setCancelable(false);
        dialog.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onLoadContent.loadcontent(true);
            }
        });
        dialog.show();
    }
}
