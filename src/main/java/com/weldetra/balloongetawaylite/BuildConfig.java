package com.weldetra.balloongetawaylite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
