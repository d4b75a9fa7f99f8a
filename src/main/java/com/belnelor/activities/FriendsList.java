/*
 * Lets the user pick contacts and sends each picked one an invitation to the app. LoadContact
 * loads the contacts asynchronously and hands back two lists in onComplete. The list rows are all
 * the numbers first, then all the e-mail addresses, and onClick relies on that same order to turn
 * a ticked position back into a contact. Picked e-mail addresses go into one e-mail sent through
 * an installed mail app, and picked numbers are texted one by one by SmsManager. onSentSMS then
 * shows the outcome and finishes the screen.
 */
package com.belnelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belnelor.bo.ContactInfo;
import com.belnelor.bo.OnPhoneContactComplete;
import com.belnelor.bo.onSuccessfullySMSsent;
import com.belnelor.dao.LoadContact;
import com.belnelor.katv.sports.R;

import java.util.ArrayList;

/**
 * Share-the-app screen: lists the phone's contacts (numbers first, then e-mail addresses), each
 * with a check box, and invites the ticked ones by SMS and by e-mail.
 */
public class FriendsList extends Activity implements OnClickListener, OnPhoneContactComplete, onSuccessfullySMSsent {

    /**
     * The same text is used as the SMS body and as the e-mail body.
     */
    private static final String INVITATION = "Download this new Metro sports app it's the only one with both national and local sports scores. www.gameday-scores.example";

    ListView lstFriends;
    /**
     * Both lists start empty, so a click before the contacts load finds nothing ticked and only
     * shows the "select friends" toast.
     */
    ArrayList<ContactInfo> numbers = new ArrayList<ContactInfo>();
    ArrayList<ContactInfo> emails = new ArrayList<ContactInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list);
        lstFriends = (ListView) findViewById(R.id.lstFriends);
        lstFriends.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.btnInvite).setOnClickListener(this);
        // The contacts load off the UI thread; the results arrive in onComplete.
        new LoadContact(this, this, false, "").execute();
    }

    @Override
    public void onComplete(ArrayList<ContactInfo> numberContacts, ArrayList<ContactInfo> emailContacts, String type) {
        // The lists are kept so that onClick can map the ticked positions back to these contacts.
        numbers = numberContacts;
        emails = emailContacts;
        ArrayList<String> rows = new ArrayList<String>();
        for (ContactInfo contact : numbers) {
            rows.add(contact.getContact_name() + "\n" + contact.getContact_number());
        }
        for (ContactInfo contact : emails) {
            rows.add(contact.getContact_name() + "\n" + contact.getContact_email());
        }
        lstFriends.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray checked = lstFriends.getCheckedItemPositions();
        ArrayList<String> numberList = new ArrayList<String>();
        ArrayList<String> emailList = new ArrayList<String>();
        // A position below numbers.size() is a phone number; any later position is an e-mail
        // address. For example, with 3 numbers and 2 addresses, position 4 maps to emails.get(1).
        // Unticked positions read as false.
        for (int i = 0; i < numbers.size() + emails.size(); i++) {
            if (checked.get(i)) {
                if (i < numbers.size()) {
                    numberList.add(numbers.get(i).getContact_number());
                } else {
                    emailList.add(emails.get(i - numbers.size()).getContact_email());
                }
            }
        }
        if (numberList.isEmpty() && emailList.isEmpty()) {
            Toast.makeText(this, "Please select friends to invite", Toast.LENGTH_SHORT).show();
            return;
        }
        // All addresses go in one message. If no mail app is installed, only a toast is shown and
        // the texts are still sent.
        if (!emailList.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            i.putExtra(Intent.EXTRA_EMAIL, emailList.toArray(new String[emailList.size()]));
            i.putExtra(Intent.EXTRA_SUBJECT, "Metro sports app");
            i.putExtra(Intent.EXTRA_TEXT, INVITATION);
            try {
                startActivity(i);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }
        // With no numbers picked, isSend stays true, so an e-mail-only invite still reports
        // "Invitation sent". An exception stops the remaining numbers from being texted.
        boolean isSend = true;
        try {
            for (String number : numberList) {
                SmsManager.getDefault().sendTextMessage(number, null, INVITATION, null, null);
            }
        } catch (Exception e) {
            isSend = false;
        }
        // Called directly, so the screen finishes whether or not the texts went out.
        onSentSMS(isSend);
    }

    @Override
    public void onSentSMS(boolean isSend) {
        Toast.makeText(this, isSend ? "Invitation sent" : "SMS could not be sent", Toast.LENGTH_SHORT).show();
        finish();
    }
}
