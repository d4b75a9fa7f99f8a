package com.belnelor.bo;

import java.util.ArrayList;

/**
 * Receives the contacts with a mobile number and those with an e-mail, plus the type given to
 * LoadContact.
 */
public interface OnPhoneContactComplete {
	void onComplete(ArrayList<ContactInfo> numberContacts, ArrayList<ContactInfo> emailContacts, String type);
}
