package com.belnelor.dao;

/**
 * Callback; the flag reports whether registering for the contest succeeded.
 */
public interface onCompleteRegistration {
    public void competeRegistration(boolean success);
}
