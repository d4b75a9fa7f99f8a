package com.belnelor.katv.sports;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
