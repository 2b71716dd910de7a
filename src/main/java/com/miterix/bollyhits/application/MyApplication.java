/*
 * Keeps the running Application in a static field, so code without a Context can reach it to call
 * trackEvent.
 */
package com.miterix.bollyhits.application;

import android.app.Application;
import android.util.Log;

/** trackEvent is a stand-in for the analytics service: it logs each event. */
public class MyApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void trackEvent(String category, String action, long value, String label) {
        Log.i("trackEvent", category + " / " + action + " / " + value + " / " + label);
    }
}
