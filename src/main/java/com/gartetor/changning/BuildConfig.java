package com.gartetor.changning;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
