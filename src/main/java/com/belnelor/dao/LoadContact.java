/*
 * Reads the device contacts into two lists, one of contacts with a mobile number and one of
 * contacts with an e-mail address, and passes both plus the caller's type string to
 * OnPhoneContactComplete. doInBackground walks each contact and runs one phone query and one
 * e-mail query per contact id. onPostExecute then sorts the number list by name, drops
 * neighbouring entries with equal names, closes the progress dialog and calls the listener only if
 * numbers remain.
 */
package com.belnelor.dao;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.belnelor.bo.ContactInfo;
import com.belnelor.bo.OnPhoneContactComplete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LoadContact extends AsyncTask<String, Integer, ArrayList<ContactInfo>> {
    Context context;
    private ProgressDialog waitDialog;
    ArrayList<ContactInfo> contactListNumbers ;
    ArrayList<ContactInfo> contactListEmails;
    ContactInfo contact;
    OnPhoneContactComplete listener;
    boolean isEmailcontact = false;
    String type ="";

    public LoadContact(Context context, OnPhoneContactComplete listener,boolean isEmailContact,String type) {
        this.context = context;
        contactListNumbers = new ArrayList<ContactInfo>();
        contactListEmails = new ArrayList<ContactInfo>();
        this.listener = listener;
        isEmailcontact = isEmailContact;
        this.type = type;
    }
    
    @Override
    protected ArrayList<ContactInfo> doInBackground(String... params) {
    	// Triggers onProgressUpdate on the UI thread, which shows the progress dialog before the
    	// contact queries start.
    	publishProgress(0);
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(
				ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				ContactInfo contact = new ContactInfo();
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				
				contact.setContact_name(name);
					Cursor pCur = cr.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { id }, null);

					while (pCur.moveToNext()) {
						String phone = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						switch (pCur
								.getInt(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))) {
						// Only mobile numbers are kept, and a later mobile number overwrites an
						// earlier one; numbers of any other type are ignored.
						case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
							contact.setContact_number(phone);
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:

							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:

							break;
						}
					}
					
				pCur.close();

				Cursor emailCur = cr.query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
						new String[] { id }, null);
				while (emailCur.moveToNext()) {
					String email = emailCur
							.getString(emailCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					String emailType = emailCur
							.getString(emailCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
					
					// Each e-mail row overwrites the previous one, so the contact keeps the last
					// address listed.
					contact.setContact_email(email);
				}
				emailCur.close();
				if(contact!=null){
					// A contact with both fields goes into both lists as two separate objects, a
					// copy in the e-mail list and the original in the number list; a contact with
					// neither is dropped.
					if(contact.getContact_email()!=null && contact.getContact_number()!=null){
						ContactInfo newContact  = new ContactInfo();
						newContact.setContact_email(contact.getContact_email());
						newContact.setContact_number(contact.getContact_number());
						newContact.setContact_name(contact.getContact_name());
						contactListEmails.add(newContact);
						contactListNumbers.add(contact);
					}else{
						if(contact.getContact_email()!=null){
							contactListEmails.add(contact);
						}
						if(contact.getContact_number()!=null){
							contactListNumbers.add(contact);
						}
					}
				}
			}
		}
		cur.close();

		// Returns the same list object held in contactListNumbers, not a copy.
		return contactListNumbers;
    	
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    	super.onProgressUpdate(progress);
        showWaitDialogue("Loading Friends..");
    }

    @Override
    protected void onPostExecute(ArrayList<ContactInfo> result) {
    	
    	// Case-insensitive name order puts equal names next to each other for the pass below.
    	Collections.sort(contactListNumbers, new Comparator(){
	         public int compare(Object o1,Object o2){
	        	 ContactInfo c1 = (ContactInfo)o1;
	        	 ContactInfo c2 = (ContactInfo)o2;
	           return c1.getContact_name().compareToIgnoreCase(c2.getContact_name());
	         }
	     });
    	
        if(contactListNumbers!=null && contactListNumbers.size()>0){
	        	for(int i=0;i<contactListNumbers.size();i++){
	        		if(i!=0){
	        		
	        		// Names are compared case-sensitively here, so "Anna" and "anna" both stay.
	        		// For [Anna, Anna, Anna, Bob], i=1 removes an Anna and steps back, i=1 is
	        		// checked again and removes another, leaving [Anna, Bob].
	        		if(contactListNumbers.get(i-1).getContact_name().equals(contactListNumbers.get(i).getContact_name())){
	        			contactListNumbers.remove(contactListNumbers.get(i));
	        			i--;
	        		}
	        		}
	        	}
        }
        
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // result is the list doInBackground returned, the same object just sorted and filtered, so
        // this keeps those changes.
        contactListNumbers = result;
        // With no mobile numbers the listener is never called, even if e-mail contacts were found;
        // the e-mail list is neither sorted nor de-duplicated.
        if(contactListNumbers!=null && contactListNumbers.size()>0){
        	 listener.onComplete(contactListNumbers,contactListEmails,type);
        }
       
    }

    private void showWaitDialogue(String msg) {
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(msg);
        waitDialog.setIndeterminate(true);
        waitDialog.show();
    }
}
