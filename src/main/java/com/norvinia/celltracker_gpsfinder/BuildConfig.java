package com.norvinia.celltracker_gpsfinder;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
