package com.lu.apps.dreamscanner;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
