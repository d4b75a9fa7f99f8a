package com.belnelor.dao;

/**
 * Callback; the flag reports whether the contest loaded.
 */
public interface onLoadContest {
    public void contestLoaded(boolean success);
}
