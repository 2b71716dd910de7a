package com.miterix.bollyhits;

public final class BuildConfig {
    public static final String[] FEATURES = {"STATUS_VIDEOS"};
}
