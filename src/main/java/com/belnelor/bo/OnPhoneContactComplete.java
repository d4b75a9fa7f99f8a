package com.belnelor.bo;

import java.util.ArrayList;

/**
 * Receives contacts split into matched and unmatched lists, plus a message.
 */
public interface OnPhoneContactComplete {
	void onComplete(ArrayList<ContactInfo> matchedContacts, ArrayList<ContactInfo> unmatchedContacts, String message);
}
